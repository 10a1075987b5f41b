/*
 * Defines the integer error codes passed to the SDK callbacks' onError. There are general and
 * network codes, a server group in the 700s, Bluetooth lock codes from 500 to 513, and two BLE
 * GATT lookup codes. ETClient and ETOptions report these constants rather than literal numbers.
 */
package sdk.etc.com.etclibrary.admin;

/**
 * Wrap Error
 *
 */
public class ETError {
    public static final int ETErrorGeneral = 1;
    public static final int ETErrorNetworkUnavailable = 2;
    /**
     * ETClient reports this code when a 200 login response lacks one of the expected fields.
     */
    public static final int ETErrorServerUnknownError = 300;
    //app_id 无效
    public static final int ETErrorInvalidAppId = 702;
    //重复登陆
    public static final int ETErrorRepeatLogin = 701;
    //过期的Appsecret
    public static final int ETErrorExpiredAppSecret = 703;
    //无效的手机号
    public static final int ETErrorInvalidPhoneNumber = 704;
    //simcardvc错误
    public static final int ETErrorInvalidVerifyCode = 705;
    //未登录
    public static final int ETErrorNotLogin = 706;
    //以下是蓝牙操作的错误号:

    public static final int ETErrorBTClose=500;
    public static final int ETErrorBTNotScanDevice=501;
    public static final int ETErrorBTNotMatchLock=502;
    public static final int ETErrorBTWrongData=503;
    public static final int ETErrorBTWrongPassword=504;
    public static final int ETErrorBTAdminLock=505;
    /**
     * ETOptions reports this for any open result whose OprCode is neither 2 nor 3.
     */
    public static final int ETErrorBTAdminTimeLock=506;
    public static final int ETErrorBTTimeOut=507;
    public static final int ETErrorBTDisconnect = 508;
    public static final int ETErrorBTOpenFail=509;
    /**
     * ETOptions reports this when an open is requested less than 3 seconds after an unfinished
     * one.
     */
    public static final int ETErrorBTOpening=510;
    public static final int ETErrorBTScaning=511;
    public static final int ETErrorBTSimcardnoAtypism=512;
    public static final int ETErrorBTNoSimcardno=513;

    //找不到GATT服务
    public static final int ETErrorBLEUnfindServer = 129;
    //找不到gatt特征服务
    public static final int ETErrorBLEUnfindCharacteristic = 133;

}
