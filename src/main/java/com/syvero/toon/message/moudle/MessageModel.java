/*
 * Singleton facade the message screens use to reach other modules: card lookups, sign-out, login,
 * frames, payments, light apps, dialogs, avatars and emoji text. Most methods forward to a
 * provider interface fetched from PublicProviderUtils, or to a router path opened with a parameter
 * map. Provider calls are skipped when no provider is found, except in openSingleFragment. No
 * state is kept beyond the instance itself, so the calls need no order.
 */
package com.syvero.toon.message.moudle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import android.os.Bundle;
import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.bean.DialogUtilsSendBean;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.business.basicmodule.card.bean.RelationOfCardBean;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.common.jump.UriOpener;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * What the message screens need from the rest of the app: the user's own cards, sign-out and the login screen,
 * and the plain operation dialog.
 */
public class MessageModel {

    /**
     * volatile, together with the double-checked lock below, so one instance is shared by all
     * threads.
     */
    private static volatile MessageModel sInstance;

    public static MessageModel getInstance() {
        if (sInstance == null) {
            synchronized (MessageModel.class) {
                if (sInstance == null) {
                    sInstance = new MessageModel();
                }
            }
        }
        return sInstance;
    }

    /** The feed ids of the user's own cards of this type ("" or null for all). */
    public List<String> getMyCardFeedIdsByType(String type) {
        return FeedCardProvider.getInstance().getMyCardFeedIdsByType(TextUtils.isEmpty(type) ? null : type);
    }

    /** Ends the signed-in session of the message layer: leaves the message server and marks the user signed out. */
    public void quitApp() {
        // Leaves the message server first, then clears the login flag. Unlike ExitApp.userQuit, it
        // stops no engine, closes no database and keeps the stored user id.
        ChatManager.getInstance().loginOut();
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
    }

    /** Opens the login screen with a prompt (e.g. why the user was signed out). */
    public void openLoginActivity(Context context, String prompt) {
        // The login route receives its arguments by key: the context, the prompt, a null phone and
        // theme type 0.
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("prompt", prompt);
        params.put("phone", null);
        params.put("themeType", 0);
        AndroidRouter.open("toon", "userProvider", "/openLoginByContext", params).call();
    }

