/*
 * Wraps the trends-setting endpoints under TrendsConfig.DOMAIN as RxJava Observables for the
 * contract's Model. Each request takes one path: it logs the input and sends it through the
 * ToonServiceRxWrapper singleton as a GET string request or a POST JSON request. In map it then
 * logs the reply's meta and data, parses the data into a bean with Gson and keeps the meta beside
 * it, and finally flatMaps that pair through toObservable, which emits the bean or an RxError. The
 * add, delete and get entry points that take an int type choose between two endpoints: 0 picks the
 * not-follow one and any other value the not-allow one. The class has no fields, so calls share no
 * state and need no particular order.
 */
package com.syvero.toon.business.trends.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.toon.business.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.toon.business.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.toon.business.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.toon.business.trends.bean.GetTrendsStatusBean;
import com.syvero.toon.business.trends.bean.GetTrendsStatusInput;
import com.syvero.toon.business.trends.bean.UpdateCardNotRecomendStatusInput;
import com.syvero.toon.business.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.toon.business.trends.bean.UpdateFeedNotAllowStatusInput;
import com.syvero.toon.business.trends.bean.UpdateGroupNotRecommendStatusInput;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.TrendsStatusSetContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;

import rx.Observable;
import rx.functions.Func1;

public class TrendsStatusSetModel implements TrendsStatusSetContract.Model {
    //meta为null或code不为0时返回错误，否则发出数据
    private <T> Observable<T> toObservable(Pair<MetaBean, T> result) {
        // Checked before getCode is touched, so a pair with no meta becomes an error instead of a
        // NullPointerException; this error carries -1, -1 and no message.
        if (result.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }

        // Code 0 is the only success value. The bean is emitted as parsed, so if the data was
        // absent, just() emits a null bean here.
        if (result.first.getCode() == 0) {
            return Observable.just(result.second);
        }

        // Any other code, for example 403, becomes RxError.create(1, 403, message), which passes
        // the server's message on to the subscriber's onError.
        return Observable.error(RxError.create(1, result.first.getCode(), result.first.getMessage()));

    }

    /**
     * Reads the current trend settings with a GET request; the input object is handed unchanged to
     * addGetStringRequest.
     */
    @Override
    public Observable<GetTrendsStatusBean> getTrendsStatus(GetTrendsStatusInput input) {
        // input.toString() runs on the calling thread before any request is built, so a null input
        // throws here to the caller rather than reaching onError.
        TNBLogUtil.info("getTrendsStatus 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getFeedTrendsSet", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetTrendsStatusBean>>() {
            @Override
            public Pair<MetaBean, GetTrendsStatusBean> call(Pair<MetaBean, Object> resultPair) {

                // The meta log line calls toString on meta before toObservable gets to check it.
                // A null meta therefore throws here inside map, and the subscriber sees that
                // exception instead of the -1 error.
                TNBLogUtil.info("getTrendsStatus返回值，meta="+resultPair.first.toString());
                // Data is logged by string concatenation, so a null data prints as null and does
                // not throw, unlike the meta line above.
                TNBLogUtil.info("getTrendsStatus返回值，data="+resultPair.second);

                // A new Gson is built for every response; nothing is kept between calls.
                Gson gson = new Gson();
                // String.valueOf turns the untyped data into text before parsing, so the data's
                // toString must yield the JSON of GetTrendsStatusBean. A null data becomes the
                // text null, which Gson parses to a null bean.
                GetTrendsStatusBean getTrendsStatusBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<GetTrendsStatusBean>() {
                }.getType());

                // The meta travels on unchanged so the next step can judge success after parsing.
                // Parsing therefore runs even for error replies, and a Gson parse exception thrown
                // inside map reaches onError before the code is ever checked.
                return new Pair<MetaBean, GetTrendsStatusBean>(resultPair.first, getTrendsStatusBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, GetTrendsStatusBean>, Observable<GetTrendsStatusBean>>() {
            @Override
            public Observable<GetTrendsStatusBean> call(Pair<MetaBean, GetTrendsStatusBean> result) {
                return toObservable(result);
            }
        });
    }

    /**
     * Posts the card not-recommend setting as JSON; the reply is parsed into
     * UpdateCardTrendsStatusBean and is emitted only when the meta code is 0.
     */
    @Override
    public Observable<UpdateCardTrendsStatusBean> updateCardNotRecomendStatus(UpdateCardNotRecomendStatusInput input) {
        // The same null-input rule as getTrendsStatus applies to every method below: the log line
        // dereferences input first.
        TNBLogUtil.info("updateCardNotRecomendStatus参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/updateCardNotRecommendStatus", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
            @Override
            public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("updateCardNotRecomendStatus返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("updateCardNotRecomendStatus返回值，data="+resultPair.second);

                Gson gson = new Gson();
                UpdateCardTrendsStatusBean pushSetBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<UpdateCardTrendsStatusBean>() {
                }.getType());

                return new Pair<MetaBean, UpdateCardTrendsStatusBean>(resultPair.first, pushSetBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                       @Override
                       public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> result) {
                           return toObservable(result);
                       }
                   }
        );
    }

    /**
     * Posts the feed not-allow setting to its own endpoint, and the reply goes through the same
     * parse-then-check steps and the same bean type as the card update.
     */
    @Override
    public Observable<UpdateCardTrendsStatusBean> updateFeedNotAllowStatus(UpdateFeedNotAllowStatusInput input) {
        TNBLogUtil.info("updateFeedNotAllowStatus参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/updateFeedNotAllowStatus", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
            @Override
            public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("updateFeedNotAllowStatus返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("updateFeedNotAllowStatus返回值，data="+resultPair.second);

                Gson gson = new Gson();
                UpdateCardTrendsStatusBean pushSetBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<UpdateCardTrendsStatusBean>() {
                }.getType());
                return new Pair<MetaBean, UpdateCardTrendsStatusBean>(resultPair.first, pushSetBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                       @Override
                       public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> result) {
                           return toObservable(result);
                       }
                   }
        );
    }

