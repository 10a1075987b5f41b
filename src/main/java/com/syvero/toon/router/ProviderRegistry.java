/*
 * Holds the provider class names and passes each one to PublicProviderUtils.register in array
 * order when init runs. Several entries share a simple name in different packages: there are three
 * AuthenticationProvider classes and two H5Provider classes. They are separate entries because
 * they are registered by full class name, and their order here is the order they are registered.
 * init does not read its context argument.
 */
package com.syvero.toon.router;

import android.content.Context;

import com.syvero.toon.common.utils.PublicProviderUtils;

/**
 * Registers the modules' providers where the program starts (ToonApplication.onCreate), so that
 * PublicProviderUtils.getProvider(IXProvider.class) and the toon:// URI router
 * (com.syvero.toon.common.jump.RouterEngine) find them. Providers are named by class, so one
 * that is not in the build is skipped.
 */
public final class ProviderRegistry {
    /** Provider classes; where two implement one interface, the first listed wins. */
    static final String[] PROVIDERS = {
            "com.syvero.toon.business.main.provider.MainProvider",
            "com.syvero.toon.business.authentication.presenter.AuthenticationProvider",
            "com.syvero.toonauth.authentication.presenter.AuthenticationProvider",
            "com.syvero.toonauth.authentication.provider.AuthenticationProvider",
            "com.syvero.toon.common.base.CommonProvider",
            "com.syvero.toon.business.basicmodule.BasicProvider",
            "com.syvero.toon.business.basicmodule.card.presenter.CardProvider",
            "com.syvero.toon.business.basicmodule.card.presenter.CardScreenProvider",
            "com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider",
            "com.syvero.toon.business.basicmodule.feed.FeedProvider",
            "com.syvero.toon.business.basicmodule.feed.FeedRelationProvider",
            "com.syvero.toon.business.basicmodule.group.presenter.GroupProvider",
            "com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider",
            "com.syvero.toon.business.basicmodule.group.presenter.GroupScreenProvider",
            "com.syvero.toon.business.addressbook.provider.AddressBookProvider",
            "com.syvero.toon.business.company.provider.ComProvider",
            "com.syvero.toon.business.contact.provider.ContactProvider",
            "com.syvero.toon.business.contact.provider.ContactManageProvider",
            "com.syvero.toon.business.frame.presenter.FrameProvider",
            "com.syvero.toon.business.frame.presenter.FrameScreenProvider",
            "com.syvero.toon.business.discovery.provider.DiscoveryVicinityProvider",
            "com.syvero.user.common.provider.UserProvider",
            "com.syvero.toon.business.myfocusandshare.provider.MyFocusAndShareProvider",
            "com.syvero.toon.message.chat.provider.ChatProvider",
            "com.syvero.toon.message.chat.provider.GroupMemberProvider",
            "com.syvero.toon.message.notification.provider.NotificationProvider",
            "com.syvero.toon.hybrid.provider.H5Provider",
            "com.syvero.toon.hybrid.apps.provider.H5Provider",
            "com.syvero.toon.hybrid.apps.provider.AppProvider",
            "com.syvero.toon.hybrid.presenter.MCAppProvider",
            "com.syvero.toonlib.hybrid.presenter.BJAppProvider",
            "com.syvero.bjt.biz.virtualcard.provider.CardListProvider",
            "com.syvero.bjt.biz.virtualcard.provider.VirtualCardQrCodeProvider",
            "com.syvero.toon.business.basicmodule.IncrementProvider",
            "com.syvero.toon.business.search.provider.SearchProvider",
            "com.syvero.toon.business.trends.provider.TrendsProvider",
            "com.syvero.toon.business.interact.provider.InteractProvider",
            "com.syvero.toon.business.qrcode.provider.ScannerProvider",
            "com.syvero.toon.business.luckymoney.presenter.LuckyMoneyProvider",
            "com.syvero.toon.business.toonpay.provider.PayProvider",
            "com.syvero.toon.business.homepageround.provider.MCSmartCityProvider",
            "com.syvero.toonlib.business.homepageround.provider.HomepageProvider",
            "com.syvero.toonlib.business.homepageround.provider.CustomProvider",
            "com.syvero.toonlib.business.homepageround.provider.HpLockProvider",
            "com.syvero.toonlib.business.homepageround.provider.PaymentProvider",
            "com.syvero.toonlib.business.homepageround.provider.TingyunProvider",
            "com.syvero.toon.provider.CcbProvider",
            "com.syvero.toon.third.share.provider.ShareProvider",
    };

    /**
     * There are no instances; everything here is static.
     */
    private ProviderRegistry() {
    }

    /**
     * Lookups can find only providers registered before them, so this must run before the first
     * lookup. A second call passes every name to register again; what that does depends on
     * PublicProviderUtils.
     */
    public static void init(Context context) {
        // Walks all 48 names in array order, one register call each; the comma after the last name
        // adds no element.
        for (String name : PROVIDERS) {
            // The loop ignores whether a name was found. Skipping classes that are absent from the
            // build happens inside register, so every name is always tried.
            PublicProviderUtils.register(name);
        }
    }
}
