/*
 * Shows one text in a centered 26sp TextView built in code; the whole view is the tap target that
 * closes it.
 */
package com.syvero.toon.message.chat.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A chat text shown full screen in large type (extra "message"; "messageBean" the message it came from); a tap
 * closes it.
 */
public class FullScreenTextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("message"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        text.setGravity(Gravity.CENTER);
        // Lets a text longer than the screen scroll inside the TextView instead of being cut off.
        text.setMovementMethod(new ScrollingMovementMethod());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }
}
