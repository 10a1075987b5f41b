package cn.org.bjca.signet;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the error a signing call throws.
 */
public class SignetException extends Exception {

    public SignetException(String message) {
        super(message);
    }
}
