/*
 * Default hooks that open nothing and return empty strings; subclasses such as
 * MCVersionTransitionUtils supply real values.
 */
package com.syvero.toon.business.homepageround.util;

import android.app.Activity;
import android.content.Context;

public class VersionTransitionUtils {
    public void jumpHtml(Activity activity, String url, String appId, int isAuthentication){

    };

    public String getQ(Context context){
        return "";
    }

    public String getCityName(Context context){
        return "";
    }
    public String getDoMain(){
        return "";
    }
}
