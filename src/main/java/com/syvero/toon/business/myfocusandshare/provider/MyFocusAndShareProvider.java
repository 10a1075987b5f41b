/*
 * Implements the module's provider with three independent entries. addFollowRelation posts the
 * input as JSON to the trends service and parses the answer into DoAndCancelFollowBean. The two
 * open calls look up another module's provider at call time and do nothing when it is absent, so
 * callers get no signal that no screen opened.
 */
package com.syvero.toon.business.myfocusandshare.provider;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.business.myfocusandshare.bean.DoAndCancelFollowBean;
import com.syvero.toon.business.myfocusandshare.input.DoAndCancelFollowInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import rx.Observable;
import rx.functions.Func1;

/**
 * The "my focus and share" provider: following goes to the trends service, a card's circle is its
 * trends list (the trends module's screen), and a shared link opens in the app display of the H5
 * module.
 */
public class MyFocusAndShareProvider implements IMyFocusAndShareProvider {

    /** Path of the follow call on the trends service. */
    public static final String ADD_FOLLOW_RELATION = "/user/addFollowRelation";

    @Override
    public Observable<DoAndCancelFollowBean> addFollowRelation(DoAndCancelFollowInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(TrendsConfig.DOMAIN, ADD_FOLLOW_RELATION, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<DoAndCancelFollowBean>>() {
                    @Override
                    public Observable<DoAndCancelFollowBean> call(Pair<MetaBean, Object> data) {
                        // The bean has no fields, so parsing only requires the payload to be JSON;
                        // a null payload becomes a null bean for toObservable.
                        DoAndCancelFollowBean bean = data.second == null ? null
                                : new Gson().fromJson(data.second.toString(), DoAndCancelFollowBean.class);
                        return TrendsModelUtil.toObservable(new Pair<MetaBean, DoAndCancelFollowBean>(data.first, bean));
                    }
                });
    }

    @Override
    public void openMyCircle(Activity activity, String beVisitFeedId, String visitFeedId, boolean fromFrame, int aspect) {
        ITrendsProvider trends = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (trends != null) {
            // Mind the order: the trends call takes the visitor first and the visited card second,
            // the reverse of this method's own parameters.
            trends.goToPersonalTrendsList(activity, visitFeedId, beVisitFeedId);
        }
    }

    @Override
    public void openReadShareActivity(Activity activity, String visitFeedId, String authorFeedId, String linkUrl,
                                      String appId, int requestCode, int aspect) {
        // aspect travels as a string in the third slot and the link in the fifth; the other slots
        // are null except the true flag and requestCode.
        OpenAppInfo info = new OpenAppInfo(visitFeedId, authorFeedId, String.valueOf(aspect), null, linkUrl, null,
                null, true, requestCode);
        info.visitType = 1;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay(activity, info);
        }
    }
}
