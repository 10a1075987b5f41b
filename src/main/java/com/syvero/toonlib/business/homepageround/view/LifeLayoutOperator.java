/*
 * Drives a weather header above a pull-to-refresh list. setWeatherInfo maps a LifeBean's weather
 * code to an animated overlay in weatherRl, to a pair of cloud or fog images, and to a background
 * and tiantan drawable pair. setHeadViewBack applies a carousel background image and can switch
 * animated weather off. The constructor binds views from two layouts and registers two listeners
 * on the refresh frame: one stretches the background and shifts the clouds while the header is
 * pulled, the other starts or halts the overlay's animation. WeatherCode, weatherView,
 * weatherState, backgroundUrl, resBg and resTt are shared by these paths, so the order of calls
 * decides what is shown.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicFrameLayout;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicHeader;
import com.syvero.toonlib.business.homepageround.widget.weather.dust.DustWeatherView;
import com.syvero.toonlib.business.homepageround.widget.weather.haze.HazeWeatherView;
import com.syvero.toonlib.business.homepageround.widget.weather.rain.RainView;
import com.syvero.toonlib.business.homepageround.widget.weather.snow.SnowView;
import com.syvero.toonlib.business.homepageround.widget.weather.sunshine.SunShineView;

public class LifeLayoutOperator {

    private Context context;
    private RelativeLayout weatherRl;
    private ImageView weater_icon;
    private TextView weatherText;
    private TextView weather_describe;
    private TextView weather_info;
    private TextView limit_iconText;
    private ImageView ivYunRight, ivYunLeft;

    private TextView weather_air;
    private HomePtrClassicFrameLayout mPtrFrame;
    private ToonImageLoader mImageLoader;
    private ImageView iv_background;
    /**
     * Background drawable picked by the last weather branch that ran. It keeps its value when a
     * repeated code skips its branch, so it always matches the weather on screen.
     */
    private int resBg = R.drawable.background_normal;
    /**
     * Drawable for iv_tiantan, paired with resBg. setHeadViewBack reuses it when a carousel entry
     * has no image URL.
     */
    private int resTt = R.drawable.tiantan;
    private ImageView iv_tiantan;
    private RelativeLayout tiantanRl;
    /**
     * Translate animations shared by the cloudy and fog branches. The same two instances are
     * attached again on every switch to one of those codes.
     */
    private TranslateAnimation animationRight;
    private TranslateAnimation animationLeft;

    private View weatherView;//动态天气的View
    private String WeatherCode;//天气的code
    //下拉刷新天气状态，0代表没有动态天气
    private int weatherState =1;
    // 轮播图顶部背景图默认图片
    private int backgroundRes = R.drawable.background_normal;
    /**
     * Last carousel image URL, or null or empty when there is none. setWeatherInfo reads it to
     * decide whether the weather drawables may replace the background.
     */
    private String backgroundUrl;

    public LifeLayoutOperator(final Context context, View customView, View headView,
                              HomePtrClassicFrameLayout mPtrFrame,
                              ImageView iv_background, RelativeLayout tiantanRl) {
        // The fields must be set before refreshView runs: it converts dp values with context, and
        // its listeners resize iv_background and tiantanRl.
        this.context = context;
        this.mPtrFrame = mPtrFrame;
        this.iv_background = iv_background;
        this.tiantanRl = tiantanRl;

        // load the animation
        animationRight = ViewUtil.getTransAnimRight();
        animationLeft = ViewUtil.getTransAnimLeft();
        // Both cloud views start hidden here, which keeps the cloud branch of the pull listener
        // inactive until a cloudy or fog code arrives.
        initCustomView(customView);
        initLifeView(headView);
        refreshView();
    }

    private void initCustomView(View view) {
        ivYunRight = (ImageView) view.findViewById(R.id.iv_yun_right);
        ivYunLeft = (ImageView) view.findViewById(R.id.iv_yun_left);
        ivYunRight.setVisibility(View.GONE);
        ivYunLeft.setVisibility(View.GONE);

        weatherRl = (RelativeLayout) view.findViewById(R.id.weather_rl);
        iv_tiantan = (ImageView) view.findViewById(R.id.iv_tiantan);
    }

    private void initLifeView(View view) {
        weatherText = (TextView) view.findViewById(R.id.weatherText);
        weater_icon = (ImageView) view.findViewById(R.id.weater_icon);
        weather_describe = (TextView) view.findViewById(R.id.weather_describe);
        weather_info = (TextView) view.findViewById(R.id.weather_info);
        limit_iconText = (TextView) view.findViewById(R.id.limit_iconText);
        weather_air = (TextView) view.findViewById(R.id.airText);
    }

    /**
     * Converts the dp constants once, then captures them in both listeners. The pull listener
     * keeps the header filled while it stretches; the status listener ties the overlay's animation
     * to the refresh cycle.
     */
    private void refreshView() {
        final int yunRight = DensityUtil.dip2px(context, 125);
        final int yunButtom = DensityUtil.dip2px(context, 15);
        final int leftYunButtom = DensityUtil.dip2px(context, 8);
        final int bgHeight = DensityUtil.dip2px(context, 250);
        mPtrFrame.setUiChangeListener(new HomePtrClassicHeader.onUIChangeListener() {
            @Override
            public void currentPos(int posy) {
                if (posy > 0) {
                    //背景高度
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
                    params.height = bgHeight + posy;
                    params.setMargins(-posy / 2, 0, -posy / 2, 0);
                    iv_background.setLayoutParams(params);

                    // The tiantan container grows to the same height, so its image stays aligned
                    // with the stretched background.
                    RelativeLayout.LayoutParams paramsT = (RelativeLayout.LayoutParams) tiantanRl.getLayoutParams();
                    paramsT.height = bgHeight + posy;
                    tiantanRl.setLayoutParams(paramsT);

                    //有云的时候
                    if (ivYunLeft.getVisibility() == View.VISIBLE && ivYunRight.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams paramsYunLeft = (RelativeLayout.LayoutParams) ivYunLeft.getLayoutParams();
                        //显示地面雾
                        if (WeatherCode != null && WeatherCode.startsWith("600")) {
                            // At density 2 with posy 100, yunRight is 250 px. The left cloud's
                            // right margin falls to 230 px and its bottom margin rises to 16 + 33
                            // = 49 px, so it drifts right and up as the pull grows.
                            paramsYunLeft.setMargins(0, 0, yunRight - posy / 5, leftYunButtom + posy / 3);
                        } else {
                            paramsYunLeft.setMargins(0, 0, yunRight - posy / 5, posy / 3);
                        }

                        ivYunLeft.setLayoutParams(paramsYunLeft);

                        RelativeLayout.LayoutParams paramsYunRight = (RelativeLayout.LayoutParams) ivYunRight.getLayoutParams();
                        // With the same numbers, the right cloud's right margin is 20 px and its
                        // bottom margin is 30 + 33 = 63 px. Both clouds move toward the right edge
                        // at posy / 5 while rising at posy / 3.
                        paramsYunRight.setMargins(0, 0, posy / 5, yunButtom + posy / 3);
                        ivYunRight.setLayoutParams(paramsYunRight);
                    }
                }
            }
        });
        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIRefreshPrepare() {
                // The overlay animates only if weatherState allows dynamic weather and a rain,
                // snow, sun or dust overlay exists. The cloudy, overcast and fog branches leave
                // weatherView null. A HazeWeatherView matches none of the branches, so it is left
                // as it is.
                if (weatherState != 0 && weatherView != null) {
                    if (weatherView instanceof RainView) {//下雨
                        ((RainView) weatherView).startAnim();
                    } else if (weatherView instanceof SnowView) {//下雪
                        ((SnowView) weatherView).startAnim();
                    } else if (weatherView instanceof SunShineView) {//晴天
                        ((SunShineView) weatherView).startAnim();
                    } else if (weatherView instanceof DustWeatherView) {//大气污染
                        ((DustWeatherView) weatherView).startAnim();
                    }

                }
            }

            @Override
            public void onUIRefreshBegin() {
            }

            @Override
            public void onUIRefreshComplete() {

            }

            @Override
            public void onUIReset() {
                // This runs when the header returns to rest. Rain and snow views get
                // setMiss(true), while sun and dust views have stopAnim called directly.
                if (weatherView != null) {
                    if (weatherView instanceof RainView) {//下雨
                        ((RainView) weatherView).setMiss(true);
                    } else if (weatherView instanceof SnowView) {//下雪
                        ((SnowView) weatherView).setMiss(true);
                    } else if (weatherView instanceof SunShineView) {//晴天
                        ((SunShineView) weatherView).stopAnim();
                    } else if (weatherView instanceof DustWeatherView) {
                        ((DustWeatherView) weatherView).stopAnim();
                    }
                }
            }
        });
    }

    /**
     * Does nothing for a null bean. The text fields are always refreshed, but the overlay, clouds
     * and backgrounds change only when the bean carries a non-empty weather code; otherwise the
     * previous weather stays on screen.
     */
    public void setWeatherInfo(LifeBean lifeBean) {
        if (lifeBean != null) {
                // An empty or null aqi or quality becomes an empty string. With aqi "80" and no
                // quality the text is "80 " with a trailing space, and with both empty it is a
                // single space.
                weather_air.setText(String.format("%s %s",
                        TextUtils.isEmpty(lifeBean.getAqi()) ? "" : lifeBean.getAqi(),
                        TextUtils.isEmpty(lifeBean.getQuality()) ? "" : lifeBean.getQuality()));
            ViewUtil.setTexts(weatherText, lifeBean.getTemperature());
            ViewUtil.setTexts(weather_describe, lifeBean.getWeather());

            // A null warning clears the field. Any other value, including an empty string, is
            // passed to ViewUtil.setTexts.
            if (lifeBean.getWarningInfo() != null) {
                ViewUtil.setTexts(weather_info, lifeBean.getWarningInfo());
            } else
                weather_info.setText("");

            // A null or empty plate list shows the no-restriction label; otherwise the numbers
            // follow the restriction label.
            if(!TextUtils.isEmpty(lifeBean.getCarLimitNumbers())){
                limit_iconText.setText("限行 " + lifeBean.getCarLimitNumbers());
            }else {
                limit_iconText.setText("不限行");
            }

            // When the icon URL is empty the previous icon stays in place. The image loader is
            // fetched lazily and shared with setHeadViewBack.
            if(!TextUtils.isEmpty(lifeBean.getWeatherIcon())) {
                if (mImageLoader == null) {
                    mImageLoader = ToonImageLoader.getInstance();
                }

                mImageLoader.displayImage(lifeBean.getWeatherIcon(), weater_icon);
            }

            if(!TextUtils.isEmpty(lifeBean.getWeatherCode())){
                //天气
                switch (lifeBean.getWeatherCode()) {
                    case "1001":// 晴
                        // 天气与之前相同时不重复显示
                        if (weatherView == null || !(weatherView instanceof SunShineView)) {
                            // weatherView is reset before the old overlay is removed, so a pull
                            // event in the meantime never animates a detached view.
                            weatherView = null;
                            // 动画停止，隐藏云层
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherRl.removeAllViews();
                            SunShineView sunShineView = new SunShineView(context);
                            RelativeLayout.LayoutParams sunLayoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            sunShineView.setLayoutParams(sunLayoutParams);
                            weatherRl.addView(sunShineView);
                            weatherView = sunShineView;
                            // The first animation starts right away; the status listener later
                            // calls startAnim on each pull.
                            sunShineView.startAnimFirst();
                            resBg = R.drawable.background_sunshine;
                            resTt = R.drawable.tiantan;
                        }

                        break;
                    case "2001":// 多云

                        // 天气与之前相同时 地面云层不重复显示
                        if (WeatherCode == null || !WeatherCode.startsWith("200")) {
                            weatherView = null;
                            weatherRl.removeAllViews();
                            ivYunRight.setVisibility(View.VISIBLE);
                            ivYunLeft.setVisibility(View.VISIBLE);
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();

                            // draw the animation
                            ivYunLeft.setImageResource(R.drawable.yun_left);
                            ivYunRight.setImageResource(R.drawable.yun_right);
                            int leftW = DensityUtil.dip2px(context, 135);
                            int leftH = DensityUtil.dip2px(context, 62);
                            int rightW = DensityUtil.dip2px(context, 93);
                            int rightH = DensityUtil.dip2px(context, 59);
                            RelativeLayout.LayoutParams yunleft = (RelativeLayout.LayoutParams) ivYunLeft
                                    .getLayoutParams();
                            yunleft.width = leftW;
                            yunleft.height = leftH;
                            // The bottom margin is reset here because the fog branch sets it to 8
                            // dp, and the cloud layout params are reused from one branch to the
                            // next.
                            yunleft.bottomMargin = 0;
                            ivYunLeft.setLayoutParams(yunleft);
                            RelativeLayout.LayoutParams yunright = (RelativeLayout.LayoutParams) ivYunRight
                                    .getLayoutParams();
                            yunright.width = rightW;
                            yunright.height = rightH;
                            ivYunRight.setLayoutParams(yunright);
                            // setAnimation attaches the translations without starting them at
                            // once; the views run them when they are next drawn.
                            ivYunRight.setAnimation(animationRight);
                            ivYunLeft.setAnimation(animationLeft);

                            resBg = R.drawable.background_cloudy;
                            resTt = R.drawable.tiantan;
                        }

                        break;

                    case "3001":// 阴
                        // 天气与之前相同时不重复显示
                        if (WeatherCode == null || !WeatherCode.startsWith("300")) {
                            weatherView = null;
                            // 动画停止，隐藏云层
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherRl.removeAllViews();

                            resBg = R.drawable.background_overcast;
                            resTt = R.drawable.tiantan_overcast;

                        }


                        break;

                    // 雨
                    case "4001":
                    case "4002":
                    case "4003":
                    case "4004":
                    case "4005":
                    case "4006":
                    case "4007":
                    case "4008":
                    case "4009":
                    case "4010":
                    case "4011":
                    case "4012":
                    case "4013":
                    case "4014":
                    case "4015":
                    case "4016":
                        // 天气与之前相同时不重复显示
                        if ((weatherView == null || !(weatherView instanceof RainView))) {
                            // 动画停止，隐藏云层
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherRl.removeAllViews();
                            RainView rainView = new RainView(context);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            rainView.setLayoutParams(layoutParams);
                            weatherRl.addView(rainView);
                            weatherView = rainView;
                            rainView.startAnimFirst();

                            resBg = R.drawable.background_rain;
                            resTt = R.drawable.tiantan_rain;

                        }


                        break;

                    // 雪
                    case "5001":
                    case "5002":
                    case "5003":
                    case "5004":
                    case "5005":
                    case "5006":
                    case "5007":
                    case "5008":

                        // The snow codes are deduplicated the same way, by whether weatherView is
                        // already a SnowView.
                        if (weatherView == null || !(weatherView instanceof SnowView)) {
                            // 动画停止，隐藏云层
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherRl.removeAllViews();
                            SnowView snowView = new SnowView(context);
                            RelativeLayout.LayoutParams layoutParamsS = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            snowView.setLayoutParams(layoutParamsS);
                            weatherRl.addView(snowView);
                            weatherView = snowView;
                            snowView.startAnimFirst();


                            resBg = R.drawable.background_snow;
                            resTt = R.drawable.tiantan_snow;
                        }


                        break;

                    case "6001":// 雾
                        // 天气与之前相同时 地面云层不重复显示
                        if (WeatherCode == null || !WeatherCode.startsWith("600")) {
                            weatherView = null;
                            weatherRl.removeAllViews();
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.VISIBLE);
                            ivYunLeft.setVisibility(View.VISIBLE);
                            ivYunLeft.setImageResource(R.drawable.yun_left_fog);
                            ivYunRight.setImageResource(R.drawable.yun_right_fog);
                            int fogleftW = DensityUtil.dip2px(context, 140);
                            int fogleftH = DensityUtil.dip2px(context, 34);
                            int marginBottom = DensityUtil.dip2px(context, 8);
                            int fogrightW = DensityUtil.dip2px(context, 366);
                            int fogrightH = DensityUtil.dip2px(context, 43);
                            RelativeLayout.LayoutParams yunleftFogL = (RelativeLayout.LayoutParams) ivYunLeft
                                    .getLayoutParams();
                            yunleftFogL.width = fogleftW;
                            yunleftFogL.height = fogleftH;
                            yunleftFogL.bottomMargin = marginBottom;
                            ivYunLeft.setLayoutParams(yunleftFogL);
                            RelativeLayout.LayoutParams yunrightFogL = (RelativeLayout.LayoutParams) ivYunRight
                                    .getLayoutParams();
                            yunrightFogL.width = fogrightW;
                            yunrightFogL.height = fogrightH;
                            ivYunRight.setLayoutParams(yunrightFogL);

                            ivYunRight.setAnimation(animationRight);
                            ivYunLeft.setAnimation(animationLeft);


                            resBg = R.drawable.background_fog;
                            resTt = R.drawable.tiantan_fog;
                        }

                        break;
                    // 沙尘
                    case "7001":
                    case "7002":
                    case "7003":
                    case "7004":
                        // The drawables are set before the overlay is built here; the order does
                        // not matter, because they are applied only after the switch.
                        if (WeatherCode == null || !WeatherCode.startsWith("700")) {
                            weatherView = null;
                            // 动画停止，隐藏云层
                            weatherRl.removeAllViews();
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);


                            resBg = R.drawable.background_dust;
                            resTt = R.drawable.tiantan_dust;

                            DustWeatherView dustWeatherView = new DustWeatherView(context);
                            RelativeLayout.LayoutParams layoutParamsD = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            dustWeatherView.setLayoutParams(layoutParamsD);
                            weatherRl.addView(dustWeatherView);
                            weatherView = dustWeatherView;
                            dustWeatherView.startAnimFirst();
                        }
                        break;

                    case "8001":
                        // The haze overlay is started with startAnim, not startAnimFirst as the
                        // other overlays are.
                        if (WeatherCode == null || !WeatherCode.startsWith("800")) {
                            weatherRl.removeAllViews();
                            // 动画停止，隐藏云层
                            ivYunLeft.clearAnimation();
                            ivYunRight.clearAnimation();
                            ivYunRight.setVisibility(View.GONE);
                            ivYunLeft.setVisibility(View.GONE);
                            weatherView = null;
                            //雾霾
                            resBg = R.drawable.background_haze;
                            resTt = R.drawable.tiantan_haze;

                            HazeWeatherView hazetWeatherView = new HazeWeatherView(context);
                            RelativeLayout.LayoutParams layoutParamsH = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            hazetWeatherView.setLayoutParams(layoutParamsH);
                            weatherRl.addView(hazetWeatherView);
                            weatherView = hazetWeatherView;
                            hazetWeatherView.startAnim();
                        }
                        break;

                    // An unknown code resets only the drawable pair. It leaves any overlay and
                    // clouds from the previous code in place, while WeatherCode is still updated
                    // below.
                    default:
                        resBg = R.drawable.background_normal;
                        resTt = R.drawable.tiantan;
                        break;
                }
                // backgroundRes is what setHeadViewBack falls back to when a carousel entry has no
                // image.
                backgroundRes = resBg;
                // WeatherCode is stored after the switch, because the prefix checks above need the
                // previous code.
                WeatherCode = lifeBean.getWeatherCode();
                // 当有图片的时候不显示天坛
                if (TextUtils.isEmpty(backgroundUrl)) {
                    iv_tiantan.setVisibility(View.VISIBLE);
                    iv_tiantan.setImageResource(resTt);
                    iv_background.setImageResource(resBg);
                } else {
                    iv_tiantan.setVisibility(View.GONE);
                }
                // With dynamic weather off, the scene built above is torn down again and
                // WeatherCode is cleared. The drawables chosen above are kept, and the next call
                // rebuilds the scene from scratch.
                if (weatherState == 0) {
                    weatherRl.removeAllViews();
                    // 动画停止，隐藏云层
                    weatherView = null;
                    WeatherCode = null;
                    ivYunLeft.clearAnimation();
                    ivYunRight.clearAnimation();
                    ivYunLeft.setVisibility(View.GONE);
                    ivYunRight.setVisibility(View.GONE);
                }
            }
        }
    }

    //轮播图显示的时候的变化
    public void setHeadViewBack(BackgroundBean back) {
        // back must not be null; its weather flag is stored first so that the next setWeatherInfo
        // and pull events honour it.
        weatherState = back.getWeatherStat();
        //切换的时候关闭云层的动画
        if (weatherState == 0) {
            // This performs the same teardown as at the end of setWeatherInfo. Clearing
            // WeatherCode makes every branch there rebuild on the next update.
            weatherRl.removeAllViews();
            // 动画停止，隐藏云层
            weatherView = null;
            WeatherCode = null;
            ivYunLeft.clearAnimation();
            ivYunRight.clearAnimation();
            ivYunRight.setVisibility(View.GONE);
            ivYunLeft.setVisibility(View.GONE);
        }

        String url = back.getImgUrl();
        // The URL is stored before the empty check, so an entry without an image clears any
        // earlier URL and lets setWeatherInfo draw the weather drawables again.
        backgroundUrl = url;
        if (!TextUtils.isEmpty(url)) {
            if (mImageLoader == null) {
                mImageLoader = ToonImageLoader.getInstance();
            }
            if (!TextUtils.isEmpty(url) && url.startsWith("https")) {
                url = url.replaceFirst("https", "http");
            }
            iv_tiantan.setVisibility(View.GONE);
            mImageLoader.displayImage(url, iv_background);
        } else {
            // Without an image URL, this restores the drawables last chosen by setWeatherInfo, or
            // the normal defaults when no weather has been applied yet.
            iv_background.setImageResource(backgroundRes);
            iv_tiantan.setImageResource(resTt);
            iv_tiantan.setVisibility(View.VISIBLE);
        }
    }

}
