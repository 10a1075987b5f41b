/*
 * Wraps the plugin service calls behind nine contract Model interfaces: registered apps,
 * recommends, toon apps, icons, service info and secret-key generation. Callback methods adapt
 * each caller's ToonModelListener into a ToonCallback whose success reply goes through
 * parseNetSuccResult. Observable methods flatMap the service's (MetaBean, data) pair through
 * toObservable, so a non-zero code turns into an error stream. A few Context-taking variants check
 * the network first, store successful lists in the CardInfoDBMgr singleton and otherwise emit the
 * cached copy. Router methods pick an endpoint by whether an OrgAdminEntity is given and then by
 * the card type that FeedUtils derives from a feed id.
 */
package com.syvero.toon.hybrid.apps.model;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.dto.plugin.TNPGetInputPanelAppOutForm;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPPluginService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;
import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.common.toontnp.plugin.TNPAddRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPCreateRecommendInput;
import com.syvero.toon.common.toontnp.plugin.TNPCreateToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPDeleteRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetAppInfoInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetAppInfoOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetInputPanelAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListIconInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRecommendInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetServiceInfoInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetServiceInfoOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGrantAppOrgGrayInput;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPRecommendListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveRecommendByIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPUpdateRecommendInput;
import com.syvero.toon.common.toontnp.plugin.TNPUpdateRecommendSortInput;
import com.syvero.toon.common.toontnp.plugin.TNPUpdateToonAppInput;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.bean.AppLibraryBean;
import com.syvero.toon.hybrid.apps.contract.AddLinkForSettingContract;
import com.syvero.toon.hybrid.apps.contract.AddRecommendContract;
import com.syvero.toon.hybrid.apps.contract.AppLibraryContract;
import com.syvero.toon.hybrid.apps.contract.AppRecommendContract;
import com.syvero.toon.hybrid.apps.contract.ChangeAvatarForAppContract;
import com.syvero.toon.hybrid.apps.contract.LinkCardAddContract;
import com.syvero.toon.hybrid.apps.contract.LinkEditContract;
import com.syvero.toon.hybrid.apps.contract.LinkIconChooseContract;
import com.syvero.toon.hybrid.apps.contract.PluginAppAddForSettingContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Declares no fields, so each call builds its own callback or stream and calls do not affect one
 * another through the instance; the only state they share is the CardInfoDBMgr cache.
 */
