package sdk.etc.com.etclibrary.b;

import android.content.Context;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.b.GrantResponseHandler (outside
 * code): would keep the locks granted to a user from the lock cloud's reply; the stand-in reaches no cloud.
 */

/** Reader of a user's lock grants (none without the lock cloud). */
public class GrantResponseHandler extends ResponseHandler {

    final String userId;

    public GrantResponseHandler(Context context, String userId) {
        this.userId = userId;
    }
}
