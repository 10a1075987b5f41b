/*
 * Opens QR-related screens: the scanner, the QR code screen for a card, card number or group
 * number, and the card-switching list. Annotated methods are registered under module "qrcode" with
 * a route code and path, and their parameters are named for that routing. Both QR-screen builders
 * put the target id in the "beVisitFeedId" extra.
 */
package com.syvero.toon.business.qrcode.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.business.qrcode.utils.ScanUtils;
import com.syvero.toon.business.qrcode.view.ChangeCardFragment;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.common.ui.view.SingleFragmentActivity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

@ToonModuleAnnotation(module = "qrcode")
public class ScannerProvider implements IScannerProvider {

    @Override
    @ToonPathAnnotation(code = 1, path = "/scan")
    public void openScan(Activity activity, @ToonParamsAnnotation(paramsName = "backTitle") String backTitle,
                         @ToonParamsAnnotation(paramsName = "message") String message,
                         @ToonParamsAnnotation(paramsName = "handleResult") int handleResult,
                         @ToonParamsAnnotation(paramsName = "requestcode") int requestCode) {
        // The scanner is opened through a ScanUtils instance that SpecialStartActivitiesUtil
        // returns, rather than one built here.
        ScanUtils mScanUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ScanUtils.class);
        mScanUtils.openScan(activity, backTitle, message, handleResult, requestCode);
    }

    @Override
    @ToonPathAnnotation(code = 2, path = "/show")
    public void openQRCodeActivity(Context activity,@ToonParamsAnnotation(cardType = -1,paramsName = "feedId") String feedId
    ,@ToonParamsAnnotation(paramsName = "")String currentId) {
        Intent intent = new Intent(activity, ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        // currentId goes in as the visiting card id; the routes below pass null for it.
        intent.putExtra("visitFeedId", currentId);
        activity.startActivity(intent);
    }

    /**
     * 通过用户卡号弹出展示二维码页面
     * @param context
     * @param cardNo 名片卡号
     */
    @ToonPathAnnotation(code = 3, path = "/show")
    public void openQrCodeByCardNo(Context context,@ToonParamsAnnotation(cardType = -1,paramsName = "cardNo") String cardNo){
        // The card number is passed as the feed id, so the QR screen receives it under
        // "beVisitFeedId".
        openQRCodeActivity(context,cardNo,null);
    }

    /**
     * 通过群号弹出群二维码页面
     * @param context
     * @param groupNo 群号
     */
    @ToonPathAnnotation(code = 4, path = "/show")
    public void openQrCodeByGroupNo(Context context,@ToonParamsAnnotation(cardType = -1,paramsName = "groupNo") String groupNo){
        // Works like the card number route, with the group number taking the feed id's place.
        openQRCodeActivity(context,groupNo,null);
    }

    /**
     * Hosts ChangeCardFragment in SingleFragmentActivity with the given feed id and waits for a
     * result under request code 10001. The context must be an Activity.
     */
    public void openChangeCard(Context context,String feedId){
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        Intent it=new Intent(context,SingleFragmentActivity.class);
        it.putExtra("fragmentCls", ChangeCardFragment.class);
        it.putExtras(bundle);
        ((Activity)context).startActivityForResult(it, 10001);
    }

    @Override
    public void openQRCodeActivity(Context activity, String feedId, boolean isFinish) {
        Intent intent = new Intent(activity, ShowQRCodeActivity.class);
        intent.putExtra("beVisitFeedId", feedId);
        // Instead of a visiting id, this variant passes source 1 and the finish flag.
        intent.putExtra("source",1);
        intent.putExtra("isFinish",isFinish);
        activity.startActivity(intent);
    }
}
