package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;

import cn.cloudwalk.libproject.callback.DefineRecognizeCallBack;

/*
 * Stand-in for the CloudWalk face liveness screen (outside code, not served by any registry). With
 * no liveness engine it cannot check a face: it reports the check as failed and closes at once.
 */
public class LiveStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the callback before finishing means a second start reports nothing.
        DefineRecognizeCallBack callBack = Bulider.faceVerifyCallBack;
        Bulider.faceVerifyCallBack = null;
        finish();
        if (callBack != null) {
            callBack.OnDefineFaceVerifyFailed();
        }
    }
}
