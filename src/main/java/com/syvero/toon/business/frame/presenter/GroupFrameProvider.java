package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.frame.view.GroupFrameActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;

/**
 * Serves toon://frame/open, the frame of a feed that has no frame fragment (FrameProvider.frameOf): a group's
 * page.
 */
@ToonModuleAnnotation(module = "frame")
public class GroupFrameProvider {

    @ToonPathAnnotation(path = "/open")
    public void openGroupFrame(Activity activity, @ToonParamsAnnotation(paramsName = "beVisitFeedId") String beVisitFeedId) {
        Intent intent = new Intent(activity, GroupFrameActivity.class);
        intent.putExtra("beVisitFeedId", beVisitFeedId);
        activity.startActivity(intent);
    }
}
