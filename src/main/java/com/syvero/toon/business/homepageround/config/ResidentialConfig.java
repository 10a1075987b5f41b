/*
 * Gathers constants for the community square feature: item type codes, a domain and an app id in
 * develop and non-develop variants, a route URL, endpoint paths, a type key and value, and one
 * passing key.
 */
package com.syvero.toon.business.homepageround.config;

public class ResidentialConfig {

    /**
     * Codes 0, 1 and 2 are distinct, so one int can tell banner, portal and recommend items apart.
     */
    public static final int RESI_TYPE_BANNER = 0;
    public static final int RESI_TYPE_PORTAL = 1;
    public static final int RESI_TYPE_RECOMMEND = 2;
    /**
     * The develop and non-develop variants hold equal values, so either choice yields the same
     * domain, and likewise for the app id below.
     */
    public static final String RESID_DOMAIN_DEVELOP = "http://portal.example";
    public static final String RESID_DOMAIN_NOT_DEVELOP = "http://portal.example";
    public static final String RESID_APPID_DEVELOP = "128";
    public static final String RESID_APPID_NOT_DEVELOP = "128";
    public static final String PUBLIC_URL = "http://portal.example/api/index/route";

    public static final String RESID_GET_BANNER = "/api/index/getbanner";
    public static final String RESID_GET_PORTAL = "/api/index/portal";
    public static final String RESID_GET_PROMOTION = "/api/index/getpromotion";
    public static final String RESID_GET_ADVERT = "/api/index/advert";
    public static final String RESID_GET_ACTIVITY = "/api/index/activity";
    public static final String HOME_PAGE_SMART_TYPE = "type";
    public static final int SMART_HOSPITAL_TYPE = 3;

    public static final String PASS_TO_RESIDENTIAL_KEY = "communityInfo";

}
