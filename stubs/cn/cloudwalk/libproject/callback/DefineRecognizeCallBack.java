/*
 * LiveStartActivity calls only OnDefineFaceVerifyFailed.
 */
package cn.cloudwalk.libproject.callback;

/*
 * Stand-in for the CloudWalk face liveness SDK's result callback (outside code, not served by any
 * registry): the liveness check either hands back the best face frame or reports that it failed.
 */
public interface DefineRecognizeCallBack {

    void OnDefineFaceVerifyResult(byte[] bestface);

    void OnDefineFaceVerifyFailed();
}
