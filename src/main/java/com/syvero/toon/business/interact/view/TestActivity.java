/*
 * Hosts a layout with two tappable views and an embedded TestEditViewFragment. One view starts
 * TopicDetailActivity with a fixed content id. The other shows popWindow at the bottom of the
 * content view when it has been set. The fragment is attached to R.id.editview only once, and
 * every activity result is forwarded to it.
 */
package com.syvero.toon.business.interact.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;

/**
 * Screen that opens a topic detail, shows a popup, and hosts TestEditViewFragment.
 */
public class TestActivity extends FragmentActivity {
    TestEditViewFragment fragment;
    PopupWindow popWindow;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interact_test);
        // Anchor view for the popup, which is shown at the bottom of the screen.
        view=findViewById(R.id.content);
        findViewById(R.id.TopicDetial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(TestActivity.this,TopicDetailActivity.class);
                // Passes the literal "abc" as the contentId extra to the detail screen.
                intent.putExtra("contentId", "abc");
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.TopicReplayDetial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // popWindow is never assigned in this class, so the popup is shown only once it
                // has been set elsewhere.
                if (popWindow != null) {
                    popWindow.showAtLocation(TestActivity.this.view, Gravity.BOTTOM, 0, 0);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

          final FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager may already hold the fragment, so a new one is
        // added only when none is found, which avoids a duplicate.
        fragment=(TestEditViewFragment) fm.findFragmentById(R.id.editview);
        if (fragment == null) {
            fragment = new TestEditViewFragment();

            fm.beginTransaction()
                    .add(R.id.editview, fragment)
                    .commit();
        }
    }
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window by editing its layout attributes. The change takes
        // effect only when setAttributes is called with the modified params.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to the fragment found or created in
        // onCreate.
        fragment.onActivityResult(requestCode,resultCode,data);
    }
}
