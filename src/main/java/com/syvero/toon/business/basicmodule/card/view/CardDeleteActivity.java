/*
 * Shows the card named by the feedId extra, lists its groups and offers a delete button that asks
 * for confirmation through showDialog. The screen is the view of CardSettingNewPresenter:
 * initDataForActivity creates the presenter and loads the card, and the title comes back through
 * setCardTitle. After confirmation deleteCardAndData runs the deletion. The many empty view
 * callbacks are there because this screen shows only the title.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingNewContract;
import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.business.basicmodule.card.presenter.CardSettingNewPresenter;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Deletes a card that still has groups (extra feedId): it names the card and its groups and, once confirmed,
 * deletes the card as the card settings do (the groups left, the contacts and group chats removed, then the
 * card), closing with RESULT_OK. The settings presenter does the work with this screen as its view.
 */
public class CardDeleteActivity extends BaseTitleActivity implements CardSettingNewContract.View {

    private TextView mTitle;
    private CardSettingNewPresenter mPresenter;
    private String feedId;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.delete_card).setBackButton(v -> finish()).build();
    }

    @Override
    public View onCreateContentView() {
        // initDataForActivity reads feedId, which is only set here.
        feedId = getIntent().getStringExtra("feedId");
        View view = View.inflate(this, R.layout.activity_card_delete, null);
        mTitle = (TextView) view.findViewById(R.id.tv_card_delete_title);
        StringBuilder groups = new StringBuilder();
        for (TNPFeed group : FeedGroupProvider.getInstance().getMyGroupBySearch(feedId, "2", "")) {
            // Each group goes on its own line, showing its title or its feed id when the title is
            // empty. For example, a group titled "A" and an untitled group "g2" show "A\ng2".
            groups.append(groups.length() == 0 ? "" : "\n").append(TextUtils.isEmpty(group.getTitle()) ? group.getFeedId() : group.getTitle());
        }
        ((TextView) view.findViewById(R.id.tv_card_delete_groups)).setText(groups);
        // The click relies on mPresenter, which initDataForActivity creates.
        view.findViewById(R.id.btn_card_delete).setOnClickListener(v -> showDialog(R.string.delete_card_hint,
                getString(R.string.card_delete), new ICardOtherSettingDialogCallBack() {
                    @Override
                    public void doOk() {
                        mPresenter.deleteCardAndData(feedId);
                    }

                    @Override
                    public void doCancel() {
                    }
                }));
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new CardSettingNewPresenter(this);
        mPresenter.loadData(feedId);
    }

    @Override
    public void setCardTitle(String cardTitle) {
        mTitle.setText(cardTitle);
    }

    @Override
    public void showDialog(int hint, String submit, final ICardOtherSettingDialogCallBack callBack) {
        // hint is a string resource id. The right button confirms and the left one cancels, each
        // forwarded to the matching callback method.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this, getString(hint), getString(R.string.cancel),
                submit, new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        callBack.doOk();
                    }

                    @Override
                    public void btnLeftCancel() {
                        callBack.doCancel();
                    }
                });
    }

    @Override
    public void setCardSubTitle(String cardSubTitle) {
    }

    @Override
    public void setCardAvatar(String avatarId) {
    }

    @Override
    public void setCardSocial(String cardSocial) {
    }

    @Override
    public void showAppData(ArrayList appList) {
    }

    @Override
    public void showLinkData(ArrayList<TNPGetListRegisterAppOutput> linkList) {
    }

    @Override
    public void setExchangeMode(String exchangeMode) {
    }

    @Override
    public void showLocationMode(String lbsMode) {
    }

    @Override
    public void changeDymicNotReceiveCardRecommendStatus(boolean isChecked) {
    }

    @Override
    public void changeDymicNotReceiveGroupRecommendStatus(boolean isChecked) {
    }

    @Override
    public void changeDymicNotAllowOtherAccessStatus(boolean isChecked) {
    }

    @Override
    public void showServiceLevel(String serviceLevel, String serviceLeverName) {
    }

    @Override
    public void setChangeData(boolean isChange) {
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    protected void onDestroy() {
        // Uses mPresenter without a null check, so it relies on initDataForActivity having created
        // it. The presenter is released before the activity's own teardown.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
