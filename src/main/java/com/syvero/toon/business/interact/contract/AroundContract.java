/*
 * Declares the MVP contract for the nearby-things feature. The Model fetches a thing's detail,
 * adds a thing and deletes one, each through RxJava Observables. The Presenter starts from an
 * Intent, and the View is bound to it through IBaseExtraView. The View supplies a location and a
 * feed id, and takes the publish-button state and an image path.
 */
package com.syvero.toon.business.interact.contract;

import android.content.Intent;

import com.syvero.toon.business.interact.bean.ThingAddInput;
import com.syvero.toon.business.interact.bean.ThingAddResult;
import com.syvero.toon.business.interact.bean.ThingDeleteInput;
import com.syvero.toon.business.interact.bean.ThingDeleteResult;
import com.syvero.toon.business.interact.bean.ThingsDetailInput;
import com.syvero.toon.business.interact.bean.ThingsDetailResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsLocation;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * 功能描述：附近的事
 */
public interface AroundContract {

    /**
     * Each Model call returns an Observable, so its result reaches the caller through a
     * subscription rather than as a direct return value.
     */
    interface Model {

        Observable<ThingsDetailResult> getThingsDetailById(ThingsDetailInput input);

        Observable<ThingAddResult> addThing(ThingAddInput input);

        Observable<ThingDeleteResult> deleteThing(ThingDeleteInput deleteInput);
    }

    interface Presenter extends IBasePresenter {
        void init(Intent intent);

        void step(List<ContentBean> contentBeanList);

        /**
         * Coordinates are typed int, so fractional degree values cannot be passed as they are.
         */
        void openMapLocation(int latitude, int longitude);

        void openPhotoSelect();
    }

    interface View extends IBaseExtraView<Presenter> {

        TrendsLocation getLocation();

        String getFeedId();

        void setPublishEnable(boolean isEnable);

        void setImage(String imagePath);
    }

}
