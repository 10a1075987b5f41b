/*
 * Builds its screen in code, a text field above a send button, and when send is tapped posts the
 * item's extras plus the typed words through ToonServiceProxy. The button stays disabled while a
 * request is out. On success the activity sets its result and closes; on failure it enables the
 * button again and shows an error toast.
 */
package com.syvero.toon.taf.contentSharing.circleOfFriends.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.common.HttpResponseListener;
import com.syvero.toon.common.toontnp.common.ToonServiceProxy;
import com.syvero.toon.common.utils.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards a shared item (extras rssId, feedId: the forwarding card, rssAuthorFeedId, diskeyId) to the card's
 * trends with a word of one's own (api.feed.example /user/shareRssToTrends); RESULT_OK once it is there.
 */
public class TNCTransmitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText words = new EditText(this);
        // Giving the field an id lets Android save and restore its text when the activity is
        // recreated.
        words.setId(R.id.tnc_transmit_words);
        words.setHint(R.string.tnc_transmit_hint);
        Button send = new Button(this);
        send.setId(R.id.tnc_transmit_send);
        send.setText(R.string.tnc_transmit);
        root.addView(words);
        root.addView(send);
        setContentView(root);
        send.setOnClickListener(v -> {
            // Disabled first so that repeated taps don't send the same forward twice.
            v.setEnabled(false);
            forward(words.getText().toString(), v);
        });
    }

    private void forward(String words, final android.view.View send) {
        Map<String, String> input = new HashMap<>();
        // A missing extra puts null under its key; the words may be empty.
        input.put("rssId", getIntent().getStringExtra("rssId"));
        input.put("feedId", getIntent().getStringExtra("feedId"));
        input.put("rssAuthorFeedId", getIntent().getStringExtra("rssAuthorFeedId"));
        input.put("diskeyId", getIntent().getStringExtra("diskeyId"));
        input.put("content", words);
        ToonServiceProxy.getInstance().addPostJsonRequest("api.feed.example", "/user/shareRssToTrends",
                new HttpResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public boolean onFail(int code) {
                        // Only failure enables the button again; leaving without success gives the
                        // caller the default RESULT_CANCELED.
                        send.setEnabled(true);
                        ToastUtil.showErrorToast(getString(R.string.tnc_transmit_failed));
                        return true;
                    }
                }, input);
    }
}
