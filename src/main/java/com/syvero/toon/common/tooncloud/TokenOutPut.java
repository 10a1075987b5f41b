/*
 * Token for one host; endDateTime is epoch milliseconds; tokenList holds other hosts.
 */
package com.syvero.toon.common.tooncloud;

import java.util.List;

public class TokenOutPut {
    public String domain;
    public String stoken;
    public long startDateTime;
    public long endDateTime;
    public List<TokenOutPut> tokenList;
}
