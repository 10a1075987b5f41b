/*
 * Overrides sharing so that it first saves a screenshot of the given view, then opens the share
 * panel with six channel entries, from shareWeChat through shareMessage. Each entry is a
 * string-keyed map holding shareChannel and some of shareContentTitle, shareContentDescribe,
 * shareContentUrl and shareContentDealType; the keys vary by channel. The list is wrapped in a
 * ShareBean with share source 7 and passed to ScanRouter, using the view's context as the
 * Activity.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJAppQRCodePresenter extends AppQRCodePresenter {
    /**
     * Kept alongside the superclass copy so dealShare can null-check it and read its context.
     */
    private IBaseView mView;

    public BJAppQRCodePresenter(IBaseView view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {

    }

    /*不同的分享，都是弹出分享面板*/
    @Override
    public void dealShare(View view) {
        // With no view, neither the screenshot nor the panel happens.
        if (mView != null) {
            //图片保存路径在工具类中
            new QRCodeShowUtils().saveScreenShotBitmap(view, "screenshotapp");
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map1 = new HashMap<>();
            //设置分享渠道
            map1.put("shareChannel", "shareWeChat");
            //设置分享的主题
            map1.put("shareContentTitle", "门城通的下载地址");
            //设置分享的内容
            map1.put("shareContentDescribe", "跟我一起玩门城通吧，这是一个“服务、社交、工作”样样通平台，快来下载吧！http://app.cityapp.example/mct/");
            // Only this entry and the shareWeiBo entry set a deal type, both 0.
            map1.put("shareContentDealType", 0);
            //跳转路径
            map1.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.menchengtoon");
            list.add(map1);

            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("shareChannel", "shareWeChatCircle");
            // Title and description carry the same text, and this entry sets no deal type.
            map2.put("shareContentTitle", "下载门城通，社保，公积金，水煤电一个app畅享所有服务～");
            map2.put("shareContentDescribe", "下载门城通，社保，公积金，水煤电一个app畅享所有服务～");
            map2.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.menchengtoon");
            list.add(map2);

            HashMap<String, Object> map3 = new HashMap<>();
            map3.put("shareChannel", "shareWeiBo");
            // This channel gets only a description, with the link written into the text, and no
            // title or URL.
            map3.put("shareContentDescribe", "跟我一起玩门城通吧，这是一个“服务、社交、工作”样样通平台，快来下载吧！http://app.cityapp.example/mct/");
            map3.put("shareContentDealType", 0);
            list.add(map3);

            HashMap<String, Object> map4 = new HashMap<>();
            map4.put("shareContentTitle", "门城通的下载地址");
            map4.put("shareContentDescribe", "跟我一起玩门城通吧，这是一个“服务、社交、工作”样样通平台，快来下载吧！http://app.cityapp.example/mct/");
            map4.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.menchengtoon");
            //设置分享渠道
            map4.put("shareChannel", "shareQQ");
            list.add(map4);


            HashMap<String, Object> map5 = new HashMap<>();
            map5.put("shareContentTitle", "门城通的下载地址");
            map5.put("shareContentDescribe", "跟我一起玩门城通吧，这是一个“服务、社交、工作”样样通平台，快来下载吧！http://app.cityapp.example/mct/");
            map5.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.menchengtoon");
            //设置分享渠道
            map5.put("shareChannel", "shareQQSpace");
            list.add(map5);


            HashMap<String, Object> map6 = new HashMap<>();
            // The message entry likewise has a description only, with the download link inline.
            map6.put("shareContentDescribe", "你好，我正在玩门城通，这是一个“服务、社交、工作”样样通平台，也是一个移动互联网入口，邀请你安装，记得跟我交换名片哦～下载地址：http://app.cityapp.example/mct/");
            //设置分享渠道
            map6.put("shareChannel", "shareMessage");
            list.add(map6);


            ShareBean bean = new ShareBean();
            //分享来源，每个来源代表一个分享点
            bean.setShareSource(7);
            bean.setList(list);
            // The view's context must be an Activity for this cast to succeed.
            new ScanRouter().openSharaPanel((Activity) mView.getContext(), bean);

        }
    }
}
