/*
 * Stateless helpers for the wallet payment flow: build a signature from a bean, convert amounts
 * between yuan text and integer cents, check elapsed time and numeric text, and space out phone
 * numbers. They also encode and decode text with a key derived from a fixed string, map payment
 * SDK error codes to Chinese messages, and serialize objects to JSON. javaBean2Map, getSignString
 * and getMD5Sign fit together in that order: the map drops null values, which getSignString cannot
 * handle, and drops the sign fields themselves. The other methods are independent of one another.
 */
package com.syvero.toonpaysdk.core.encrypt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toonpaysdk.core.tools.ToonLog;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalletUtils {
    /**
     * Created on the first call to getIntance and reused afterwards; the class holds no other
     * state.
     */
    private static WalletUtils mIntance;

    private WalletUtils() {
    }

    public static WalletUtils getIntance() {
        if (mIntance == null) {
            mIntance = new WalletUtils();
        }
        return mIntance;
    }

    /**
     * 获取排序后的待签名字符串
     *
     * @param map 待签名数据
     */
    public String getSignString(Map<String, Object> map) {
        // Keys are sorted by natural String order, which is case-sensitive with uppercase first,
        // so the same map always gives the same string whatever the HashMap iteration order; {b=2,
        // a=1} becomes "a=1&b=2".
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        int count = 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // Puts & only between pairs, never before the first.
            if (count > 0) {
                sb.append("&");
            }
            // Every value must be non-null or toString throws; maps from javaBean2Map meet this.
            sb.append(key).append("=").append(map.get(key).toString());
            count++;
        }
        return sb.toString();
    }

    /**
     * @param obj 需要转换的javabean对象
     * @return Map 转换后的map
     * @Title: javaBean2Map
     * @Description: 将Java对象转换为Map
     */
    public Map<String, Object> javaBean2Map(Object obj) throws Exception {
        // Only fields declared on the object's own runtime class are read, not inherited ones.
        Map<String, Object> map = new HashMap<String, Object>();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Needed to read private fields such as those of the form beans.
            field.setAccessible(true);
            String proName = field.getName();
            Object proValue = field.get(obj);
            // serialVersionUID and the signType, sign and vcode fields are left out, so the map
            // can be signed without including its own signature fields.
            if (TextUtils.equals("serialVersionUID", proName)) {
                continue;
            }
            if (TextUtils.equals("signType", proName)) {
                continue;
            }
            if (TextUtils.equals("sign", proName)) {
                continue;
            }
            if (TextUtils.equals("vcode", proName)) {
                continue;
            }
            // The "" check matches only String values, so empty strings are dropped along with
            // nulls and never appear as "key=" in the sign string.
            if (null == proValue || "".equals(proValue)) {
                continue;
            }
            map.put(proName, proValue);
        }
        return map;
    }

    /**
     * Returns "" for null or empty input, and also when MD5 is unavailable; otherwise the result
     * is a 32-character lowercase hex digest of the bytes in the platform default charset.
     */
    public String getMD5Sign(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sign.getBytes());
            byte[] b = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so adding 256 maps them to 0..255; -1 becomes 255,
                // written "ff".
                if (i < 0) {
                    i += 256;
                }
                // Pads single-digit values so each byte yields exactly two characters; 10 becomes
                // "0a".
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Treats the input as cents and returns yuan with two decimals, so "12345" gives "123.45" and
     * "5" gives "0.05"; null or unparsable input is logged and gives "".
     */
    public String countShowAmount(String amount) {
        String result = "";
        try {
            double resultDouble = Double.parseDouble(amount) / 100;
            // Locale.US keeps the decimal separator a dot whatever the device locale.
            DecimalFormat format = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            result = format.format(resultDouble);
        } catch (Exception e) {
            ToonLog.log_e("WalletCashCashierDeskView", "double parse amount error");
        }
        return result;
    }

    /**
     * 用来验证字符串为数字类型
     *
     * @param str 带验证的字符串
     * @return true: 是数字类型; false:不是数字类型
     */
    public boolean isNumeric(String str) {
        // matches() needs the whole string to be ASCII digits, so "123" passes but "12.3" and "-1"
        // fail; a zero-length string also passes, and null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    //超过3小时
    public boolean getTimeDifferenceThree(long starTime, long endTime) {
        // Times are in milliseconds; a 10,800,000 ms gap is exactly 3.0 hours and returns true,
        // while an end time before the start gives a negative value and false.
        long diff = endTime - starTime;
        String string = Long.toString(diff);
        float result = Float.parseFloat(string);
        float hour = (result / (1000 * 60 * 60));
        if (hour >= 3) {
            //超过三个小时
            return true;
        } else {
            //未超过三个小时
            return false;
        }
    }

    //超过12小时
    public boolean getTimeDifferenceDay(long starTime, long endTime) {
        // Same calculation with a 12-hour limit, so 43,200,000 ms or more returns true.
        long diff = endTime - starTime;
        String string = Long.toString(diff);
        float result = Float.parseFloat(string);
        float hour = (result / (1000 * 60 * 60));
        if (hour >= 12) {
            //超过12个小时
            return true;
        } else {
            //未超过12个小时
            return false;
        }
    }


    /**
     * 利用秘钥将传来的数据进行加密
     */
    public String getBaseKeyData(String mobile) {
        // Null or empty input gives ""; otherwise the first eight characters of the MD5 string,
        // uppercased, are the key passed to EncryptUtils.encode, and if that MD5 string is empty
        // the input is returned unchanged.
        if (TextUtils.isEmpty(mobile)) {
            return "";
        } else {
            String key = EncryptUtils.getMD5String("YOUR_ST_KEY");
            if (!TextUtils.isEmpty(key)) {
                mobile = EncryptUtils.encode(key.substring(0, 8).toUpperCase(), mobile);
            }
        }
        return mobile;
    }

    /**
     * Reverses getBaseKeyData by deriving the same key and passing it to EncryptUtils.decode; both
     * methods must derive the key the same way for a round trip to work.
     */
    public String getDataByKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            String key = EncryptUtils.getMD5String("YOUR_ST_KEY");
            if (!TextUtils.isEmpty(key)) {
                str = EncryptUtils.decode(key.substring(0, 8).toUpperCase(), str);
            }
        }
        return str;
    }

    /**
     * Converts a yuan string to integer cents, and null or empty input gives 0; non-numeric text
     * throws NumberFormatException, and amounts must stay below about 21,474,836 yuan for the int
     * result to hold.
     */
    public int StringMoney2Integer(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        int result = 0;
        // A trailing dot, as left by unfinished typing, is dropped, so "12." is handled as "12"
        // and gives 1200.
        if (TextUtils.equals(".", amount.substring(amount.length() - 1))) {
            amount = amount.substring(0, amount.length() - 1);
        }
        if (!amount.contains(".")) {
            result = Integer.valueOf(amount) * 100;
        } else {
            // Rounding to two decimals first means "3.5" becomes "3.50", which gives 3*100+50 =
            // 350, and "0.056" becomes "0.06", which gives 6.
            DecimalFormat df2 = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            Double double1 = new Double(amount);
            String resultStr = df2.format(double1);
            // split takes a regex, so the dot is escaped; Locale.US above keeps the separator a
            // dot.
            String[] split = resultStr.split("\\.");
            int biggerNum = Integer.valueOf(split[0]);
            int smallerNum = Integer.valueOf(split[1]);
            result = biggerNum * 100 + smallerNum;
        }
        return result;
    }

    /**
     * 为联系人手机号中间插入空格
     *
     * @param mobile 手机号
     * @return 插入空格后带空格的手机号
     */
    public String insertEmptyString(String mobile) {
        // Only 11-character strings are spaced, as 3-4-4: "12345678901" becomes "123 4567 8901".
        // Any other length, and null, is returned unchanged.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            return mobile;
        }
        StringBuffer mLinkMobileStrBuffer = new StringBuffer();
        mLinkMobileStrBuffer.append(mobile.substring(0, 3));
        mLinkMobileStrBuffer.append(" ");
        mLinkMobileStrBuffer.append(mobile.substring(3, 7));
        mLinkMobileStrBuffer.append(" ");
        mLinkMobileStrBuffer.append(mobile.substring(7));
        return mLinkMobileStrBuffer.toString();
    }

    //连连支付SDK错误码转为提示文字
    public String getLLPaySdkErrorCode(int errCode) {

        // Fallback message for any code not listed below; some codes share one message, such as
        // 2005 and 2008, and 9702 to 9704.
        String errStr = "程序猿哥哥开了个小差";

        switch (errCode) {

            case 1005:
                errStr = "单日累计充值金额不得超过5000元";
                break;
            case 1014:
                errStr = "日累计金额或笔数超限";
                break;
            case 1016:
                errStr = "交易金额超限";
                break;
            case 1019:
                errStr = "单笔金额超限";
                break;
            case 1100:
                errStr = "无效卡号";
                break;
            case 1101:
                errStr = "卡已挂失";
                break;
            case 1102:
                errStr = "无此发卡方";
                break;
            case 1103:
                errStr = "您的卡已过期或者您输入的有效期";
                break;
            case 1104:
                errStr = "密码错误";
                break;
            case 1105:
                errStr = "卡号在黑名单中";
                break;
            case 1106:
                errStr = "密码错误次数超限";
                break;
            case 1107:
                errStr = "您的银行卡暂不支持在线支付业务";
                break;
            case 1108:
                errStr = "您输入的证件号、姓名或手机号有误";
                break;
            case 1109:
                errStr = "卡号和证件号不符";
                break;
            case 1110:
                errStr = "卡状态异常";
                break;
            case 1112:
                errStr = "证件号有误";
                break;
            case 1113:
                errStr = "持卡人姓名有误";
                break;
            case 1114:
                errStr = "手机号有误";
                break;
            case 1115:
                errStr = "该卡未预留手机号";
                break;
            case 1200:
                errStr = "暂不支持该银行卡";
                break;
            case 1900:
                errStr = "短信码校验错误";
                break;
            case 1901:
                errStr = "短信码已失效";
                break;
            case 2005:
            case 2008:
                errStr = "交易进行中";
                break;
            case 2006:
                errStr = "交易已过期";
                break;
            case 3005:
                errStr = "暂时不支持该银行卡支付";
                break;
            case 3006:
                errStr = "无效的银行卡信息";
                break;
            case 3007:
                errStr = "用户信息查询失败";
                break;
            case 3001:
                errStr = "非法商户";
                break;
            case 4000:
                errStr = "解约失败，请联系发卡行";
                break;
            case 5002:
                errStr = "原始交易不存在";
                break;
            case 6001:
                errStr = "余额不足";
                break;
            case 6002:
                errStr = "验证不通过";
                break;
            case 8000:
                errStr = "用户信息不存在";
                break;
            case 9702:
            case 9704:
            case 9703:
                errStr = "请重新获取进行验证";
                break;
            case 9700:
                errStr = "短信验证码错误";
                break;
            case 9701:
                errStr = "短信验证码和手机不匹配";
                break;
            case 9912:
                errStr = "该卡不支持";
                break;
        }
        return errStr;
    }

    public static boolean isInteger(String str){
        // Allows one optional leading + or - followed by any digits, so "-12" passes, but "-"
        // alone and "" also pass, decimals fail, and null throws.
        Pattern patternNumber = Pattern.compile("^[-\\+]?[\\d]*$");
        return patternNumber.matcher(str).matches();
    }
    /**
     * Gson解析数据
     *
     * @param obj 需要解析的Object对象
     * @return java.lang.String  解析后的Json字符串
     */
    public static String gsonString(Object obj){
        // A new Gson is built on each call and serialization goes through
        // NBSGsonInstrumentation.toJson; a ClassCastException is logged and leaves the result
        // null.
        Gson gson = new Gson();
        String gsonString = null;
        try {
            if (gson instanceof Gson) {
                gsonString = NBSGsonInstrumentation.toJson(gson, obj);
            } else {
                gsonString = gson.toJson(obj);
            }
        } catch (ClassCastException ex) {
            ToonLog.log_i("TNTGsonUtils", ex.toString());
        }
        return gsonString;
    }
}
