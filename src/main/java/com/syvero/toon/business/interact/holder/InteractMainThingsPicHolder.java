/*
 * Binds one feed row that shows a single cover picture, an optional title, an optional location
 * line and the shared feed and like/comment parts. bindHolder first runs the base binding, then
 * fills the picture, title margin, location and row click from the inherited mInteractContent,
 * mDataList and mBean. setSinglePhoto shows a centered placeholder, loads the real image, and
 * resizes the view from the image's aspect ratio when loading completes. Tapping the picture opens
 * a full-screen preview built by bigPicture and getImageList. Both of those read only the first
 * entry of mDataList.
 */
package com.syvero.toon.business.interact.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.bean.ImageContentItem;
import com.syvero.toon.business.interact.util.StringCutUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsLocationItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.TrendsAnimotionUtil;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*所有物圈子 单图*/
public class InteractMainThingsPicHolder extends InteractMainHolder {
    private ImageView mImageView;
    private TextView mTitleView;
    /**
     * Row that holds the address text. It is hidden whenever the location JSON is empty, cannot be
     * parsed or has no address.
     */
    private LinearLayout mLoactionParent;
    private TextView mAddressView;
    /**
     * Container around the picture. Its top margin is set on each bind depending on whether a
     * title is shown.
     */
    private RelativeLayout mContentView;

