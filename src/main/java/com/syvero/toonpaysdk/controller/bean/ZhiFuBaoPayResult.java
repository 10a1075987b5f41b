package com.syvero.toonpaysdk.controller.bean;

import java.io.Serializable;

/**
 * The result text of an Alipay payment, "resultStatus={9000};result={...};memo={...}", read into
 * its parts (9000: paid, 6001: the user cancelled).
 */
public class ZhiFuBaoPayResult implements Serializable {
    private String resultStatus;
    private String result;
    private String memo;

    public ZhiFuBaoPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open).trim();
            String value = part.substring(open + 2, part.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
