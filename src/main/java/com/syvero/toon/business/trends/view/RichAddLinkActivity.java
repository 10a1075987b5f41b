/*
 * Edits a link card's title, address and source, and returns them to the caller. Values passed in
 * the starting intent prefill the three fields, and watchers on the title and address fields
 * enable the confirm button only while both hold text. Confirm checks the address format before
 * returning the three strings. Cancel closes at once when every field is empty; otherwise it asks
 * before discarding.
 */
package com.syvero.toon.business.trends.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加网址卡片样式编辑
 *
 */
public class RichAddLinkActivity extends BaseTitleActivity implements TextWatcher {
    private EditText tv_title;
    private EditText tv_url;
    private EditText tv_src;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.rich_add_link);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                // All three fields count here, so a source typed on its own still brings up the
                // discard prompt.
                if(TextUtils.isEmpty(tv_title.getText())
                        && TextUtils.isEmpty(tv_url.getText())
                        && TextUtils.isEmpty(tv_src.getText()))
                {
                    finish();
                    overridePendingTransition(0, R.anim.push_bottom_out);
                }else {
                    exit();
                }
            }
        });
        builder.setRightButton(R.string.confirm, new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View v) {
                // When the address fails the check, nothing is returned and the screen stays open;
                // the user sees only the toast.
                if (verify()) {
                    Intent data = new Intent();
                    data.putExtra("link_title", tv_title.getText().toString());
                    data.putExtra("link_url", tv_url.getText().toString());
                    data.putExtra("link_src", tv_src.getText().toString());
                    setResult(RESULT_OK, data);
                    finish();
                    overridePendingTransition(0, R.anim.push_bottom_out);
                }
            }
        });
        mHeader = builder.build();
        // Starts disabled; afterTextChanged is the only code here that enables it.
        mHeader.setRightBtnEnable(false);
        return mHeader;
    }

    private boolean verify(){
        // Needs an http or https scheme, at least one dotted host label, and an optional path made
        // of word characters and - . / ? % & =; so an address with no scheme, a host with no dot,
        // or a port after the host fails.
        Pattern p = Pattern.compile("^https?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(tv_url.getText().toString());
        boolean b = m.matches();
        if(!b){
            ToastUtil.showVerboseToast(getResources().getString(R.string.link_url_error));
        }
        return b;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_add_link, null);
        tv_title = (EditText) view.findViewById(R.id.tv_title);
        tv_url = (EditText) view.findViewById(R.id.tv_url);
        tv_src = (EditText) view.findViewById(R.id.tv_src);
        // The source field gets no watcher because only the title and the address decide whether
        // confirm is enabled.
        tv_title.addTextChangedListener(this);
        tv_url.addTextChangedListener(this);

        Intent intent = getIntent();
        if(intent != null){
            // setText fires the watchers added above, so mHeader must already exist when the
            // prefill runs; a missing extra gives null, which leaves the field empty.
            tv_title.setText(intent.getStringExtra("link_title"));
            tv_url.setText(intent.getStringExtra("link_url"));
            tv_src.setText(intent.getStringExtra("link_src"));
        }
        return view;
    }

    private void exit() {
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, "提示", getResources().getString(R.string.trends_exit_prompt),
                "取消", "确定",new DialogViewListener() {

                    @Override
                    public void btnRightConfirm() {
                        // Only the right button discards; the left one does nothing and keeps the
                        // user in the editor.
                        finish();
                        overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluated after any edit to either watched field; for example, a title with an empty
        // address keeps confirm disabled.
        if (!TextUtils.isEmpty(tv_title.getText()) && !TextUtils.isEmpty(tv_url.getText())) {
            mHeader.setRightBtnEnable(true);
        } else {
            mHeader.setRightBtnEnable(false);
        }
    }
}
