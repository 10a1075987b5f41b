package com.syvero.toon.business.discovery.view;

import android.view.View;

import com.syvero.toon.business.discovery.contract.DiscoveryGroupContract;
import com.syvero.toon.common.base.BaseTitleActivity;

/**
 * Base of the group discovery screen: a titled screen that shows the group lists its presenter loads and
 * handles its own clicks.
 */
public abstract class DiscoveryGroupActivity extends BaseTitleActivity implements DiscoveryGroupContract.View,
        View.OnClickListener {
}
