/*
 * Builds the share panel's entries, shows the panel and, when an entry is tapped, routes the
 * choice to its channel. openSharePanel fills the entries from the fixed post channel order or
 * from the channel names in a ShareBean's list, and entry maps each name to its title and icon.
 * The click listener passes share the same shareContent and shareBean, so where the panel came
 * from decides where share takes its text.
 */
package com.syvero.toon.third.share.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.third.share.bean.ShareShowBean;
import com.syvero.toon.third.share.bean.TNBShareContent;
import com.syvero.toon.third.share.view.SharePanel;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The share module's provider, reached by the router as toon://shareProvider (Mirror_toon_shareprovider): opens the
 * share panel of a post (the program's own 动态 and the outside channels) or of the channels a screen gives, and hands
 * the picked channel the content; takes back the result of a page's share.
 */
@RouterModule(scheme = "toon", host = "shareProvider")
public class ShareProvider implements IRouter {

    /** The program's own channel: the post shared to the user's trends. */
    private static final String SHARE_TOON = "shareToon";
    /**
     * The SMS channel takes its text from the post's message text or, for a screen's list, from
     * that channel's shareContentDescribe.
     */
    private static final String SHARE_MESSAGE = "shareMessage";
    /** The channels a post offers, in the panel's order. */
    private static final String[] POST_CHANNELS = {SHARE_TOON, "shareWeChat", "shareWeChatCircle", "shareQQ",
            "shareQQSpace", SHARE_MESSAGE};

    /**
     * Shows the panel: of a post when shareContent is given, else of the channels in shareBean's list (each item a
     * map with its shareChannel and content).
     */
    @RouterPath("/openSharePanel")
    public void openSharePanel(final Activity activity, final TNBShareContent shareContent, final ShareBean shareBean) {
        // When shareContent is null and shareBean or its list is null too, the panel is still
        // shown, with no entries.
        List<ShareShowBean> entries = new ArrayList<>();
        if (shareContent != null) {
            // Every name in POST_CHANNELS has a case in entry, so this branch never adds null.
            // shareWeiBo is known to entry but is reached only through a screen's list.
            for (String channel : POST_CHANNELS) {
                entries.add(entry(activity, channel));
            }
        } else if (shareBean != null && shareBean.getList() != null) {
            for (Map<String, Object> item : shareBean.getList()) {
                // Each item must hold its channel as a String under shareChannel. Names that entry
                // does not know are dropped, so the panel shows the known ones in the list's
                // order.
                ShareShowBean entry = entry(activity, (String) item.get("shareChannel"));
                if (entry != null) {
                    entries.add(entry);
                }
            }
        }
        new SharePanel(activity, entries, new SharePanel.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(ShareShowBean entry) {
                // The listener closes over shareContent and shareBean, so share receives the same
                // pair the panel was built from. A post panel therefore always reaches share with
                // content set.
                share(activity, entry.getShareType(), shareContent, shareBean);
            }
        }).show();
    }

    /** Takes the result of a share a page started and hands it to the share SDK. */
    @RouterPath("/shareResult")
    public void shareResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /** The panel's entry of a channel, or null for a channel the panel does not know. */
    private static ShareShowBean entry(Activity activity, String channel) {
        int title;
        int image;
        switch (channel) {
            case SHARE_TOON:
                title = R.string.share_trends;
                image = R.drawable.share_trends_icon;
                break;
            case "shareWeChat":
                title = R.string.share_wechat;
                image = R.drawable.share_wechat_icon;
                break;
            case "shareWeChatCircle":
                title = R.string.share_wechat_circle;
                image = R.drawable.share_wechat_circle_icon;
                break;
            case "shareQQ":
                title = R.string.share_qq;
                image = R.drawable.share_qq_icon;
                break;
            case "shareQQSpace":
                title = R.string.share_qq_space;
                image = R.drawable.share_qq_space_icon;
                break;
            case "shareWeiBo":
                title = R.string.share_weibo;
                image = R.drawable.share_weibo_icon;
                break;
            case SHARE_MESSAGE:
                title = R.string.share_message;
                image = R.drawable.share_message_icon;
                break;
            default:
                return null;
        }
        ShareShowBean entry = new ShareShowBean();
        // The title is resolved into text here, while the icon stays a resource id for SharePanel
        // to draw above the title.
        entry.setShareTitle(activity.getString(title));
        entry.setShareImageId(image);
        entry.setShareType(channel);
        return entry;
    }

    /** Hands the content to the picked channel. */
    private static void share(Activity activity, String channel, TNBShareContent content, ShareBean bean) {
        switch (channel) {
            case SHARE_TOON:
                ITrendsProvider trends = PublicProviderUtils.getProvider(ITrendsProvider.class);
                // Does nothing when no trends provider is found or when the panel came from a
                // screen's list, because the post's fields are needed.
                if (trends != null && content != null) {
                    // Each value prefers the trends-specific field and falls back to the general
                    // one; the feed id and rss id pass unchanged.
                    trends.openShareToTrendsActivity_rss(activity,
                            either(content.getShareToonImageUrl(), content.getShareImageUrl()),
                            either(content.getShareToonText(), content.getShareContent()),
                            content.getmMyFeedId(), content.getRssId());
                }
                break;
            case SHARE_MESSAGE:
                // An smsto: URI with no number, sent with ACTION_SENDTO and the sms_body extra,
                // opens a message with the text filled in and no recipient.
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", content != null
                        ? either(content.getShareMessageText(), content.getShareContent()) : describe(bean, channel));
                activity.startActivity(sms);
                break;
            case "shareWeChat":
                // For the outside channels, share asks the share SDK whether the app is installed
                // and shows the channel's prompt if it is not. WeChat and its circle share one
                // prompt, as do QQ and QQ space.
                askInstalled(activity, SHARE_MEDIA.WEIXIN, R.string.share_wechat_not_installed);
                break;
            case "shareWeChatCircle":
                askInstalled(activity, SHARE_MEDIA.WEIXIN_CIRCLE, R.string.share_wechat_not_installed);
                break;
            case "shareQQ":
                askInstalled(activity, SHARE_MEDIA.QQ, R.string.share_qq_not_installed);
                break;
            case "shareQQSpace":
                askInstalled(activity, SHARE_MEDIA.QZONE, R.string.share_qq_not_installed);
                break;
            case "shareWeiBo":
                askInstalled(activity, SHARE_MEDIA.SINA, R.string.share_weibo_not_installed);
                break;
            default:
                break;
        }
    }

    /** An outside channel shares through its app, reached by the share SDK; without the app it says so. */
    private static void askInstalled(Activity activity, SHARE_MEDIA platform, int notInstalled) {
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            ToastUtil.showTextViewPrompt(activity.getString(notInstalled));
        }
    }

    /** The text a screen gives its channel (shareContentDescribe). */
    private static String describe(ShareBean bean, String channel) {
        // Returns the first item whose shareChannel equals channel, so a duplicate later in the
        // list is ignored. equals is called on channel, so an item lacking shareChannel simply
        // does not match.
        for (Map<String, Object> item : bean.getList()) {
            if (channel.equals(item.get("shareChannel"))) {
                return (String) item.get("shareContentDescribe");
            }
        }
        return null;
    }

    /** The channel's own value, else the general one. */
    private static String either(String own, String general) {
        // TextUtils.isEmpty treats null and the empty string alike: either("", "Hi") and
        // either(null, "Hi") both give "Hi", while either("Yo", "Hi") gives "Yo".
        return TextUtils.isEmpty(own) ? general : own;
    }
}
