package cn.itcast.login;

/**
 * Stand-in for the door-lock vendor's native cipher bridge (outside code, a native library not to be had).
 * Plain stand-in: it decrypts nothing and answers null ("not done"), so no lock reply is ever accepted.
 */
public final class CppInterface {

    /**
     * Built eagerly; getInstance always returns this one object.
     */
    private static final CppInterface INSTANCE = new CppInterface();

    private CppInterface() {
    }

    public static CppInterface getInstance() {
        return INSTANCE;
    }

    /** Would decrypt a lock's reply with the given key; the stand-in answers null (not done). */
    public byte[] PxSelfDecrypt(byte[] key, byte[] data) {
        return null;
    }
}
