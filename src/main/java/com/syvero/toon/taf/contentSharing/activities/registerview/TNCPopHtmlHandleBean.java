/*
 * Gson-serialized as pluginServiceParams when a pop-up action is sent to the web page. funcHandle
 * names the page function, comment or changeFontSize in the shown handlers, which send params and
 * expand as empty strings.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

public class TNCPopHtmlHandleBean {
    public String funcHandle;   //评论changeFontSize 的调用的函数
    public String params;   // 参数
    public String expand;   // 可扩展参数

    @Override
    public String toString() {
        return "TNCPopHtmlHandleBean{" +
                "funcHandle='" + funcHandle + '\'' +
                ", params='" + params + '\'' +
                ", expand='" + expand + '\'' +
                '}';
    }
}
