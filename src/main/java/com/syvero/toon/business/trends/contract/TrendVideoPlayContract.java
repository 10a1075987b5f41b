/*
 * Defines the MVP contract for a video player. The presenter is given a video path and a
 * SurfaceView, then starts, pauses or stops playback, and it can download from a URL. The view is
 * told to size its surface and when the video is prepared, and it is told about download progress,
 * completion or failure.
 */
package com.syvero.toon.business.trends.contract;

import android.view.SurfaceView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface TrendVideoPlayContract {

    interface Presenter extends IBasePresenter<View> {
        /**
         * 设置播放器播放地址
         *
         * @param prepareVideoPath
         */
        void setPrepareVideoPath(String prepareVideoPath);

        /**
         * 开始播放
         */
        void startPlay();

        /**
         * 设置surface
         */
        void setVideoSurfaceView(SurfaceView surfaceView);

        /**
         * 暂停
         */
        void pausePlay();

        /**
         * 停止
         */
        void stopPlay();

        /**
         * 下载
         *
         * @param url
         */
        void download(String url);
    }


    /**
     * Download progress is a double, and the shown code does not fix its scale.
     */
    interface View extends IBaseView<Presenter> {
        //自适应视频大小
        void setSurfaceViewParams(int w, int h);

        //准备完成
        void onVideoPrepare();

        //下载进度
        void onVideoDownloadProgress(double progress);

        //下载完成
        void onVideoDownloadFinish(String video);

        //下载失败
        void onVideoDownloadFail();
    }

}
