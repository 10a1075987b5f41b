package cn.org.bjca.signet.helper.protocol;

/*
 * Stand-in for the BJCA Signet certificate-signing SDK (outside code, not served by any registry): the answer to replacing the seal image.
 */
public class UpdateUserSealResponse extends BaseResponse {
}
