/*
 * Persists home-screen data in the "toon_user_data" SharedPreferences file. Java-serialized
 * objects are stored there as Base64 strings, next to flags, strings and counters for the virtual
 * transit card. getInstance creates the shared SharedPreferences and the single Editor that every
 * instance method relies on. Home apps, manager apps and the selected region are keyed by the
 * current user ID, and the background key also appends the selected region's district.
 * Virtual-card values, the toon code and life info are shared by all users. Setters commit
 * synchronously.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toon.business.homepageround.bean.HomePageResponse;
import com.syvero.toon.business.homepageround.bean.LifeBean;
import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class HomePreferencesUtil {

    /**
     * volatile is what the double-checked lock in getInstance relies on to publish the new
     * instance to other threads.
     */
    private static volatile HomePreferencesUtil uniqueInstance;
    private static SharedPreferences saveInfo;
    /**
     * One Editor is shared by all methods, so any commit writes every pending put on it, including
     * puts made by another method that were not yet committed.
     */
    private static SharedPreferences.Editor saveEditor;
    private static final String SH_DATA_NAME = "toon_user_data";
    //toon码(辅助码)
    public static final String BEIJING_TOON_CODE = "beijing_toon_code";
    //虚拟卡号(公交)
    public static final String BEIJING_VIRTUA_NUMBER = "beijing_virtua_number";
    //虚拟卡号(公交)开通成功次数
    public static final String BEIJING_VIRTUA_SUCCESS_COUNT = "success_count";
    //虚拟卡号(公交)用户开通成功次数
    public static final String BEIJING_VIRTUA_USER_INIT_SUCCESS_COUNT = "user_init_success_count";
    //用户是否首次进入应用广场
    private static final String IS_APPS_FIRST_START = "isAPPSFirstStart";
    //虚拟卡版本(北京)
    public static final String BEIJING_VIRTUAL_CARD_STATUS = "beijing_virtual_card_status";
    public static final String BEIJING_VIRTUAL_LOAD_CARD_STATUS = "beijing_load_card_status";
    public static final String BEIJING_VIRTUAL_CARD_SDK_INIT_STATUS = "beijing_virtual_card_sdk_init_status";
    public static final String BEIJING_VIRTUAL_CARD_SIGN_CERT_STATUS = "beijing_virtual_card_sign_cert_status";

    private static final String LIFE_INFO = "life_information";
    private static final String BACKGROUND_INFO = "background_information";

    private static final String SELECTOR_REGION = "selector_region";


    /**
     * These keys get the current user ID prefixed through getUserIdKey on every use; a null ID
     * gives the bare key, for example "home_apps".
     */
    private static final String HOME_APPS = "home_apps";
    private static final String IS_HOME_APPS = "is_home_apps";
    private static final String MANAGER_APPS = "manager_apps";
    private static final String IS_MANAGER_APPS = "is_manager_apps";
    private static final String RECOMMEND_APPS = "recommend_apps";

    // 私有的构造函数
    private HomePreferencesUtil() {

    }

    public static HomePreferencesUtil getInstance() {
        // 双重同步锁避免多个线程同时实例化多个对象
        if (uniqueInstance == null) {
            synchronized (HomePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new HomePreferencesUtil();
                    // Created once, together with the instance; every instance method reads or
                    // writes through these static fields.
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 获取和设置 首页项
     */
    public HomePageResponse getHomeApps() {
        return getObject(getUserIdKey(HOME_APPS), HomePageResponse.class);

    }


    public void setHomeApps(HomePageResponse firstPageInfo) {
        // Stores the response, then records whether the commit succeeded, so isHomeApps can tell a
        // saved cache from a failed or missing one.
        boolean isSucc = setObject(getUserIdKey(HOME_APPS), firstPageInfo);
        setIsHomeApps(isSucc);
    }

    public boolean isHomeApps() {
        // Default false: a user with nothing stored, or whose write failed, reads as not cached.
        return saveInfo.getBoolean(getUserIdKey(IS_HOME_APPS), false);
    }

    public void setIsHomeApps(boolean isSucc) {
        saveEditor.putBoolean(getUserIdKey(IS_HOME_APPS), isSucc);
        saveEditor.commit();
    }


    /**
     * 获取和设置 管理及应用项
     */
    public MoreServiceResponse getManagerApps() {
        return getObject(getUserIdKey(MANAGER_APPS), MoreServiceResponse.class);

    }

    public void setManagerApps(MoreServiceResponse managerApps) {
        // Same pattern as setHomeApps: the flag mirrors the result of setObject.
        boolean isSucc = setObject(getUserIdKey(MANAGER_APPS), managerApps);
        setIsManagerApps(isSucc);
    }

    public boolean isManagerApps() {
        return saveInfo.getBoolean(getUserIdKey(IS_MANAGER_APPS), false);
    }

    public void setIsManagerApps(boolean isSucc) {
        saveEditor.putBoolean(getUserIdKey(IS_MANAGER_APPS), isSucc);
        saveEditor.commit();
    }


    /**
     * 虚拟卡SDK是否开通
     */
    public boolean isVirtualSDKInitIsSuccess() {
        return saveInfo.getBoolean(BEIJING_VIRTUAL_CARD_SDK_INIT_STATUS, false);
    }

    public void setIsVirtualCardSDKInitSuccess(boolean isSuccess) {

        saveEditor.putBoolean(BEIJING_VIRTUAL_CARD_SDK_INIT_STATUS, isSuccess);
        saveEditor.commit();
    }


    /**
     * 虚拟卡是否加载成功
     */
    public boolean isVirtualLoadCardIsSuccess() {
        return saveInfo.getBoolean(BEIJING_VIRTUAL_LOAD_CARD_STATUS, false);
    }

    public void setIsVirtualLoadCardSuccess(boolean isSuccess) {

        saveEditor.putBoolean(BEIJING_VIRTUAL_LOAD_CARD_STATUS, isSuccess);
        saveEditor.commit();
    }


    /**
     * 虚拟卡状态是否开通
     */
    public boolean isVirtualCardSuccess() {
        return saveInfo.getBoolean(BEIJING_VIRTUAL_CARD_STATUS, false);
    }

    public void setIsVirtualCardSuccess(boolean issuccess) {

        saveEditor.putBoolean(BEIJING_VIRTUAL_CARD_STATUS, issuccess);
        saveEditor.commit();
    }

    /**
     * 虚拟卡证书签名成功
     */
    public boolean isVirtualCardSignCertSuccess() {
        return saveInfo.getBoolean(BEIJING_VIRTUAL_CARD_SIGN_CERT_STATUS, false);
    }

    public void setIsVirtualCardSignCertSuccess(boolean isSuccess) {

        saveEditor.putBoolean(BEIJING_VIRTUAL_CARD_SIGN_CERT_STATUS, isSuccess);
        saveEditor.commit();
    }


    /**
     * Clears the card, load and SDK-init flags and blanks the virtual number; the sign-cert flag,
     * the toon code and both counters are kept.
     */
    public void removeData() {
        setIsVirtualCardSuccess(false);
        setIsVirtualLoadCardSuccess(false);
        setIsVirtualCardSDKInitSuccess(false);
        putVirtuaNumber("");
    }


    public boolean putIsAppsFirstStart(boolean isFirst) {
        saveEditor.putBoolean(IS_APPS_FIRST_START, isFirst);
        // Returns the result of commit, so the caller learns whether the write was saved.
        return saveEditor.commit();
    }


    public String getToonCode() {
        return saveInfo.getString(BEIJING_TOON_CODE, "");
    }

    public void putToonCode(String toonCode) {
        saveEditor.putString(BEIJING_TOON_CODE, toonCode);
        saveEditor.commit();
    }

    public String getVirtuaNumber() {
        return saveInfo.getString(BEIJING_VIRTUA_NUMBER, "");
    }

    public void putVirtuaNumber(String virtuaNumber) {
        saveEditor.putString(BEIJING_VIRTUA_NUMBER, virtuaNumber);
        saveEditor.commit();
    }

    public int getVirtuaSuccessCount() {
        return saveInfo.getInt(BEIJING_VIRTUA_SUCCESS_COUNT, 0);
    }

    public void putVirtuaSuccessCount(int count) {
        saveEditor.putInt(BEIJING_VIRTUA_SUCCESS_COUNT, count);
        saveEditor.commit();
    }

    public int getVirtuaUserInitSuccessCount() {
        return saveInfo.getInt(BEIJING_VIRTUA_USER_INIT_SUCCESS_COUNT, 0);
    }

    public void putVirtuaUserInitSuccessCount(int count) {
        saveEditor.putInt(BEIJING_VIRTUA_USER_INIT_SUCCESS_COUNT, count);
        saveEditor.commit();
    }

    /**
     * 用户是否第一次进入应用广场
     */
    public boolean isAppsFirstStart() {
        // Default true: a missing key counts as the first entry until putIsAppsFirstStart(false)
        // is saved.
        return saveInfo.getBoolean(IS_APPS_FIRST_START, true);
    }

    /**
     * 获取生活圈信息
     */
    public LifeBean getLifeInfo() {
        // Keyed without a user ID, so all users on the device share one life-info cache.
        return getObject(LIFE_INFO, LifeBean.class);
    }

    /**
     * 保存生活圈缓存
     */
    public void putLifeInfo(LifeBean lifeBean) {
        setObject(LIFE_INFO, lifeBean);
    }

    /**
     * Serializes with ObjectOutputStream, encodes to Base64 and commits. The object graph must be
     * Serializable; otherwise writeObject throws NotSerializableException, this returns false and
     * nothing is written.
     */
    public boolean setObject(String key, Object object) {
        boolean isSucc = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);// 把对象写到流里
            String temp = Base64.encode(baos.toByteArray());
            saveEditor.putString(key, temp);
            // commit rather than apply: it blocks until the write finishes, so its boolean can be
            // returned.
            isSucc = saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            isSucc = false;
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isSucc;
    }

    /**
     * Reverses setObject: returns null when the key is absent or when decoding or deserialization
     * throws, for example because a stored class has changed, so callers must handle null.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        T t = null;
        if (saveInfo.contains(key)) {
            String temp = saveInfo.getString(key, null);
            byte[] redCips = Base64.decode(temp);
            byte[] b = redCips;
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            ObjectInputStream ois = null;

            try {
                ois = new ObjectInputStream(bais);
                // Unchecked cast; clazz only fixes T for the caller.
                t = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }

    /**
     * This reads the user ID on every call, so it follows the current user.
     */
    private String getUserIdKey(String key) {
        return (SharedPreferencesUtil.getInstance().getUserId()
                == null ? "" : SharedPreferencesUtil.getInstance().getUserId()) + key;
    }


    public RegionBean getSelectorRegion() {
        // Returns null until a region has been stored under the current user's key.
        return getObject(getUserIdKey(SELECTOR_REGION), RegionBean.class);
    }


    /**
     * Builds userId + key + district. For example, user "42" with district "East" gives
     * "42background_informationEast", while no region or an empty district leaves
     * "42background_information".
     */
    private StringBuilder getRegionAndRoleKey(String key) {
        StringBuilder keyB = new StringBuilder();
        keyB.append(getUserIdKey(key));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())) {
            keyB.append(regionBean.getDistrict());
        }
        return keyB;
    }


    public BackgroundBean getBackgroundInfo() {
        // Each user keeps a separate background cache per district, because the key changes with
        // the selected region.
        return getObject(getRegionAndRoleKey(BACKGROUND_INFO).toString(), BackgroundBean.class);
    }


    public void putBackgroundInfo(BackgroundBean backgroundBean) {
        setObject(getRegionAndRoleKey(BACKGROUND_INFO).toString(), backgroundBean);
    }


}
