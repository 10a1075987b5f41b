/*
 * Binds a card-type search result row after the base frame is laid out. From the item's feed it
 * shows a sex icon, the remark name, an age computed from the birthday, the subtitle, a social
 * level label, and the avatar chosen by the feed's card type. The promotion badge is hidden on
 * every bind, and the location text is cleared whenever a feed is present.
 */
package com.syvero.toon.business.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.discovery.util.DiscoveryStringUtils;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemCard;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.ScreenUtil;

public class SearchViewHolderCard extends SearchViewHolderBase {

    ViewGroup node;
    ShapeImageView headImage;
    TextView nameTv;
    TextView ageTv;
    ImageView sexIc;
    TextView shortTitle;
    TextView levelTv;
    TextView locationTv;
    ImageView promotionView;

    public SearchViewHolderCard(View convertView, boolean isOneType, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
        this.convertView = (ViewGroup) convertView;
        divider = convertView.findViewById(R.id.divider);

        node = (ViewGroup) convertView.findViewById(R.id.socialVicinityNode);
        headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        nameTv = (TextView) convertView.findViewById(R.id.nameTv);
        // Caps the name at 48% of the screen width; on a screen 1080 pixels wide that is
        // (int)(1080 * 0.48f) = 518 pixels.
        nameTv.setMaxWidth((int) (ScreenUtil.widthPixels * 0.48f));
        ageTv = (TextView) convertView.findViewById(R.id.ageTv);
        sexIc = (ImageView) convertView.findViewById(R.id.sexIc);
        shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        levelTv = (TextView) convertView.findViewById(R.id.levelTv);
        locationTv = (TextView) convertView.findViewById(R.id.locationTv);
        promotionView = (ImageView) convertView.findViewById(R.id.item_vicinity_social_promotion);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);
        promotionView.setVisibility(View.INVISIBLE);
        headImage.changeShapeType(1);
        SearchResultItemCard card = (SearchResultItemCard) item;
        TNPFeed feed = card.getFeed();
        // With a null feed nothing below runs, so a recycled holder keeps the texts and icons of
        // its previous item.
        if (null != feed) {
            // Only the exact strings "男" and "女" pick an icon. Any other value, including null,
            // hides the icon with INVISIBLE, so the row keeps its layout space.
            if ("男".equals(feed.getSex())) {
                sexIc.setImageResource(R.drawable.icon_sex_boy);
                sexIc.setVisibility(View.VISIBLE);
            } else if ("女".equals(feed.getSex())) {
                sexIc.setImageResource(R.drawable.icon_sex_girl);
                sexIc.setVisibility(View.VISIBLE);
            } else {
                sexIc.setVisibility(View.INVISIBLE);
            }

            nameTv.setText(item.getRemarkName());

            // An empty or null birthday hides the age but keeps its space; otherwise BirthdayUtils
            // turns the birthday into the number shown.
            if (TextUtils.isEmpty(feed.getBirthday())) {
                ageTv.setVisibility(View.INVISIBLE);
            } else {
                ageTv.setText(String.valueOf(BirthdayUtils.getAge(feed.getBirthday())));
                ageTv.setVisibility(View.VISIBLE);
            }

            shortTitle.setText(feed.getSubtitle());
            // Falls back to level 1 when DiscoveryStringUtils.isNull reports the level as null; a
            // level of 3 shows as 社交Lv3.
            levelTv.setText("社交Lv" + (DiscoveryStringUtils.isNull(feed.getSocialLevel()) ? "1" : feed.getSocialLevel()));
            locationTv.setText("");

            String url = feed.getAvatarId();
            // The card type derived from the feed id is passed to AvatarUtils together with the
            // avatar id.
            AvatarUtils.showAvatar(ToonApplication.getInstance(), FeedUtils.getCardType(feed.getFeedId()), url, headImage);
        }
    }
}
