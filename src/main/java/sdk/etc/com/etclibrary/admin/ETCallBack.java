/*
 * Callback for ETClient's server calls: success, an error code with a message, or progress.
 */
package sdk.etc.com.etclibrary.admin;

public interface ETCallBack {
    public void onSuccess();

    public void onError(int errCode, String message);

    public void onProgress(int op, String msg);
}