    /**
     * Posts the group not-recommend setting. Apart from its endpoint and log tag it matches the
     * two update methods above, so a change to parsing or error handling has to be made in each
     * copy.
     */
    @Override
    public Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(UpdateGroupNotRecommendStatusInput input) {
        TNBLogUtil.info("updateGroupNotRecommendStatus参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/updateGroupNotRecommendStatus", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
            @Override
            public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("updateGroupNotRecommendStatus返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("updateGroupNotRecommendStatus返回值，data="+resultPair.second);

                Gson gson = new Gson();
                UpdateCardTrendsStatusBean pushSetBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<UpdateCardTrendsStatusBean>() {
                }.getType());
                return new Pair<MetaBean, UpdateCardTrendsStatusBean>(resultPair.first, pushSetBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                       @Override
                       public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> result) {
                           return toObservable(result);
                       }
                   }
        );
    }

    /**
     * Chooses the endpoint by type: 0 adds to the not-follow list through addFeedNotFollow, and
     * every other value, such as 1 or -1, adds to the not-allow list.
     */
    @Override
    public Observable<UpdateCardTrendsStatusBean> addAllowFollow(AddFeedNotAllowFollowInput input,int type) {
        if (type == 0){
            return addFeedNotFollow(input);
        }else {
            return addFeedNotAllow(input);
        }

    }
    /**
     * Reached from addAllowFollow for any type other than 0; posts the input as JSON to the add
     * not-allow endpoint.
     */
    private Observable<UpdateCardTrendsStatusBean> addFeedNotAllow(AddFeedNotAllowFollowInput input) {
        TNBLogUtil.info("addFeedNotAllow 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/addFeedNotAllow", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
            @Override
            public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("addFeedNotAllow 返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("addFeedNotAllow 返回值，data="+resultPair.second);

                Gson gson = new Gson();
                UpdateCardTrendsStatusBean pushSetBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<UpdateCardTrendsStatusBean>() {
                }.getType());
                return new Pair<MetaBean, UpdateCardTrendsStatusBean>(resultPair.first, pushSetBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                       @Override
                       public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> result) {
                           return toObservable(result);
                       }
                   }
        );
    }

    /**
     * Reached only when type is 0; posts the input to the add not-follow endpoint and emits the
     * parsed reply on a meta code of 0.
     */
    private Observable<UpdateCardTrendsStatusBean> addFeedNotFollow(AddFeedNotAllowFollowInput input) {
        TNBLogUtil.info("addFeedNotFollow 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/addFeedNotFollow", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
            @Override
            public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("addFeedNotFollow 返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("addFeedNotFollow 返回值，data="+resultPair.second);

                Gson gson = new Gson();
                UpdateCardTrendsStatusBean pushSetBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<UpdateCardTrendsStatusBean>() {
                }.getType());
                return new Pair<MetaBean, UpdateCardTrendsStatusBean>(resultPair.first, pushSetBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                       @Override
                       public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> result) {
                           return toObservable(result);
                       }
                   }
        );
    }

    /**
     * Follows the same type rule as addAllowFollow: 0 removes from the not-follow list and any
     * other value from the not-allow list, with the same input object in both cases.
     */
    @Override
    public Observable<UpdateCardTrendsStatusBean> deleteAllowFollow(DeleteFeedNotALlowFollowInput input,int type) {
        if (type == 0){
            return deleteFeedNotFollow(input);
        }else {
            return deleteFeedNotAllow(input);
        }
    }

    /**
     * Reached for a non-zero type; posts to the delete not-allow endpoint and yields the same bean
     * type as the add calls.
     */
    private Observable<UpdateCardTrendsStatusBean> deleteFeedNotAllow(DeleteFeedNotALlowFollowInput input) {
        TNBLogUtil.info("deleteFeedNotAllow 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/deleteFeedNotAllow", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
            @Override
            public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("deleteFeedNotAllow 返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("deleteFeedNotAllow 返回值，data="+resultPair.second);

                Gson gson = new Gson();
                UpdateCardTrendsStatusBean pushSetBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<UpdateCardTrendsStatusBean>() {
                }.getType());
                return new Pair<MetaBean, UpdateCardTrendsStatusBean>(resultPair.first, pushSetBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                       @Override
                       public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> result) {
                           return toObservable(result);
                       }
                   }
        );
    }

    /**
     * Reached when type is 0; posts to the delete not-follow endpoint.
     */
    private Observable<UpdateCardTrendsStatusBean> deleteFeedNotFollow(DeleteFeedNotALlowFollowInput input) {
        TNBLogUtil.info("deleteFeedNotFollow 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, "/user/deleteFeedNotFollow", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, UpdateCardTrendsStatusBean>>() {
            @Override
            public Pair<MetaBean, UpdateCardTrendsStatusBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("deleteFeedNotFollow 返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("deleteFeedNotFollow 返回值，data="+resultPair.second);

                Gson gson = new Gson();
                UpdateCardTrendsStatusBean pushSetBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<UpdateCardTrendsStatusBean>() {
                }.getType());
                return new Pair<MetaBean, UpdateCardTrendsStatusBean>(resultPair.first, pushSetBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, UpdateCardTrendsStatusBean>, Observable<UpdateCardTrendsStatusBean>>() {
                       @Override
                       public Observable<UpdateCardTrendsStatusBean> call(Pair<MetaBean, UpdateCardTrendsStatusBean> result) {
                           return toObservable(result);
                       }
                   }
        );
    }

    /**
     * Reads one of the two lists into the same GetFeedNotAllowFollowBean type. The result itself
     * does not show which list it came from, so the caller must keep the type it passed.
     */
    @Override
    public Observable<GetFeedNotAllowFollowBean> getAllowFollow(GetFeedNotAllowFollowInput input,int type) {
        // When type is 0 the not-follow list is returned; the block after the if runs only for
        // other values, because the first branch has already returned.
        if (type == 0){
            return getFeedNotFollowList(input);
        }{
            return getFeedNotAllowList(input);
        }
    }

    /**
     * Unlike the add and delete calls, the list reads use GET string requests, the same kind as
     * getTrendsStatus.
     */
    private Observable<GetFeedNotAllowFollowBean> getFeedNotAllowList(GetFeedNotAllowFollowInput input) {
        TNBLogUtil.info("getFeedNotAllowList 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getFeedNotAllowList", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetFeedNotAllowFollowBean>>() {
            @Override
            public Pair<MetaBean, GetFeedNotAllowFollowBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("getFeedNotAllowList 返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("getFeedNotAllowList 返回值，data="+resultPair.second);

                Gson gson = new Gson();
                GetFeedNotAllowFollowBean getTrendsStatusBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<GetFeedNotAllowFollowBean>() {
                }.getType());

                return new Pair<MetaBean, GetFeedNotAllowFollowBean>(resultPair.first, getTrendsStatusBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, GetFeedNotAllowFollowBean>, Observable<GetFeedNotAllowFollowBean>>() {
            @Override
            public Observable<GetFeedNotAllowFollowBean> call(Pair<MetaBean, GetFeedNotAllowFollowBean> result) {
                return toObservable(result);
            }
        });
    }
    /**
     * Reached when type is 0; reads the not-follow list by GET and parses it into the shared list
     * bean.
     */
    private Observable<GetFeedNotAllowFollowBean> getFeedNotFollowList(GetFeedNotAllowFollowInput input) {
        TNBLogUtil.info("getFeedNotFollowList 参数："+input.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(TrendsConfig.DOMAIN, "/user/getFeedNotFollowList", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetFeedNotAllowFollowBean>>() {
            @Override
            public Pair<MetaBean, GetFeedNotAllowFollowBean> call(Pair<MetaBean, Object> resultPair) {

                TNBLogUtil.info("getFeedNotFollowList 返回值，meta="+resultPair.first.toString());
                TNBLogUtil.info("getFeedNotFollowList 返回值，data="+resultPair.second);

                Gson gson = new Gson();
                GetFeedNotAllowFollowBean getTrendsStatusBean = gson.fromJson(String.valueOf(resultPair.second), new TypeToken<GetFeedNotAllowFollowBean>() {
                }.getType());

                return new Pair<MetaBean, GetFeedNotAllowFollowBean>(resultPair.first, getTrendsStatusBean);
            }
        }).flatMap(new Func1<Pair<MetaBean, GetFeedNotAllowFollowBean>, Observable<GetFeedNotAllowFollowBean>>() {
            @Override
            public Observable<GetFeedNotAllowFollowBean> call(Pair<MetaBean, GetFeedNotAllowFollowBean> result) {
                // Any RxError from here reaches the subscriber's onError, and it includes the
                // server message when meta was present but its code was not 0.
                return toObservable(result);
            }
        });
    }
}
