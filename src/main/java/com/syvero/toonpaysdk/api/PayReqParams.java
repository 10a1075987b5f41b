/*
 * Names the two app pay channels, each paired with the channel code the gateway expects.
 */
package com.syvero.toonpaysdk.api;

/**
 * What a pay request names besides its order: the channel that pays it.
 */
public class PayReqParams {

    /**
     * The pay channels: WeChat's app pay and Alipay's app pay, each with the channel code the pay
     * gateway knows it by.
     */
    public enum ChannelTypes {
        /**
         * getChannelName returns the code rather than the enum name: WX_APP gives "wechatpay",
         * while name() gives "WX_APP".
         */
        WX_APP("wechatpay"),
        ALI_APP("alipay");

        private final String channelName;

        ChannelTypes(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
