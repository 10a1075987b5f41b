package com.syvero.toon.message.notification.contract;

import com.solvotec.tnim.message.CTNMessage;

/**
 * What a notice row asks its list to do: delete the notice, or answer a relation request it carries.
 */
public interface NotifyItemMenuListener {

    /** Delete the notice message. */
    void onDelete(CTNMessage message);

    /** Accept (isAccept) or refuse the relation request of the notice message. */
    void handRelationAction(CTNMessage message, boolean isAccept);
}
