/*
 * Drives the settings screen of one card, whose feed id comes from the hosting activity's intent.
 * The constructor registers itself with the view and calls load. load starts three independent
 * requests: the feed, the registered apps split into apps and links, and the card apps. Each
 * result reaches the view on the main thread. The open methods turn view events into navigation
 * through providers looked up at call time, and each is skipped when its provider is absent.
 * Deletions call load again on success so every list refreshes, and onDestroyPresenter cancels the
 * Rx requests and drops the view so late callbacks do nothing.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.company.contract.NewComSettingContract;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.toontnp.TNPPluginService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPDeleteRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;
import com.syvero.toon.common.toontnp.plugin.TNPUpdateToonAppInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The settings of a company card or a staff card (extra "feedId"): shows its feed, its registered apps (register
 * type 1) and links (2) and its card apps; opens the settings rows; deletes apps and links; tells the card's frame
 * to reload ("broadcast_refresh") when the screen closes.
 */
public class NewComSettingPresenter implements NewComSettingContract.Presenter {

    /**
     * Request code for the app library and the recommended-app editor, so their results come back
     * to the activity tagged 21; ComBusinessManageFragment passes the same literal 21.
     */
    private static final int REQUEST_APP = 21;

    /**
     * Set to null by onDestroyPresenter; every asynchronous callback checks it before touching the
     * view.
     */
    private NewComSettingContract.View mView;
    private final String feedId;
    /**
     * Null until obtainFeed delivers; while it is null, openCardExchangMode falls back to mode
     * "1".
     */
    private TNPFeed feed;
    /**
     * Holds the Rx requests so onDestroyPresenter can cancel them; the register-app requests use
     * callbacks and are not in it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public NewComSettingPresenter(NewComSettingContract.View view) {
        mView = view;
        // The view's context must be an Activity, or this cast throws. A missing extra leaves
        // feedId null, and then load fetches nothing and getCardType returns 1.
        feedId = ((Activity) view.getContext()).getIntent().getStringExtra("feedId");
        // The view gets its presenter before load starts, so it already has it when any result
        // arrives.
        view.setPresenter(this);
        load();
    }

    private void load() {
        // Without a feed id none of the three requests is sent and the screen stays empty.
        if (feedId == null) {
            return;
        }
        // Results are delivered on the main thread; the empty error handler keeps RxJava from
        // raising OnErrorNotImplementedException when the feed cannot be fetched, leaving the view
        // as it was.
        subscriptions.add(FeedProvider.getInstance().obtainFeed(feedId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(f -> {
                    // Kept for openCardExchangMode, which reads the exchange mode from it.
                    feed = f;
                    if (mView != null) {
                        mView.setData(f);
                    }
                }, error -> {
                }));
        TNPGetListRegisterAppInput input = new TNPGetListRegisterAppInput();
        input.setFeedId(feedId);
        TNPPluginService.getListOrgRegisteredApp(input, new ToonCallback<List<TNPGetListRegisterAppOutput>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPGetListRegisterAppOutput> data) {
                List<TNPGetListRegisterAppOutput> apps = new ArrayList<>();
                List<TNPGetListRegisterAppOutput> links = new ArrayList<>();
                // A null list counts as empty, so both view lists are cleared. Register type 2
                // goes to links and every other type to apps: items of types 1, 2, 1 give two apps
                // and one link.
                for (TNPGetListRegisterAppOutput item : data == null ? new ArrayList<TNPGetListRegisterAppOutput>() : data) {
                    (item.getRegisterType() == 2 ? links : apps).add(item);
                }
                // This callback is not cancelled by onDestroyPresenter, so this check is what
                // keeps a late answer off a released view.
                if (mView != null) {
                    mView.showListApps(apps);
                    mView.showListLinks(links);
                }
            }
        });
        TNPGetListToonAppInput toonInput = new TNPGetListToonAppInput();
        toonInput.setFeedId(feedId);
        subscriptions.add(TNPPluginService.getListToonApp(toonInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
                    // pair.second carries the answer; when it is null the card-app list keeps what
                    // it showed.
                    if (mView != null && pair.second != null) {
                        mView.showListToonApps(pair.second.getList());
                    }
                }, error -> {
                }));
    }

    private Activity activity() {
        return (Activity) mView.getContext();
    }

    /** 1 for a company card (feed id "o..."), 2 for a staff card. */
    @Override
    public int getCardType() {
        // Only the first character decides: "s_7" gives 2, and "o_7" gives 1, as do a null feed id
        // and any other prefix.
        return feedId != null && feedId.startsWith("s") ? 2 : 1;
    }

    @Override
    public void sendBroadCast() {
        // The intent carries only the action broadcast_refresh, with no extras naming the card.
        RxBus.getInstance().send(new Intent("broadcast_refresh"));
    }

    /** The auth row stays hidden on this screen (the view hides it), so there is nothing to open. */
    @Override
    public void openAuth() {
    }

    /** The card's other contact ways are on its more-info page. */
    @Override
    public void openOtherContacts() {
        // Staff cards (type 2) open the staff more-info page and every other card opens the
        // company one, both with the same feed id.
        if (getCardType() == 2) {
            TNAAOpenActivity.getInstance().openStaffMoreInfoActivity(activity(), feedId, 0);
        } else {
            TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity(activity(), feedId, 0);
        }
    }