public class AppNewModel implements LinkEditContract.Model, LinkIconChooseContract.Model,
        AddLinkForSettingContract.Model, AppLibraryContract.Model, LinkCardAddContract.Model,
        PluginAppAddForSettingContract.Model, AppRecommendContract.Model,
        ChangeAvatarForAppContract.Model,AddRecommendContract.Model{

    /**
     * Every callback method sends its success reply through here. Code 0 hands meta and data to
     * onSuccess. Any other code shows the server's message as an error toast and then reports that
     * code through onFail. For example, a reply with code 5 gives one toast plus onFail(5), and
     * onSuccess is not called.
     */
    private <T> void parseNetSuccResult(ToonModelListener<T> modelListener, MetaBean meta, T data) {
        // When the meta is null the listener gets neither onSuccess nor onFail; a code-0 reply with
        // an empty body reaches onSuccess with null data.
        if (meta == null) {
            return;
        }
        int code = meta.getCode();
        if (code == 0) {
            modelListener.onSuccess(meta, data);
        } else {
            // The toast is raised here, before onFail, because the listener receives only the
            // numeric code and never the message text.
            ToastUtil.showErrorToast(meta.getMessage());
            modelListener.onFail(meta.getCode());
        }
    }

    /**
     * Stream counterpart of parseNetSuccResult, used by every plain Observable method. It turns
     * the (meta, data) pair into a one-item stream of data when the code is 0, and into an error
     * stream otherwise, so subscribers see a failed reply in onError rather than in a listener.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair == null) {
            // A missing pair becomes an RxError built from fixed codes with no message, and no
            // toast is shown for it.
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            // Observable.just emits the data as is; RxJava 1 accepts a null item, so a code-0
            // reply with no body reaches subscribers as null.
            return Observable.just(pair.second);
        } else {
            ToastUtil.showErrorToast(pair.first.getMessage());
            // The RxError carries both the server code and its message. A reply with code 7
            // therefore reaches onError with 7 and the same text that the toast just showed.
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    /**
     * Callback form; the result goes through parseNetSuccResult, so a null meta produces no
     * callback at all.
     */
    @Override
    public void getServiceInfoByNamespace(final TNPGetServiceInfoInput inputForm, final ToonModelListener<TNPGetServiceInfoOutput> modelListener) {
        // The anonymous ToonCallback adapts the service callback type to the caller's listener.
        // Service-level failures skip parseNetSuccResult and go straight to onFail with no toast,
        // so only server-side codes produce a toast.
        final ToonCallback<TNPGetServiceInfoOutput> listener = new ToonCallback<TNPGetServiceInfoOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGetServiceInfoOutput data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getServiceInfoByNamespace(inputForm, listener);
    }

    /**
     * Callback form of the app-library listing. It calls getNewListApp, a different service call
     * from the one the Observable overload uses, and its data is typed as AppLibraryBean rather
     * than TNPGetAppInfoOutput.
     */
    @Override
    public void getListApp(final TNPGetAppInfoInput inputForm, final ToonModelListener<List<AppLibraryBean>> modelListener) {
        final ToonCallback<List<AppLibraryBean>> listener = new ToonCallback<List<AppLibraryBean>>() {
            @Override
            public void onSuccess(MetaBean meta, List<AppLibraryBean> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getNewListApp(inputForm, listener);
    }

    /**
     * Observable overload: calls TNPPluginService.getListApp and unwraps the pair through
     * toObservable, emitting the TNPGetAppInfoOutput list on code 0.
     */
    @Override
    public Observable<List<TNPGetAppInfoOutput>> getListApp(TNPGetAppInfoInput inputForm) {
        return TNPPluginService.getListApp(inputForm)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetAppInfoOutput>>, Observable<List<TNPGetAppInfoOutput>>>() {
                    @Override
                    public Observable<List<TNPGetAppInfoOutput>> call(Pair<MetaBean, List<TNPGetAppInfoOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Lists the input-panel apps for the given input through the same callback adapter; the code-0
     * check and the error toast come from parseNetSuccResult.
     */
    public void getListInputPanelApp(TNPGetInputPanelAppInput input,
                                     final ToonModelListener<List<TNPGetInputPanelAppOutForm>> modelListener) {
        final ToonCallback<List<TNPGetInputPanelAppOutForm>> listener = new ToonCallback<List<TNPGetInputPanelAppOutForm>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetInputPanelAppOutForm> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getListInputPanelApp(input, listener);
    }

    /**
     * Sends no input form and asks the service for the icon list; the Observable overload below
     * sends a TNPGetListIconInput instead.
     */
    @Override
    public void getListIcon(final ToonModelListener<List<String>> modelListener) {
        final ToonCallback<List<String>> listener = new ToonCallback<List<String>>() {
            @Override
            public void onSuccess(MetaBean meta, List<String> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };

        TNPPluginService.getListIcon(listener);
    }

    /**
     * Icon listing as a stream; a non-zero code ends in onError after a toast.
     */
    @Override
    public Observable<List<String>> getListIcon(
            TNPGetListIconInput inputForm) {
        return TNPPluginService.getListIcon(inputForm)
                .flatMap(new Func1<Pair<MetaBean, List<String>>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(Pair<MetaBean, List<String>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * The server's String result reaches the listener only when the meta is non-null and the code
     * is 0.
     */
    public void generateCypherText(TNPSecretKeyInput input, final ToonModelListener<String> modelListener) {
        // The String the service returns is handed to the listener unchanged; the model neither
        // reads nor stores it.
        final ToonCallback<String> listener = new ToonCallback<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.generateCypherText(input, listener);
    }

    /**
     * registerApp routes card types "1" and "5" here when no OrgAdminEntity is given; the reply is
     * typed as TNPAddRegisterAppOutput.
     */
    public void addRegisteredApp(TNPRegisterAppInput inputForm, final ToonModelListener<TNPAddRegisterAppOutput> modelListener) {
        final ToonCallback<TNPAddRegisterAppOutput> listener = new ToonCallback<TNPAddRegisterAppOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPAddRegisterAppOutput data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.addRegisteredApp(inputForm, listener);
    }

    /**
     * Stream form of the same registration call; a failed reply arrives as an RxError through
     * toObservable.
     */
    public Observable<TNPAddRegisterAppOutput> addRegisteredApp(
            TNPRegisterAppInput inputForm) {
        return TNPPluginService.addRegisteredApp(inputForm)
                .flatMap(new Func1<Pair<MetaBean, TNPAddRegisterAppOutput>, Observable<TNPAddRegisterAppOutput>>() {
                    @Override
                    public Observable<TNPAddRegisterAppOutput> call(Pair<MetaBean, TNPAddRegisterAppOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * updateApp routes card types "1" and "5" here. The reply body is typed only as Object, so
     * success carries nothing the model interprets.
     */
    public void updateRegisteredApp(TNPRegisterAppInput inputForm, final ToonModelListener<Object> modelListener) {
        final ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.updateRegisteredApp(inputForm, listener);
    }

    /**
     * deleteApp routes card types "1" and "5" here; it has the same Object-typed reply and
     * callback flow as the update.
     */
    public void deleteRegisteredApp(TNPDeleteRegisterAppInput inputForm, final ToonModelListener<Object> modelListener) {
        final ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.deleteRegisteredApp(inputForm, listener);
    }

    /**
     * Stream form of the delete; on code 0 it emits whatever Object the reply carries, null
     * included.
     */
    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput inputForm) {
        return TNPPluginService.deleteRegisteredApp(inputForm)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });

    }

    /**
     * Used by the callback getRegisteredAppList for card type "1", after feedId and paging are set
     * on the input.
     */
    private void getListCardRegisteredApp(TNPGetListRegisterAppInput input, final ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener) {
        final ToonCallback<List<TNPGetListRegisterAppOutput>> listener = new ToonCallback<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getListCardRegisteredApp(input, listener);
    }

    /**
     * Network-only stream listing for card type "1". Unlike the Context overload below, it neither
     * reads nor writes the local cache.
     */
    private Observable<List<TNPGetListRegisterAppOutput>> getListCardRegisteredApp(
            TNPGetListRegisterAppInput inputForm) {
        return TNPPluginService.getListCardRegisteredApp(inputForm)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Cache-backed listing. When the network is up, a successful non-null list is stored in
     * CardInfoDBMgr under the feed id and emitted. A failed reply, or no network, emits the cached
     * list from getRegisterApp instead. Non-zero codes become cached data here rather than a toast
     * or onError.
     */
    private Observable<List<TNPGetListRegisterAppOutput>> getListCardRegisteredApp(
            Context context, final TNPGetListRegisterAppInput inputForm) {
        // The network check runs once, when the Observable is built, not when it is subscribed. A
        // stream built while offline stays on the cache even if the network is back by
        // subscription time.
        if (NetWorkUtils.isNetworkAvailable(context)) {
            return TNPPluginService.getListCardRegisteredApp(inputForm)
                    .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
                        @Override
                        public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                            // All three checks must hold to refresh the cache: code 0 with a null
                            // list, or any non-zero code, falls back to the cached list. An empty
                            // list with code 0 does pass and is written, unlike the company-card
                            // variant, which needs a non-empty list.
                            if (pair.first != null && pair.first.getCode() == 0 && pair.second != null) {
                                // The list goes in insertOrUpdate's third argument and the other
                                // slots are passed as null; getListToonApp writes its output
                                // through the fourth slot instead.
                                CardInfoDBMgr.getInstance().insertOrUpdate(inputForm.getFeedId(), null, pair.second, null, null, null);
                                return Observable.just(pair.second);
                            } else {
                                // The fallback is itself an Observable, so flatMap subscribes to
                                // it and the caller still receives one list.
                                return getRegisterApp(inputForm.getFeedId());
                            }
                        }
                    });
        } else {
            return getRegisterApp(inputForm.getFeedId());
        }
    }

    // Reads the locally cached registered apps of the card; never emits null
    private Observable<List<TNPGetListRegisterAppOutput>> getRegisterApp(final String cardFeedId) {
        // Observable.create defers the database read until subscription, and each subscriber
        // triggers its own read of the current cached list.
        return Observable.create(new Observable.OnSubscribe<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void call(Subscriber<? super List<TNPGetListRegisterAppOutput>> subscriber) {
                List<TNPGetListRegisterAppOutput> data =
                        CardInfoDBMgr.getInstance().getRegisteredApps(cardFeedId);
                if (data == null) {
                    data = new ArrayList<>();
                }
                // Emits a single list and completes, so a flatMap that falls back here yields one
                // item just as the network path does.
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Used for card type "5". The input carries feedId and the onlyFindGroupChatLink flag passed
     * in by the caller.
     */
    private void getListGroupRegisteredApp(TNPGetListRegisterAppInput input, final ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener) {
        final ToonCallback<List<TNPGetListRegisterAppOutput>> listener = new ToonCallback<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getListGroupRegisteredApp(input, listener);
    }

    /**
     * Network-only group listing. No cache-backed variant exists, so even the Context form of
     * getRegisteredAppList calls this for type "5".
     */
    private Observable<List<TNPGetListRegisterAppOutput>> getListGroupRegisteredApp(
            TNPGetListRegisterAppInput inputForm) {
        return TNPPluginService.getListGroupRegisteredApp(inputForm)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Company-admin path. The request carries a header built from the entity's admin account and
     * auth admin key, so entity must be non-null. registerApp calls this whenever an entity is
     * supplied, whatever the card type.
     */
    private void addCompanyRegisteredApp(TNPRegisterAppInput input, OrgAdminEntity entity, final ToonModelListener<TNPAddRegisterAppOutput> modelListener) {
        final ToonCallback<TNPAddRegisterAppOutput> listener = new ToonCallback<TNPAddRegisterAppOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPAddRegisterAppOutput data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.addCompanyRegisteredApp(input, listener, ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()));
    }

    /**
     * Company-admin update with the same admin header; updateApp chooses it whenever an entity is
     * given, before any card-type check.
     */
    private void updateCompanyRegisteredApp(TNPRegisterAppInput input, OrgAdminEntity entity, final ToonModelListener<Object> modelListener) {
        final ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.updateCompanyRegisteredApp(input, listener, ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()));
    }

    /**
     * Company-admin delete with the admin header built from the entity; deleteApp chooses it ahead
     * of the card-type routing.
     */
    private void deleteCompanyRegisteredApp(TNPDeleteRegisterAppInput input, OrgAdminEntity entity, final ToonModelListener<Object> modelListener) {
        final ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.deleteCompanyRegisteredApp(input, listener, ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()));
    }

    /**
     * Lists a company's registered apps with the admin header; getRegisteredAppList sets only
     * companyId and paging on the input before calling it.
     */
    private void getListCompanyRegisteredApp(TNPGetListRegisterAppInput input, OrgAdminEntity entity, final ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener) {
        final ToonCallback<List<TNPGetListRegisterAppOutput>> listener = new ToonCallback<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getListCompanyRegisteredApp(input, listener, ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()));
    }

    /**
     * Stream form of the company listing. The header is built when this method runs, so the
     * entity's fields are read before anything subscribes.
     */
    private Observable<List<TNPGetListRegisterAppOutput>> getListCompanyRegisteredApp(TNPGetListRegisterAppInput input, OrgAdminEntity entity) {
        return TNPPluginService.getListCompanyRegisteredApp(input,
                ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Staff listing sends only the input form and adds no admin header, unlike the company listing
     * methods above.
     */
    @Override
    public void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input, final ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener) {
        final ToonCallback<List<TNPGetListRegisterAppOutput>> listener = new ToonCallback<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getListCompanyStaffRegisteredApp(input, listener);
    }

    /**
     * Stream form of the staff listing, unwrapped through toObservable.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(
            TNPListStaffRegisterAppInput inputForm) {
        return TNPPluginService.getListCompanyStaffRegisteredApp(inputForm)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Sends the grant input with an admin header from the entity; the Object reply is only checked
     * for code 0 by parseNetSuccResult.
     */
    @Override
    public void grantCompanyStaffRegisteredApp(TNPGrantAppOrgGrayInput input, OrgAdminEntity entity, final ToonModelListener<Object> modelListener) {
        final ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.grantCompanyStaffRegisteredApp(input, listener,
                ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()));
    }

    /**
     * Picks the listing endpoint for callers. An OrgAdminEntity wins over any feed id and lists
     * the company's apps. Otherwise the card type of feedId chooses the personal ("1"), company
     * card ("2") or group ("5") listing. Any other card type sends no request and calls no
     * listener method.
     */
    @Override
    public void getRegisteredAppList(String feedId, String companyId, int onlyGroup, final ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener, OrgAdminEntity entity) {
        if (feedId == null && entity == null) {
            return;
        }

        TNPGetListRegisterAppInput inputForm = new TNPGetListRegisterAppInput();
        //说明是公司添加
        if (entity != null) {
            // Concatenation turns comId into text, for example 42 becomes "42"; the feedId,
            // companyId and onlyGroup arguments are not used on this path.
            inputForm.setCompanyId(entity.getComId() + "");
            inputForm.setPageNum("1");
            // Page 1 with a size of "9999" asks for the whole list in one page; the Observable
            // overloads use Integer.MAX_VALUE for the same purpose.
            inputForm.setPageSize("9999");
            getListCompanyRegisteredApp(inputForm, entity, modelListener);
            return;
        }
        inputForm.setPageNum("1");
        inputForm.setPageSize("9999");
        // When called through the overload that takes no companyId, companyId is null here, so a
        // type "2" card sends only orgFeedId and a null companyId.
        switch (FeedUtils.getCardType(feedId)) {
            case "1":
                inputForm.setFeedId(feedId);
                getListCardRegisteredApp(inputForm, modelListener);
                break;
            case "2":
                inputForm.setCompanyId(companyId);
                inputForm.setOrgFeedId(feedId);
                getListCompanyCardRegisteredApp(inputForm, modelListener);
                break;
            case "5":
                inputForm.setFeedId(feedId);
                // onlyGroup is forwarded only for type "5"; the other branches ignore it.
                inputForm.setOnlyFindGroupChatLink(onlyGroup);
                getListGroupRegisteredApp(inputForm, modelListener);
                break;
            default:
                break;
        }
    }

    /**
     * Same routing as the callback version, but it returns streams. Where the callback version
     * quietly stops (both ids null, or an unknown card type), this returns Observable.never(),
     * which emits nothing and never completes, so a subscriber receives no result at all.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String companyId, int onlyGroup,
                                                                              OrgAdminEntity entity) {
        if (feedId == null && entity == null) {
            return Observable.never();
        }

        TNPGetListRegisterAppInput inputForm = new TNPGetListRegisterAppInput();
        //说明是公司添加
        if (entity != null) {
            inputForm.setCompanyId(entity.getComId() + "");
            inputForm.setPageNum("1");
            // Integer.MAX_VALUE + "" gives "2147483647" as the page size, so page 1 is asked to
            // hold every entry.
            inputForm.setPageSize(Integer.MAX_VALUE + "");
            return getListCompanyRegisteredApp(inputForm, entity);
        }
        inputForm.setPageNum("1");
        inputForm.setPageSize(Integer.MAX_VALUE + "");
        switch (FeedUtils.getCardType(feedId)) {
            case "1":
                inputForm.setFeedId(feedId);
                // Type "1" goes to the network-only listing here; the Context overload below uses
                // the cache-backed one.
                return getListCardRegisteredApp(inputForm);
            case "2":
                inputForm.setCompanyId(companyId);
                inputForm.setOrgFeedId(feedId);
                return getListCompanyCardRegisteredApp(inputForm);
            case "5":
                inputForm.setFeedId(feedId);
                inputForm.setOnlyFindGroupChatLink(onlyGroup);
                return getListGroupRegisteredApp(inputForm);
            default:
                return Observable.never();
        }
    }

    /**
     * Same routing again, but types "1" and "2" use the cache-backed listings. These check the
     * network, store successful results in CardInfoDBMgr and fall back to the cached list. The
     * company-admin path and type "5" stay network-only.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(Context context, String feedId, String companyId,
                                                                              int onlyGroup, OrgAdminEntity entity) {
        if (feedId == null && entity == null) {
            return Observable.never();
        }

        TNPGetListRegisterAppInput inputForm = new TNPGetListRegisterAppInput();
        //说明是公司添加
        if (entity != null) {
            inputForm.setCompanyId(entity.getComId() + "");
            inputForm.setPageNum("1");
            inputForm.setPageSize(Integer.MAX_VALUE + "");
            return getListCompanyRegisteredApp(inputForm, entity);
        }
        inputForm.setPageNum("1");
        inputForm.setPageSize(Integer.MAX_VALUE + "");
        switch (FeedUtils.getCardType(feedId)) {
            case "1":
                inputForm.setFeedId(feedId);
                return getListCardRegisteredApp(context, inputForm);
            case "2":
                inputForm.setCompanyId(companyId);
                inputForm.setOrgFeedId(feedId);
                // This branch fills only orgFeedId, so the cache for this type is keyed by it.
                return getListCompanyCardRegisteredApp(context, inputForm);
            case "5":
                inputForm.setFeedId(feedId);
                inputForm.setOnlyFindGroupChatLink(onlyGroup);
                return getListGroupRegisteredApp(inputForm);
            default:
                return Observable.never();
        }
    }

    /**
     * Registration router. An OrgAdminEntity selects the company endpoint with the admin header.
     * Without one, the card type of the input's feed id picks addRegisteredApp for "1" and "5" or
     * addOrgRegisteredApp for "2" and "3". A null input with no entity, or any other card type,
     * sends nothing and calls no listener method.
     */
    @Override
    public void registerApp(TNPRegisterAppInput input, OrgAdminEntity entity, final ToonModelListener<TNPAddRegisterAppOutput> modelListener) {
        if (entity != null) {
            addCompanyRegisteredApp(input, entity, modelListener);
        } else if (input != null) {

            switch (FeedUtils.getCardType(input.getFeedId())) {
                case "1":
                case "5":
                    addRegisteredApp(input, modelListener);
                    break;
                case "2":
                case "3":
                    addOrgRegisteredApp(input, modelListener);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same routing as registerApp, for updates, with one extra guard: an empty or null card type
     * is reported through onFail(103399) and is not switched on.
     */
    @Override
    public void updateApp(TNPRegisterAppInput input, OrgAdminEntity entity, final ToonModelListener<Object> modelListener) {
        if (entity != null) {
            updateCompanyRegisteredApp(input, entity, modelListener);
        } else if (input != null) {
            // Holding the type in a variable lets TextUtils.isEmpty reject null before the switch,
            // since a Java switch on a null String throws NullPointerException.
            String cardType = FeedUtils.getCardType(input.getFeedId());
            if (TextUtils.isEmpty(cardType)) {
                modelListener.onFail(103399);
            } else {
                switch (cardType) {
                    case "1":
                    case "5":
                        updateRegisteredApp(input, modelListener);
                        break;
                    case "2":
                    case "3":
                        updateOrgRegisteredApp(input, modelListener);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Delete router mirroring registerApp. An entity selects the company delete with the admin
     * header, "1" and "5" go to deleteRegisteredApp, and "2" and "3" go to deleteOrgRegisteredApp;
     * any other type does nothing.
     */
    @Override
    public void deleteApp(TNPDeleteRegisterAppInput input, OrgAdminEntity entity, final ToonModelListener<Object> modelListener) {
        if (entity != null) {
            deleteCompanyRegisteredApp(input, entity, modelListener);
        } else if (input != null) {
            switch (FeedUtils.getCardType(input.getFeedId())) {
                case "1":
                case "5":
                    deleteRegisteredApp(input, modelListener);
                    break;
                case "2":
                case "3":
                    deleteOrgRegisteredApp(input, modelListener);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Contract overload without a companyId. It forwards companyId as null, so a type "2" card is
     * listed by orgFeedId alone.
     */
    @Override
    public void getRegisteredAppList(String cardFeedId, int onlyGroup, final ToonModelListener<List<TNPGetListRegisterAppOutput>> toonModelListener, OrgAdminEntity entity) {
        getRegisteredAppList(cardFeedId, null, onlyGroup, toonModelListener, entity);
    }


    /**
     * Asks the service to add default apps for the feed id; the Integer in the reply reaches
     * onSuccess as returned, with no meaning given to it here.
     */
    public void addDefaultApp(String feedId, final ToonModelListener<Integer> modelListener) {
        final ToonCallback<Integer> listener = new ToonCallback<Integer>() {
            @Override
            public void onSuccess(MetaBean meta, Integer data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.addDefaultApp(feedId, listener);
    }

    /**
     * Stream form of the default-app call; a non-zero code gives a toast and an RxError.
     */
    public Observable<Integer> addDefaultApp(String feedId) {
        return TNPPluginService.addDefaultApp(feedId)
                .flatMap(new Func1<Pair<MetaBean, Integer>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Pair<MetaBean, Integer> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * The org variant reads the entity's admin fields to build the header while this method runs.
     * A null entity therefore fails at call time rather than through onError.
     */
    public Observable<Object> addDefaultAppForOrg(String feedId, String comId, OrgAdminEntity entity) {
        return TNPPluginService.addDefaultAppForOrg(
                feedId, comId, ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Staff variant needs only comId plus the admin header, and emits the Integer carried by the
     * reply.
     */
    public Observable<Integer> addDefaultAppForStaff(String comId, OrgAdminEntity entity) {
        return TNPPluginService.addDefaultAppForStaff(
                comId, ToonNetUtils.buildHeader(entity.getAdminAccount(), entity.getAuthAdminKey()))
                .flatMap(new Func1<Pair<MetaBean, Integer>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Pair<MetaBean, Integer> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Endpoint for card types "2" and "3" when no admin entity is given; no header is added,
     * unlike the company methods.
     */
    private void deleteOrgRegisteredApp(TNPDeleteRegisterAppInput input, final ToonModelListener<Object> modelListener) {
        final ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.deleteOrgRegisteredApp(input, listener);
    }

    /**
     * Org update for card types "2" and "3", using the callback flow without an admin header.
     */
    private void updateOrgRegisteredApp(TNPRegisterAppInput input, final ToonModelListener<Object> modelListener) {
        final ToonCallback<Object> listener = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.updateOrgRegisteredApp(input, listener);
    }

    /**
     * Org registration for card types "2" and "3"; the reply is typed as TNPAddRegisterAppOutput
     * like the personal registration.
     */
    private void addOrgRegisteredApp(TNPRegisterAppInput input, final ToonModelListener<TNPAddRegisterAppOutput> modelListener) {
        final ToonCallback<TNPAddRegisterAppOutput> listener = new ToonCallback<TNPAddRegisterAppOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPAddRegisterAppOutput data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.addOrgRegisteredApp(input, listener);
    }

    /**
     * Lists org-registered apps through the same callback adapter, with no admin header.
     */
    private void getListOrgRegisteredApp(TNPGetListRegisterAppInput input, final ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener) {
        final ToonCallback<List<TNPGetListRegisterAppOutput>> listener = new ToonCallback<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getListOrgRegisteredApp(input, listener);
    }

    /**
     * Stream form of the org listing, unwrapped through toObservable.
     */
    private Observable<List<TNPGetListRegisterAppOutput>> getListOrgRegisteredApp(
            TNPGetListRegisterAppInput inputForm) {
        return TNPPluginService.getListOrgRegisteredApp(inputForm)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Fetches recommended apps for an app-info input; the list reaches onSuccess only when the
     * reply code is 0.
     */
    @Override
    public void getRecommendListApp(TNPGetAppInfoInput inputForm, final ToonModelListener<List<TNPGetAppInfoOutput>> modelListener) {
        final ToonCallback<List<TNPGetAppInfoOutput>> listener = new ToonCallback<List<TNPGetAppInfoOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetAppInfoOutput> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getRecommendListApp(inputForm, listener);
    }

    /**
     * Company-card listing for type "2", using the companyId and orgFeedId set by
     * getRegisteredAppList.
     */
    public void getListCompanyCardRegisteredApp(TNPGetListRegisterAppInput input, final ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener) {
        final ToonCallback<List<TNPGetListRegisterAppOutput>> listener = new ToonCallback<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                parseNetSuccResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };
        TNPPluginService.getListCompanyCardRegisteredApp(input, listener);
    }

    /**
     * Network-only stream form; it does not touch the CardInfoDBMgr cache.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyCardRegisteredApp(
            TNPGetListRegisterAppInput inputForm) {
        return TNPPluginService.getListCompanyCardRegisteredApp(inputForm)
                .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>, Observable<List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Observable<List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Cache-backed company-card listing. It differs from the personal one in two rules. The cache
     * key falls back to orgFeedId when feedId is null. Only a non-empty list is stored and
     * emitted, so a successful empty reply returns the cached list instead of overwriting it.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyCardRegisteredApp(
            Context context, final TNPGetListRegisterAppInput inputForm) {
        // The key is fixed before the network check, so the write and both fallbacks use the same
        // id. For example, a null feedId with an orgFeedId of "c9" gives the key "c9".
        final String cacheFeedId = inputForm.getFeedId() != null ? inputForm.getFeedId() : inputForm.getOrgFeedId();
        if (NetWorkUtils.isNetworkAvailable(context)) {
            return TNPPluginService.getListCompanyCardRegisteredApp(inputForm)
                    .flatMap(new Func1<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>,
                            Observable<List<TNPGetListRegisterAppOutput>>>() {
                        @Override
                        public Observable<List<TNPGetListRegisterAppOutput>> call(
                                Pair<MetaBean, List<TNPGetListRegisterAppOutput>> pair) {
                            if(pair.first != null && pair.first.getCode() == 0 && pair.second != null && !pair.second.isEmpty()){
                                // The cache key is the feed id, or the org feed id when
                                // getRegisteredAppList fills only that for this card type.
                                CardInfoDBMgr.getInstance().insertOrUpdate(cacheFeedId, null, pair.second, null, null, null);
                                return Observable.just(pair.second);
                            } else {
                                // Reads back with the same key that the success path writes, so a
                                // list stored under orgFeedId is found again while feedId stays
                                // null.
                                return getRegisterApp(cacheFeedId);
                            }
                        }
                    });
        } else {
            return getRegisterApp(cacheFeedId);
        }
    }

    /**
     * Overloads addRegisteredApp only by parameter type, yet it calls createRecommend, not the
     * registration endpoint. The compiler chooses between the overloads by the argument's static
     * type.
     */
    public Observable<Object> addRegisteredApp(TNPCreateRecommendInput input) {
        return TNPPluginService.createRecommend(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Removes recommends matched by feed id; the Object reply is only checked for code 0 before it
     * is emitted.
     */
    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        return TNPPluginService.deleteRecommendByFeedId(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Removes one recommend by its id, through the same pair-to-stream unwrapping.
     */
    public Observable<Object> deleteRecommendById(TNPRemoveRecommendByIdInput input) {
        return TNPPluginService.deleteRecommendById(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Emits the whole TNPRecommendListOutput wrapper, not a bare list, so callers read the entries
     * from it.
     */
    public Observable<TNPRecommendListOutput> getListRecommend(TNPGetListRecommendInput input) {
        return TNPPluginService.getListRecommend(input)
                .flatMap(new Func1<Pair<MetaBean, TNPRecommendListOutput>, Observable<TNPRecommendListOutput>>() {
                    @Override
                    public Observable<TNPRecommendListOutput> call(Pair<MetaBean, TNPRecommendListOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Updates a recommend; a non-zero code becomes a toast plus an RxError carrying that code and
     * message.
     */
    public Observable<Object> updateRecommend(TNPUpdateRecommendInput input) {
        return TNPPluginService.updateRecommend(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Sends the new recommend order from the sort input; the reply carries no typed result.
     */
    public Observable<Object> updateRecommendSort(TNPUpdateRecommendSortInput input) {
        return TNPPluginService.updateRecommendSort(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Creates a toon app and emits the Object reply on code 0.
     */
    @Override
    public Observable<Object> createToonApp(TNPCreateToonAppInput input) {
        return TNPPluginService.createToonApp(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Deletes toon apps matched by feed id, unwrapped through toObservable.
     */
    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return TNPPluginService.deleteToonAppByFeedId(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Deletes a single toon app by id with the same error handling.
     */
    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return TNPPluginService.deleteToonAppById(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Network-only toon-app listing; the Context overload below adds caching.
     */
    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
        return TNPPluginService.getListToonApp(input)
                .flatMap(new Func1<Pair<MetaBean, TNPToonAppListOutput>, Observable<TNPToonAppListOutput>>() {
                    @Override
                    public Observable<TNPToonAppListOutput> call(Pair<MetaBean, TNPToonAppListOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Toon-app counterpart of the cache-backed registered-app listing. A code-0, non-null reply is
     * stored under feedId through the fourth slot of insertOrUpdate and emitted. Otherwise, or
     * offline, getRecommendApp reads the cached copy.
     */
    public Observable<TNPToonAppListOutput> getListToonApp(
            Context context, final TNPGetListToonAppInput inputForm) {
        if (NetWorkUtils.isNetworkAvailable(context)) {
            return TNPPluginService.getListToonApp(inputForm)
                    .flatMap(new Func1<Pair<MetaBean, TNPToonAppListOutput>, Observable<TNPToonAppListOutput>>() {
                        @Override
                        public Observable<TNPToonAppListOutput> call(Pair<MetaBean, TNPToonAppListOutput> pair) {
                            // Any output object passes, even one holding no entries, so a
                            // successful reply always replaces the cached copy.
                            if(pair.first != null && pair.first.getCode() == 0 && pair.second != null){
                                CardInfoDBMgr.getInstance().insertOrUpdate(inputForm.getFeedId(), null, null, pair.second, null, null);
                                return Observable.just(pair.second);
                            } else {
                                return getRecommendApp(inputForm.getFeedId());
                            }
                        }
                    });
        } else {
            return getRecommendApp(inputForm.getFeedId());
        }
    }

    /**
     * Reads the stored toon-app output with getData2 at subscription time. Unlike getRegisterApp
     * it does not substitute a default, so any null that getData2 returns reaches subscribers.
     */
    private Observable<TNPToonAppListOutput> getRecommendApp(final String cardFeedId) {
        return Observable.create(new Observable.OnSubscribe<TNPToonAppListOutput>() {
            @Override
            public void call(Subscriber<? super TNPToonAppListOutput> subscriber) {
                TNPToonAppListOutput data =
                        CardInfoDBMgr.getInstance().getData2(cardFeedId);
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Updates a toon app, unwrapped through toObservable, so a non-zero code ends in onError after
     * a toast.
     */
    @Override
    public Observable<Object> updateToonApp(TNPUpdateToonAppInput input) {
        return TNPPluginService.updateToonApp(input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }
}
