package sdk.etc.com.etclibrary.d;

import android.content.Context;
import android.widget.Toast;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.d.ToastUtil2 (outside code).
 */

/** Short toasts of the lock library. */
public class ToastUtil2 {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
