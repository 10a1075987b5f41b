package sdk.etc.com.etclibrary.b;

/*
 * Stand-in for the ETC door-lock library's packed class sdk.etc.com.etclibrary.b.ResponseHandler (outside code):
 * reads the lock cloud's replies. The stand-in ApiClient reaches no lock cloud, so there is nothing to read.
 */

/** Reader of the lock cloud's replies (nothing to read in the stand-in). */
public class ResponseHandler {
}
