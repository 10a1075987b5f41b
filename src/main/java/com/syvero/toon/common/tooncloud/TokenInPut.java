/*
 * JSON body for the token request: writability flag and app type.
 */
package com.syvero.toon.common.tooncloud;

public class TokenInPut {
    public String isWriteAble;
    public String appType;
}
