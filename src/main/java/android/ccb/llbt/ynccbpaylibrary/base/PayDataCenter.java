/*
 * Process-wide holder for payment state: merchant code, error message, charge flag, city name and
 * payment order number. Callers read and write these through the getters and setters or the public
 * fields.
 */
package android.ccb.llbt.ynccbpaylibrary.base;

public class PayDataCenter {
    private static PayDataCenter dataCenter;
    public String MrchCd;
    public String errorMessage;
    public String chargeFlag;
    public String cityName;
    /**
     * Starts as null until set, so any caller that invokes a method on it needs it set first.
     */
    public String Py_Ordr_No;
    public String getPy_Ordr_No() {
        return Py_Ordr_No;
    }

    public void setPy_Ordr_No(String py_Ordr_No) {
        Py_Ordr_No = py_Ordr_No;
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(String chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Creates the single instance lazily on the first call, and every caller then shares it and
     * its fields.
     */
    public static PayDataCenter getInstance() {
        if (dataCenter == null) {
            dataCenter = new PayDataCenter();
        }
        return dataCenter;
    }

    public String getMrchCd() {
        return MrchCd;
    }

    public void setMrchCd(String mrchCd) {
        MrchCd = mrchCd;
    }

}
