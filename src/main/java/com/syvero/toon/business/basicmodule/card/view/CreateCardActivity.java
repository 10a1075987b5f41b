/*
 * Hosts the card creation flow in one container, showing either the card show fragment or the
 * create-card fragment. onCreate reads the entry type from the intent: "0" starts on the show
 * page, and anything else, including a missing extra, starts on the create page. Each switch
 * replaces the container and nulls the other field, so the non-null fragment field marks the page
 * on screen; back handling and result forwarding rely on this.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseSimpleFragmentActivity;

public class CreateCardActivity extends BaseSimpleFragmentActivity implements CreateCardShowFragment.Listener {

    protected CreateCardFragment firstFragment;
    protected CreateCardShowFragment cardShowFragment;
    protected String enterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page_container);
        if ("0".equals(getType())) {
            openShowCard();
        } else {
            openFirstCard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (firstFragment != null) {
            firstFragment = null;
        }
        if (cardShowFragment != null) {
            cardShowFragment = null;
        }
    }

    /**
     * Reads enter_type again on every call and caches it in enterType; onBackPressed uses that
     * cached value, which onCreate sets through this call.
     */
    public String getType() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            enterType = getIntent().getExtras().getString("enter_type");
        }
        return enterType;

    }

    // Entry type "0" goes back from the create page to the card show page; otherwise the activity closes
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(enterType) && enterType.equals("0") && firstFragment != null) {
            openShowCard();
        } else {
            finish();
        }
    }

    public void openShowCard() {
        firstFragment = null;
        cardShowFragment = new CreateCardShowFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Committing while allowing state loss lets the switch run even after the activity state
        // is saved, at the cost that the change may be lost on restore.
        transaction.replace(R.id.fl_welcome_page_container, cardShowFragment, "CreateCardShowFragment").commitAllowingStateLoss();
    }

    @Override
    public void openFirstCard() {
        Bundle bundle = new Bundle();
        // The create fragment receives the entry type as an argument.
        bundle.putString("enter_type", enterType);
        cardShowFragment = null;
        firstFragment = new CreateCardFragment();
        firstFragment.setArguments(bundle);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_welcome_page_container, firstFragment, "CreateCardFragment").commitAllowingStateLoss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the create fragment only while it is the current page.
        if (firstFragment != null) {
            firstFragment.openActivityResult(requestCode, resultCode, data);
        }
    }

}
