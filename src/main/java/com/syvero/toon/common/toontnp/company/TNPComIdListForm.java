/*
 * Input carrying a list of comId strings.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;
import java.util.List;

/**
 * Input of the Toon service request "com id list".
 */
public class TNPComIdListForm implements Serializable {

    /**
     * Sent as a JSON array in a JSON body. In a query or form, the field is turned into text by
     * ToonNetUtils.asText.
     */
    private List<String> comIdList;

    public List<String> getComIdList() {
        return comIdList;
    }

    public void setComIdList(List<String> comIdList) {
        this.comIdList = comIdList;
    }

}
