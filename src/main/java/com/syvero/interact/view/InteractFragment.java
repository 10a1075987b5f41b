package com.syvero.interact.view;

/**
 * The interact tab as the main screen names it (MyInteractFragment extends it): the interact module's
 * InteractFragment, its tabs of news, things and topics.
 */
public class InteractFragment extends com.syvero.toon.business.interact.view.InteractFragment {
}
