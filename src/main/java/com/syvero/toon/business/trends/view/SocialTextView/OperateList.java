/*
 * Lays out a sequence of MediaBean segments, plain text (type 0) and inline media (types 2, 3 and
 * 4), for a TextView by measuring each piece with the view's Paint, and ends overflow with the
 * "...全文" suffix. getNewListString first rewrites every segment's text with spacing and the "占"
 * placeholder. It then walks the segments in order, building one string and one list of kept
 * beans, and writes each line break into both so they stay in step. getNewList cuts a list at a
 * character count instead of a pixel width, and autoSplitText wraps and cuts a plain string by
 * width. The methods change the passed beans in place and keep no state between calls.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.syvero.toon.business.trends.listener.OnListCutListener;

import java.util.ArrayList;
import java.util.List;

public class OperateList {

    /**
     * Joins the current text of every bean in order, so an empty list gives an empty string;
     * because it reads getText, any placeholders or breaks written by getNewListString are
     * included.
     */
    public static String getListString(List<MediaBean> datas) {
        StringBuilder stringBuilder = new StringBuilder();
        for (MediaBean mb : datas){
            stringBuilder.append(mb.getText());
        }
        return stringBuilder.toString();
    }

    /**
     * Keeps beans until the running sum of getLength passes index, replaces the bean that crosses
     * it, then stops. A bean ending exactly at index is kept whole, and if index reaches the total
     * length every bean is returned with no suffix. Example: lengths 5 and 4 with index 7: the
     * first ends at 5 and is kept; the second ends at 9, so a text bean keeps 4 - (9 - 7) = 2
     * characters plus the suffix.
     */
    public static List<MediaBean> getNewList(List<MediaBean> datas, int index ){
        List<MediaBean> newData = new ArrayList<>();
        int length = 0;
        for (MediaBean mb : datas) {
            length = length + mb.getLength();
            int sign = mb.getSign();
            if (index >= length) {
                newData.add(mb);
            } else {
                // A text bean is cut in place, so the caller's bean changes; the count of
                // characters kept comes from getLength, not from the text itself.
                if (mb.getType() == 0) {
                    String temp = mb.getText().substring(0, mb.getLength() - (length - index));
                    mb.setText(temp + "...全文");
                    newData.add(mb);
                } else {
                    // A media bean is not split: it is dropped, and a new text bean holding only
                    // the suffix takes its place, with a sign one above the dropped bean's.
                    MediaBean tempBean = new MediaBean();
                    tempBean.setType(0);
                    tempBean.setSign(sign + 1);
                    tempBean.setIconId(0);
                    tempBean.setText("...全文");
                    newData.add(tempBean);
                }
                break;
            }
        }
        return newData;
    }

    /**
     * Returns the laid-out string with its \n breaks, and the beans that made it in, each holding
     * its own share of that string. width is the full view width, and the padding is subtracted
     * from it. onListCutListener is called with true only when content is cut; it is not
     * null-checked, so it must be set whenever the content can overflow.
     */
    public static Pair<String,List<MediaBean>> getNewListString(int width, TextView text, List<MediaBean> data, OnListCutListener onListCutListener) {
        boolean mediaLastText = false;
        // 1. 检测是否有需要占位处理的
        for (int i = 0 ; i < data.size(); i++) {
            MediaBean mb = data.get(i);
            switch (mb.getType()) {
                // Media text is rebuilt from getPureText with the placeholder in front; only the
                // bean at index 0 goes without a leading space.
                case 2 :
                case 3 :
                case 4 :
                    if (i == 0) {
                        mb.setText("占 " + mb.getPureText());
                    } else {
                        mb.setText(" 占 " + mb.getPureText());
                    }
                    mediaLastText = true;
                    break;
                // Text right after a media bean gets a leading space; beans of any type other than
                // 0, 2, 3 or 4 keep their text and do not change the flag.
                case 0 :
                    if(mediaLastText) {
                        mb.setText(" " + mb.getPureText());
                    } else {
                        mb.setText(mb.getPureText());
                    }
                    mediaLastText = false;
                    break;
            }
            data.set(i, mb);
        }
        // 2. 组装文字形成
        List<MediaBean> brandNewList = new ArrayList<>();
        Paint paint = text.getPaint();
        int availableLineWidth = width - text.getPaddingLeft() - text.getPaddingRight();
        StringBuilder resultStringBuilder = new StringBuilder();
        // 当前行数
        int currentLine = 0;
        // 当前行宽
        float currentLineWidth = 0;
        // Width of the suffix plus one more character. Once four breaks have been made, every
        // later piece must leave this much room so the suffix can still be appended.
        float endWith = paint.measureText("...全文" + "文");

        // currentLine counts the breaks made so far: below 4, pieces wrap onto new lines; at 4,
        // they are cut.
        for (int i =0; i<data.size(); i++)
        {
            MediaBean mb = data.get(i);
            switch (mb.getType()) {
                case 0:
                    if (currentLine < 4) {
                        // 刚好。
                        float charWidth = paint.measureText(mb.getText());
                        // The whole segment fits on the current line, so it is taken as it is.
                        if (charWidth + currentLineWidth <= availableLineWidth) {
                            currentLineWidth = currentLineWidth + charWidth;
                            resultStringBuilder.append(mb.getText());
                            brandNewList.add(mb);
                            continue;
                        } else {
                            String str = mb.getText();
                            List<Integer> integers = new ArrayList<>();
                            float currentLineWidthTemp = currentLineWidth;
                            float textBlank = paint.measureText(" ");
                            // Character by character, each must fit with one space's width left
                            // over at the line end; a character that does not fit starts a new
                            // line.
                            for (int index = 0; index < str.length(); index++) {
                                char ch = str.charAt(index);
                                float _charWidth = paint.measureText(String.valueOf(ch));
                                if (currentLine < 4) {
                                    // 每行末尾预留一个空格的宽度
                                    if ((currentLineWidthTemp + _charWidth + textBlank) <= availableLineWidth) {
                                        resultStringBuilder.append(ch);
                                        currentLineWidthTemp += _charWidth;
                                    } else {
                                        currentLine += 1;
                                        resultStringBuilder.append("\n");
                                        resultStringBuilder.append(ch);
                                        currentLineWidthTemp = _charWidth;
                                        // Break positions go to the front, so the list is in
                                        // descending order, and inserting \n at the highest index
                                        // first leaves the lower indexes valid. Example: breaks at
                                        // 10 and 25 are stored as [25, 10], and inserting at 25
                                        // and then at 10 puts both in place.
                                        integers.add(0, index);
                                    }
                                } else {
                                    // After four breaks the line must also hold the reserved
                                    // suffix width.
                                    if ((currentLineWidthTemp + _charWidth + endWith) <= availableLineWidth) {
                                        currentLineWidthTemp += _charWidth;
                                        resultStringBuilder.append(ch);
                                    } else {
                                        resultStringBuilder.append("...全文");
                                        onListCutListener.isCut(true);
                                        // The breaks gathered so far are also written into the
                                        // bean's own text before it is returned truncated. Here
                                        // str is cut at the same point as the built string.
                                        str = str.substring(0, index);
                                        // Every recorded break lies before index, so each one is
                                        // still in range after the cut.
                                        for (Integer i1 : integers) {
                                            String pre = str.substring(0, i1 + 0);
                                            String mod = "\n";
                                            String pos = str.substring(i1 + 0, str.length());
                                            str = pre + mod + pos;
                                        }
                                        mb.setText(str);
                                        brandNewList.add(mb);
                                        return new Pair<String, List<MediaBean>>(resultStringBuilder.toString(),brandNewList);
                                    }
                                }
                            }
                            // Same descending insertion, applied to the whole text because nothing
                            // was cut.
                            for (Integer i1 : integers) {
                                String pre = str.substring(0, i1 + 0);
                                String mod = "\n";
                                String pos = str.substring(i1 + 0, str.length());
                                str = pre + mod + pos;
                            }
                            mb.setText(str);
                            brandNewList.add(mb);
                            // The last line's width carries over to the next bean.
                            currentLineWidth = currentLineWidthTemp;
                            continue;
                        }
                    } else {

                        float charWidth = paint.measureText(mb.getText());
                        // After four breaks a whole segment is kept only if the suffix still fits
                        // after it. Otherwise it is cut at the first character that would crowd
                        // the suffix out, the bean keeps the characters before that point, and
                        // layout ends.
                        if (charWidth + currentLineWidth + endWith <= availableLineWidth) {
                            currentLineWidth = currentLineWidth + charWidth;
                            resultStringBuilder.append(mb.getText());
                            brandNewList.add(mb);
                            continue;
                        } else {
                            String str = mb.getText();
                            for (int index = 0; index < str.length(); index++) {
                                char ch = str.charAt(index);
                                float _charWidth = paint.measureText(String.valueOf(ch));
                                if ((currentLineWidth + _charWidth + endWith) <= availableLineWidth) {
                                    resultStringBuilder.append(ch);
                                    currentLineWidth += _charWidth;
                                } else {
                                    resultStringBuilder.append("...全文");
                                    onListCutListener.isCut(true);
                                    str = str.substring(0,index);
                                    mb.setText(str);
                                    brandNewList.add(mb);
                                    return new Pair<String, List<MediaBean>>(resultStringBuilder.toString(),brandNewList);
                                }
                            }
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    if (currentLine < 4) {
                        // 刚好。
                        float charWidth = paint.measureText(mb.getText());
                        // A media segment that fits whole goes on the current line unchanged.
                        if ((charWidth + currentLineWidth) <= availableLineWidth) {
                            currentLineWidth = currentLineWidth + charWidth;
                            resultStringBuilder.append(mb.getText());
                            brandNewList.add(mb);
                            continue;
                        } else {
                            String str = mb.getText();
                            String pre = " 占";
                            float preWidth = paint.measureText(pre);
                            float textBlank = paint.measureText(" ");
                            // If " 占" plus a space fits, the placeholder stays on this line and
                            // the rest follows character by character until it overflows. The
                            // remainder then moves whole to a new line, and the bean's text gets
                            // the matching break. The two-character prefix is removed from str by
                            // length, and " 占" is appended in its place.
                            if ((currentLineWidth + preWidth + textBlank) < availableLineWidth) {
                                resultStringBuilder.append(pre);
                                currentLineWidth = currentLineWidth + preWidth;
                                str = str.substring(pre.length());
                                for (int index = 0; index < str.length(); index++) {
                                    char ch = str.charAt(index);
                                    float _charWidth = paint.measureText(String.valueOf(ch));
                                    if ((currentLineWidth + _charWidth) <= availableLineWidth) {
                                        resultStringBuilder.append(ch);
                                        currentLineWidth = currentLineWidth + _charWidth;
                                    } else {
                                        String front = str.substring(0, index);
                                        String rest = str.substring(index);
                                        resultStringBuilder.append("\n");
                                        resultStringBuilder.append(rest);
                                        // The moved remainder alone sets the width of the new
                                        // line.
                                        currentLineWidth = paint.measureText(rest);
                                        String qq = front + "\n" + rest;
                                        mb.setText(pre + qq);
                                        brandNewList.add(mb);
                                        currentLine += 1;
                                        break;
                                    }
                                }
                                continue;
                            } else {
                                // Not even the placeholder fits, so the whole media text starts a
                                // new line and the bean's text begins with a break.
                                resultStringBuilder.append("\n");
                                resultStringBuilder.append(str);
                                currentLineWidth = paint.measureText(str);
                                mb.setText("\n" + str);
                                brandNewList.add(mb);
                                currentLine += 1;
                                continue;
                            }
                        }
                    } else {
                        // 最大限度减掉警告的长度
                        float charWidth = paint.measureText(mb.getText());
                        // After four breaks a media segment is never split. It goes in whole only
                        // if the suffix still fits strictly after it; otherwise it is left out of
                        // the list and the suffix ends the layout.
                        if (charWidth + currentLineWidth + endWith < availableLineWidth) {
                            currentLineWidth = currentLineWidth + charWidth;
                            resultStringBuilder.append(mb.getText());
                            brandNewList.add(mb);
                            continue;
                        } else {
                            resultStringBuilder.append("...全文");
                            onListCutListener.isCut(true);
                            return new Pair<String, List<MediaBean>>(resultStringBuilder.toString(),brandNewList);
                        }
                    }
                default:
                    break;
            }
        }
        // Reached only when nothing was cut, so the listener is not called.
        String result = resultStringBuilder.toString();
        return new Pair<String, List<MediaBean>>(result,brandNewList);
    }

    /**
     * Wraps a plain string to the TextView's current inner width and cuts lines that run long with
     * the suffix; empty or null content gives an empty string. Before layout getWidth returns 0,
     * so every non-empty line counts as too wide.
     */
    public static String autoSplitText(final TextView tv, final String content) {
        if(TextUtils.isEmpty(content)) {
            return "";
        }
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        // 按行分隔
        String[] rawTextLines = content.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        // \r is dropped so that \r\n endings split cleanly; split also drops trailing empty
        // strings, which the trim at the end accounts for.
        for(String rawTextLine : rawTextLines) {
            if(tvPaint.measureText(rawTextLine) <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测试，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // nNum counts breaks within this raw line only, so each source line may wrap four
                // times before it is cut.
                int nNum = 0;
                float endWith = tvPaint.measureText("...全文文");
                for(int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if(nNum < 4) {
                        if(lineWidth <= tvWidth) {
                            sbNewText.append(ch);
                        } else {
                            sbNewText.append("\n");
                            lineWidth = 0;
                            // The character that overflowed was not appended; stepping cnt back
                            // makes the loop measure it again as the first character of the new
                            // line, with lineWidth starting from 0.
                            --cnt;
                            ++nNum;
                        }
                    } else {
                        // lineWidth already includes ch here, and the line goes on only while the
                        // suffix width still fits after it.
                        if((lineWidth+endWith) <= tvWidth) {
                            sbNewText.append(ch);
                        } else {
                            sbNewText.append("...全文");
                            break;
                        }
                    }
                }

            }

            sbNewText.append("\n");
        }

        // 把结尾多余的\n去掉
        if(!content.endsWith("\n")) {
            // Every raw line got a trailing \n. When content does not end in \n the last one is
            // removed: "a\nb" builds "a\nb\n" and returns "a\nb". When it does, split dropped the
            // empty last piece, so "a\n" builds "a\n" and keeps it.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }
}
