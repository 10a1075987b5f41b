/*
 * STAND-IN for the CCB pay SDK's IPUtil (a payment service, not the vendor's code).
 */
package com.ccb.ccbnetpay.util;

/**
 * Finds the device's IP address for a CCB payment.
 */
public class IPUtil {

    /**
     * Receives the device's IP address, or why it was not found.
     */
    public interface GetPhoneIPListener {
        void success(String ip);

        void failed(String failedMessage);
    }
}
