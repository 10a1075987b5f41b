/*
 * Exposes real-name authentication pages and helpers to a router under scheme toon and host
 * bjrealname, with one @RouterPath per entry point. The page openers read the cached real-name
 * status or info from RealNameAuthUtil and pick the introduction page or another screen. The photo
 * entry points start BJCameraActivity or CropImgActivity for a result, using the caller's aspect
 * ratio. getPersonToken reads from BJSharedPreferencesUtil. The class keeps no fields, so every
 * method works only from its arguments and those singletons.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.BJCameraActivity;
import com.syvero.toonauth.authentication.view.CropImgActivity;
import com.syvero.toongine.nativeapi.common.photoPick.TNBGetSinglePictureView;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(scheme = "toon", host = "bjrealname")
public class AuthenticationProvider implements IAuthenticationProvider, IRouter {

    @RouterPath("/bjRealNameGrade")
    @Override
    public void openAuthenticationLevelPage(Activity activity) {
        TNPUserNewAuditStatus tnpUserAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        // checkAuthing gets the saved status and a retry message; the introduction page opens only
        // when it returns false.
        if(!AuthCheckUtil.checkAuthing(activity, tnpUserAuditStatus, false, activity.getResources().getString(R.string.scanner_authing_retry))){
            AuthenticationIntroduceActivity.startActivity(activity, 0);
        }
    }

    @RouterPath("/bjRealNameTakePhoto")
    @Override
    public void openBJCameraActivity(Activity activity, String flagId, int aspectX, int aspectY) {
        // Passes the fixed values 2004 and 123 with the caller's aspect ratio straight to
        // launchForResult.
        BJCameraActivity.launchForResult(activity, aspectX, aspectY, 2004, 123);
    }

    @RouterPath("/selectimage")
    @Override
    public void openCheckPhoto(final Activity activity, String flagId, final int aspectX, final int aspectY, String filterMimeType) {
        final TNBGetSinglePictureView pictureLayour = new TNBGetSinglePictureView(activity).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // Labels and black text are set on the camera and album rows before the sheet is shown.
        pictureLayour.getCameraView().setText("拍照");
        pictureLayour.getCameraView().setTextColor(Color.BLACK);
        pictureLayour.getAlbumView().setText("从相册选择");
        pictureLayour.getAlbumView().setTextColor(Color.BLACK);

        // Zeroes the album row's margins by editing its existing params; the cast holds only while
        // that row's params are LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureLayour.getAlbumView().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        pictureLayour.getAlbumView().setLayoutParams(layoutParams);
        pictureLayour.getCanvelView().setTextColor(Color.BLACK);

        // Listeners are attached after show(), and each handler dismisses the sheet once its
        // action is started.
        pictureLayour.show();
        pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera choice passes 124 where openBJCameraActivity passes 123, with the same
                // 2004 and aspect ratio.
                BJCameraActivity.launchForResult(activity, aspectX, aspectY, 2004, 124);
                pictureLayour.dismiss();
            }
        });
        pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album choice opens the crop screen with 2004, 2005 and a null last argument.
                CropImgActivity.launchForResult(activity,aspectX, aspectY, 2004, 2005,null);
                pictureLayour.dismiss();
            }
        });
        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayour.dismiss();
            }
        });
    }

    /**
     * Returns the smallest i of at least 1 for which the integer quotient startLeng / i is at most
     * enterLeng, and 1 when startLeng is already within enterLeng; e.g. 1000 and 300 give 500,
     * 333, then 250 and return 4.
     */
    private int judgePic(int startLeng, int enterLeng) {
        int i = 1;
        while (startLeng > enterLeng) {
            i++;
            int len = startLeng / i;
            if (len <= enterLeng) {
                break;
            }
        }
        return i;
    }

    @RouterPath("/authenCertificatedVC")
    @Override
    public void authenCertificatedVC(Activity activity) {

        // Cached info decides the target: no info, or status code L0, leads to the introduction
        // page, and any other code leads to AuthedSelectActivity.
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (userInfo != null) {
            // Assumes getData() is non-null whenever cached info exists.
            String statusCode = userInfo.getData().getStatusCode();
            if ("L0".equals(statusCode)) {
                AuthenticationIntroduceActivity.startActivity(activity, 0);
            } else {
                AuthedSelectActivity.startActivity(activity,0);
            }
        }else {
            AuthenticationIntroduceActivity.startActivity(activity, 0);
        }
        // The tracking event is sent on every path, after the page is started.
        SensorsDataUtils.track("IdentityAut");
    }

    @RouterPath("/getPersonToken")
    @Override
    public String getPersonToken() {
        // Read straight from BJSharedPreferencesUtil on each call, with no copy kept here.
        return BJSharedPreferencesUtil.getInstance().getPersonToken();
    }
}
