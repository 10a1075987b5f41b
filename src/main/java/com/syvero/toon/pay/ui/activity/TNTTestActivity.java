package com.syvero.toon.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvero.toon.R;

public class TNTTestActivity extends Activity {
    private EditText toonID;
    private EditText toonIDPhone;

    /**
     * Sample authorization payload with fixed placeholder values.
     */
    private String authKey = "{\"platformVersion\":\"6.0\",\"platform\":\"Android\",\"userToken\":\"USER_TOKEN_PLACEHOLDER\",\"ticket\":\"TICKET_PLACEHOLDER\",\"userId\":\"USER_ID_PLACEHOLDER\",\"deviceId\":\"DEVICE_ID_PLACEHOLDER\",\"appVersion\":\"0.1\"}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout and view ids come from library resources, so findViewById may return null and the
        // clicks then fail.
        setContentView(R.layout.abc_activity_chooser_view_list_item);

        // 获取 edittext
        toonID = (EditText) findViewById(R.dimen.abc_progress_bar_height_material);
        toonIDPhone = (EditText) findViewById(R.dimen.abc_search_view_preferred_height);
    }

    public void onCreateUserClicked(View view) {
        String toonIDStr = toonID.getText().toString().trim();

        // Stops with a prompt when the trimmed id is empty.
        if (TextUtils.isEmpty(toonIDStr)) {
            Toast.makeText(this, "请输入toonID", Toast.LENGTH_SHORT).show();
            return;
        }


    }

}
