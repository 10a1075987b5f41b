/*
 * Reuses the auth success layout as a step between checks. The name line shows a fixed "next: face
 * check" text, the toon number comes from the intent, and the done button is relabelled "next".
 * Tapping that button starts the living face check and closes this screen.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;

/**
 * The bank card check passed for a user with a work card: the face check comes next ("next" runs
 * it).
 */
public class AuthCheckFaceSuccessActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * onCreateContentView reads back toonNo by this same key, so the two must stay in step.
     */
    public static void startActivityForToonNumber(Activity activity, String toonNo, String passwordFlag, String type) {
        Intent intent = new Intent(activity, AuthCheckFaceSuccessActivity.class);
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("passwordFlag", passwordFlag);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.auth_success).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_success, null);
        ((TextView) view.findViewById(R.id.tv_auth_name)).setText(R.string.auth_next_face_check);
        ((TextView) view.findViewById(R.id.tv_auth_toon_no)).setText(getIntent().getStringExtra("toonNo"));
        TextView next = (TextView) view.findViewById(R.id.btn_done);
        next.setText(R.string.next_step);
        next.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The check is started with this activity as its context before finish, and this screen is
        // not kept in the back stack afterwards.
        new FaceCheckLogic(this, true).startLivingCheck();
        finish();
    }
}
