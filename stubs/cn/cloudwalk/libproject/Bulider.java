/*
 * The callback is kept in a static field that LiveStartActivity reads and clears.
 */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Intent;

import cn.cloudwalk.libproject.callback.DefineRecognizeCallBack;

/*
 * Stand-in for the CloudWalk face liveness SDK's starter (outside code, not served by any
 * registry). It keeps the result callback and opens the liveness screen; the stand-in screen cannot
 * look at a face, so it always reports the check as not made (failed), never as passed.
 */
public class Bulider {

    static DefineRecognizeCallBack faceVerifyCallBack;

    public Bulider setFaceVerify(DefineRecognizeCallBack callBack) {
        faceVerifyCallBack = callBack;
        return this;
    }

    public void startActivity(Activity activity, Class<? extends Activity> liveActivity) {
        activity.startActivity(new Intent(activity, liveActivity));
    }
}