    @Override
    public void openCardExchangMode() {
        // The current exchange mode goes over as a string: a loaded feed with mode 3 sends "3",
        // and before the feed arrives "1" is sent.
        new OpenCardAssist().openExchangeMode(activity(), feedId, feed == null ? "1" : feed.getExchangeMode() + "", 14);
    }

    @Override
    public void openScreenTrendsStaff() {
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (provider != null) {
            // Differs from openScreenMyTrendsStaff only in the last argument, 0 here and 1 there.
            provider.openTrendsStatusSetActivity(activity(), feedId, 0);
        }
    }

    @Override
    public void openScreenMyTrendsStaff() {
        ITrendsProvider provider = PublicProviderUtils.getProvider(ITrendsProvider.class);
        if (provider != null) {
            provider.openTrendsStatusSetActivity(activity(), feedId, 1);
        }
    }

    @Override
    public void openTrendsBlackList() {
        IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (provider != null) {
            provider.openBackListActivity(activity(), feedId);
        }
    }

    @Override
    public void openLocationSettingView() {
        new OpenCardAssist().openCardLocationActivity(activity(), "0", "", true, feedId, 18);
    }

    /**
     * Shared by the app and link create rows: the feed id fills both feed arguments, and SOURCE
     * ("app" or "link") is the only difference. Nothing happens when no IAppProvider is
     * registered.
     */
    private void openLibrary(String source) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            provider.enterNewPluginAppLibraryActivity(activity(), feedId, feedId, null, null, "", source, REQUEST_APP);
        }
    }

    @Override
    public void openCreateAppDetailView(AdapterView<?> parent, int position, long id) {
        openLibrary("app");
    }

    @Override
    public void openCreateLinkDetailView(AdapterView<?> parent, int position, long id) {
        openLibrary("link");
    }

    /**
     * Shared by the app and link rows: the clicked item must be a TNPGetListRegisterAppOutput, as
     * the lists from load supply, or the cast throws. The display opens with the feed id as both
     * feed arguments, plus the item's namespace, URL, company, visit type and register type.
     */
    private void openRegistered(AdapterView<?> parent, int position) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        TNPGetListRegisterAppOutput app = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        if (provider != null && app != null) {
            provider.openAppDisplay(activity(), new OpenAppInfo(feedId, feedId, "1", app.getAppNamespace(),
                    app.getAfUrl(), app, app.getCompanyId(), app.getVisitType(), app.getRegisterType(), true, 0));
        }
    }

    @Override
    public void openSettingAppDetailView(AdapterView<?> parent, int position, long id) {
        openRegistered(parent, position);
    }

    @Override
    public void openSettingLinkDetailView(AdapterView<?> parent, int position, long id) {
        openRegistered(parent, position);
    }

    /** Edits the card app in the recommended-app editor. */
    @Override
    public void openToonAppDetailView(AdapterView<?> parent, int position, long id) {
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        TNPToonAppOutput app = (TNPToonAppOutput) parent.getItemAtPosition(position);
        if (provider != null && app != null) {
            // The editor gets a fresh update input filled from the clicked card app; the numeric
            // app id is sent as a string, so id 12 becomes "12".
            TNPUpdateToonAppInput input = new TNPUpdateToonAppInput();
            input.setAppId(String.valueOf(app.getAppId()));
            input.setAppIcon(app.getAppIcon());
            input.setAppName(app.getAppName());
            input.setAppOpen(app.getAppOpen());
            provider.openAddRecommendApp(activity(), feedId, input, REQUEST_APP);
        }
    }

    /**
     * Both ids are sent as strings together with the item's company id. On success load runs
     * again, which refetches the feed and all three lists so the deleted row disappears.
     */
    private void deleteRegistered(AdapterView<?> parent, int position) {
        TNPGetListRegisterAppOutput app = (TNPGetListRegisterAppOutput) parent.getItemAtPosition(position);
        TNPDeleteRegisterAppInput input = new TNPDeleteRegisterAppInput();
        input.setFeedId(feedId);
        input.setAppId(String.valueOf(app.getAppId()));
        input.setAppRegisterId(String.valueOf(app.getAppRegisterId()));
        input.setCompanyId(app.getCompanyId());
        TNPPluginService.deleteOrgRegisteredApp(input, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                load();
            }
        });
    }

    @Override
    public void deleteAppInfo(AdapterView<?> parent, int position, long id) {
        deleteRegistered(parent, position);
    }

    @Override
    public void deleteLinkInfo(AdapterView<?> parent, int position, long id) {
        deleteRegistered(parent, position);
    }

    @Override
    public void deleteToonAppInfo(AdapterView<?> parent, int position, long id) {
        // Removes a card app by its id alone; on success load refreshes every list, and a failure
        // leaves the list unchanged.
        TNPToonAppOutput app = (TNPToonAppOutput) parent.getItemAtPosition(position);
        TNPRemoveToonAppByIdInput input = new TNPRemoveToonAppByIdInput();
        input.setAppId(String.valueOf(app.getAppId()));
        subscriptions.add(TNPPluginService.deleteToonAppById(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> load(), error -> {
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // clear unsubscribes every pending request yet leaves the composite usable; nulling mView
        // makes callbacks still in flight skip the view. The open methods read the view's context,
        // so they must not be called after this.
        subscriptions.clear();
        mView = null;
    }
}
