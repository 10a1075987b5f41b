/*
 * Turns desktop skin responses from TNPUserService into app results and maps raw resource records
 * into DesktopResBean objects with URL placeholders filled in. Callers take the shared instance
 * from getInstance. Both getDesktopResList overloads call the same service and treat meta code 0
 * as success; any other code becomes a failure carrying that code. getDefaultResBean supplies a
 * fixed placeholder entry to show next to the mapped list.
 */
package com.syvero.toon.user.skin.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPUserService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.user.TNPUserDesktopRes;
import com.syvero.toon.common.toontnp.user.TNPUserGetDesktopSkinInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetDesktopSkinOutput;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.user.skin.bean.DesktopResBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DesktopModel {

    private static volatile DesktopModel mInstance;

    /**
     * Throws once mInstance is set, so no second instance can be built after getInstance has run.
     */
    private DesktopModel() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    /**
     * Double-checked locking: the first read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads that both saw null from each creating one;
     * mInstance being volatile makes the published instance fully visible to other threads.
     */
    public static DesktopModel getInstance() {
        DesktopModel desktopModel = mInstance;
        if (desktopModel == null) {
            synchronized (DesktopModel.class) {
                desktopModel = mInstance;
                if (desktopModel == null) {
                    desktopModel = new DesktopModel();
                    mInstance = desktopModel;
                }
            }
        }
        return desktopModel;
    }

    /**
     * Reports to the listener only when both meta and data are present: code 0 calls onSuccess,
     * and any other code shows the server message as a toast and calls onFail with that code; if
     * either is null, the listener gets no call at all.
     */
    private <T> void parseNetSuccResult(ToonModelListener<T> modelListener,
                                        MetaBean metaBean, T data) {
        if (data != null && metaBean != null) {
            if (metaBean.getCode() == 0) {
                modelListener.onSuccess(metaBean, data);
            } else {
                ToastUtil.showTextViewPrompt(metaBean.getMessage());
                modelListener.onFail(metaBean.getCode());
            }
        }
    }

    /**
     * Returns null for a null list and an empty list for an empty one; otherwise it returns one
     * bean per record, in order, each tagged with the given resType.
     */
    public List<DesktopResBean> buildBeanWithTNPBean(List<TNPUserDesktopRes> tnpbean, String resType) {
        if (tnpbean == null) {
            return null;
        }
        List<DesktopResBean> desktopResBeans = new ArrayList<>();
        for (int i = 0; i < tnpbean.size(); i++) {
            DesktopResBean desktopResBean = new DesktopResBean();
            TNPUserDesktopRes resResult = tnpbean.get(i);
            desktopResBean.setName(resResult.getName());
            desktopResBean.setTitle(resResult.getTitle());
            desktopResBean.setContextURL(getContextURL(resResult.getContextURL(), resType));
            desktopResBean.setThumbnailURL(getThumbnailURL(resResult.getThumbnailURL()));
            desktopResBean.setStatus(resResult.getStatus() + "");
            desktopResBean.setResType(resType);
            desktopResBean.setResId(resResult.getResId());
            desktopResBeans.add(desktopResBean);
        }
        return desktopResBeans;
    }

    /**
     * A null URL yields an empty string. Example: "h/${systemType}/${machineType}/a.${fileSuffix}"
     * with resType "2" becomes "h/android/01/a.jpg"; any other resType, including null, gives the
     * apk suffix.
     */
    private String getContextURL(String contextURL, String resType) {
        String url;
        if (contextURL == null) {
            url = "";
        } else {
            url = contextURL.replace("${systemType}", "android")
                    .replace("${machineType}", "01");
            if ("2".equals(resType)) {
                url = url.replace("${fileSuffix}", "jpg");
            } else {
                url = url.replace("${fileSuffix}", "apk");
            }
        }
        return url;
    }

    /**
     * Only ${systemType} is filled in here; a null URL yields an empty string.
     */
    private String getThumbnailURL(String thumbnailURL) {
        String url;
        if (thumbnailURL == null) {
            url = "";
        } else {
            url = thumbnailURL.replace("${systemType}", "android");
        }
        return url;
    }

    /**
     * A null meta becomes an RxError built from (-1, -1); code 0 emits the payload as is; any
     * other code becomes an RxError carrying that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (null == pair.first) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (0 == pair.first.getCode()) {
                return Observable.just(pair.second);
            } else {
                return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
    }

    /**
     * Rx form: each response pair is passed through toObservable, so subscribers get data only for
     * code 0 and an error otherwise.
     */
    public Observable<TNPUserGetDesktopSkinOutput> getDesktopResList(TNPUserGetDesktopSkinInput body) {
        return TNPUserService.getDesktopSkin(body).flatMap(new Func1<Pair<MetaBean, TNPUserGetDesktopSkinOutput>, Observable<TNPUserGetDesktopSkinOutput>>() {
            @Override
            public Observable<TNPUserGetDesktopSkinOutput> call(Pair<MetaBean, TNPUserGetDesktopSkinOutput> pair) {
                return DesktopModel.this.toObservable(pair);
            }
        });
    }

    /**
     * Callback form: successes go through parseNetSuccResult, while onFail from the service passes
     * its code straight to the listener.
     */
    public void getDesktopResList(TNPUserGetDesktopSkinInput body,
                                  final ToonModelListener<TNPUserGetDesktopSkinOutput> modelListener) {
        ToonCallback<TNPUserGetDesktopSkinOutput> callback = new ToonCallback<TNPUserGetDesktopSkinOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPUserGetDesktopSkinOutput data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPUserService.getDesktopSkin(body, callback);
    }

    /**
     * Builds a fresh bean on each call, marked current and not deleted, with status "1" and with
     * name and resId both "default".
     */
    public DesktopResBean getDefaultResBean(String resType) {
        DesktopResBean defaultResBean = new DesktopResBean();
        defaultResBean.setResType(resType);
        defaultResBean.setName("default");
        defaultResBean.setTitle("默认");
        defaultResBean.setIsCurrent("1");
        defaultResBean.setIsDelete("0");
        defaultResBean.setStatus("1");
        defaultResBean.setResId("default");
        return defaultResBean;
    }
}
