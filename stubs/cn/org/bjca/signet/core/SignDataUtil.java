package cn.org.bjca.signet.core;

import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.bean.SignDataInfos;

import java.util.List;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the signing calls. The stand-in holds no certificate and no key, so it cannot sign: every
 * call reports the signature as not made (a SignetException), never as made.
 */
public class SignDataUtil {

    /**
     * Every method throws with this message, whatever its arguments.
     */
    static final String NOT_MADE = "签名未完成：本版本没有证书签名服务";

    public static String signData(String msspID, String token, String algoPolicy, String signDataJobID,
                                  String data, String pin, String dataType, String signType) throws SignetException {
        throw new SignetException(NOT_MADE);
    }

    public static String signDocu(String msspID, String docuId, String pin, String token, String signImg)
            throws SignetException {
        throw new SignetException(NOT_MADE);
    }

    public static List<SignDataInfos> signDataFinish(List<SignDataInfos> infos, String msspID, String dataType,
                                                     String algoPolicy, String signType, String pin,
                                                     String signDataGroupId, String token) throws SignetException {
        throw new SignetException(NOT_MADE);
    }
}
