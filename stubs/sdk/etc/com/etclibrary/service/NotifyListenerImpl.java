package sdk.etc.com.etclibrary.service;

import sdk.etc.com.etclibrary.d.ConnectStateListener;
import sdk.etc.com.etclibrary.d.Logger;

/*
 * Stand-in for the ETC door-lock library's class sdk.etc.com.etclibrary.service.NotifyListenerImpl (outside code):
 * when a link reached another lock than the one wanted, ETOptionsService drops it and scans again.
 */

/** Keeps ETOptionsService's link on the wanted lock. */
class NotifyListenerImpl implements ConnectStateListener {

    private final ETOptionsService service;

    NotifyListenerImpl(ETOptionsService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(String uuid) {
        if (!uuid.equals(service.uniqueId)) {
            Logger.log(ETOptionsService.TAG, "linked to " + uuid + " instead of " + service.uniqueId);
            service.bleHelper.disconnect();
            service.startScan();
        }
    }
}
