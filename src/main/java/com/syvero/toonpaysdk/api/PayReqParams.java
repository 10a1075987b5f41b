package com.syvero.toonpaysdk.api;

/**
 * What a pay request names besides its order: the channel that pays it.
 */
public class PayReqParams {

    /**
     * The pay channels: WeChat's app pay and Alipay's app pay.
     */
    public enum ChannelTypes {
        WX_APP,
        ALI_APP
    }
}
