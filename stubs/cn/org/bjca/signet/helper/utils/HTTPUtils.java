package cn.org.bjca.signet.helper.utils;

import cn.org.bjca.signet.helper.protocol.BaseResponse;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the calls to the signing service. There is no signing service here, so every call answers
 * with a failure (error code "-1"): nothing is logged in or updated.
 */
public class HTTPUtils {

    public static <T extends BaseResponse> T postRequest(String path, String json, Class<T> cls) {
        try {
            // Needs an accessible no-argument constructor; without one it throws
            // IllegalStateException.
            T response = cls.newInstance();
            response.setErrCode("-1");
            response.setErrMsg("证书服务不可用：" + path);
            return response;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
