package com.syvero.bjt.biz.virtualcard.provider;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;
import com.syvero.bjt.biz.virtualcard.event.AddCardEvent;
import com.syvero.bjt.biz.virtualcard.event.CardClaimCallbackEvent;
import com.syvero.bjt.biz.virtualcard.view.CardListActivity;
import com.syvero.toon.business.oauth.bean.IntoCardListToonAgreementJsonBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.logic.ScanEntityCardLogic;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.logger.log.ToonLog;

import java.lang.reflect.Type;

@RouterModule(host = "ecard", scheme = "toon")
public class CardListProvider implements ICardListProvider, IRouter {

    @Override
    @RouterPath(value = "/oauthCallback")
    public void openCardListActivity(Activity activity, String token, String showMask) {

        Gson gson = new Gson();
        Type type = new TypeToken<IntoCardListToonAgreementJsonBean>() {
        }.getType();
        // Gson returns null for a null showMask, and the next line then falls back to a silent
        // value of 0.
        IntoCardListToonAgreementJsonBean toonAgreementJsonBean = gson.fromJson(showMask, type);
        int silent = toonAgreementJsonBean == null ? 0 : toonAgreementJsonBean.getSilent();
        CardListActivity.launch(activity, token, silent);
        // The routing activity is closed after the launch, so pressing back from the card list
        // does not return to it.
        activity.finish();
    }

    @Override
    @RouterPath(value = "/addCard")
    public void addCardCallBack(Activity activity, String cardData) {
        Gson gson = new Gson();
        EcardForWebpageListBean ecardForWebpageListBean = gson.fromJson(cardData, EcardForWebpageListBean.class);
        AddCardEvent addCardEvent = new AddCardEvent(ecardForWebpageListBean);
        // The parsed card reaches listeners only through this event on the shared bus. Nothing is
        // returned to the router.
        RxBus.getInstance().send(addCardEvent);
    }

    @Override
    @RouterPath(value = "/cardClaimCallback")
    public void cardClaimCallback() {
        CardClaimCallbackEvent event = new CardClaimCallbackEvent();
        RxBus.getInstance().send(event);
    }

    @RouterPath(value = "/scanresult")
    @Override
    public void scanResult(Activity activity, String bNum, String orgName, String version) {
        // The three values are copied into a ScanBJCard without checks, so null or empty values
        // reach ScanEntityCardLogic as they are.
        ScanBJCard result = new ScanBJCard();
        result.setbNum(bNum);
        result.setOrgName(orgName);
        result.setVersion(version);
        ToonLog.log_d("scanResult", "result.getbNum():" + bNum + ",result.getOrgName():" + orgName + "result.getVersion():" + version);
        ScanEntityCardLogic.start(activity, result);
    }
}
