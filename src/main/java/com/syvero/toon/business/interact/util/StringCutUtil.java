/*
 * Lays out text for a TextView by hand. It strips line breaks, then breaks lines at whichever
 * character no longer fits the padded width, up to a line limit. When text is left over, it ends
 * the last line with an ellipsis.
 */
package com.syvero.toon.business.interact.util;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCutUtil {
    /**
     * @param line    最终要求的行数
     * @param tvWidth TextView的实际长度
     * @param tv      要填充字符串的TextView
     * @param input   传进来的字符串
     * @return 按行数截断并插入换行后的字符串
     */
    public static String getNewListString(int line, int tvWidth, TextView tv, String input) {
        // Only \n is removed; null input becomes an empty string.
        String text = replaceBlank(input);
        Paint tvPaint = tv.getPaint();
        // Usable width is the given width minus the left and right padding.
        int preWidth = tvWidth - tv.getPaddingLeft() - tv.getPaddingRight();
        StringBuilder sb = new StringBuilder();// 最终的字符串
        // 记录换行处字符的下标
        List<Integer> jlist = new ArrayList<>();

        float lineWidth = 0;// 行宽
        // The last line keeps room for the width of ...a, a little more than the ellipsis itself.
        float endLength = tvPaint.measureText("...a");// 末行为省略号预留的宽度
        int raws = 0;// 记录行数,便于判断是否到了最后一行
        float currentWidth = tvPaint.measureText(text);
        // Text that fits on one line is returned as is, with no ellipsis.
        if (lineWidth + currentWidth <= preWidth) {
            sb.append(text);
        } else {
            for (int j = 0; j < text.length(); j++) {
                char c = text.charAt(j);
                float cWidth = tvPaint.measureText(String.valueOf(c));
                if (raws < line - 1) {// 当行数小于限定行数时
                    if (lineWidth + cWidth <= preWidth) {// 如果加上当前宽度小于等于大长度,则让当前宽度增加
                        sb.append(c);
                        lineWidth += cWidth;
                    } else {// 如果超过了预定宽度,就让他换行
                        sb.append("\n");
                        sb.append(c);
                        lineWidth = cWidth;
                        raws++;
                        jlist.add(0, j);
                    }
                } else {// 到了预定行数时，只需要让他添加，只需变换大小，看是否已大于预定的长度
                    if (lineWidth
                            + cWidth
                            + endLength <= preWidth) {// 如果加上当前宽度小于等于大长度,则让当前宽度增加
                        sb.append(c);
                        lineWidth += cWidth;
                    } else {
                        sb.append("...");
                        break;
                    }
                }
            }
        }
        return sb.toString();
    }

    private static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