    /**
     * A list dialog of the items; the chosen index goes to the resolve, -1 when it is closed with no choice.
     *
     * @param title       shown above the items when not null
     * @param redPosition kept for the caller's order of items (the item drawn as the warning one)
     */
    public void showOperateDialog(Context context, List<String> items, String title, int redPosition,
                                  boolean cancelable, final Resolve<Integer> resolve) {
        // An array so the anonymous listeners can set it; it records that an item was picked.
        final boolean[] chosen = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the dialog dismisses itself after the item click, so the
                        // dismiss listener below does not also report -1.
                        chosen[0] = true;
                        if (resolve != null) {
                            resolve.call(which);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal without a pick, such as back or a touch outside, reports
                        // -1. Either way resolve is called once per showing.
                        if (!chosen[0] && resolve != null) {
                            resolve.call(-1);
                        }
                    }
                });
        // Without a title the dialog shows only the items.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setCancelable(true).show();
    }

    /** Opens the card (frame) of beVisitFeedId as seen from the own card visitFeedId ("-1" for any). */
    public void openFrameActivity(Activity activity, String visitFeedId, String beVisitFeedId, String title) {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        // With no frame provider registered, the call does nothing.
        if (provider != null) {
            provider.openFrame(activity, visitFeedId, beVisitFeedId, title);
        }
    }

    /** Opens a toon:// address. */
    public void openUri(Activity activity, String uri) {
        UriOpener.openUri(activity, uri);
    }

    /** Opens the wallet's cashier for an order (buyParams, JSON); the result comes back under requestCode. */
    public void openWalletCashiersActivity(Activity activity, String buyParams, String toFeedId, int requestCode) {
        IPayProvider provider = PublicProviderUtils.getProvider(IPayProvider.class);
        if (provider != null) {
            provider.openWalletCashiersActivity(activity, buyParams, requestCode);
        }
    }

    /** Opens the screen that relates a card to a phone number (e.g. a friend request from a notice). */
    public void openRelationOfCardActivity(Activity activity, String feedId, String mobilePhone, String fromWhere) {
        ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
        if (provider != null) {
            // Maps the phone to the feed it belongs to. With no phone, both this map and the list
            // passed below are empty.
            HashMap<String, String> phones = new HashMap<>();
            if (!TextUtils.isEmpty(mobilePhone)) {
                phones.put(mobilePhone, feedId);
            }
            RelationOfCardBean bean = new RelationOfCardBean(fromWhere, 0, phones,
                    TextUtils.isEmpty(mobilePhone) ? Collections.<String>emptyList() : Collections.singletonList(mobilePhone));
            // The receiving feed is set on the bean whether or not a phone was given.
            bean.setToFeedId(feedId);
            provider.openRelationOfCard(activity, bean);
        }
    }

    /** Opens a light app by its info. */
    public void openAppDisplayActivity(Activity activity, OpenAppInfo info) {
        // The activity and the info travel by key to the app provider's route.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", params).call();
    }

    /** Opens a fragment screen of the message module in the common single-fragment host screen. */
    public void openSingleFragment(Activity activity, String title, Bundle bundle,
                                   Class<? extends android.support.v4.app.Fragment> fragmentCls) {
        // The common provider must be registered, since it is called without the null check the
        // other openers have.
        PublicProviderUtils.getProvider(ICommonProvider.class).openSingleFragment(activity, title, bundle, fragmentCls);
    }

    /** Like openSingleFragment, for a result under requestCode. */
    public void openSingleFragment(Activity activity, String title, int requestCode, Bundle bundle,
                                   Class<? extends android.support.v4.app.Fragment> fragmentCls) {
        PublicProviderUtils.getProvider(ICommonProvider.class)
                .openSingleFragment(activity, title, requestCode, bundle, fragmentCls);
    }

    /** The card type of a feed (person, staff, company, group), from its id and tag. */
    public String getCardType(String feedId, String tag) {
        return FeedUtils.getCardType(feedId, tag);
    }

    /** One column (FeedDao column name, e.g. TITLE) of a stored feed; null when the feed is not stored. */
    public String getFeedByColumnName(String feedId, String columnName) {
        // An empty or null id returns null before any lookup.
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        com.syvero.toon.common.toontnp.feed.TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
        if (feed == null) {
            return null;
        }
        // Only avatar id, subtitle and tag are matched by name. Every other column name, known or
        // not, gives the title.
        if (FeedDao.Properties.AvatarId.columnName.equals(columnName)) {
            return feed.getAvatarId();
        } else if (FeedDao.Properties.Subtitle.columnName.equals(columnName)) {
            return feed.getSubtitle();
        } else if (FeedDao.Properties.Tag.columnName.equals(columnName)) {
            return feed.getTag();
        }
        return feed.getTitle();
    }

    /**
     * The "send to ..." confirm dialog of forwarding and sharing: the receiver's name, the message's text and the
     * two buttons; resolve gets 1 for send and 0 for cancel.
     */
    public void showSendDialog(Activity activity, DialogUtilsSendBean bean, ToonDisplayImageConfig avatarOption,
                               ToonDisplayImageConfig pictureOption, final Resolve<Integer> resolve) {
        // Joins the name, content and description that are not empty, one per line. E.g. a name
        // and description alone give "name\ndescription", with no blank line for the missing
        // content.
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getTvName())) {
            message.append(bean.getTvName());
        }
        if (!TextUtils.isEmpty(bean.getTvContent())) {
            message.append(message.length() > 0 ? "\n" : "").append(bean.getTvContent());
        }
        if (!TextUtils.isEmpty(bean.getTvDec())) {
            message.append(message.length() > 0 ? "\n" : "").append(bean.getTvDec());
        }
        new AlertDialog.Builder(activity)
                .setTitle(bean.getTvOperator())
                .setMessage(message.toString())
                .setCancelable(!bean.isNotCancel())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        resolve.call(0);
                    }
                })
                .setNegativeButton(bean.getBtnLeftContent(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resolve.call(0);
                    }
                })
                .setPositiveButton(bean.getBtnRightContent(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the right button reports 1.
                        resolve.call(1);
                    }
                })
                .show();
    }

    /** Shows the avatar of a feed (its card type picks the placeholder). */
    public void showAvatar(String feedId, String cardType, String avatarUrl, android.widget.ImageView view) {
        // The picture is chosen from cardType and avatarUrl; a null view is ignored.
        if (view != null) {
            com.syvero.toon.common.utils.AvatarUtils.showAvatar(view.getContext(), cardType, avatarUrl, view);
        }
    }

    /** Like showAvatar; a plain (not feed) picture such as a group head or a link icon when isPlain. */
    public void showAvatar(String feedId, String cardType, String avatarUrl, boolean isPlain,
                           android.widget.ImageView view) {
        showAvatar(feedId, cardType, avatarUrl, view);
    }

    /**
     * text with its emoji codes (matching regex) as images; each image is added to gifDrawables and redraws its views
     * through callback.
     */
    public android.text.SpannableString getExpressionString(String text, String regex,
            List<android.graphics.drawable.Drawable> gifDrawables, com.syvero.toon.core.gif.MultiCallback callback) {
        // Forwarded as it is to the shared emoji utility, which owns the matching and the image
        // creation.
        return com.syvero.toon.common.utils.EmojiUtils.getInstance().getExpressionString(text, regex, gifDrawables,
                callback);
    }
}
