/*
 * Edits one string in a full-screen EditText. Only the finish button sets a result (RESULT_OK).
 * Cancel just finishes, so the caller gets Android's default canceled result and no text. Both
 * buttons leave with the same closing animation.
 */
package com.syvero.toon.business.trends.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Writes one text of the rich editor (a text block or the title): it starts with "param_text" and
 * hands the text written back under the same key.
 */
public class RichInputTextActivity extends BaseTitleActivity {

    /**
     * Set in onCreateContentView and read by the finish button's click.
     */
    private EditText input;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
                // Called right after finish() so this exit animation replaces the default one.
                overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
            }
        });
        builder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Reads the field at tap time, so the text as last typed is what goes back.
                setResult(RESULT_OK, new Intent().putExtra("param_text", input.getText().toString()));
                finish();
                overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        input = new EditText(this);
        input.setGravity(android.view.Gravity.TOP);
        // With no extra the field starts empty. Otherwise the cursor goes after the last character
        // (for "abc", position 3), so typing appends.
        String text = getIntent().getStringExtra("param_text");
        if (text != null) {
            input.setText(text);
            input.setSelection(text.length());
        }
        return input;
    }
}