    /**
     * Looks up the child views once, so later bindings of a recycled row only update their
     * contents.
     */
    public InteractMainThingsPicHolder(View itemView, Context context, String visitFeedId,
                                       OnTrendsItemClickListener trendsItemListener) {
        super(itemView, context, visitFeedId, trendsItemListener);

        mImageView = (ImageView) itemView.findViewById(R.id.interact_showtype_things_pic_img);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_things_pic_title);
        mLoactionParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_things_pic_location);
        mAddressView = (TextView) itemView.findViewById(R.id.interact_showtype_things_pic_location_address);
        mContentView = (RelativeLayout) itemView.findViewById(R.id.interact_showtype_things_pic_img_parent);
    }

    /**
     * Each bind sets every view's visibility explicitly where it can, because a recycled row may
     * still carry state from an earlier item.
     */
    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        // Runs the base binding before this method reads the inherited mInteractContent, mDataList
        // and mBean.
        super.bindHolder(bean, position);

        if (mInteractContent != null) {
            //封面图
            if (mDataList != null && mDataList.size() > 0) {
                mImageView.setVisibility(View.VISIBLE);
                // Only the first list entry is used as the cover, even when the list holds
                // several.
                final String url = mDataList.get(0).getImageUrl();
                setSinglePhoto(url);
            } else {
                mImageView.setVisibility(View.GONE);
            }

            //标题
            if (TextUtils.isEmpty(mInteractContent.getTitle())) {
                mTitleView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(12);
                mContentView.setLayoutParams(params);
            } else {
                // The title may use the screen width minus 15dp on each side. On a 1080px screen
                // where 15dp is 45px, this gives 1080 - 90 = 990px.
                int maxWidth = ScreenUtil.getScreenInfo()[0] - ScreenUtil.dp2px(15) * 2;
                mTitleView.setText(StringCutUtil.getNewListString(5,
                        maxWidth, mTitleView, mInteractContent.getTitle()));
                mTitleView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(8);
                mContentView.setLayoutParams(params);
            }
        }

        ToonTrends trend = mBean.getTrends();
        if (trend != null) {
            //位置信息
            if (TextUtils.isEmpty(trend.getLocation())) {
                mLoactionParent.setVisibility(View.GONE);
            } else {
                try {
                    // Location is stored as a JSON string and parsed into a TrendsLocationItem on
                    // every bind.
                    Gson gson = new Gson();

                    String location = trend.getLocation();
                    Type type = new TypeToken<TrendsLocationItem>() {
                    }.getType();
                    final TrendsLocationItem item = (TrendsLocationItem)
                            gson.fromJson(location, type);
                    // A null result covers input such as an empty JSON value. A missing address
                    // also hides the row.
                    if (item != null && !TextUtils.isEmpty(item.getAddress())) {
                        mLoactionParent.setVisibility(View.VISIBLE);
                        mAddressView.setText(item.getAddress());
                        //打开地图
                        mLoactionParent.setOnClickListener(new OnClickListenerThrottle() {
                            @Override
                            public void onClickBack(View v) {
                                // The map is opened only if a common provider is registered.
                                // Otherwise the tap does nothing.
                                ICommonProvider commonProvider = PublicProviderUtils.getProvider(ICommonProvider.class);
                                if (commonProvider != null) {
                                    try {
                                        // Latitude and longitude are strings parsed at tap time. A
                                        // null or non-numeric value throws, and the catch below
                                        // only prints the trace.
                                        commonProvider.openMapShow((Activity) mContext, "地图",
                                                Double.parseDouble(item.getLatitude()),
                                                Double.parseDouble(item.getLongitude()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        mLoactionParent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure while parsing the location hides the row instead of showing
                    // partial data.
                    mLoactionParent.setVisibility(View.GONE);
                }
            }
        }

        //点击
        mView.setOnClickListener(new OnClickListenerThrottle() {
            // Tapping anywhere else on the row opens the detail screen with the bean and position
            // current at tap time.
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toThingsDetail(mBean, mPosition, mUpdateLikeCommentNumListener);
                }
            }
        });

        // The shared feed header and like/comment parts are bound after this row's own content.
        initFeed();
        initLikeComment();
    }

    /**
     * Shows a placeholder sized to mLoadingBitmap, then starts an asynchronous load. The final
     * size and scale type are only known once the bitmap arrives.
     */
    private void setSinglePhoto(String url) {
        mImageView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(url)) {
            // Reserves at least half of mMaxWidth in height while loading, so the row does not
            // collapse around the small placeholder.
            mContentView.setMinimumHeight(mMaxWidth / 2);

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The placeholder bitmap is drawn as a centered background at its own pixel size, not
            // stretched.
            param.width = mLoadingBitmap.getWidth();
            param.height = mLoadingBitmap.getHeight();
            mImageView.setLayoutParams(param);
            mImageView.setScaleType(ImageView.ScaleType.CENTER);
            // Clears any bitmap left from a previous binding of this recycled view, so the old
            // image does not flash before the new one loads.
            mImageView.setImageBitmap(null);
            mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));

            // Cached in memory and on disk, loaded unscaled so the listener sees the true pixel
            // size, and decoded as RGB_565, which uses 2 bytes per pixel.
            final ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ToonImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(final String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(final String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mImageView.setLayoutParams(params);
                    mImageView.setBackgroundDrawable(null);
                    // The branch below picks a layout from the loaded bitmap's real width and
                    // height. Each branch sets the view width to mMaxWidth.
                    int factWidth = loadedImage.getWidth();
                    int factHeight = loadedImage.getHeight();
                    TNBLogUtil.info("================mPosition=" + mPosition);
                    TNBLogUtil.info("factWidth=" + factWidth + " factHeight=" + factHeight);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                    // Wide images, where the width is at least twice the height, keep their own
                    // ratio. For example, with mMaxWidth 600, a 1200x400 image gets a 600x200
                    // view.
                    if (factWidth >= factHeight * 2) {//如果宽度大于等于高度2倍以上，用2:1缩放铺满
                        param.width = mMaxWidth;
                        param.height = mMaxWidth * factHeight / factWidth;
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mImageView.setBackgroundDrawable(null);
                        // Only images wider than twice mMaxWidth are scaled down first. For
                        // example, with mMaxWidth 600, a 1500x500 image becomes a 600x200 bitmap,
                        // while a 1200x400 image is used as is.
                        if (factWidth > mMaxWidth * 2) {
                            Bitmap newBitmap = zoomImage(loadedImage, param.width, param.height);
                            mImageView.setImageBitmap(newBitmap);
                        } else {
                            mImageView.setImageBitmap(loadedImage);
                        }
                    } else if (factWidth >= factHeight * 10 / 12) {//如果宽度大于等于高度的12分之10，完整显示
                        param.width = mMaxWidth;
                        param.height = mMaxWidth * factHeight / factWidth;
                        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        mImageView.setBackgroundDrawable(null);
                        mImageView.setImageBitmap(loadedImage);
                    } else {
                        // Taller images get a fixed 10:12 box, for example 600x720 when mMaxWidth
                        // is 600.
                        param.width = mMaxWidth;
                        param.height = mMaxWidth * 12 / 10;
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mImageView.setBackgroundDrawable(null);
                        if (factHeight > factWidth * 2) {//如果高度大于宽度2倍，居中截取宽高比10:12的部分
                            // Very tall images are cropped around the vertical center to 10:12.
                            // For a 300x900 image, the crop height is 360 and the offset is y =
                            // (900 - 360) / 2 = 270.
                            int height = factWidth * 12 / 10;
                            int y = (factHeight - height) / 2;
                            Bitmap temp = Bitmap.createBitmap(loadedImage, 0, y, factWidth, height);
                            mImageView.setImageBitmap(temp);
                        } else {
                            mImageView.setImageBitmap(loadedImage);
                        }
                    }
                    // The new size is applied only after a branch has been chosen. The view is
                    // then shown with the shared entry animation.
                    mImageView.setLayoutParams(param);
                    mImageView.setVisibility(View.VISIBLE);
                    TrendsAnimotionUtil.showAnimation(mImageView);
                }

                @Override
                public void onLoadingCancelled(final String imageUri, View view) {
                }
            };

            // The URL is passed through UrlUtils.getHttpUrl before loading. The placeholder stays
            // visible if loading fails, because the failure callback is empty.
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), mImageView, config, toonImageLoaderListener);
        }
        // The preview click is set even when the URL is empty. Any error while building the
        // preview, such as a non-numeric size, is caught and printed.
        mImageView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                try {
                    bigPicture(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 缩放图片
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Scales each axis independently to reach the target size. Shrinking 1500x500 to 600x200
        // uses factors of 0.4 and 0.4, and the last argument turns on filtering for smoother
        // output.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Opens the preview screen at the given index, using a list built from the current item, with
     * the image-count display turned off.
     */
    private void bigPicture(int imageIndex) {
        Intent startPreViewIntent;
        ImageUrlListBean photoUriListBean = new ImageUrlListBean();
        photoUriListBean.setImageUrlBeans(getImageList());
        startPreViewIntent = new Intent(mContext, CirclePhotoPreviewActivity.class);
        startPreViewIntent.putExtra("photo_uri_list_bean", photoUriListBean);
        startPreViewIntent.putExtra("current_index", imageIndex);
        startPreViewIntent.putExtra("picture_shownum", false);
        mContext.startActivity(startPreViewIntent);
    }

    /**
     * Builds a one-entry list from mDataList's first item. Integer.parseInt throws if the stored
     * width or height is null or not a whole number.
     */
    private List<ImageUrlBean> getImageList() {
        List<ImageUrlBean> imgUrllist = new ArrayList<>();
        ImageUrlBean iBean = new ImageUrlBean();
        ImageContentItem item = mDataList.get(0);
        iBean.setWidth(Integer.parseInt(item.getImageWidth()));
        iBean.setHeight(Integer.parseInt(item.getImageHeight()));
        iBean.setHttpUrl(item.getImageUrl());
        imgUrllist.add(iBean);
        return imgUrllist;
    }
}
