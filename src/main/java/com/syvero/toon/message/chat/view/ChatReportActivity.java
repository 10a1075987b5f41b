/*
 * Reports a chat or a post with a reason the user picks from the chat_report_reasons array.
 * initDataFromFront reads the ids from the intent, and onCreateContentView lists the reasons. A
 * tap calls report, which sends everything to TNPChatService.addReport. Only an answer with code 0
 * ends the screen.
 */
package com.syvero.toon.message.chat.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvotec.im.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.utils.TNPChatService;

/**
 * Reports a chat (extras myFeedId, talker, chatType), or a post of the card talker (with its rssId and trendsId):
 * the user picks a reason, the report goes to the chat service, and the screen ends with RESULT_OK once it is taken.
 */
public class ChatReportActivity extends BaseTitleActivity {

    private String mMyFeedId;
    private String mTalker;
    private int mChatType;
    private String mRssId;
    private String mTrendsId;

    @Override
    public void initDataFromFront() {
        mMyFeedId = getIntent().getStringExtra("myFeedId");
        mTalker = getIntent().getStringExtra("talker");
        // Without a chatType extra, the report uses 52.
        mChatType = getIntent().getIntExtra("chatType", 52);
        // rssId and trendsId are null when absent and are passed on as they are.
        mRssId = getIntent().getStringExtra("rssId");
        mTrendsId = getIntent().getStringExtra("trendsId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.chat_operate_report)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        final String[] reasons = getResources().getStringArray(R.array.chat_report_reasons);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, reasons));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reason's text is sent, not its index in the array.
                report(reasons[position]);
            }
        });
        return list;
    }

    void report(String reason) {
        TNPChatService.addReport(mMyFeedId, mTalker, mChatType, reason, mRssId, mTrendsId, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                // A success callback without meta, or with a non-zero code, is routed into onFail.
                // For example, code 3 gives onFail(3) and null meta gives onFail(-1), so both show
                // the failure toast.
                if (meta == null || meta.getCode() != 0) {
                    onFail(meta == null ? -1 : meta.getCode());
                    return;
                }
                showToast(getString(R.string.chat_report_done));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code) {
                // The code is not shown to the user. The screen stays open, so another reason can
                // be tried.
                showToast(getString(R.string.chat_report_failed));
            }
        });
    }
}
