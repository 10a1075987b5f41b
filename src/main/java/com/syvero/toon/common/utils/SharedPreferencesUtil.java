/*
 * Keeps the app's settings in one private SharedPreferences file behind a lazily made singleton,
 * so every screen reads and writes the same values through getInstance(). Each accessor opens the
 * file through sp() on every call, and the typed helpers pair a fixed key with a default. Most
 * writes go through apply(), while setObject uses commit() so it can report success. Objects
 * become text either as Java serialization behind a prefix or as Gson JSON, and fromJson turns
 * empty or unreadable text into null so callers get defaults instead of exceptions. Besides the
 * Gson and the instance no fields are kept, so all state lives in the file.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.core.utils.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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

    /**
     * Every key below lives in this one file; renaming it would leave the values already saved
     * under the old name unread.
     */
    private static final String SP_NAME = "toon_shared_preferences";
    /** Marks a value kept whole (serialized), not as JSON. */
    private static final String SERIALIZED = "serialized:";
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile SharedPreferencesUtil sInstance;

    private final Gson mGson = new Gson();

    /**
     * Protected rather than private, so subclasses may exist, but the shared object comes from
     * getInstance.
     */
    protected SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from making two instances.
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil();
                }
            }
        }
        return sInstance;
    }

    /** The settings file of the running app. */
    private SharedPreferences sp() {
        // Asked for on every call instead of kept in a field; Android's Context caches the object
        // per file name, so repeated calls share one in-memory map. Needs AppContextUtils to hold
        // the app context before any accessor runs.
        return AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    // ---- generic values ----

    public String getString(String key, String def) {
        // Returns def when the key is missing; a key saved with another type (say, putInt then
        // getString) makes SharedPreferences throw ClassCastException.
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory map at once, so a following get in this process sees the
        // value, and writes to disk in the background without reporting failure.
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as 0, so a saved 0 cannot be told apart from never saved.
     */
    public long getSpLong(String key) {
        return sp().getLong(key, 0L);
    }

    public void putSpLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * Keeps value under key: a Serializable value whole (its objects come back as they were, a list of beans
     * too), another as JSON. False when it could not be kept.
     */
    public boolean setObject(String key, Object value) {
        // Trace: a Serializable value such as an ArrayList of Serializable beans becomes the
        // prefix plus the encoded object stream; if an object in its graph is not serializable,
        // writeObject throws NotSerializableException (an IOException), text is reset and the JSON
        // branch runs instead.
        String text = null;
        if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                text = SERIALIZED + Base64.encode(bytes.toByteArray());
            } catch (IOException e) {
                text = null;
            }
        }
        // A null value skips both branches, leaving text null; putString with null removes the
        // key, so setObject(key, null) clears it.
        if (text == null && value != null) {
            try {
                text = mGson.toJson(value);
            } catch (RuntimeException e) {
                // Gson failures surface as false, and the stored value stays as it was.
                return false;
            }
        }
        // commit() writes synchronously and returns whether the disk write succeeded, which is the
        // boolean this method reports; the other setters use apply() and report nothing.
        return sp().edit().putString(key, text).commit();
    }

    /** The object kept under key, or null when none is (or it does not read as cls). */
    public <T> T getObject(String key, Class<T> cls) {
        // The prefix decides the path: text starting with it is decoded and read as a Java object,
        // anything else (including null for a missing key) goes to fromJson.
        String text = sp().getString(key, null);
        if (text != null && text.startsWith(SERIALIZED)) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
                        Base64.decode(text.substring(SERIALIZED.length()))));
                try {
                    Object value = in.readObject();
                    // A stored object of another class yields null instead of a
                    // ClassCastException; e.g. a kept ArrayList read with String.class returns
                    // null.
                    return cls.isInstance(value) ? cls.cast(value) : null;
                } finally {
                    in.close();
                }
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                // Broken text, a class that cannot be found, or an unreadable stream all read as
                // null, the same as a missing key.
                return null;
            }
        }
        // JSON text is parsed into cls; empty, missing or malformed text gives null.
        return fromJson(text, cls);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    // ---- the signed-in user ----

    public String getUserId() {
        // User fields default to the empty string, so callers test for empty rather than null.
        return sp().getString("user_id", "");
    }

    public void putUserId(String userId) {
        putString("user_id", userId);
    }

    public void removeUserid() {
        // Removes user_id only; token, mobile and the login flag stay until cleared by their own
        // calls.
        remove("user_id");
    }

    public String getToken() {
        return sp().getString("token", "");
    }

    public void putToken(String token) {
        putString("token", token);
    }

    public String getMobile() {
        return sp().getString("mobile", "");
    }

    public void putMobile(String mobile) {
        putString("mobile", mobile);
    }

    /** The phone country code of the signed-in user ("0086" when none was kept). */
    public String getTeleCode() {
        return sp().getString("tele_code", "0086");
    }

    public void putTeleCode(String teleCode) {
        putString("tele_code", teleCode);
    }

    public boolean getIsLoginSuccess() {
        return sp().getBoolean("is_login_success", false);
    }

    public void putIsLoginSuccess(boolean success) {
        putBoolean("is_login_success", success);
    }

    /** This install's device id, made once and kept. */
    public String getDeviceId() {
        // Trace: the first call finds no kept id and asks for Settings.Secure.ANDROID_ID; if that
        // is empty too, it makes a random UUID with its dashes removed (32 hex characters). The
        // result is saved, so every later call returns the same value.
        String id = sp().getString("device_id", null);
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
        // Notification switches default to on (true) until the user turns them off.
        return sp().getBoolean("accept_notify_message_detail", true);
    }

    public void setAcceptNotifyMessageDetail(boolean accept) {
        putBoolean("accept_notify_message_detail", accept);
    }

    public boolean isMessageNotice() {
        return sp().getBoolean("message_notice_sound", true);
    }

    public void setIsMessageNoticeSound(boolean sound) {
        putBoolean("message_notice_sound", sound);
    }

    public boolean isMessageNoticeVibrate() {
        return sp().getBoolean("message_notice_vibrate", true);
    }

    public void setIsMessageNoticeVibrate(boolean vibrate) {
        putBoolean("message_notice_vibrate", vibrate);
    }

    // ---- contacts ----

    public boolean isContactsLoaded() {
        return sp().getBoolean("contacts_loaded", false);
    }

    public void putIsContactsLoaded(boolean loaded) {
        putBoolean("contacts_loaded", loaded);
    }

    public void setIsColleagueDataLoad(boolean loaded) {
        putBoolean("colleague_data_load", loaded);
    }

    public boolean isContactImportHint() {
        // The import hint defaults to showing.
        return sp().getBoolean("contact_import_hint", true);
    }

    public void setIsContactImportHint(boolean hint) {
        putBoolean("contact_import_hint", hint);
    }

    public int getAddressBookUnReadCount() {
        return sp().getInt("address_book_unread_count", 0);
    }

    public void setAddressBookUnReadCount(int count) {
        putInt("address_book_unread_count", count);
    }

    /** Whether a new-friend notice came that the contacts tab has not shown since. */
    public boolean hasUnReadNewFriend() {
        return sp().getBoolean("new_friend_unread", false);
    }

    public void setHasUnReadNewFriend(boolean unread) {
        putBoolean("new_friend_unread", unread);
    }

    // ---- wallet ----

    /** Whether the wallet's owner is certified (kept as "1"). */
    public boolean getWalletIsCertified() {
        // Only the exact text "1" counts; a missing key reads as "0", and any other text such as
        // "true" also gives false.
        return "1".equals(sp().getString("wallet_is_certified", "0"));
    }

    public void putWalletIsCertified(String certified) {
        putString("wallet_is_certified", certified);
    }

    /** Whether the wallet's pay password is set (kept as "1"). */
    public boolean getWalletIsSetPassword() {
        return "1".equals(sp().getString("wallet_is_set_password", "0"));
    }

    public void putWalletIsSetPassword(String set) {
        putString("wallet_is_set_password", set);
    }

    /** The bank cards last kept with putListBindBankCard (empty when none). */
    public List<TNPGetListBindBankCardOutput> getListBindBankCard() {
        // The anonymous TypeToken subclass carries the element type past erasure, so Gson builds
        // bank-card objects instead of generic maps; missing or unreadable JSON yields a fresh
        // empty list, never null.
        List<TNPGetListBindBankCardOutput> list = fromJson(sp().getString("list_bind_bank_card", null),
                new TypeToken<List<TNPGetListBindBankCardOutput>>() { }.getType());
        return list == null ? new ArrayList<TNPGetListBindBankCardOutput>() : list;
    }

    /**
     * Takes any list and writes it as JSON, but getListBindBankCard reads it back as bank-card
     * objects, so the elements must have the same JSON shape.
     */
    public void putListBindBankCard(List<?> list) {
        putJson("list_bind_bank_card", list);
    }

    public List<String> getListRechargingPhone() {
        List<String> list = fromJson(sp().getString("list_recharging_phone", null),
                new TypeToken<List<String>>() { }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void putListRechargingPhone(List<String> phones) {
        putJson("list_recharging_phone", phones);
    }

    // ---- router ----

    public String getRouterInfo() {
        return sp().getString("router_info", "");
    }

    public void putRouterInfo(String info) {
        putString("router_info", info);
    }

    public String getRouterServer() {
        return sp().getString("router_server", "");
    }

    public void putRouterServer(String server) {
        putString("router_server", server);
    }

    public String getRouterVersion() {
        return sp().getString("router_version", "");
    }

    public void putRouterVersion(String version) {
        putString("router_version", version);
    }

    // ---- cloud storage ----

    public String getScloudToken() {
        return sp().getString("scloud_token", "");
    }

    public void putScloudToken(String token) {
        putString("scloud_token", token);
    }

    public long getScloudTimeOutTime() {
        return sp().getLong("scloud_time_out_time", 0L);
    }

    public void putScloudTimeOutTime(long time) {
        putSpLong("scloud_time_out_time", time);
    }

    // ---- workbench, trends, home ----

    public String getWorkBenchCheckedFeedId() {
        return sp().getString("work_bench_checked_feed_id", "");
    }

    public void putWorkBenchCheckedFeedId(String feedId) {
        putString("work_bench_checked_feed_id", feedId);
    }

    public boolean getWorkBenchGuideStatus() {
        return sp().getBoolean("work_bench_guide_status", false);
    }

    public void putWorkBenchGuideStatus(boolean shown) {
        putBoolean("work_bench_guide_status", shown);
    }

    /** When the mobile-network play prompt was last shown; -1 when never. */
    public long getTrendPlayPrompt() {
        // -1 as the default separates never shown from a real time of 0.
        return sp().getLong("trend_play_prompt", -1L);
    }

    public void putTrendPlayPrompt(long time) {
        putSpLong("trend_play_prompt", time);
    }

    public boolean isTrendPublishVisited() {
        return sp().getBoolean("trend_publish_visit", false);
    }

    public void putTrendPublishVisit() {
        // Only true is ever written here; the flag stays set until the key is removed.
        putBoolean("trend_publish_visit", true);
    }

    public int getDefaultPosition() {
        return sp().getInt("default_position", 0);
    }

    public void putDefaultPosition(int position) {
        putInt("default_position", position);
    }

    public String getrecoreTipCity() {
        return sp().getString("record_tip_city", "");
    }

    public void putRecoreTipCity(String city) {
        putString("record_tip_city", city);
    }

    /** When the city list was last saved (ms); 0 when never. */
    public Long getSaveCityTime() {
        // getLong's primitive is boxed into the Long return, so it is never null.
        return sp().getLong("save_city_time", 0L);
    }

    public void saveCityTime() {
        putSpLong("save_city_time", System.currentTimeMillis());
    }

    public boolean isDeleteOldTheme() {
        return sp().getBoolean("delete_old_theme", false);
    }

    public void setDeleteOldTheme(boolean delete) {
        putBoolean("delete_old_theme", delete);
    }

    public boolean isOpenPhoneStatus() {
        return sp().getBoolean("open_phone_status", false);
    }

    /** Whether this is the first run of the installed version (the version is then kept). */
    public boolean isNewVersion() {
        // Compares the running version to the one last kept and stores the new one at once, so
        // only the first call after an update or first install returns true; later calls in the
        // same run return false. Example: kept "2.1", running "2.2" gives true once, then false.
        String version = SysUtils.getVersion(AppContextUtils.getAppContext());
        boolean isNew = !TextUtils.equals(version, sp().getString("last_version", null));
        if (isNew) {
            putString("last_version", version);
        }
        return isNew;
    }

    public boolean getIsEncryDBMigration() {
        return sp().getBoolean("is_encry_db_migration", false);
    }

    public void putIsEncryDBMigration(boolean migrated) {
        putBoolean("is_encry_db_migration", migrated);
    }

    // ---- pedometer ----

    public int getAllStepCount() {
        return sp().getInt("all_step_count", 0);
    }

    public void saveAllStepCount(int count) {
        putInt("all_step_count", count);
    }

    /** Keeps the day's baseline step count: time (the day) and count. */
    public void saveLast(String time, int count) {
        // Gson writes this map as a JSON object with a time string and a count number.
        Map<String, Object> last = new HashMap<>();
        last.put("time", time);
        last.put("count", count);
        putJson("last_step", last);
    }

    /** The baseline kept by saveLast ("time" a String, "count" a Double), or null when none. */
    public Map<String, Object> getLast() {
        // Gson reads JSON numbers in an Object map as Double, so a saved count of 5000 comes back
        // as 5000.0 and needs intValue(); missing or broken JSON returns null.
        return fromJson(sp().getString("last_step", null), new TypeToken<Map<String, Object>>() { }.getType());
    }

    private void putJson(String key, Object value) {
        // A null value removes the key; unlike setObject this uses apply() and reports no result.
        sp().edit().putString(key, value == null ? null : mGson.toJson(value)).apply();
    }

    private <T> T fromJson(String json, Type type) {
        // Empty or missing text means nothing was kept and gives null.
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
