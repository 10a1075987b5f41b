/*
 * Lets the user name a new group and optionally pick a category, then creates the group through
 * IGroupProvider and records the result on the device. initDataFromFront reads the card's feed id,
 * and onCreateContentView finds the name field and the radio group. initDataForActivity fills that
 * radio group with one button per kept category, so it needs mCategories to be set first. The
 * header's create button calls createGroup, whose success path onCreated stores the new feed and
 * the membership, broadcasts a refresh and finishes. mSubscription ties the pending request to the
 * life of the screen.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.GroupProvider;
import com.syvero.toon.business.contact.presenter.ContactGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The new group's category (one of the group service's categories, or none) and name, by the card "feedId".
 * 创建 creates it on the group service, keeps it among the card's groups (the group lists reload) and closes
 * with RESULT_OK; without a name it stays.
 */
public class GroupClassifyActivity extends BaseTitleActivity {

    /**
     * Holds the create request so that onDestroy can unsubscribe it; a result that arrives after
     * that is never delivered to a finished screen.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * The card the group is created under; it is null when the extra is missing, and is then put
     * into the request as null.
     */
    private String mFeedId;
    private EditText mName;
    private RadioGroup mCategories;

    @Override
    public void initDataFromFront() {
        mFeedId = getIntent().getStringExtra("feedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.group_create_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button is the only submit path; createGroup returns early on a blank name, so
        // the screen simply stays.
        builder.setRightButton(R.string.create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_classify, null);
        mName = (EditText) view.findViewById(R.id.et_group_classify_name);
        mCategories = (RadioGroup) view.findViewById(R.id.rg_group_classify_category);
        return view;
    }

    /** The categories the group provider kept at login (a JSON list of {categoryName}); none before it fetched them. */
    @Override
    public void initDataForActivity() {
        for (TNPSubscribeCategory category : GroupProvider.keptGroupClassifyCategory()) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id, because RadioGroup tracks the checked button by id and
            // createGroup looks it up again by that id.
            button.setId(View.generateViewId());
            button.setText(category.getCategoryName());
            mCategories.addView(button);
        }
    }

    private void createGroup() {
        // The name is trimmed, so a name made only of spaces counts as empty and nothing is sent.
        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // getCheckedRadioButtonId gives -1 when no button is checked; findViewById(-1) then
        // returns null, and the category is sent as an empty string.
        RadioButton category = (RadioButton) mCategories.findViewById(mCategories.getCheckedRadioButtonId());
        Map<String, String> input = new HashMap<>();
        input.put("cardFeedId", mFeedId);
        input.put("title", name);
        input.put("categoryName", category == null ? "" : category.getText().toString());
        // The dialog is dismissed on both the success path and the error path.
        showLoadingDialog(true);
        // The provider call runs on an io thread and is observed on the main thread, because both
        // handlers touch views and dialogs.
        mSubscription.add(PublicProviderUtils.getProvider(IGroupProvider.class).createGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCreated, error -> {
                    dismissLoadingDialog();
                    // An error that is not an RxError carries no code, so -1 is looked up and the
                    // user sees whatever message ErrorCodeUtil keeps for -1.
                    showToast(ErrorCodeUtil.getMessage(error instanceof RxError ? ((RxError) error).errorCode : -1).userMessage);
                }));
    }

    private void onCreated(TNPFeed group) {
        dismissLoadingDialog();
        // The membership record links the new group's feed to the creating card; "2" is the type
        // this screen always gives that link.
        GroupFeed mine = new GroupFeed();
        mine.setFeedId(group.getFeedId());
        mine.setCardFeedId(mFeedId);
        mine.setType("2");
        // The group's feed and the membership are both written before the refresh broadcast goes
        // out, so receivers that reload find them.
        FeedProvider.getInstance().addOrUpdateFeed(group);
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Collections.singletonList(mine));
        sendBroadcast(new Intent(ContactGroupPresenter.ACTION_REFRESH));
        // RESULT_OK tells the caller that a group was made; leaving through the back button
        // finishes without setting it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the screen goes keeps onCreated from running on a destroyed
        // activity.
        mSubscription.clear();
        super.onDestroy();
    }
}
