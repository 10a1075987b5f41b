/*
 * Builds a recharge URL by appending an RSA-encrypted, URL-encoded parameter string to a base URL.
 * The parameter string joins a fixed channel id, the stored user id and the caller's name, id
 * number and phone with "|". encrypt Base64-encodes that string and encrypts it with a public key
 * read from an asset. It then Base64-encodes the cipher bytes and URL-encodes the result twice.
 */
package com.syvero.toon.business.homepageround.util;

import com.syvero.toon.common.utils.Base64;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class UPLifeRechargeUtils {

    private static final String TAG = UPLifeRechargeUtils.class.getSimpleName();

    private static volatile UPLifeRechargeUtils mInstance;
    private static final String CHANNEL_ID = "1004";
    private static final String SEPARATOR = "|";

    /**
     * Throws if an instance already exists, so a second construction, for example through
     * reflection, fails.
     */
    private UPLifeRechargeUtils() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static UPLifeRechargeUtils getInstance() {
        UPLifeRechargeUtils result = mInstance;
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads from both constructing
        // one.
        if (result == null) {
            synchronized (UPLifeRechargeUtils.class) {
                result = mInstance;
                if (result == null) {
                    mInstance = result = new UPLifeRechargeUtils();
                }
            }
        }
        return result;
    }

    public String getRSASign(Context context, String userName, String idNum, String phoneNum, String url) {

        StringBuilder sb = new StringBuilder();
        // Yields e.g. "1004|<userId>|name|id|phone|", always with a trailing separator; empty or
        // null fields become empty segments.
        sb.append(CHANNEL_ID).append(SEPARATOR).append(SharedPreferencesUtil.getInstance().getUserId()).append(SEPARATOR);
        sb.append(TextUtils.isEmpty(userName) ? "" : userName).append(SEPARATOR);
        sb.append(TextUtils.isEmpty(idNum) ? "" : idNum).append(SEPARATOR);
        sb.append(TextUtils.isEmpty(phoneNum) ? "" : phoneNum).append(SEPARATOR);
        String requestStr = sb.toString();

        try {
            requestStr = encrypt(context, requestStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String finalUrl = url + requestStr;
        return finalUrl;
    }


    private String encrypt(Context context, String plainText) throws Exception {
        plainText = Base64.encode(plainText.getBytes("utf-8"));

        // 打开公钥文件
        InputStream inputStream = context.getResources().getAssets().open("pubkey.dat");

        ObjectInputStream b = new ObjectInputStream(inputStream);

        // 读取公钥
        RSAPublicKey pbk = (RSAPublicKey) b.readObject();

        // 公钥为空，返回null
        if (pbk == null) {
            ToonLog.log_e(TAG, "Error, RSAPublicKey is null");
            return null;
        }

        // 指定加密算法
        String encryptStr = "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // 使用公钥初始化密码器
            cipher.init(Cipher.ENCRYPT_MODE, pbk);
            // 指定字符集
            byte[] output = cipher.doFinal(plainText.getBytes("utf-8"));
            // 指定转码类型
            encryptStr = Base64.encode(output);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Encoding twice turns each Base64 '+' into %2B and then into %252B.
        String result = URLEncoder.encode(URLEncoder.encode(encryptStr, "utf-8"), "utf-8");
        return result;
    }
}
