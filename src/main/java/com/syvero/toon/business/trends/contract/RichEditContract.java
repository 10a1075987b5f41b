/*
 * Defines the MVP contract for a rich content editor. The presenter opens sub-screens for text,
 * photos, voice, video, links, map location and authorization. Several of these take a request
 * code that onActivityResult can then match. The presenter also holds a RichEditConfig and the
 * publish and receipt flags, and it offers two stepExec overloads over the ContentBean list. The
 * model adds content and fetches a cloud type as Observables. The view reports its picture count
 * and toggles the permission, location, publish and receipt widgets.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;

import com.syvero.toon.business.trends.bean.CloudTypeResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsAddContentResult;
import com.syvero.toon.business.trends.config.RichEditConfig;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface RichEditContract {

    interface Presenter extends IBasePresenter {

        void openInputTextActivity(String title,int requestCode);

        void openPhotoSelect(int requestCode);

        void openVoiceActivity(int requestCode);

        void openVideoActivity(int requestCode);

        void initData(Intent intent);

        void openLinkActivity(String message,String imgURl,String linkUrl,int requestCode);

        /**
         * Takes action and type ints and no request code, unlike openPhotoSelect and the similar
         * calls above.
         */
        void openMapLocation(int action,int type);

        void openAuthorizeActivity(int requestCode);

        void openVideoPlayActivity(ContentBean input);

        RichEditConfig getConfig();

        void setPublish(boolean isPublish);

        void openPhotoPreViewActivity(List<ContentBean> data,int position);

        void setReceipt(boolean isReceipt);

        void stepExec(List<ContentBean> data);

        /**
         * This overload adds a String type next to the content list, and the other overload takes
         * the list alone.
         */
        void stepExec(List<ContentBean> data,String type);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Lets the presenter ask how many pictures are in the editor without keeping its own
         * count.
         */
        int getPictureNum();

        void setPermisson(String permisson,int count);

        void setAuthorithVisible(boolean isVisible);

        void setLocation(String location);

        void setLocationVisible(boolean isVisible);

        void setPublishEnable(boolean isEnable);

        void setReceiptVisible(boolean isVisible);

    }

    interface Model {
        Observable<TrendsAddContentResult> addTrendsContent(TrendsAddContentInput input);

        Observable<CloudTypeResult> getCloudType();
    }
}
