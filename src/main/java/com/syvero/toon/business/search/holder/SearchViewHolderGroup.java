/*
 * Binds a group-type search result row after the base frame is laid out. From the item's feed it
 * fills up to three classification labels, the remark name, the subtitle, a group level label, a
 * member count, and the avatar chosen by the feed's card type. The promotion badge is hidden on
 * every bind. When the feed is null, nothing else in the row changes.
 */
package com.syvero.toon.business.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.discovery.util.DiscoveryStringUtils;
import com.syvero.toon.business.search.adapter.SearchResultAdapter;
import com.syvero.toon.business.search.bean.SearchResultItemBaseType;
import com.syvero.toon.business.search.bean.SearchResultItemGroup;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;

public class SearchViewHolderGroup extends SearchViewHolderBase {

    private ViewGroup node;
    private ShapeImageView headImage;
    private TextView nameTv;
    private TextView shortTitle;
    private TextView levelTv;
    private TextView numberTv;
    private ViewGroup softNode;
    private TextView locationTv;

    private TextView classLabelText1;

    private TextView classLabelText2;

    private TextView classLabelText3;

    private ImageView promotionView;

    /**
     * This class never changes the flag, so the tag labels are refreshed whenever a feed is
     * present.
     */
    private boolean isShowClassify = true;

    public SearchViewHolderGroup(View convertView, boolean isOneType, SearchResultAdapter.OnSearchItemClickListener listener) {
        super(convertView, isOneType, listener);
        node = (ViewGroup) convertView.findViewById(R.id.socialVicinityNode);
        headImage = (ShapeImageView) convertView.findViewById(R.id.headImage);
        nameTv = (TextView) convertView.findViewById(R.id.nameTv);
        shortTitle = (TextView) convertView.findViewById(R.id.shortTitle);
        levelTv = (TextView) convertView.findViewById(R.id.levelTv);
        numberTv = (TextView) convertView.findViewById(R.id.numberTv);
        softNode = (ViewGroup) convertView.findViewById(R.id.softNode);
        locationTv = (TextView) convertView.findViewById(R.id.locationTv);
        classLabelText1 = (TextView) convertView.findViewById(R.id.classLabel1);
        classLabelText2 = (TextView) convertView.findViewById(R.id.classLabel2);
        classLabelText3 = (TextView) convertView.findViewById(R.id.classLabel3);
        promotionView = (ImageView) convertView.findViewById(R.id.item_vicinity_group_promotion);
    }

    @Override
    public void bindHolder(SearchResultItemBaseType item, int position) {
        super.bindHolder(item, position);
        promotionView.setVisibility(View.INVISIBLE);
        SearchResultItemGroup group = (SearchResultItemGroup) item;
        TNPFeed feed = group.getFeed();
        if (null != feed) {

            if (isShowClassify) {
                // An empty or null tag hides all three labels.
                if (TextUtils.isEmpty(feed.getTag())) {
                    classLabelText1.setVisibility(View.GONE);
                    classLabelText2.setVisibility(View.GONE);
                    classLabelText3.setVisibility(View.GONE);
                } else {
                    // Tags are comma separated, and at most the first three are shown: "a,b,c,d"
                    // fills a, b and c, while "a,b" fills two labels and hides the third.
                    if (feed.getTag().contains(",")) {
                        String[] split = feed.getTag().split(",");
                        if (split.length > 2) {
                            classLabelText1.setVisibility(View.VISIBLE);
                            classLabelText1.setText(split[0]);
                            classLabelText2.setVisibility(View.VISIBLE);
                            classLabelText2.setText(split[1]);
                            classLabelText3.setVisibility(View.VISIBLE);
                            classLabelText3.setText(split[2]);
                        } else if (split.length > 1) {
                            classLabelText1.setVisibility(View.VISIBLE);
                            classLabelText1.setText(split[0]);
                            classLabelText2.setVisibility(View.VISIBLE);
                            classLabelText2.setText(split[1]);
                            classLabelText3.setVisibility(View.GONE);
                        } else {
                            // Reached when the split yields a single element; for example, "a,"
                            // splits to ["a"] because String.split drops trailing empty strings.
                            classLabelText1.setVisibility(View.VISIBLE);
                            classLabelText1.setText(split[0]);
                            classLabelText2.setVisibility(View.GONE);
                            classLabelText3.setVisibility(View.GONE);
                        }

                    } else {
                        // A tag without a comma is shown whole in the first label.
                        classLabelText1.setVisibility(View.VISIBLE);
                        classLabelText1.setText(feed.getTag());
                        classLabelText2.setVisibility(View.GONE);
                        classLabelText3.setVisibility(View.GONE);
                    }
                }
            }
            // Shape type 5 is applied only when a feed is present.
            headImage.changeShapeType(5);

            nameTv.setText(item.getRemarkName());
            shortTitle.setText(feed.getSubtitle());
            // Same fallback as the card rows: a level that DiscoveryStringUtils.isNull reports as
            // null shows as 群组Lv1.
            levelTv.setText("群组Lv" + (DiscoveryStringUtils.isNull(feed.getSocialLevel()) ? "1" : feed.getSocialLevel()));
            locationTv.setText("");
            // The member count shows at least 1: a null count, 0 or 1 all print "1人", while 12
            // prints "12人".
            int groupCount = 1;
            if (group.getCount() != null && group.getCount() > 1) {
                groupCount = group.getCount();
            }
            numberTv.setText(groupCount + "人");
            // The soft-label block is hidden and the location text cleared on every bind that has
            // a feed.
            softNode.setVisibility(View.GONE);

            String url = feed.getAvatarId();
            // The avatar id is loaded with the card type derived from the feed id, as in the card
            // rows.
            AvatarUtils.showAvatar(ToonApplication.getInstance(), FeedUtils.getCardType(feed.getFeedId()), url, headImage);
        }
    }
}
