/*
 * Persists login-related values in one private SharedPreferences file, both Java-serialized
 * objects stored as Base64 text and a few plain flags. A lazily created singleton sets up the
 * shared static preferences and editor under a lock. Every write goes through that single editor
 * and is committed synchronously. getInstance must be called, with the application context already
 * available, before any other method.
 */
package com.syvero.user.login.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class UserSharedPreferencesUtil {

    private static final String SH_DATA_NAME = "toon_login_data";
    private static final String USERISPOPUP = "userispopup";
    public static final String ISSHOWPROTOCOL = "isShowProtocol";

    /**
     * 存储数据
     */
    private static SharedPreferences saveInfo;
    /**
     * Shared by every writer, so a commit by any method also persists values that other callers
     * have put on this editor but not yet committed.
     */
    private static SharedPreferences.Editor saveEditor;
    private static volatile UserSharedPreferencesUtil uniqueInstance;

    private UserSharedPreferencesUtil() {
    }

    /**
     * 获取实例.
     */
    public static UserSharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            // The lock is taken on SharedPreferencesUtil.class, so this initialisation also
            // serialises with any other code locking that class.
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new UserSharedPreferencesUtil();
                }
                // Opening the preferences inside the lock means only one thread creates them; the
                // outer null check limits this to calls made while the instance is still unset.
                if (saveEditor == null || saveInfo == null) {
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 添加.
     *
     * @param object 实体类和Map 可以使用此方法
     */
    public boolean setObject(String key, Object object) {
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流编码成base64的字符串
            String objectVal = Base64.encode(baos.toByteArray());
            //将base64的字符串保存至SharedPreferences
            saveEditor.putString(key, objectVal);
            // commit() writes to disk synchronously and returns whether it succeeded, which
            // becomes the method's result.
            return saveEditor.commit();
        } catch (IOException e) {
            // An object that is not Serializable fails in writeObject with
            // NotSerializableException, an IOException, so it ends here and the method returns
            // false.
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 读取
     * 此方法请注意捕获异常哦
     *
     * @param clazz 期望的返回类型
     * @param <T>   返回指定类型
     * @return 你需要的实体类或map
     */
    @SuppressLint("NewApi")
    public <T> T getObject(String key, Class<T> clazz) {
        // An absent key returns null without decoding anything.
        if (saveInfo.contains(key)) {
            T obj = null;
            // 获取指定key对应的字符串，
            String objectVal = saveInfo.getString(key, null);
            // 将base64转换成字节数组
            byte[] buffer = Base64.decode(objectVal);
            // 将字节数组封装到字节流中
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);

            ObjectInputStream ois = null;
            try {
                // 创建ObjectInputStream，将字节流转换为对象流
                ois = new ObjectInputStream(bais);

                // 将对象流中的信息读取出来并进行类型转换
                obj = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any other deserialisation failure, such as a stored class that no longer matches
                // its bytes, is caught here and leaves obj null.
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
            // The cast to T is unchecked because of erasure, so a stored object of another type
            // surfaces as ClassCastException where the caller assigns the result, not inside this
            // method.
            return obj;
        } else {
            return null;
        }
    }

    public boolean putUserAgreement(boolean isShowProtocol){
        saveEditor.putBoolean(ISSHOWPROTOCOL,isShowProtocol);
        return saveEditor.commit();
    }

    public boolean getUserAgreement(){
        // Defaults to true, so the protocol counts as to be shown until putUserAgreement stores
        // false.
        return saveInfo.getBoolean(ISSHOWPROTOCOL,true);
    }

    public String getOldUserIsPopUp(){
        return saveInfo.getString(USERISPOPUP,"");
    }

    public boolean putOldUserIsPopUp(String isPopUpTime){
        // Stores the caller's text unchanged; getOldUserIsPopUp returns it, or an empty string if
        // nothing was stored.
        saveEditor.putString(USERISPOPUP,isPopUpTime);
        return saveEditor.commit();
    }
}
