package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * The title bar of the screens: a back button (icon, optional text) or a left text button on the left, the title
 * in the middle, and on the right a text button, an icon button (the "normal icon") and numbered icon items.
 * Screens build it with {@link Builder} inside the container the base screen hands them.
 */
public class Header {

    private final View mView;
    private final TextView mTitleView;
    private final TextView mBackButton;
    private final TextView mLeftButton;
    private final TextView mRightButton;
    private final ImageView mNormalView;
    private final SparseArray<TextIconItemHolder> mRightItems;

    private Header(Builder builder) {
        mView = builder.mBar;
        mTitleView = builder.mTitleView;
        mBackButton = builder.mBackButton;
        mLeftButton = builder.mLeftButton;
        mRightButton = builder.mRightButton;
        mNormalView = builder.mNormalView;
        mRightItems = builder.mRightItems;
    }

    /** The bar itself. */
    public View getView() {
        return mView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /** The back button, or null when the screen set none. */
    public TextView getBackButton() {
        return mBackButton;
    }

    /** The left text button, or null when the screen set none. */
    public TextView getLeftButton() {
        return mLeftButton;
    }

    /** The right text button, or null when the screen set none. */
    public TextView getRightButton() {
        return mRightButton;
    }

    /** The right icon button (setNormalIcon), or null when the screen set none. */
    public ImageView getNormalView() {
        return mNormalView;
    }

    /** The right item added under index with addRightItem, or null. */
    public TextIconItemHolder getRightItemHolder(int index) {
        return mRightItems.get(index);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    /** Redraws the bar. */
    public void invalidate() {
        mView.invalidate();
    }

    /** Hides the whole bar. */
    public void hideHeader() {
        mView.setVisibility(View.GONE);
    }

    /** Enables or disables the right button (a disabled one shows dimmed and takes no clicks). */
    public void setRightBtnEnable(boolean enable) {
        if (mRightButton != null) {
            mRightButton.setEnabled(enable);
            mRightButton.setAlpha(enable ? 1f : 0.4f);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (mRightButton != null) {
            mRightButton.setVisibility(visibility);
        }
    }

    public void setRightBtnColor(int color) {
        if (mRightButton != null) {
            mRightButton.setTextColor(color);
        }
    }

    /** Lets a screen adjust a right item when it is built (its icon, for one). */
    public interface ItemDecor<T> {
        void decorate(T itemHolder);
    }

    /** A right item of the bar: an icon (of a shape), an optional text and an optional expand arrow. */
    public static class TextIconItemHolder {

        private final LinearLayout mItemView;
        private final TitleBarIconView mIconView;
        private final TextView mTextView;
        private final ImageView mArrowView;

        TextIconItemHolder(Context context) {
            mItemView = new LinearLayout(context);
            mItemView.setGravity(Gravity.CENTER_VERTICAL);
            int size = ScreenUtil.dp2px(28);
            mIconView = new TitleBarIconView(context);
            mItemView.addView(mIconView, new LinearLayout.LayoutParams(size, size));
            mTextView = new TextView(context);
            mTextView.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            mItemView.addView(mTextView);
            mArrowView = new ImageView(context);
            mArrowView.setImageDrawable(ThemeUtil.getDrawableWithColor("down_arrows", "title_bar_right_icon_color"));
            mItemView.addView(mArrowView);
        }

        public View getItemView() {
            return mItemView;
        }

        public TitleBarIconView getIconView() {
            return mIconView;
        }

        public TextView getTextView() {
            return mTextView;
        }

        public void setIcon(Drawable drawable) {
            mIconView.setImageDrawable(drawable);
        }

        /** Shows the image at url (an avatar, say). */
        public void setIcon(String url) {
            mIconView.setIconUrl(url);
        }

        public void setIconShape(TitleBarIconView.Shape shape) {
            mIconView.setShape(shape);
        }

        public void setText(CharSequence text) {
            mTextView.setText(text);
            mTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }

        /** Turns the arrow up while what the item opens shows, down when it closes. */
        public void setExpand(boolean expand) {
            mArrowView.setRotation(expand ? 180f : 0f);
            mItemView.setSelected(expand);
        }

        public boolean isExpand() {
            return mItemView.isSelected();
        }

        public void setVisibility(int visibility) {
            mItemView.setVisibility(visibility);
        }
    }

    /** Builds a Header into the given container. */
    public static class Builder {

        private final Context mContext;
        private final ViewGroup mContainer;
        private final RelativeLayout mBar;
        private final TextView mTitleView;
        private final LinearLayout mRightLayout;
        private TextView mBackButton;
        private TextView mLeftButton;
        private TextView mRightButton;
        private ImageView mNormalView;
        private final SparseArray<TextIconItemHolder> mRightItems = new SparseArray<>();

        public Builder(Context context, ViewGroup container) {
            mContext = context;
            mContainer = container;
            mBar = new RelativeLayout(context);
            mBar.setBackgroundColor(ThemeUtil.getTitleBgColor());
            int padding = ScreenUtil.dp2px(12);
            mBar.setPadding(padding, 0, padding, 0);
            mTitleView = new TextView(context);
            mTitleView.setTextColor(ThemeUtil.getTitleTxtColor());
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTitleView.setSingleLine(true);
            mTitleView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mBar.addView(mTitleView, titleParams);
            mRightLayout = new LinearLayout(context);
            mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mBar.addView(mRightLayout, rightParams);
        }

        public Builder setTitle(int resId) {
            mTitleView.setText(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /** A back button: the back arrow alone. */
        public Builder setBackButton(View.OnClickListener listener) {
            return setBackButton("", listener);
        }

        public Builder setBackButton(int textId, View.OnClickListener listener) {
            return setBackButton(mContext.getString(textId), listener);
        }

        /** A back button: the back arrow followed by text. */
        public Builder setBackButton(CharSequence text, View.OnClickListener listener) {
            mBackButton = newLeftText(text, ThemeUtil.getTitleBarBackTxtColor());
            Drawable back = ThemeUtil.getTitleBarBackIcon();
            mBackButton.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
            mBackButton.setOnClickListener(listener);
            return this;
        }

        public Builder setLeftButton(int textId, View.OnClickListener listener) {
            return setLeftButton(mContext.getString(textId), listener);
        }

        /** A text button on the left (a "cancel", say) in place of the back button. */
        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            mLeftButton = newLeftText(text, ThemeUtil.getTitleBarLeftTxtColor());
            mLeftButton.setOnClickListener(listener);
            return this;
        }

        public Builder setRightButton(int textId, View.OnClickListener listener) {
            return setRightButton(mContext.getString(textId), listener);
        }

        /** A text button on the right (a "save", say). */
        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            mRightButton = new TextView(mContext);
            mRightButton.setText(text);
            mRightButton.setGravity(Gravity.CENTER);
            mRightButton.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mRightButton.setOnClickListener(listener);
            mRightLayout.addView(mRightButton, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return this;
        }

        /** An icon button on the right (the "more" dots, say). */
        public Builder setNormalIcon(int drawableId, View.OnClickListener listener) {
            mNormalView = new ImageView(mContext);
            mNormalView.setImageResource(drawableId);
            mNormalView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mNormalView.setOnClickListener(listener);
            int size = ScreenUtil.dp2px(40);
            mRightLayout.addView(mNormalView, new LinearLayout.LayoutParams(size, size));
            return this;
        }

        /**
         * Adds a right item under index: an icon of iconRes (or none when 0) in shape, the text (or none when
         * null), showing the icon and the text as told, with an expand arrow when expandable, starting expanded
         * or not. decor, when not null, adjusts the item once built.
         */
        public Builder addRightItem(int index, View.OnClickListener listener, ItemDecor<TextIconItemHolder> decor,
                                    int iconRes, String text, TitleBarIconView.Shape shape, boolean showIcon,
                                    boolean showText, boolean expandable, boolean expanded) {
            TextIconItemHolder holder = new TextIconItemHolder(mContext);
            if (iconRes != 0) {
                holder.getIconView().setImageResource(iconRes);
            }
            holder.setIconShape(shape);
            holder.getIconView().setVisibility(showIcon ? View.VISIBLE : View.GONE);
            holder.setText(showText ? text : null);
            holder.mArrowView.setVisibility(expandable ? View.VISIBLE : View.GONE);
            holder.setExpand(expanded);
            holder.getItemView().setOnClickListener(listener);
            if (decor != null) {
                decor.decorate(holder);
            }
            mRightItems.put(index, holder);
            mRightLayout.addView(holder.getItemView());
            return this;
        }

        /** Puts the bar into the container and returns the Header. */
        public Header build() {
            int height = ScreenUtil.dp2px(48);
            if (mBackButton != null) {
                mBar.addView(mBackButton, leftParams());
            } else if (mLeftButton != null) {
                mBar.addView(mLeftButton, leftParams());
            }
            if (mContainer != null) {
                mContainer.addView(mBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            } else {
                mBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return new Header(this);
        }

        private TextView newLeftText(CharSequence text, int color) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            return view;
        }

        private RelativeLayout.LayoutParams leftParams() {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            return params;
        }
    }
}
