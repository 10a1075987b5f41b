/*
 * init fills a list with the default skin and hands that same list to the view. It then fetches
 * the server's skins on an IO thread and appends them on the main thread before asking the view to
 * redraw. markCurrent flags the skin whose resId equals the preference value ("default" when
 * unset) with isCurrent "1" and every other skin with "0", and clickItem stores a new resId and
 * reflags. onDestroyPresenter clears mView, which is why the asynchronous callbacks check it for
 * null.
 */
package com.syvero.user.skin.presenter;

import com.syvero.toon.common.toontnp.user.TNPUserGetDesktopSkinInput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.skin.bean.DesktopResBean;
import com.syvero.toon.user.skin.model.DesktopModel;
import com.syvero.user.skin.contract.SkinContract;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The skins on offer: the default one and those the server lists (pictures, resType "2"); a tap
 * makes one the skin in use, kept in the shared preferences under KEY_CURRENT_SKIN.
 */
public class SkinPresenter implements SkinContract.Presenter {

    public static final String KEY_CURRENT_SKIN = "desktop_skin_current";
    private static final String RES_TYPE = "2";

    private SkinContract.View mView;
    /**
     * The same list object is given to the view, so additions here appear in the grid once
     * updateBean triggers a redraw.
     */
    private final List<DesktopResBean> mSkins = new ArrayList<>();
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public SkinPresenter(SkinContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        mSkins.clear();
        // The default skin always comes first and is marked before the network answer, so the grid
        // has one entry even if loading fails.
        mSkins.add(DesktopModel.getInstance().getDefaultResBean(RES_TYPE));
        markCurrent();
        mView.setShowDataList(mSkins);
        mView.showDialog(true);
        mSubscription.add(DesktopModel.getInstance().getDesktopResList(new TNPUserGetDesktopSkinInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    List<DesktopResBean> skins = DesktopModel.getInstance().buildBeanWithTNPBean(output.getList(), RES_TYPE);
                    // A null result from the model adds nothing, and the default skin stays alone.
                    if (skins != null) {
                        mSkins.addAll(skins);
                    }
                    // Runs again so the newly added skins are also flagged against the stored
                    // preference.
                    markCurrent();
                    if (mView != null) {
                        mView.dismissDialog();
                        mView.updateBean();
                    }
                }, e -> {
                    if (mView != null) {
                        mView.dismissDialog();
                    }
                }));
    }

    private void markCurrent() {
        // With nothing stored, only a skin whose resId is "default" is marked. If no resId
        // matches, no skin is marked.
        String current = SharedPreferencesUtil.getInstance().getString(KEY_CURRENT_SKIN, "default");
        for (DesktopResBean skin : mSkins) {
            skin.setIsCurrent(current.equals(skin.getResId()) ? "1" : "0");
        }
    }

    @Override
    public void setSkinBeanList(List<DesktopResBean> list) {
        // Passing the presenter's own list back does nothing; otherwise clearing first would empty
        // the list before it was copied from itself.
        if (list != mSkins) {
            mSkins.clear();
            mSkins.addAll(list);
        }
    }

    @Override
    public void clickItem(int position) {
        // Out-of-range positions are ignored, for example position 3 with three skins.
        if (position < 0 || position >= mSkins.size()) {
            return;
        }
        SharedPreferencesUtil.getInstance().putString(KEY_CURRENT_SKIN, mSkins.get(position).getResId());
        markCurrent();
        // Unlike the callbacks, this call has no null check, so clickItem must only be called
        // before onDestroyPresenter.
        mView.updateBean();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels the pending skin request, so its callbacks do not run after the view is gone.
        mSubscription.unsubscribe();
        mView = null;
    }
}
