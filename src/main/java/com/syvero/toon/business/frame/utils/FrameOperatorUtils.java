/*
 * Pass-through hooks: makeData and getVisitId return their argument unchanged, and setRemarkName
 * only stores the name in a protected field.
 */
package com.syvero.toon.business.frame.utils;

import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;

public class FrameOperatorUtils {
    protected String remarkName;

    public TNPSetSwitchInput makeData(TNPSetSwitchInput input) {
        return input;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getVisitId(String visitId){
        return visitId;
    }
}
