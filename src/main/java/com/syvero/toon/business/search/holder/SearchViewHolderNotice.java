/*
 * Binds a notice search result into a recycled row, and the row can take one of two layouts. The
 * chat-style layout shows an avatar, a title that can use a remark name, and an optional source
 * line. The notice layout shows a title with the search keyword highlighted. The item is cast to
 * SearchResultItemNotice, and its INoticeBeanToSearchBean supplies every value shown, while the
 * three image configs held as fields pick placeholders by avatar kind. Views are looked up on each
 * bind, not kept from the constructor.
 */
package com.syvero.toon.business.search.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemNotice;
import com.syvero.toon.business.search.out.INoticeBeanToSearchBean;
import com.syvero.toon.business.search.util.GetRemarkNameUtil;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.notification.view.HighlightTextView;

public class SearchViewHolderNotice extends SearchViewHolderBase {
    /**
     * Used for chat type 53 avatars: one drawable stands in while loading, for an empty URI and on
     * failure, and images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig mChatGroupOption = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_head_chatgroup)
            .showImageForEmptyUri(R.drawable.default_head_chatgroup)
            .showImageOnFail(R.drawable.default_head_chatgroup)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Used for chat type 50 avatars and built the same way as mChatGroupOption, but with a
     * different default drawable.
     */
    private ToonDisplayImageConfig mGroupOption = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_logo_group)
            .showImageForEmptyUri(R.drawable.default_logo_group)
            .showImageOnFail(R.drawable.default_logo_group)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Notice-row config shows a transparent color while loading or for an empty URI, and sets no
     * failure image or caching.
     */
    private ToonDisplayImageConfig mNoticeOption = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.color.transparent)
            .showImageOnLoading(R.color.transparent)
            .build();

    public SearchViewHolderNotice(View convertView, boolean isOneType,
                                  SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        // Shared base binding runs before this row's own views are filled.
        super.bindHolder(item, position);
        SearchResultItemNotice beanItem = (SearchResultItemNotice) item;
        INoticeBeanToSearchBean bean = beanItem.getiNoticeBeanToSearchBean();
        ShapeImageView ivAvatar = (ShapeImageView) convertView.findViewById(R.id.iv_notice_search_icon);
        LinearLayout llChatDesc = (LinearLayout) convertView.findViewById(R.id.ll_chat_desc);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_notice_search_title);
        TextView tvMyTitle = (TextView) convertView.findViewById(R.id.tv_notice_search_from);
        HighlightTextView tvNoticeTitle = (HighlightTextView) convertView.findViewById(R.id.tv_notice_search_notice_title);
        Context mContext = AppContextUtils.getAppContext();
        // With a null bean nothing below runs, so the row keeps what the recycled view last
        // showed.
        if (bean != null) {
            // Any type other than exactly "rnotice" takes the chat branch; getType() must not be
            // null, or equals throws.
            if (!beanItem.getType().equals("rnotice")) {
                llChatDesc.setVisibility(View.VISIBLE);
                tvNoticeTitle.setVisibility(View.GONE);
                // The chat type picks how the avatar loads. Types 50 and 53 set their own shape
                // and load the URL directly with their own config. Type 52 and every other value
                // go through AvatarUtils, keyed by the card type of the chat id. Only the default
                // branch resets the shape to 1 first, so type 52 keeps whatever shape the view
                // already has.
                switch (bean.getChatType()) {
                    case 50:
                        ivAvatar.changeShapeType(5);
                        ToonImageLoader.getInstance().displayImage(bean.getAvatarId(), ivAvatar, mGroupOption);
                        break;
                    case 52:
                        AvatarUtils.showAvatar(mContext, bean.getChatId(), FeedUtils.getCardType(bean.getChatId()),
                                bean.getAvatarId(), ivAvatar);
                        break;
                    case 53:
                        ivAvatar.changeShapeType(4);
                        ToonImageLoader.getInstance().displayImage(bean.getAvatarId(), ivAvatar, mChatGroupOption);
                        break;
                    default:
                        ivAvatar.changeShapeType(1);
                    	AvatarUtils.showAvatar(mContext, bean.getChatId(), FeedUtils.getCardType(bean.getChatId()),
                                bean.getAvatarId(), ivAvatar);
                        break;
                }
                // The shown title comes from GetRemarkNameUtil, given the raw title plus the
                // my-feed and chat ids, so a remark name can take the place of the raw title.
                tvTitle.setText(GetRemarkNameUtil.getInstance().getRemarkName(bean.getTitle(), bean.getMyFeedId(), bean.getChatId()));
                IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
                // The source line is made visible only when the provider exists and returns a feed
                // with a non-null title. If the provider exists but the feed or title is missing,
                // visibility is left as the recycled view had it.
                if (feedProvider != null) {
                    TNPFeed feed = feedProvider.getFeedById(bean.getMyFeedId());
                    if (feed != null && feed.getTitle() != null) {
                        tvMyTitle.setVisibility(View.VISIBLE);
                        tvMyTitle.setText("来自：" + feed.getTitle());
                    }
                } else {
                    tvMyTitle.setVisibility(View.GONE);
                }

            } else {
                // Notice branch: shape 1, transparent placeholders, and the title drawn with the
                // keyword highlighted; the chat block is hidden and the notice title shown.
                ivAvatar.changeShapeType(1);
                ToonImageLoader.getInstance().displayImage(bean.getAvatarId(), ivAvatar, mNoticeOption);
                tvNoticeTitle.setText(bean.getTitle(), bean.getKeyword());
                tvNoticeTitle.setVisibility(View.VISIBLE);
                llChatDesc.setVisibility(View.GONE);
            }
        }
    }
}
