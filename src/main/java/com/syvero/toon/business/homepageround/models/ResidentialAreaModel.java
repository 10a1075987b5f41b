/*
 * Loads the residential-area home sections (banners, app portal, adverts, nearby activities and
 * promotions) as RxJava Observables. Each section method logs its input and turns the input object
 * into a query string with buildParameters. It then issues a GET on a full URL through
 * ToonServiceRxWrapper, logs and Gson-parses the returned body, and passes the (meta, body) pair
 * to toObservable, which emits the body only on code 0. buildParameters flattens the input through
 * Gson into a map and hands each value to encodeParameter for formatting. Nothing is cached, and
 * each call builds its own Gson instances.
 */
package com.syvero.toon.business.homepageround.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaAdvertItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaBannerItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaInput;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPortalData;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPromotionData;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPromotionInput;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaRecommendData;
import com.syvero.toon.business.homepageround.contract.ResidentialAreaContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ResidentialAreaModel implements ResidentialAreaContract.Model {

    /**
     * The domain argument is empty because the full address, with scheme, host, path and query
     * string, comes from getUrl.
     */
    @Override
    public Observable<List<ResidentialAreaBannerItem>> getBanner(Context context, ResidentialAreaInput input) {
        TNBLogUtil.info("获取banner 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("", getUrl(context, "/api/index/getbanner", input), null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<ResidentialAreaBannerItem>>>() {
                    @Override
                    public Pair<MetaBean, List<ResidentialAreaBannerItem>> call(Pair<MetaBean, Object> data) {

                        TNBLogUtil.info("获取banner  返回值，meta="+data.first.toString());
                        TNBLogUtil.info("获取banner   返回值，data="+data.second.toString());

                        Gson gson = new Gson();
                        // The body is a JSON array, so a list TypeToken is needed to keep the
                        // element type; a plain List.class would give Gson's generic maps instead
                        // of banner items.
                        List< ResidentialAreaBannerItem> result = gson.fromJson(data.second.toString()
                                , new TypeToken<List<ResidentialAreaBannerItem>>() {
                                }.getType());
                        return new Pair<MetaBean, List< ResidentialAreaBannerItem>>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<ResidentialAreaBannerItem>>, Observable<List<ResidentialAreaBannerItem>>>() {
                    @Override
                    public Observable<List<ResidentialAreaBannerItem>> call(Pair<MetaBean, List<ResidentialAreaBannerItem>> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Same request, parse and unwrap chain as getBanner, but the body is one object read as portal
     * data.
     */
    @Override
    public Observable<ResidentialAreaPortalData> getPortal(Context context, ResidentialAreaInput input) {

        TNBLogUtil.info("获取应用列表  参数："+input.toString());

        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("", getUrl(context, "/api/index/portal", input), null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ResidentialAreaPortalData>>() {
                    @Override
                    public Pair<MetaBean, ResidentialAreaPortalData> call(Pair<MetaBean, Object> data) {
                        TNBLogUtil.info("获取应用列表 返回值，meta="+data.first.toString());
                        TNBLogUtil.info("获取应用列表 返回值，data="+data.second.toString());

                        Gson gson = new Gson();
                        ResidentialAreaPortalData result = gson.fromJson(data.second.toString()
                                , new TypeToken<ResidentialAreaPortalData>() {
                                }.getType());
                        return new Pair<MetaBean, ResidentialAreaPortalData>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ResidentialAreaPortalData>, Observable<ResidentialAreaPortalData>>() {
                    @Override
                    public Observable<ResidentialAreaPortalData> call(Pair<MetaBean, ResidentialAreaPortalData> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Same chain as getBanner with advert items; an empty JSON array parses to an empty list,
     * which toObservable emits on code 0.
     */
    @Override
    public Observable<List<ResidentialAreaAdvertItem>> getAdvert(Context context, ResidentialAreaInput input) {
        TNBLogUtil.info("获取广告 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("", getUrl(context, "/api/index/advert", input), null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<ResidentialAreaAdvertItem>>>() {
                    @Override
                    public Pair<MetaBean, List<ResidentialAreaAdvertItem>> call(Pair<MetaBean, Object> data) {

                        TNBLogUtil.info("获取广告  返回值，meta="+data.first.toString());
                        TNBLogUtil.info("获取广告  返回值，data="+data.second.toString());

                        Gson gson = new Gson();
                        List<ResidentialAreaAdvertItem> result = gson.fromJson(data.second.toString()
                                , new TypeToken<List<ResidentialAreaAdvertItem>>() {
                                }.getType());
                        return new Pair<MetaBean, List<ResidentialAreaAdvertItem>>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<ResidentialAreaAdvertItem>>, Observable<List<ResidentialAreaAdvertItem>>>() {
                    @Override
                    public Observable<List<ResidentialAreaAdvertItem>> call(Pair<MetaBean, List<ResidentialAreaAdvertItem>> data) {
                        return toObservable(data);
                    }
                });
    }


    /**
     * Same chain again, reading the body from the activity path as one recommend-data object.
     */
    @Override
    public Observable<ResidentialAreaRecommendData> getActivitys(Context context, ResidentialAreaInput input) {

        TNBLogUtil.info("获取周边活动  参数："+input.toString());

        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("", getUrl(context, "/api/index/activity", input), null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ResidentialAreaRecommendData>>() {
                    @Override
                    public Pair<MetaBean, ResidentialAreaRecommendData> call(Pair<MetaBean, Object> data) {

                        TNBLogUtil.info("获取周边活动  返回值，meta="+data.first.toString());
                        TNBLogUtil.info("获取周边活动  返回值，data="+data.second.toString());


                        Gson gson = new Gson();
                        ResidentialAreaRecommendData result = gson.fromJson(data.second.toString()
                                , new TypeToken<ResidentialAreaRecommendData>() {
                                }.getType());
                        return new Pair<MetaBean, ResidentialAreaRecommendData>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ResidentialAreaRecommendData>, Observable<ResidentialAreaRecommendData>>() {
                    @Override
                    public Observable<ResidentialAreaRecommendData> call(Pair<MetaBean, ResidentialAreaRecommendData> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Takes the promotion-specific input, whose fields become the query string through
     * buildParameters just as the shared input type's do.
     */
    @Override
    public Observable<ResidentialAreaPromotionData> getPromotion(Context context, ResidentialAreaPromotionInput input) {

        TNBLogUtil.info("获取推广位  参数："+input.toString());

        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("", getUrl(context, "/api/index/getpromotion", input), null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ResidentialAreaPromotionData>>() {
                    @Override
                    public Pair<MetaBean, ResidentialAreaPromotionData> call(Pair<MetaBean, Object> data) {

                        TNBLogUtil.info("获取推广位  返回值，meta="+data.first.toString());
                        TNBLogUtil.info("获取推广位  返回值，data="+data.second.toString());

                        Gson gson = new Gson();
                        ResidentialAreaPromotionData result = gson.fromJson(data.second.toString()
                                , new TypeToken<ResidentialAreaPromotionData>() {
                                }.getType());
                        return new Pair<MetaBean, ResidentialAreaPromotionData>(data.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ResidentialAreaPromotionData>, Observable<ResidentialAreaPromotionData>>() {
                    @Override
                    public Observable<ResidentialAreaPromotionData> call(Pair<MetaBean, ResidentialAreaPromotionData> data) {
                        return toObservable(data);
                    }
                });
    }





    /**
     * Joins the fixed base, the path and the query string; the context is not read. For an input
     * serialized as {"page":1} this yields base + path + "?page=1&". If buildParameters fails, the
     * URL has no query at all.
     */
    private String getUrl(Context context, String path, Object obj) {
        return "https://portal.residence.example" + path + buildParameters(obj);
    }

    /**
     * Returns a fixed id whatever context is passed.
     */
    @Override
    public String getAppId(Context context) {
        return "128";
    }


    private boolean isDevelop(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("toon_domain");
            return TextUtils.isEmpty(msg) ? true : false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null meta fails with RxError(-1, -1), code 0 emits the body, and any other code fails
     * carrying that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    /**
     * Round-trips the object through JSON so each serialized field becomes a map entry; Gson omits
     * null fields by default, so they never reach the query. Each entry is written as key=value&
     * with the key URL-encoded, giving e.g. "?name=a+b&page=1&", and entries follow the map's
     * iteration order rather than field order. An object with no serialized fields yields just
     * "?".
     */
    private String buildParameters(Object object) {
        Gson g = new Gson();
        String json = g.toJson(object);
        Type type = new TypeToken<HashMap>() {
        }.getType();
        // Reading into a raw HashMap makes Gson return every JSON number as a Double. For example,
        // a field holding 5 becomes 5.0; encodeParameter writes whole values back as "5".
        Map<String, Object> tempParams = g.fromJson(json, type);
        //构建StringBuilder对象并初始化请求前缀
        StringBuilder builder = new StringBuilder("?");

        try {
            // The encoding is passed by name, so URLEncoder can declare
            // UnsupportedEncodingException; the catch below handles it along with everything else.
            String paramsEncoding = "UTF-8";
            // A null object serializes to JSON null, which parses back as a null map. The loop
            // then throws, and the catch returns an empty string.
            for (Map.Entry<String, Object> entry : tempParams.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                builder.append('=');
                builder.append(encodeParameter(tempParams, entry.getKey(), paramsEncoding));
                builder.append('&');
            }

            return builder.toString();
        } catch (Exception e) {
            // Any failure here drops the whole query string, not just one entry.
            ToonLog.log_e("tnp", "buildParameters is exception:" + e.getMessage());
            return "";
        }
    }

    /**
     * Formats one map value for the query. A null map, an empty encoding, a null value, and values
     * that are neither numbers nor strings (booleans, nested objects, arrays) all give an empty
     * string, so the caller still writes "key=".
     */
    private String encodeParameter(Map<String, Object> tempParams, String paramsKey, String paramsEncoding) {

        if (tempParams == null) {
            return "";
        }

        if (TextUtils.isEmpty(paramsEncoding)) {
            return "";
        }

        try {
            Object value = tempParams.get(paramsKey);
            if (value == null) {
                return "";
            }

            if (value instanceof Number) {
                double d = ((Number) value).doubleValue();
                // Math.rint equality tests for a whole value, and the 9.2e18 bound keeps it inside
                // long range so the cast does not clamp, e.g. -12.0 gives "-12".
                if (d == Math.rint(d) && Math.abs(d) < 9.2e18) {
                    return String.valueOf((long) d);
                }
                // Fractional or very large values keep Double's own text, e.g. 2.5 stays "2.5" and
                // 1e20 becomes "1.0E20"; numbers are not URL-encoded.
                return String.valueOf(value);
            }

            if (value instanceof String) {
                // Strings are URL-encoded in form style, e.g. "a b&c" becomes "a+b%26c".
                return URLEncoder.encode(value.toString(), paramsEncoding);
            }

            return "";
        } catch (Exception e) {
            // Failures are logged, and the value becomes empty rather than aborting the whole
            // query.
            ToonLog.log_e("tnp", "encodeParameter is exception:" + e.getMessage());
        }
        return "";
    }


}
