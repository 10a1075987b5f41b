/*
 * Binds a list of TNPFeed contacts into item_contact_list rows. Each row shows the contact's
 * avatar, name, subtitle, sex icon with age, friend remark, credit stars and up to three tags,
 * plus top and bottom dividers. fillFriendMap runs on construction and on every replaceList. It
 * counts how often each feedId occurs and maps the user's own card ids to titles. onBindViewHolder
 * reads both maps to decide when to show which of the user's cards links to a contact.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.utils.BirthdayUtils;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.util.ContactPropertyUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeedRelation;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单适配器
 */
public class BlackListAdapter extends BaseRecyclerAdapter<TNPFeed> {
    /**
     * When true, each bound row gets the tab_contacts_layout background; it is read at bind time,
     * so set it before rows are bound.
     */
    protected boolean mChangeBackground;
    /**
     * feedId to the number of times it occurs in the current list, e.g. a list holding f1, f1, f2
     * gives {f1=2, f2=1}.
     */
    private Map<String, Integer> mFeedMap;
    /**
     * Feed id of each of the user's own cards mapped to that card's title, taken from
     * BasicProvider.getAllMyCards().
     */
    private Map<String, String> mMyCardMap;

    public void setChangeBackground(boolean changeBackground) {
        this.mChangeBackground = changeBackground;
    }

    /**
     * The maps are filled after super so they already describe feedList when the first row is
     * bound.
     */
    public BlackListAdapter(Context context, List<TNPFeed> feedList) {
        super(context, feedList);
        fillFriendMap(feedList);
    }

    @Override
    public void replaceList(List<TNPFeed> list) {
        fillFriendMap(list);
        super.replaceList(list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_list;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView avatarImage = (ShapeImageView) holder.get(R.id.avatar_image);
        TextView nameText = (TextView) holder.get(R.id.name);
        TextView remarkText = (TextView) holder.get(R.id.remark);
        TextView myNameText = (TextView) holder.get(R.id.my_name);
        TextView sexText = (TextView) holder.get(R.id.sex_and_age);
        TextView subtitleText = (TextView) holder.get(R.id.subtitle);
        LinearLayout creditLayout = (LinearLayout) holder.get(R.id.credit_layout);
        LinearLayout creditLevel = (LinearLayout) holder.get(R.id.credit_level);
        LinearLayout classLabelLayout = (LinearLayout) holder.get(R.id.ll_classLabel);
        TextView classLabelText1 = (TextView) holder.get(R.id.classLabel1);
        TextView classLabelText2 = (TextView) holder.get(R.id.classLabel2);
        TextView classLabelText3 = (TextView) holder.get(R.id.classLabel3);
        View dividerLongTop = (View) holder.get(R.id.divider_long_top);
        View dividerShort = (View) holder.get(R.id.divider_short);
        View dividerLongBottom = (View) holder.get(R.id.divider_long_bottom);
        TNPFeed feed = getItem(position);
        // The card type drives both the avatar style and the credit-level check further down.
        String cardType = FeedUtils.getCardType(feed.getFeedId(), feed.getTag());
        AvatarUtils.showAvatar(mContext, feed.getFeedId(), cardType, feed.getAvatarId(), avatarImage);
        if (mChangeBackground) {
            holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        }
        if (!TextUtils.isEmpty(feed.getTitle())) {
            nameText.setText(feed.getTitle());
        } else {
            nameText.setText("");
        }

        //简介
        if (!TextUtils.isEmpty(feed.getSubtitle())) {
            subtitleText.setText(feed.getSubtitle());
        } else {
            subtitleText.setText("");
        }
        //男或女
        if ("\u7537".equals(feed.getSex())) {
            sexText.setVisibility(View.VISIBLE);
            sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sex_boy, 0, 0, 0);
        } else if ("\u5973".equals(feed.getSex())) {
            sexText.setVisibility(View.VISIBLE);
            sexText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sex_girl, 0, 0, 0);
        } else {
            sexText.setVisibility(View.GONE);
            sexText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //年龄
        if (!TextUtils.isEmpty(feed.getBirthday())) {
            // Age display depends on sexText having already been shown or hidden by sex. This
            // block can hide it again: with no birthday or a computed age of 0 the view is gone
            // even when sex is known. On a parse failure the sex-based visibility stays.
            Calendar birthdayCalendar = Calendar.getInstance();
            // The birthday must look like "1990-05-01"; text that does not fit this pattern throws
            // ParseException, which is caught below.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                birthdayCalendar.setTime(format.parse(feed.getBirthday()));
                int age = BirthdayUtils.getAge(birthdayCalendar);
                if (age == 0) {
                    sexText.setVisibility(View.GONE);
                } else {
                    sexText.setVisibility(View.VISIBLE);
                    sexText.setText(age + "");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            sexText.setVisibility(View.GONE);
        }

        //好友备注
        remarkText.setVisibility(View.GONE);
        // Remark and my-card labels only apply to relation feeds; plain feeds hide both.
        if (feed instanceof TNPFeedRelation) {
            String myFeedId = ((TNPFeedRelation) feed).getActiveFeedId();
            // The my-card label appears only when the same contact occurs more than once in the
            // list. Example: f1 occurs twice, reached through two of the user's cards a and b. The
            // count is 2, so each row shows the title of a or b, telling the duplicates apart.
            if (mFeedMap != null && mFeedMap.size() > 0 && mMyCardMap != null && mMyCardMap.size() > 0) {
                if (mFeedMap.containsKey(feed.getFeedId()) && mMyCardMap.containsKey(myFeedId)) {
                    int count = mFeedMap.get(feed.getFeedId());
                    if (count > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                        myNameText.setVisibility(View.VISIBLE);
                        myNameText.setText(mMyCardMap.get(myFeedId));
                    } else {
                        myNameText.setVisibility(View.GONE);
                    }
                }
            }
            // remarkText was hidden above, so it ends up visible only in the old-style branch
            // below.
            String remark = ((TNPFeedRelation) feed).getFriendRemarkName();
            if (TextUtils.isEmpty(remark)) {
                remarkText.setVisibility(View.GONE);
            } else {
                // With the new-remark setting the remark replaces the contact's name; otherwise
                // the name stays and the remark shows in brackets, e.g. remark Bob gives "(Bob)".
                ContactPropertyUtil config
                        = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ContactPropertyUtil.class);
                if (config != null && config.isNewRemark()) {
                    nameText.setText(remark);
                } else {
                    remarkText.setVisibility(View.VISIBLE);
                    remarkText.setText("(" + remark + ")");
                }
            }
        } else {
            myNameText.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
        }
        //信用等级
        if (TextUtils.isEmpty(feed.getServiceLevel()) || "0".equals(feed.getServiceLevel())||!"103".equals(cardType)) {
            // Stars show only for card type "103" with a nonempty, nonzero service level.
            creditLayout.setVisibility(View.GONE);
        } else {
            creditLayout.setVisibility(View.VISIBLE);
            // A service level that is not an integer makes parseInt throw NumberFormatException.
            int level = Integer.parseInt(feed.getServiceLevel());
            // Old stars are cleared before adding, so a recycled row never piles up stars; a level
            // of 3 inflates exactly three rating views.
            creditLevel.removeAllViews();
            if (level > 0) {
                for (int i = 0; i < level; i++) {
                    View ratingView = LayoutInflater.from(mContext).inflate(R.layout.service_common_ratingbar, creditLevel, false);
                    creditLevel.addView(ratingView);
                }
            }
        }
        //个性标签
        if (TextUtils.isEmpty(feed.getTag())) {
            classLabelLayout.setVisibility(View.GONE);
            classLabelText1.setVisibility(View.GONE);
            classLabelText2.setVisibility(View.GONE);
            classLabelText3.setVisibility(View.GONE);
        } else {
            classLabelLayout.setVisibility(View.VISIBLE);

            // Only the first three comma-separated tags show, e.g. "a,b,c,d" shows a, b, c. Unused
            // tag views are hidden first, so a recycled row keeps no earlier tags.
            classLabelText2.setVisibility(View.GONE);
            classLabelText3.setVisibility(View.GONE);
            if (feed.getTag().contains(",")) {
                // String.split drops trailing empty strings, so "a," yields one element and only
                // the first label shows.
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
                } else {
                    classLabelText1.setVisibility(View.VISIBLE);
                    classLabelText1.setText(split[0]);
                }
            } else {
                classLabelText1.setVisibility(View.VISIBLE);
                classLabelText1.setText(feed.getTag());
            }
        }

