/*
 * Validates real-name form input: a name, an 18-character ID card number and a six-digit password
 * entered twice. Each public check returns true on success. Otherwise it shows a toast naming the
 * broken rule, so callers just stop on false. Emoji detection is shared by the name and ID checks.
 */
package com.syvero.toon.business.authentication.utils;

import android.content.Context;
import android.widget.Toast;

import com.syvero.toon.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckInputUtil {

    /**
     * Rules are tested in order and only the first failure is reported: a space, then any emoji or
     * unusual character, then a digit. For example, "李 四" fails on the space and "李4" fails on the
     * digit. The name must be non-null.
     */
    public static boolean checkName(Context context, String name) {
        boolean isOk = false;
        if (name.contains(" ")) {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_namenoempty), Toast.LENGTH_SHORT).show();
        } else if (containsEmoji(name)) {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_namenoemoji), Toast.LENGTH_SHORT).show();
        } else if (hasDigit(name)) {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_namenonumber), Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }

        return isOk;
    }

    /**
     * The conditions are joined with &&, so the length test runs first and short-circuits the
     * rest. Every failure shows the same format-error toast. A value made of eighteen ones is
     * rejected even when it passes the other tests.
     */
    public static boolean checkIdCard(Context context, String IdCard) {
        boolean isOk = false;
        if (IdCard.length() == 18 &&
                IdCardValidator.validate18Idcard(IdCard) &&
                !IdCard.contains(" ") &&
                !containsEmoji(IdCard) &&
                !isAllOne(IdCard)) {
            isOk = true;
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_idcard_formaterror), Toast.LENGTH_SHORT).show();
        }

        return isOk;
    }
    /**
     * Accepts exactly six characters that are all in [0-9]; for example "123456" passes, while
     * "12345a" and "1234567" fail.
     */
    public static boolean checkPasswordFormat(Context context, String password) {
        boolean isOk = false;
        if (password.length() == 6&&isNumeric(password)){
            isOk = true;
        }else {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_password_formaterror), Toast.LENGTH_SHORT).show();
        }
        return isOk;
    }
    /**
     * Only a non-null password that differs from passwordAgain fails. A null first password is
     * accepted whatever the second one holds.
     */
    public static boolean checkPasswordFit(Context context, String password, String passwordAgain) {
        boolean isOk = false;
        if (password != null && !password.equals(passwordAgain)) {
            Toast.makeText(context, context.getResources().getString(R.string.authtip_password_notfit), Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }
        return isOk;
    }
    /**
     * matches() must cover the whole string, so every character has to be a digit. Because of the
     * * quantifier an empty string also matches, which is why checkPasswordFormat tests the length
     * as well.
     */
    private static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
    private static boolean isValid_id_card(String param) {
        String buf = trimToEmpty(param);
        String pat = "^(\\d{17})(\\d|[xX])$";
        return buf.matches(pat);
    }

    private static String trimToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            return str.trim();
        }
    }
    private static boolean isAllOne(String buf){
        return "111111111111111111".equals(buf);
    }

    /**
     * 检测是否有emoji表情
     */
    private static boolean containsEmoji(String source) {
        // Scans one UTF-16 char at a time and returns at the first char that the range test flags.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }
        return false;
    }

    /**
     * True for chars in a list of symbol ranges and single values. It is also true for anything
     * outside ordinary text: control chars below 0x20 other than NUL, tab, LF and CR, plus 0xFFFE
     * and 0xFFFF. Because the argument is a single char, a character above U+FFFF arrives as two
     * surrogate halves in 0xD800–0xDFFF. The final clause flags those halves, which catches any
     * supplementary character, including emoji in those planes.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint >= 0x2702 && codePoint <= 0x27B0) ||
                (codePoint >= 0x1F601 && codePoint <= 0x1F64F) ||
                (codePoint >= 0x1F680 && codePoint <= 0x1F6C0) ||
                (codePoint == 0x24C2) ||
                (codePoint >= 0x1F170 && codePoint <= 0x1F251) ||
                (codePoint >= 0x1F600 && codePoint <= 0x1F636) ||
                (codePoint >= 0x1F681 && codePoint <= 0x1F6C5) ||
                (codePoint >= 0x1F30D && codePoint <= 0x1F567) ||
                (codePoint == 0x24C2) ||
                (codePoint == 0x1F0CF) ||
                (codePoint >= 0x1F300 && codePoint <= 0x1F30D) ||
                (codePoint >= 0x1F5FB && codePoint <= 0x1F5FF) ||
                (codePoint == 0x00A9) ||
                (codePoint == 0x00AE) ||
                (codePoint == 0x0023) ||
                (codePoint == 0x203C) ||
                (codePoint == 0x2049) ||
                (codePoint == 0x20E3) ||
                (codePoint == 0X2122) ||
                (codePoint == 0x2139) ||
                (codePoint >= 0x2194 && codePoint <= 0x2199) ||
                (codePoint >= 0x21A9 && codePoint <= 0x21AA) ||
                (codePoint >= 0x231A && codePoint <= 0x231B) ||
                (codePoint >= 0x23E9 && codePoint <= 0x23EC) ||
                (codePoint == 0x23F0) ||
                (codePoint == 0x23F3) ||
                (codePoint >= 0x25AA && codePoint <= 0x25AB) ||
                (codePoint >= 0x25FB && codePoint <= 0x25FE) ||
                (codePoint >= 0x2600 && codePoint <= 0x26FE) ||
                (codePoint >= 0x2934 && codePoint <= 0x2935) ||
                (codePoint >= 0x2B05 && codePoint <= 0x2B07) ||
                (codePoint >= 0x2B1B && codePoint <= 0x2B1C) ||
                (codePoint == 0x2B50) ||
                (codePoint == 0x2B55) ||
                (codePoint == 0x3030) ||
                (codePoint == 0x303D) ||
                (codePoint == 0x3297) ||
                (codePoint == 0x3299) ||
                // 不属于常规可见字符范围的字符也视为表情
                ((codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
                ((codePoint < 0xE000) || (codePoint > 0xFFFD)) &&
                ((codePoint < 0x10000) || (codePoint > 0x10FFFF)));
    }

    /**
     * 检测是否有数字
     */
    private static boolean hasDigit(String content) {
        // matches() needs the whole string to fit, so the leading and trailing .* let a digit
        // appear anywhere; "abc1" matches and "abc" does not.
        boolean flag = false;
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches())
            flag = true;
        return flag;
    }

}
