/*
 * An immutable pair of error code and trace id, fixed by the constructor. CheckDeskActivity builds
 * one for showHttpDialog.
 */
package android.ccb.llbt.ynccbpaylibrary.entity;

/**
 * The error part of a CCB bill pay answer: its error code and trace id, shown to the user.
 */
public class ErrorBody {
    private String errCode;
    private String traceId;

    public ErrorBody(String errCode, String traceId) {
        this.errCode = errCode;
        this.traceId = traceId;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getTraceId() {
        return traceId;
    }
}
