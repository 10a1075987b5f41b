package sdk.etc.com.etclibrary.util.http;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.util.http.ApiClient (outside code):
 * d.a.ApiClient under the package ETOneOptionsService imports (it reaches no lock cloud either).
 */

/** Client of the lock vendor's cloud. */
public class ApiClient extends sdk.etc.com.etclibrary.d.a.ApiClient {
}
