/*
 * Receives the result of ETOptions.scanLock: the locks found, or an error code and message.
 */
package sdk.etc.com.etclibrary.admin;

import java.util.List;

public interface ETScanCallBack{
    public void onSuccess(List<LockInfoBean> lockInfos);

    /**
     * 扫描锁时报错
     *
     * @param errCode 错误号
     * @param msg     错误信息
     */
    public void onError(int errCode, String msg);
}
