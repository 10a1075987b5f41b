/*
 * Converts coordinates between systems and requests a one-shot device location. bd_encrypt and
 * bd_decrypt move a latitude/longitude pair through a polar-form transform and back. convertLL2MC
 * and convertMC2LL pick a coefficient row by latitude or by Mercator y band, then share converter,
 * which evaluates a linear x term and a degree-six polynomial y term. getLocation builds a new
 * locator, passes the first result to the callback through ThreadPool, and then stops locating.
 * Every conversion returns a fresh HashMap keyed by CoordinatesConvertKeys.
 */
package com.syvero.toon.business.discovery.utils;

import com.syvero.toon.business.discovery.interfaces.ILocationCompleteCallBack;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ThreadPool;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryLocationUtils {
    /**
     * Holds the locator from the latest getLocation call; each call overwrites it, so it does not
     * track earlier requests.
     */
    private static ToonLocationUtil mToonLocationUtil;

    /**
     * Map keys for conversion results: the bd_ methods and convertMC2LL return lat/lon, while
     * convertLL2MC returns the raw x/y keys from converter.
     */
    public interface CoordinatesConvertKeys {
        String KEY_LON = "lon";
        String KEY_LAT = "lat";
        String KEY_X = "x";
        String KEY_Y = "y";
    }

    /**
     * 百度坐标加密
     */
    public static Map<String, Double> bd_encrypt(double gg_lat, double gg_lon) {
        // Arguments come latitude first, but internally x is the longitude and y the latitude. The
        // point is turned into radius z and angle theta, each nudged by a small term scaled by
        // x_pi, and then offset by 0.0065 in longitude and 0.006 in latitude.
        Map<String, Double> params = new HashMap<>();
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        params.put(CoordinatesConvertKeys.KEY_LAT, bd_lat);
        params.put(CoordinatesConvertKeys.KEY_LON, bd_lon);
        return params;
    }

    /**
     * 百度坐标解密
     */
    public static Map<String, Double> bd_decrypt(double bd_lat, double bd_lon) {
        Map<String, Double> params = new HashMap<>();
        // Undoes bd_encrypt in reverse order: remove the offsets first, then subtract the nudges.
        // The nudges are computed from the shifted point rather than the original one, so a round
        // trip only approximately restores the input.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        params.put(CoordinatesConvertKeys.KEY_LAT, gg_lat);
        params.put(CoordinatesConvertKeys.KEY_LON, gg_lon);
        return params;
    }

    /**
     * Scale used inside the sin and cos nudge terms of both bd_ methods: pi times 3000 divided by
     * 180.
     */
    private static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    public static void getLocation(final ILocationCompleteCallBack callback) {
        // A one-element array gives the anonymous listener a final reference to the locator, which
        // is only assigned after the constructor returns; the listener needs it to call
        // stopLocation.
        final ToonLocationUtil[] locator = new ToonLocationUtil[1];
        locator[0] = mToonLocationUtil = new ToonLocationUtil(AppContextUtils.getAppContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(final GpsBean gpsBean, final int errorCode) {
                // The result check and the callback are handed to ThreadPool.execute rather than
                // run inline in mapLocation.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 0) {
                            // Success needs errorCode 0 and both coordinates strictly positive and
                            // not exactly 1. For example, latitude 0.0 or longitude 1.0 with
                            // errorCode 0 still calls onFail, so onFail can receive 0.
                            if (gpsBean.getLatitude() > 0 && gpsBean.getLongitude() > 0
                                    && gpsBean.getLatitude() != 1 && gpsBean.getLongitude() != 1) {
                                callback.onSuccess(gpsBean.getLongitude(), gpsBean.getLatitude());
                            } else {
                                callback.onFail(errorCode);
                            }
                        } else {
                            callback.onFail(errorCode);
                        }
                    }
                });
                // Stops the locator right after posting the task, so only the first delivered
                // location is reported for this request.
                locator[0].stopLocation();
            }
        }, 2000);
    }

    //长半轴
    private static Double EARTHRADIUS = 6370996.81;

    /**
     * 墨卡托投影行列值范围
     */
    private static Double[] MCBAND = {12890594.86, 8362377.87, 5591021.0, 3481989.83, 1678043.12, 0.0};

    /**
     * 经纬度聚合坐标指定范围
     */
    private static Double[] LLBAND = {75.0, 60.0, 45.0, 30.0, 15.0, 0.0};

    /**
     * 墨卡托投影系数
     */
    private static Double[][] MC2LL = {
            {1.410526172116255e-8, 0.00000898305509648872, -1.9939833816331, 200.9824383106796, -187.2403703815547, 91.6087516669843, -23.38765649603339, 2.57121317296198, -0.03801003308653, 17337981.2},
            {-7.435856389565537e-9, 0.000008983055097726239, -0.78625201886289, 96.32687599759846, -1.85204757529826, -59.36935905485877, 47.40033549296737, -16.50741931063887, 2.28786674699375, 10260144.86},
            {-3.030883460898826e-8, 0.00000898305509983578, 0.30071316287616, 59.74293618442277, 7.357984074871, -25.38371002664745, 13.45380521110908, -3.29883767235584, 0.32710905363475, 6856817.37},
            {-1.981981304930552e-8, 0.000008983055099779535, 0.03278182852591, 40.31678527705744, 0.65659298677277, -4.44255534477492, 0.85341911805263, 0.12923347998204, -0.04625736007561, 4482777.06},
            {3.09191371068437e-9, 0.000008983055096812155, 0.00006995724062, 23.10934304144901, -0.00023663490511, -0.6321817810242, -0.00663494467273, 0.03430082397953, -0.00466043876332, 2555164.4},
            {2.890871144776878e-9, 0.000008983055095805407, -3.068298e-8, 7.47137025468032, -0.00000353937994, -0.02145144861037, -0.00001234426596, 0.00010322952773, -0.00000323890364, 826088.5}};
    /**
     * 墨卡托投影系数
     */
    private static Double[][] LL2MC = {{-0.0015702102444, 111320.7020616939, 1704480524535203D, -10338987376042340D, 26112667856603880D, -35149669176653700D, 26595700718403920D, -10725012454188240D, 1800819912950474D, 82.5},
            {0.0008277824516172526, 111320.7020463578, 647795574.6671607, -4082003173.641316, 10774905663.51142, -15171875531.51559, 12053065338.62167, -5124939663.577472, 913311935.9512032, 67.5},
            {0.00337398766765, 111320.7020202162, 4481351.045890365, -23393751.19931662, 79682215.47186455, -115964993.2797253, 97236711.15602145, -43661946.33752821, 8477230.501135234, 52.5},
            {0.00220636496208, 111320.7020209128, 51751.86112841131, 3796837.749470245, 992013.7397791013, -1221952.21711287, 1340652.697009075, -620943.6990984312, 144416.9293806241, 37.5},
            {-0.0003441963504368392, 111320.7020576856, 278.2353980772752, 2485758.690035394, 6070.750963243378, 54821.18345352118, 9540.606633304236, -2710.55326746645, 1405.483844121726, 22.5},
            {-0.0003218135878613132, 111320.7020701615, 0.00369383431289, 823725.6402795718, 0.46104986909093, 2351.343141331292, 1.58060784298199, 8.77738589078284, 0.37238884252424, 7.45}
    };

    /**
     * 百度墨卡托坐标转经纬度
     */
    public static Map<String, Double> convertMC2LL(Double x, Double y) {

        // Stays null only if no band matches. After taking the absolute value, that happens only
        // for NaN.
        Double[] factor = null;

        /**
         * 墨卡托坐标取绝对值
         */
        x = Math.abs(x);
        y = Math.abs(y);

        /**
         * 根据y值选择对应的转换系数
         */
        for (int i = 0; i < MCBAND.length; i++) {
            if (y >= MCBAND[i]) {
                factor = MC2LL[i];
                break;
            }
        }

        // converter returns x/y keys; the next four lines move those values under lon and lat and
        // drop the x/y entries.
        Map<String, Double> result = converter(x, y, factor);
        result.put(CoordinatesConvertKeys.KEY_LON, result.get(CoordinatesConvertKeys.KEY_X));
        result.remove(CoordinatesConvertKeys.KEY_X);
        result.put(CoordinatesConvertKeys.KEY_LAT, result.get(CoordinatesConvertKeys.KEY_Y));
        result.remove(CoordinatesConvertKeys.KEY_Y);
        return result;

    }

    /**
     * 百度经纬度坐标转墨卡托
     */
    public static Map<String, Double> convertLL2MC(Double lng, Double lat) {

        Double[] factor = null;
        // Longitude is wrapped into [-180, 180] in steps of 360, so 190 becomes -170. Latitude is
        // clamped to [-74, 74], so 80 becomes 74.
        lng = getLoop(lng, -180, 180);
        lat = getRange(lat, -74, 74);
        /**
         * 根据lat值选择对应的转换系数
         */
        for (int i = 0; i < LLBAND.length; i++) {
            if (lat >= LLBAND[i]) {
                factor = LL2MC[i];
                break;
            }
        }
        // Only a negative latitude reaches this point; the search starts from the 0 band, as in
        // Baidu's own convertLL2MC, so every negative latitude takes the band for 0.
        if (factor == null) {
            for (int i = LLBAND.length - 1; i >= 0; i--) {
                if (lat <= -LLBAND[i]) {
                    factor = LL2MC[i];
                    break;
                }
            }
        }
        // Unlike convertMC2LL, the result is left under the x and y keys.
        return converter(lng, lat, factor);
    }

    /**
     * Computes x as factor[0] plus factor[1] times |x|. For y, it sets d = |y| / factor[9] and
     * sums factor[2] through factor[8] times d to the powers 0 through 6. For example, latitude 74
     * with LL2MC[0] gives d = 74 / 82.5 ≈ 0.897. A null factor makes the first line throw, because
     * the array is read directly.
     */
    private static Map<String, Double> converter(Double x, Double y, Double[] factor) {
        Double xTemp = factor[0] + factor[1] * Math.abs(x);
        Double d = Math.abs(y) / factor[9];
        Double yTemp = factor[2] + factor[3] * d + factor[4] * d * d
                + factor[5] * d * d * d + factor[6] * d * d * d * d
                + factor[7] * d * d * d * d * d + factor[8] * d * d * d * d * d * d;
        // Puts the input signs back onto the results, so a negative longitude in convertLL2MC
        // gives a negative x.
        xTemp *= (x < 0 ? -1 : 1);
        yTemp *= (y < 0 ? -1 : 1);
        Map<String, Double> round = new HashMap<>();
        round.put(CoordinatesConvertKeys.KEY_X, xTemp);
        round.put(CoordinatesConvertKeys.KEY_Y, yTemp);
        return round;
    }

    /**
     * Shifts by the span (to - from = 360) until the value lies within [from, to]; exactly 180 is
     * left as is. NaN fails both comparisons and is returned unchanged.
     */
    private static Double getLoop(Double lng, Integer from, Integer to) {
        while (lng > to) {
            lng -= to - from;
        }
        while (lng < from) {
            lng += to - from;
        }
        return lng;
    }

    /**
     * A null bound skips that side of the clamp. The only caller passes both bounds as int
     * literals, so both sides always apply there.
     */
    private static Double getRange(Double lat, Integer from, Integer to) {
        if (from != null) {
            lat = Math.max(lat, from);
        }
        if (to != null) {
            lat = Math.min(lat, to);
        }
        return lat;
    }
}
