/*
 * Adds a presenter step for searching chat groups by feed id.
 */
package com.syvero.toon.message.chat.contract;

public interface MCChatTotalGroupContract extends ChatTotalGroupContract{

    interface Presenter extends ChatTotalGroupContract.Presenter{
        void onGoToSearchChatGroup(String feedId);
    }

}
