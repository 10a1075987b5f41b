package sdk.etc.com.etclibrary.util;

/* Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.ToastUtil2 (outside code). */

/** Short toasts of the lock library. */
public class ToastUtil2 extends sdk.etc.com.etclibrary.d.ToastUtil2 {
}
