package com.syvero.toon.message.notification.provider;

import com.syvero.toon.common.toontnp.notice.TNPNotificationAppInfo;

import java.util.List;

/**
 * The notice catalogs known to the message module: the service apps whose notices the user's sessions hold.
 */
public interface INoticeCatalogProvider {

    /** The app of each notice session the user has (title, id, icon). */
    List<TNPNotificationAppInfo> getAppInfoList();
}
