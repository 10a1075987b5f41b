/*
 * Test screen with two text fields, for a toon id and a phone toon id; its click handler only
 * checks that the toon id is non-empty and shows a prompt toast when it is not.
 */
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
     * JSON text with platform, platform version, user token, ticket, user id, device id and app
     * version fields.
     */
    private String authKey = "{\"platformVersion\":\"6.0\",\"platform\":\"Android\",\"userToken\":\"USER_TOKEN_PLACEHOLDER\",\"ticket\":\"TICKET_PLACEHOLDER\",\"userId\":\"USER_ID_PLACEHOLDER\",\"deviceId\":\"DEVICE_ID_PLACEHOLDER\",\"appVersion\":\"0.1\"}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tnt_test);

        // 获取 edittext
        toonID = (EditText) findViewById(R.id.et_toon_id);
        toonIDPhone = (EditText) findViewById(R.id.et_toon_id_phone);
    }

    public void onCreateUserClicked(View view) {
        String toonIDStr = toonID.getText().toString().trim();

        // Input is trimmed first, so whitespace-only text also counts as empty and triggers the
        // toast.
        if (TextUtils.isEmpty(toonIDStr)) {
            Toast.makeText(this, "请输入toonID", Toast.LENGTH_SHORT).show();
            return;
        }


    }

}
