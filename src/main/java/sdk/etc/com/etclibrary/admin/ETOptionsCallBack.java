package sdk.etc.com.etclibrary.admin;

/**
 * 所有操作成功的回调和失败的回调,均通过这个接口传递
 *
 */

public interface ETOptionsCallBack {
    /**
     * 操作成功时回调
     */
    public void onSuccess();

    /**
     * 操作失败时回调
     *
     * @param errCode 错误号
     * @param msg     错误信息
     */
    public void onError(int errCode, String msg);

}
