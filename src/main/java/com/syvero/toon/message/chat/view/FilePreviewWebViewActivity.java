/*
 * Shows a remote document inside a WebView by loading an online viewer page that takes the file's
 * URL as its src parameter. The "file_name" extra sets the header title and the "file_url" extra
 * picks the document; when either is empty its step is skipped.
 */
package com.syvero.toon.message.chat.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class FilePreviewWebViewActivity extends BaseTitleActivity{

    private WebView mWebView;
    private String fileName;
    private String fileUrl;
    private View mView;

    /**
     * Prefix of the viewer page; the encoded file URL is appended directly after its "src=".
     */
    private static final String BASE_URL = "https://view.officeapps.live.com/op/view.aspx?src=";
    /**
     * These extra keys are private, so callers must pass the same literal strings to be read here.
     */
    private static final String FILE_NAME = "file_name";
    private static final String FILE_URL = "file_url";


    @Override
    public Header onCreateHeader(RelativeLayout titleView) {
        Header.Builder builder = new Header.Builder(this, titleView);
        builder.setTitle("");
        // The back button only finishes this activity and does not stop the page load first.
        builder.setBackButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_file_preview_webview, null);
        mWebView = mView.findViewById(R.id.preview_webview);
        fileName = getIntent().getStringExtra(FILE_NAME);
        fileUrl = getIntent().getStringExtra(FILE_URL);
        // The title stays blank when no file name is passed.
        if (!TextUtils.isEmpty(fileName)){
            getHeader().setTitle(fileName);
        }
        if ( !TextUtils.isEmpty(fileUrl)){
            // The file URL is encoded before it is appended, so any query characters it contains
            // stay part of the src value. Nothing is loaded when the URL extra is empty.
            mWebView.loadUrl(BASE_URL+Uri.encode(fileUrl));
        }
        return mView;
    }
}
