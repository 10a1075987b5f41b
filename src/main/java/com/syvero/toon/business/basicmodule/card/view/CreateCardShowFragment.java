/*
 * Shows the introduction page of card creation and forwards its start button to the hosting
 * activity through Listener.openFirstCard.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.R;

/**
 * First page of card creation for a user coming back to it: it shows what a card is and lets the
 * user start making one, which the hosting activity (the Listener) does by opening the create page.
 */
public class CreateCardShowFragment extends Fragment implements View.OnClickListener {

    /**
     * Implemented by the activity that hosts the fragment.
     */
    public interface Listener {
        void openFirstCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_card_show, container, false);
        view.findViewById(R.id.tv_create_card_show_start).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The instanceof test also fails when the fragment is detached and getActivity is null, so
        // a tap then does nothing; a host that does not implement Listener gets no call either.
        if (v.getId() == R.id.tv_create_card_show_start && getActivity() instanceof Listener) {
            ((Listener) getActivity()).openFirstCard();
        }
    }
}
