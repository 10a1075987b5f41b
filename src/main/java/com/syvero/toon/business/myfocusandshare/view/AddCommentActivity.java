/*
 * A two-button screen: the header's cancel button closes it, and the send button posts the typed
 * text. send builds the body from the intent extras and the text; on success it sets RESULT_OK and
 * closes, and on error it shows a toast and stays open. The pending request is kept so onDestroy
 * can unsubscribe it.
 */
package com.syvero.toon.business.myfocusandshare.view;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.util.TrendsDelToast;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Writes a comment on a post ("rssId") as the card "feedId", or an answer to another comment
 * ("to_feed_id", "to_comment_id"), and sends it to the trends service; the screen then closes with
 * RESULT_OK so the detail reloads its comments.
 */
public class AddCommentActivity extends BaseTitleActivity {

    public static final String ADD_COMMENT = "/user/addComment";

    private EditText input;
    private Subscription sending;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The exit animation must follow finish so that it replaces the default
                // transition.
                finish();
                overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
            }
        });
        // Throttled like cancel, so a quick double tap sends at most one request per interval.
        builder.setRightButton("发送", new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                send();
            }
        });
        // Stored in mHeader because send and the error handler toggle the right button through it.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        input = new EditText(this);
        input.setGravity(android.view.Gravity.TOP);
        input.setHint("写评论");
        return input;
    }

    private void send() {
        // Trimmed first, so text made only of spaces counts as empty and is not sent.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(getString(R.string.interact_comment_empty));
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("rssId", getIntent().getStringExtra("rssId"));
        body.put("feedId", getIntent().getStringExtra("feedId"));
        // For a plain comment these extras are absent and go into the map as null values.
        body.put("toFeedId", getIntent().getStringExtra("to_feed_id"));
        body.put("toCommentId", getIntent().getStringExtra("to_comment_id"));
        body.put("content", content);
        // Disabled before the call so a second send cannot start while this one runs; only the
        // error path enables it again.
        mHeader.setRightBtnEnable(false);
        sending = ToonServiceRxWrapper.getInstance().addPostJsonRequest(TrendsConfig.DOMAIN, ADD_COMMENT, body)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        return TrendsModelUtil.toObservable(pair);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mHeader.setRightBtnEnable(true);
                        // The generic network error shows only when trendsDelToast returns false.
                        if (!TrendsDelToast.trendsDelToast(e)) {
                            ToastUtil.showTextViewPrompt(getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        // Nothing in the response is read; any emitted value counts as success.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late answer from calling finish or touching the header of a
        // destroyed screen.
        if (sending != null) {
            sending.unsubscribe();
        }
    }
}
