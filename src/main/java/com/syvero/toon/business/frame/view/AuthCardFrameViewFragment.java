/*
 * Shows a fixed layout under a header titled auth_card_frame_title and loads no data. Its only
 * behavior is closing the host activity, from either the header back button or the text view found
 * in the layout. onCreateContentView inflates the layout before wiring that text view, so the
 * listener is attached only once the view exists.
 */
package com.syvero.toon.business.frame.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;

public class AuthCardFrameViewFragment extends BaseFragment implements View.OnClickListener{
    private TextView tvBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout header) {
        Header.Builder headerBuilder = new Header.Builder(getActivity(), header);
        headerBuilder.setTitle(R.string.auth_card_frame_title).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler wraps its work between NBSEventTraceEngine enter and exit
                // calls so the tracing agent records the click; onClick below uses the same
                // pattern.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        setViewClickLinstener();
        return view;
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.view_auth_card_frame, null);
        // Taps on this view reach this fragment's onClick, which finishes the activity just like
        // the header back button.
        tvBack = (TextView) view.findViewById(R.id.tv_delete_group);
        return view;
    }

    private void setViewClickLinstener() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        getActivity().finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
