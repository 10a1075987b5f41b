package com.syvero.discovery.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.contract.DiscoveryHomeContract;
import com.syvero.toon.business.discovery.bean.DiscoveryColumnBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.business.discovery.bean.DiscoveryServiceBean;
import com.syvero.toon.business.discovery.bean.DiscoveryTeacherBean;
import com.syvero.toon.common.exception.RxError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.StandInServer;

/** The discovery tab's modules, fetched from the stand-in server and handed to the view module by module. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryHomePresenterTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void module(String code, String name, String extra) {
        JsonObject row = new JsonObject();
        row.addProperty("module", code);
        row.addProperty("name", name);
        row.addProperty("code", extra);
        row.addProperty("redirectTarget", "http://app.example/" + name);
        server.store().add("discovery_module", row);
    }

    @Test
    public void initFillsTheViewWithTheStoredModules() throws Exception {
        // Four rows under four module codes, each of which is expected to reach a different view
        // call, as the assertions below show.
        module("fxmk", "推荐群组", "fxqz");
        module("fxlm", "活动", null);
        module("fxgg", "春节", null);
        module("fxqz", "摄影", null);
        Recorder view = new Recorder();
        DiscoveryHomePresenter presenter = new DiscoveryHomePresenter(view);

        presenter.init();
        // Banners serve as the sign that the answer has been applied. The test waits up to 50
        // rounds of 100 ms, idling the main looper each round so that results posted to it are
        // delivered.
        for (int i = 0; i < 50 && view.banners == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, view.menus.size());
        assertEquals("活动", view.menus.get(0).getName());
        assertEquals("http://app.example/春节", view.banners.get(0).getRedirectTarget());
        assertEquals("推荐群组", view.groupTitle);
        assertEquals("fxqz", view.configs.get(0).getCode());
        // Identity with Boolean.FALSE holds for an autoboxed false. It fails both when
        // setViewState was never called (still null) and when it reported a network error.
        assertTrue(view.networkErrorShown == Boolean.FALSE);
    }

    @Test
    public void aFailedAnswerReachesTheSubscriberAsAnError() {
        // Makes the find-page path on that host fail with code 4001.
        server.on("api.discovery.example", DiscoveryHomePresenter.PATH_FIND_PAGE, req -> {
            throw new StandInServer.Failure(4001, "closed");
        });
        try {
            // The blocking single call throws the failure. The test expects the RxError as the
            // cause of the thrown exception.
            new DiscoveryHomePresenter.Model().getFindPage(new DiscoveryHomeInput()).toBlocking().single();
            // AssertionError is not a RuntimeException, so the catch below does not swallow it.
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            assertEquals(4001, ((RxError) e.getCause()).errorCode);
        }
    }

    /** Records what the presenter hands the view. */
    private static class Recorder implements DiscoveryHomeContract.View {
        /**
         * Created but not resumed. It serves as both the context and the current activity the
         * presenter asks for.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<DiscoveryHomeConfigsBean> configs;
        List<DiscoveryColumnBean> menus;
        List<DiscoveryHomeBannerBean> banners;
        String groupTitle;
        /**
         * Boxed, so null means the presenter never reported a view state.
         */
        Boolean networkErrorShown;

        @Override
        public void setViewState(boolean isNetWorkError) {
            networkErrorShown = isNetWorkError;
        }

        @Override
        public void changeSearchBar(Boolean toChange) {
        }

        @Override
        public Activity getCurrentActivity() {
            return activity;
        }

        @Override
        public void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> discoveryHomeModel) {
            configs = discoveryHomeModel;
        }

        @Override
        public void updateAppMenuView(List<DiscoveryColumnBean> listBean) {
            menus = listBean;
        }

        @Override
        public void updateBannerView(List<DiscoveryHomeBannerBean> listBean) {
            banners = listBean;
        }

        @Override
        public void updateGroupView(List<DiscoveryRecommendedGroupBean> listBean, String exhibitionTitle) {
            groupTitle = exhibitionTitle;
        }

        @Override
        public void updateHotView(List<DiscoveryHomeHotBeans> listBean) {
        }

        @Override
        public void updateListView(List<DiscoveryHomeConfigsBean> configsBean, List<DiscoveryHotActivityBean> activityBeans,
                                   List<DiscoveryServiceBean> serviceBeans, List<DiscoveryTeacherBean> teacherBeans,
                                   List<DiscoveryMasterBean> masterBeans, List<DiscoveryHomeAboutFastBeans> aboutFastBeans) {
        }

        @Override
        public boolean isAppOnForeground() {
            return true;
        }

        @Override
        public void setPresenter(DiscoveryHomeContract.Presenter presenter) {
        }

        @Override
        public Context getContext() {
            return activity;
        }
    }
}
