/*
 * Lets other modules reach settings features without depending on its classes. Methods that open
 * screens take the calling activity, and network calls return RxJava Observables, with the mobile
 * lookup also offered in a listener form. The Observable methods match the same-named SettingModel
 * methods in their input and output types.
 */
package com.syvero.toon.user.setting.interfaces;

import android.app.Activity;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.toontnp.user.TNPUserRemoveCollectionInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;

import java.util.List;

import rx.Observable;

/**
 * What the settings module offers other modules (found with PublicProviderUtils): opening the
 * settings and the common-address screens, sending a verification code, removing a collection and
 * looking users up by mobile number.
 */
public interface ISettingProvider {

    /**
     * Opens the settings screen; isFromMine tells it was opened from the "mine" workbench, title
     * the back text.
     */
    void openSetting(Activity activity, boolean isFromMine, String title);

    /**
     * The titles, source and requestCode are passed on to the common-address screen opened from
     * activity.
     */
    void openCommonLocation(Activity activity, String title, String backTitle, int source, int requestCode);

    /**
     * The output's strValue reports throttling in the same way as SettingModel.getVCode.
     */
    Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput input);

    /**
     * Removes a collection by the object collected, with the same input type as
     * SettingModel.deleteCollection.
     */
    Observable<Object> deleteMyCollection(TNPUserRemoveCollectionInput input);

    /**
     * The toon users registered with the given mobile numbers (teleCode e.g. "0086").
     */
    Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(String userId, List<String> mobiles, String teleCode);

    /** The same lookup, answered through a listener on the main thread. */
    void getUserIdByMobile(String userId, List<String> mobiles, String teleCode,
                           ToonModelListener<List<TNPUserGetUserIdByMobileOutput>> listener);
}
