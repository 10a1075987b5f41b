/*
 * Runs the main screen. It checks for a stored session, builds one bottom tab per entry of
 * TAB_TITLES and shows one tab fragment at a time above them. Tab views, fragment slots and both
 * arrays share one index. switchTab is the single path that changes the shown tab, whether from a
 * tap, the start intent or onNewIntent. Fragments are made lazily from their class names and
 * tagged with them, so a recreated activity finds the restored ones instead of adding copies.
 */
package com.syvero.toon.business.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.configcenter.model.ConfigCenterNetworkModel;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.contract.OnRefreshTrendsTabListener;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.syvero.toon.user.login.util.BackgroundTaskHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * The launcher: the main screen, holding the app's main tabs (a fragment each) above a bottom tab bar.
 * Other modules open it on a tab through MainProvider (extra {@link #INDEX_PAGE}).
 */
public class MainFunctionActivity extends BaseActivity implements OnRefreshTrendsTabListener {

    /**
     * Read in onCreate, where a missing extra means tab 0, and in onNewIntent, where it means the
     * current tab.
     */
    public static final String INDEX_PAGE = "indexPage";
    public static final String FEED_ID = "feedId";
    public static final String CARD_TYPE = "cardType";

    /** The main tabs (this build's, MC, versions) in order: home, messages, workbench, discovery, contacts, trends, interact, mine. */
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_message,
            R.string.main_tab_workbench, R.string.main_tab_discovery, R.string.main_tab_contacts,
            R.string.main_tab_trends, R.string.main_tab_interact, R.string.main_tab_mine};
    /**
     * Parallel to TAB_TITLES: entry i is the fragment class for tab i. It is also used as that
     * fragment's tag and for the in-build check, so both arrays must keep the same length and
     * order.
     */
    private static final String[] TAB_FRAGMENTS = {
            "com.syvero.toon.business.homepageround.view.MCNewHomePageFragment",
            "com.syvero.toon.message.notification.fragment.MCBusinessNoticeMainFragment",
            "com.syvero.toon.business.frame.view.MCWorkBenchHomeFragment",
            "com.syvero.toon.business.discovery.view.DiscoveryHomeMCFragment",
            "com.syvero.toon.business.contact.view.MCContactMainFragment",
            "com.syvero.toon.business.trends.view.TrendsMainFragment",
            "com.syvero.toon.business.main.view.MyInteractFragment",
            "com.syvero.toon.user.setting.view.MCPersonalCenterFragment"};
    /**
     * Positions in both arrays; they must move with any reordering of the tabs.
     */
    private static final int TAB_CONTACTS = 4;
    private static final int TAB_TRENDS = 5;
    /** The new-friend state that ToonBusinessReceiver broadcasts after a new-friend notice (extra isNew). */
    private static final String ACTION_NEW_FRIEND_READ = "syvero.intent.action.newFriend.read";

    /**
     * Static, so it reflects the last instance's onCreate or onDestroy. An onCreate that ends at
     * the login check does not set it.
     */
    private static boolean exist;

    /**
     * One slot per tab, null until that tab's fragment is found or made.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private LinearLayout mTabBar;
    /**
     * -1 means no tab is shown yet, so the first switchTab is never taken for a repeat tap.
     */
    private int mCurrentIndex = -1;
    /** Shows the contacts tab's red point while a new friend is unread. */
    private final BroadcastReceiver mNewFriendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setRedPoint(TAB_CONTACTS, intent.getBooleanExtra("isNew", false));
        }
    };
    /**
     * onDestroy also runs after the early finish in onCreate, before registration. Unregistering a
     * receiver that was never registered throws, so this flag guards against it.
     */
    private boolean mNewFriendRegistered;

    public static boolean isExist() {
        return exist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no session (a new or signed-out user) the login screen opens instead, as after a logout; login
        // ends by opening this screen again.
        SharedPreferencesUtil session = SharedPreferencesUtil.getInstance();
        if (!session.getIsLoginSuccess() || TextUtils.isEmpty(session.getUserId())) {
            ILoginProvider provider = PublicProviderUtils.getProvider(ILoginProvider.class);
            if (provider != null) {
                provider.openPhoneNum(this, null, "", "");
            }
            // finish and return come before setContentView, so nothing else of the screen is
            // built.
            finish();
            return;
        }
        // A start (the launcher) with the session kept: the login tasks refresh the cards and start the message
        // center, as a login runs them before it opens this screen.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            new BackgroundTaskHelper().execute(BackgroundTaskHelper.Access.AUTO_LOGIN, null);
        }
        exist = true;
        setContentView(R.layout.activity_main_function);
        mTabBar = (LinearLayout) findViewById(R.id.main_function_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            // Inflated without attaching, then added in order, so tab bar child i is tab i.
            // switchTab, hasRedPoint and setRedPoint rely on this.
            View tab = getLayoutInflater().inflate(R.layout.main_function_tab, mTabBar, false);
            ((TextView) tab.findViewById(R.id.main_function_tab_title)).setText(TAB_TITLES[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
            // A tab whose fragment is not in this build stays hidden.
            tab.setVisibility(isInBuild(TAB_FRAGMENTS[i]) ? View.VISIBLE : View.GONE);
            mTabBar.addView(tab);
            // After a recreation, the fragment manager has restored the tab fragments under their
            // class-name tags, so they are reused. On a fresh start this adds null.
            mFragments.add(getSupportFragmentManager().findFragmentByTag(TAB_FRAGMENTS[i]));
        }
        // If that tab is hidden or out of range, switchTab does nothing and no fragment shows.
        switchTab(getIntent().getIntExtra(INDEX_PAGE, 0));
        registerReceiver(mNewFriendReceiver, new IntentFilter(ACTION_NEW_FRIEND_READ));
        mNewFriendRegistered = true;
        // The session's settings (agreement and protocol addresses, ...) that the modules read from the config
        // center; a failed fetch leaves the kept ones.
        new ConfigCenterNetworkModel().getListAppConfig().subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.empty());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the first one.
        setIntent(intent);
        // With no extra, the current index is passed, which switchTab handles as a repeat tap.
        switchTab(intent.getIntExtra(INDEX_PAGE, mCurrentIndex));
    }

    /**
     * The tabs' presenters start screens with this activity's startActivityForResult: their results go on to the
     * shown tab's fragment (a fragment's own requests, with the support library's high bits, reach it through super).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a request code of 100 gives 100 >> 16 = 0 and is forwarded. 65636, that is (1
        // << 16) + 100, gives 1 and is left to super.
        if ((requestCode >> 16) == 0 && mCurrentIndex >= 0 && mFragments.get(mCurrentIndex) != null) {
            mFragments.get(mCurrentIndex).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super, so MainProvider.isExistMainActivity stops reporting this screen as
        // soon as teardown starts.
        exist = false;
        if (mNewFriendRegistered) {
            unregisterReceiver(mNewFriendReceiver);
        }
        super.onDestroy();
    }

    /**
     * Shows the tab at index, creating its fragment the first time; tapping the current tab again tells its
     * fragment so. An index out of range leaves the current tab.
     */
    public void switchTab(int index) {
        // The bounds test comes first, so getChildAt is never asked for a missing child. A tab
        // hidden because its class is not in the build cannot be shown.
        if (index < 0 || index >= TAB_TITLES.length || mTabBar.getChildAt(index).getVisibility() != View.VISIBLE) {
            return;
        }
        if (index == mCurrentIndex) {
            if (mFragments.get(index) instanceof BaseFragment) {
                ((BaseFragment) mFragments.get(index)).onTabClickAgain();
            }
            return;
        }
        // Every other existing fragment is hidden in the same transaction, so at most one tab
        // fragment is visible after the commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i != index && mFragments.get(i) != null) {
                transaction.hide(mFragments.get(i));
            }
        }
        Fragment fragment = mFragments.get(index);
        if (fragment == null) {
            // Fragment.instantiate makes the class by reflection, so each tab fragment needs a
            // public no-argument constructor.
            fragment = Fragment.instantiate(this, TAB_FRAGMENTS[index]);
            mFragments.set(index, fragment);
            transaction.add(R.id.main_function_container, fragment, TAB_FRAGMENTS[index]);
        } else {
            transaction.show(fragment);
        }
        // Commits at once, so the fragment is added before onTabClick below. Allowing state loss
        // lets a switch from onNewIntent or onActivityResult run even after state was saved.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            mTabBar.getChildAt(i).setSelected(i == index);
        }
        // Set before onTabClick, so a fragment that asks getCurrentIndex there already sees its
        // own index.
        mCurrentIndex = index;
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onTabClick();
        }
    }

    private static boolean isInBuild(String className) {
        try {
            // Class.forName also initialises the class when it is found; only
            // ClassNotFoundException counts as absent.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Hides the bottom tab bar while the workbench shows a card expanded, or shows it again.
     */
    public void hideView(boolean hide) {
        // Hides only the bar; the shown fragment and mCurrentIndex stay as they are.
        mTabBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by the contacts tab each time it shows: its red point is cleared, the new entries (and new friend) having
     * been seen.
     */
    public void reFreshContactTab() {
        setRedPoint(TAB_CONTACTS, false);
        SharedPreferencesUtil.getInstance().setHasUnReadNewFriend(false);
    }

    /**
     * The trends feed tells whether a followed feed has news: its tab shows a red point.
     */
    @Override
    public void reFreshTrendsTab(boolean hasNewMsg) {
        setRedPoint(TAB_TRENDS, hasNewMsg);
    }

    public boolean hasRedPoint(int index) {
        // index must be a tab bar position from 0 to the tab count minus one; nothing here checks
        // it.
        return mTabBar.getChildAt(index).findViewById(R.id.main_function_tab_red)
                .getVisibility() == View.VISIBLE;
    }

    private void setRedPoint(int index, boolean show) {
        mTabBar.getChildAt(index).findViewById(R.id.main_function_tab_red)
                .setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
