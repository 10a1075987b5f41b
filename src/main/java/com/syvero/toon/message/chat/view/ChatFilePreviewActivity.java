/*
 * Shows the name and size of a file sent in a chat. When the file has a URL, it also adds a button
 * that opens it in FilePreviewWebViewActivity. initDataFromFront takes the file body out of the
 * message extra, and onCreateContentView builds the layout from it.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Shows a file sent in a chat (extra message_bean, the file message): its name and size, and opens its online
 * preview.
 */
public class ChatFilePreviewActivity extends BaseTitleActivity {

    private CommonBody.FileBody mFile;

    @Override
    public void initDataFromFront() {
        CTNMessage message = (CTNMessage) getIntent().getSerializableExtra("message_bean");
        // mFile stays null when the extra is missing or carries another kind of message body.
        if (message != null && message.getMsgBody() instanceof CommonBody.FileBody) {
            mFile = (CommonBody.FileBody) message.getMsgBody();
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.chat_file_preview_title)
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
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        TextView size = new TextView(this);
        root.addView(name);
        root.addView(size);
        // Without a file, the size row stays empty and no open button is added.
        if (mFile == null) {
            name.setText(R.string.chat_file_missing);
            return root;
        }
        // getDesc serves as the file name, both here and as file_name for the preview screen.
        name.setText(mFile.getDesc());
        size.setText(Formatter.formatFileSize(this, mFile.getSize()));
        // Without a URL there is nothing to open, so the button is left out and only the name and
        // size show.
        if (!TextUtils.isEmpty(mFile.getUrl())) {
            Button open = new Button(this);
            open.setText(R.string.chat_file_open);
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview screen gets just the name and the URL, not the message itself.
                    startActivity(new Intent(ChatFilePreviewActivity.this, FilePreviewWebViewActivity.class)
                            .putExtra("file_name", mFile.getDesc())
                            .putExtra("file_url", mFile.getUrl()));
                }
            });
            root.addView(open);
        }
        return root;
    }
}
