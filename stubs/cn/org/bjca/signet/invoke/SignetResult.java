package cn.org.bjca.signet.invoke;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the result of a Signet call: a result code and the process's return value (e.g. "id+Y").
 */
public class SignetResult {

    private String resultCode;
    private Object processRetVal;

    public SignetResult(String resultCode, Object processRetVal) {
        this.resultCode = resultCode;
        this.processRetVal = processRetVal;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Object getProcessRetVal() {
        return processRetVal;
    }
}
