package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.core.utils.AppContextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's shared settings (one SharedPreferences file): the signed-in user (user id, token, mobile, tele
 * code), notification switches, wallet flags, router data, cloud storage token, step counts and the other
 * values the screens keep between runs. Objects are kept as JSON.
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "toon_shared_preferences";
    private static final String BANK_CARD_CLASS = "com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput";
    private static volatile SharedPreferencesUtil sInstance;

    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    protected SharedPreferencesUtil() {
        mSp = AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil();
                }
            }
        }
        return sInstance;
    }

    // ---- generic values ----

    public String getString(String key, String def) {
        return mSp.getString(key, def);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return mSp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public long getSpLong(String key) {
        return mSp.getLong(key, 0L);
    }

    public void putSpLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    /** Keeps value under key as JSON. */
    public void setObject(String key, Object value) {
        mSp.edit().putString(key, value == null ? null : mGson.toJson(value)).apply();
    }

    /** The object kept under key, or null when none is (or it does not read as cls). */
    public <T> T getObject(String key, Class<T> cls) {
        return fromJson(mSp.getString(key, null), cls);
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }

    // ---- the signed-in user ----

    public String getUserId() {
        return mSp.getString("user_id", "");
    }

    public void putUserId(String userId) {
        putString("user_id", userId);
    }

    public void removeUserid() {
        remove("user_id");
    }

    public String getToken() {
        return mSp.getString("token", "");
    }

    public void putToken(String token) {
        putString("token", token);
    }

    public String getMobile() {
        return mSp.getString("mobile", "");
    }

    public void putMobile(String mobile) {
        putString("mobile", mobile);
    }

    /** The phone country code of the signed-in user ("0086" when none was kept). */
    public String getTeleCode() {
        return mSp.getString("tele_code", "0086");
    }

    public void putTeleCode(String teleCode) {
        putString("tele_code", teleCode);
    }

    public boolean getIsLoginSuccess() {
        return mSp.getBoolean("is_login_success", false);
    }

    public void putIsLoginSuccess(boolean success) {
        putBoolean("is_login_success", success);
    }

    /** This install's device id, made once and kept. */
    public String getDeviceId() {
        String id = mSp.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(AppContextUtils.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            putString("device_id", id);
        }
        return id;
    }

    // ---- notifications ----

    public boolean getAcceptNotifyMessageDetail() {
        return mSp.getBoolean("accept_notify_message_detail", true);
    }

    public void setAcceptNotifyMessageDetail(boolean accept) {
        putBoolean("accept_notify_message_detail", accept);
    }

    public boolean isMessageNotice() {
        return mSp.getBoolean("message_notice_sound", true);
    }

    public void setIsMessageNoticeSound(boolean sound) {
        putBoolean("message_notice_sound", sound);
    }

    public boolean isMessageNoticeVibrate() {
        return mSp.getBoolean("message_notice_vibrate", true);
    }

    public void setIsMessageNoticeVibrate(boolean vibrate) {
        putBoolean("message_notice_vibrate", vibrate);
    }

    // ---- contacts ----

    public boolean isContactsLoaded() {
        return mSp.getBoolean("contacts_loaded", false);
    }

    public void putIsContactsLoaded(boolean loaded) {
        putBoolean("contacts_loaded", loaded);
    }

    public void setIsColleagueDataLoad(boolean loaded) {
        putBoolean("colleague_data_load", loaded);
    }

    public boolean isContactImportHint() {
        return mSp.getBoolean("contact_import_hint", true);
    }

    public void setIsContactImportHint(boolean hint) {
        putBoolean("contact_import_hint", hint);
    }

    public int getAddressBookUnReadCount() {
        return mSp.getInt("address_book_unread_count", 0);
    }

    public void setAddressBookUnReadCount(int count) {
        putInt("address_book_unread_count", count);
    }

    // ---- wallet ----

    public String getWalletIsCertified() {
        return mSp.getString("wallet_is_certified", "0");
    }

    public void putWalletIsCertified(String certified) {
        putString("wallet_is_certified", certified);
    }

    public String getWalletIsSetPassword() {
        return mSp.getString("wallet_is_set_password", "0");
    }

    public void putWalletIsSetPassword(String set) {
        putString("wallet_is_set_password", set);
    }

    /** The bank cards last kept with putListBindBankCard (empty when none). */
    @SuppressWarnings("unchecked")
    public <T> List<T> getListBindBankCard() {
        String json = mSp.getString("list_bind_bank_card", null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            Type type = TypeToken.getParameterized(List.class, Class.forName(BANK_CARD_CLASS)).getType();
            List<T> list = mGson.fromJson(json, type);
            return list == null ? new ArrayList<T>() : list;
        } catch (ClassNotFoundException | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public void putListBindBankCard(List<?> list) {
        setObject("list_bind_bank_card", list);
    }

    public List<String> getListRechargingPhone() {
        List<String> list = fromJson(mSp.getString("list_recharging_phone", null),
                new TypeToken<List<String>>() { }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void putListRechargingPhone(List<String> phones) {
        setObject("list_recharging_phone", phones);
    }

    // ---- router ----

    public String getRouterInfo() {
        return mSp.getString("router_info", "");
    }

    public void putRouterInfo(String info) {
        putString("router_info", info);
    }

    public String getRouterServer() {
        return mSp.getString("router_server", "");
    }

    public void putRouterServer(String server) {
        putString("router_server", server);
    }

    public String getRouterVersion() {
        return mSp.getString("router_version", "");
    }

    public void putRouterVersion(String version) {
        putString("router_version", version);
    }

    // ---- cloud storage ----

    public String getScloudToken() {
        return mSp.getString("scloud_token", "");
    }

    public void putScloudToken(String token) {
        putString("scloud_token", token);
    }

    public long getScloudTimeOutTime() {
        return mSp.getLong("scloud_time_out_time", 0L);
    }

    public void putScloudTimeOutTime(long time) {
        putSpLong("scloud_time_out_time", time);
    }

    // ---- workbench, trends, home ----

    public String getWorkBenchCheckedFeedId() {
        return mSp.getString("work_bench_checked_feed_id", "");
    }

    public void putWorkBenchCheckedFeedId(String feedId) {
        putString("work_bench_checked_feed_id", feedId);
    }

    public boolean getWorkBenchGuideStatus() {
        return mSp.getBoolean("work_bench_guide_status", false);
    }

    public void putWorkBenchGuideStatus(boolean shown) {
        putBoolean("work_bench_guide_status", shown);
    }

    /** When the mobile-network play prompt was last shown; -1 when never. */
    public long getTrendPlayPrompt() {
        return mSp.getLong("trend_play_prompt", -1L);
    }

    public void putTrendPlayPrompt(long time) {
        putSpLong("trend_play_prompt", time);
    }

    public boolean isTrendPublishVisited() {
        return mSp.getBoolean("trend_publish_visit", false);
    }

    public void putTrendPublishVisit() {
        putBoolean("trend_publish_visit", true);
    }

    public int getDefaultPosition() {
        return mSp.getInt("default_position", 0);
    }

    public void putDefaultPosition(int position) {
        putInt("default_position", position);
    }

    public String getrecoreTipCity() {
        return mSp.getString("record_tip_city", "");
    }

    public void putRecoreTipCity(String city) {
        putString("record_tip_city", city);
    }

    /** When the city list was last saved (ms); 0 when never. */
    public Long getSaveCityTime() {
        return mSp.getLong("save_city_time", 0L);
    }

    public void saveCityTime() {
        putSpLong("save_city_time", System.currentTimeMillis());
    }

    public boolean isDeleteOldTheme() {
        return mSp.getBoolean("delete_old_theme", false);
    }

    public void setDeleteOldTheme(boolean delete) {
        putBoolean("delete_old_theme", delete);
    }

    public boolean isOpenPhoneStatus() {
        return mSp.getBoolean("open_phone_status", false);
    }

    /** Whether this is the first run of the installed version (the version is then kept). */
    public boolean isNewVersion() {
        String version = SysUtils.getVersion(AppContextUtils.getAppContext());
        boolean isNew = !TextUtils.equals(version, mSp.getString("last_version", null));
        if (isNew) {
            putString("last_version", version);
        }
        return isNew;
    }

    public boolean getIsEncryDBMigration() {
        return mSp.getBoolean("is_encry_db_migration", false);
    }

    public void putIsEncryDBMigration(boolean migrated) {
        putBoolean("is_encry_db_migration", migrated);
    }

    // ---- pedometer ----

    public int getAllStepCount() {
        return mSp.getInt("all_step_count", 0);
    }

    public void saveAllStepCount(int count) {
        putInt("all_step_count", count);
    }

    /** Keeps the day's baseline step count: time (the day) and count. */
    public void saveLast(String time, int count) {
        Map<String, Object> last = new HashMap<>();
        last.put("time", time);
        last.put("count", count);
        setObject("last_step", last);
    }

    /** The baseline kept by saveLast ("time" a String, "count" a Double), or null when none. */
    public Map<String, Object> getLast() {
        return fromJson(mSp.getString("last_step", null), new TypeToken<Map<String, Object>>() { }.getType());
    }

    private <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