        // Divider visibility depends on the position and on getItemCount(), so each row's dividers
        // are set as it is bound.
        commonDividerLine(position, dividerLongBottom, dividerShort, dividerLongTop);
    }

    /**
     * The first row gets the long top divider and every later row gets the short one. The last row
     * also gets the long bottom divider, so a single-item list shows both long dividers and no
     * short one.
     */
    private void commonDividerLine(int position, View dividerLongBottom, View dividerShort, View dividerLongTop) {
        if (position == 0) {
            dividerLongTop.setVisibility(View.VISIBLE);
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerLongTop.setVisibility(View.GONE);
            dividerShort.setVisibility(View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            dividerLongBottom.setVisibility(View.VISIBLE);
        } else {
            dividerLongBottom.setVisibility(View.GONE);
        }
    }
    /**
     * Fills mFeedMap and mMyCardMap for onBindViewHolder. On a null or empty list it returns
     * before building either map.
     */
    private void fillFriendMap(List<TNPFeed> mFeedList) {
        if(mFeedList == null || mFeedList.size() == 0){
            return;
        }
        mFeedMap = new HashMap<>();
        for (TNPFeed feed : mFeedList) {
            String feedId = feed.getFeedId();
            // Counting occurrences per feedId lets a bind tell whether a contact appears more than
            // once.
            if (mFeedMap.containsKey(feedId)) {
                int value = mFeedMap.get(feedId) + 1;
                mFeedMap.put(feedId, value);
            } else {
                mFeedMap.put(feedId, 1);
            }
        }
        // Card titles are loaded once per list, not on each bind; a null or empty result from
        // BasicProvider leaves the map empty, which hides nothing but stops any my-card label from
        // showing.
        mMyCardMap = new HashMap<>();
        List<TNPFeed> myFeedList = BasicProvider.getInstance().getAllMyCards();
        if (myFeedList != null && myFeedList.size() > 0) {
            for (TNPFeed feed : myFeedList) {
                mMyCardMap.put(feed.getFeedId(), feed.getTitle());
            }
        }
    }
}
