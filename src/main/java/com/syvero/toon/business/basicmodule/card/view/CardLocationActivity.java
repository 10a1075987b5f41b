/*
 * Edits whether one card shows a location and saves that choice through the card service. The page
 * opens with the caller's lbsStatus and place and asks for fine location permission. Only after
 * permission is granted does it start a location util, whose first fix is kept in mFix and shown.
 * Saving sends the update on the io thread and returns the new values with RESULT_OK only when it
 * succeeds. onDestroy stops location and drops a pending request.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.card.TNPUpdateCardInput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Whether the card shows where its owner is (extras feedId, lbsStatus, locationDetail): shown (lbsStatus 0) at
 * the place the location service finds, or hidden (2). Saving stores it on the card and hands back lbsStatus,
 * locationCoordinate ("longitude,latitude") and locationDetail (no locationAdCode: the location service gives no
 * area code).
 */
public class CardLocationActivity extends BaseTitleActivity {

    private RadioGroup mModes;
    private TextView mPlace;
    /**
     * Null until the location callback delivers a fix; save refuses the show choice while it is
     * null.
     */
    private GpsBean mFix;
    private ToonLocationUtil mLocationUtil;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.location_strategy).setBackButton(v -> finish())
                .setRightButton(R.string.save, v -> save()).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_location, null);
        mModes = (RadioGroup) view.findViewById(R.id.rg_location_mode);
        mPlace = (TextView) view.findViewById(R.id.tv_location_place);
        // Any lbsStatus other than "2", including a missing one, preselects show.
        mModes.check("2".equals(getIntent().getStringExtra("lbsStatus")) ? R.id.rb_location_hide : R.id.rb_location_show);
        mPlace.setText(getIntent().getStringExtra("locationDetail"));
        // Location only starts in onPermissionGranted, so until then mFix stays null.
        requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return view;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Callbacks without a fix are ignored, so the place keeps its earlier text.
        mLocationUtil = new ToonLocationUtil(this, (gps, error) -> {
            if (gps != null) {
                mFix = gps;
                // With no city the coordinates become the text, latitude first: latitude 30.5 and
                // longitude 114.3 give "30.5, 114.3", and this text is what save stores as
                // locationDetail.
                mPlace.setText(gps.getCity() != null ? gps.getCity() : gps.getLatitude() + ", " + gps.getLongitude());
                // Stopping after the first fix keeps mFix and the shown place from changing before
                // save.
                mLocationUtil.stopLocation();
            }
        }, 0);
    }

    private void save() {
        boolean show = mModes.getCheckedRadioButtonId() == R.id.rb_location_show;
        if (show && mFix == null) {
            showToast(getString(R.string.location_none));
            return;
        }
        TNPUpdateCardInput input = new TNPUpdateCardInput();
        input.setFeedId(getIntent().getStringExtra("feedId"));
        input.setLbsStatus(show ? 0 : 2);
        // The result starts with the old detail, so hiding returns the place the caller sent;
        // showing overwrites it below.
        final Intent data = new Intent().putExtra("lbsStatus", show ? "0" : "2")
                .putExtra("locationDetail", getIntent().getStringExtra("locationDetail"));
        if (show) {
            // The stored coordinate puts longitude first, the reverse of the shown text: longitude
            // 114.3 and latitude 30.5 give "114.3,30.5".
            input.setLocationCoordinate(mFix.getLongitude() + "," + mFix.getLatitude());
            input.setLocationDetail(mPlace.getText().toString());
            data.putExtra("locationCoordinate", mFix.getLongitude() + "," + mFix.getLatitude())
                    .putExtra("locationDetail", mPlace.getText().toString());
        }
        showLoadingDialog(false);
        mSubscription = new CardModel().updateCard(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissLoadingDialog();
                    // The result goes back only on success; on failure the page stays open for
                    // another try.
                    setResult(RESULT_OK, data);
                    finish();
                }, e -> {
                    dismissLoadingDialog();
                    showToast(getString(R.string.saveas_erweima_topicfail));
                });
    }

    @Override
    protected void onDestroy() {
        // Null when permission was never granted.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
