/*
 * Acts as the passive view of the ShareToTrends presenter. It forwards title-bar clicks, the back
 * key, comment edits and card picks to the presenter. The presenter calls back through the
 * contract methods to fill the preview, show or hide the card list, switch the send button, read
 * the comment and close. Send starts disabled and turns on once a card is chosen, either by a tap
 * or by showCardData matching the preset feed id. The presenter is created after every view is
 * bound and is told when the activity is destroyed.
 */
package com.syvero.toon.business.trends.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.contract.ShareToTrendsContract;
import com.syvero.toon.business.trends.presenter.ShareToTrendsPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a post or a web page to the trends: it shows what is shared, lets the user add a comment and
 * pick the card to share as (when not opened from the trends list), and sends it from the title bar.
 */
public class ShareToTrendsActivity extends BaseTitleActivity implements ShareToTrendsContract.View {

    private ShareToTrendsContract.Presenter presenter;
    private EditText comment;
    private ImageView icon;
    private TextView text;
    private ListView cards;
    /**
     * Backs the card ListView row for row: adapter position i is cardList.get(i), which is how a
     * row tap maps to a feed id. It is final and refilled in place by showCardData.
     */
    private final List<TNPFeed> cardList = new ArrayList<>();

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle("分享到动态");
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Back goes through the presenter, as onBackPressed does too, so the presenter
                // decides when to close by calling back().
                presenter.clickBack();
            }
        });
        builder.setRightButton("发送", new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickShare();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_share_to_trends, null);
        comment = (EditText) view.findViewById(R.id.share_to_trends_comment);
        icon = (ImageView) view.findViewById(R.id.share_to_trends_icon);
        text = (TextView) view.findViewById(R.id.share_to_trends_text);
        cards = (ListView) view.findViewById(R.id.share_to_trends_cards);
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this callback is forwarded, with its raw arguments; the presenter reads the
                // whole comment later through getShareValue.
                presenter.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Tells the presenter which feed was picked and enables send, since a choice now
                // exists.
                presenter.checkedFeed(cardList.get(position).getFeedId());
                setShareBtnState(true);
            }
        });
        // Created after all views and listeners exist. initDataFromFront then reads the launching
        // intent, so any view callbacks it makes find every view bound.
        presenter = new ShareToTrendsPresenter(this);
        // Send stays off until a card is tapped or showCardData finds the preset feed id.
        setShareBtnState(false);
        presenter.initDataFromFront(getIntent());
        return view;
    }

    @Override
    public void showLikRss(String iconUrl, String textContent) {
        text.setText(textContent);
        // The image is loaded only for a non-empty URL; otherwise the icon keeps whatever the
        // layout gave it.
        if (!TextUtils.isEmpty(iconUrl)) {
            ToonImageLoader.getInstance().displayImage(iconUrl, icon);
        }
    }

    @Override
    public void showOrHideFeedCardSelect(boolean show) {
        cards.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCardData(List<TNPFeed> list, String selectedFeedId) {
        // A null list is treated as empty: the adapter gets no titles and nothing is checked.
        cardList.clear();
        if (list != null) {
            cardList.addAll(list);
        }
        List<String> titles = new ArrayList<>();
        for (TNPFeed feed : cardList) {
            titles.add(feed.getTitle());
        }
        cards.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        for (int i = 0; i < cardList.size(); i++) {
            // A null or unknown selectedFeedId matches no card, so nothing is checked and the send
            // button keeps its current state.
            if (cardList.get(i).getFeedId().equals(selectedFeedId)) {
                cards.setItemChecked(i, true);
                setShareBtnState(true);
            }
        }
    }

    @Override
    public void setShareBtnState(boolean enabled) {
        // mHeader is set in onCreateHeader, so this only works once the header has been built.
        mHeader.setRightBtnEnable(enabled);
    }

    @Override
    public String getShareValue() {
        return comment.getText().toString();
    }

    @Override
    public void showOkToast(String msg) {
        ToastUtil.showOkToast(msg);
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtil.showErrorToast(msg);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.clickBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the activity is going away.
        presenter.onDestroyPresenter();
    }
}
