package sdk.etc.com.etclibrary.parser;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.parser.ResponseHandler (outside code):
 * b.ResponseHandler under the package ETOneOptionsService imports.
 */

/** Reader of the lock cloud's replies. */
public class ResponseHandler extends sdk.etc.com.etclibrary.b.ResponseHandler {
}
