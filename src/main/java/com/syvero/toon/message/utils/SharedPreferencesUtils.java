/*
 * Persists video call state in the private preferences file message_data: user and session IDs,
 * the current call type, camera choices and call window flags. One lazily created instance shares
 * a static reader and a single editor. Each put writes one key and commits at once, and each get
 * returns a fixed default when the key was never written.
 */
package com.syvero.toon.message.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

public class SharedPreferencesUtils {

    private static final String SH_DATA_NAME = "message_data";
    private static final String TALKER_ID = "talkerid";
    private static final String FROMCHAT_ID = "fromcharid";
    private static final String SINGLE_ID = "singleid";
    private static final String IS_SINGLECHAT = "issinglechat";
    private static final String ANSWER_ID = "answerid";
    private static final String SINGLE_CAMERA_ID = "singlecameraid";
    private static final String GROUP_CAMERA_ID = "groupcameraid";
    private static final String CHAT_ISFLOATWINDOW = "chatisfloatwindow";
    private static final String CHAT_TASK_ID = "chattaskid";
    private static final String GROUP_CHAT_ISFIRSTCLICK_ID = "groupchatisfirstclickid";
    private static volatile SharedPreferencesUtils uniqueInstance = null;
    /**
     * These statics are set only inside getInstance, and the private constructor makes getInstance
     * the only way to reach the accessors, so the accessors always find both set.
     */
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    private SharedPreferencesUtils() {
    }

    /**
     * Double-checked locking on the volatile uniqueInstance; the preferences and editor are
     * created inside the lock, so only the first caller opens the file.
     */
    public static SharedPreferencesUtils getInstance() {
        if (uniqueInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new SharedPreferencesUtils();
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 登陆账户的 ID
     *
     * @param talkerID
     */
    public void putTalkerID(String talkerID) {
        // commit() writes synchronously on the calling thread and its boolean result is dropped;
        // the same shared editor serves every put below.
        saveEditor.putString(TALKER_ID, talkerID).commit();
    }

    public String getTalkerID() {
        return saveInfo.getString(TALKER_ID, null);
    }

    /**
     * 单聊用户反馈流水 ID
     *
     * @param talkerID
     */
    public void putSingleID(String talkerID) {
        saveEditor.putString(SINGLE_ID, talkerID).commit();
    }

    public String getSingleID() {
        return saveInfo.getString(SINGLE_ID, null);
    }


    /**
     * 当前通话类型：0 普通，1 单聊，2 群聊
     *
     * @param isSingleChat
     */
    public void putIsSingleChat(int isSingleChat) {
        // ForceOffineReceiver reads this value: 1 closes the single call screen, 2 closes the
        // group one, and any other value does nothing.
        saveEditor.putInt(IS_SINGLECHAT, isSingleChat).commit();
    }

    public int getIsSinglechat() {
        // Gives 0 when the key was never written, which the receiver treats as NORMAL.
        return saveInfo.getInt(IS_SINGLECHAT, 0);
    }


    /**
     * 保存单发起人的摄像头状态
     *
     * @param cameraId
     */
    public void putCameraId(int cameraId) {
        saveEditor.putInt(SINGLE_CAMERA_ID, cameraId).commit();
    }

    public int getCameraId() {
        // Gives -1 when no camera was saved.
        return saveInfo.getInt(SINGLE_CAMERA_ID, -1);
    }


    /**
     * 保存群聊发起人的摄像头状态
     *
     * @param cameraId
     */
    public void putGroupCameraId(int cameraId) {
        saveEditor.putInt(GROUP_CAMERA_ID, cameraId).commit();
    }

    public int getGroupCameraId() {
        return saveInfo.getInt(GROUP_CAMERA_ID, -1);
    }


    /**
     * 保存群聊发起人是否为第一次点击
     *
     * @param isFirst
     */
    public void putGroupChatIsFirstClick(boolean isFirst) {
        saveEditor.putBoolean(GROUP_CHAT_ISFIRSTCLICK_ID, isFirst).commit();
    }

    public boolean getGroupChatIsFirstClick() {
        // Defaults to true, so until a put happens the group initiator counts as clicking for the
        // first time.
        return saveInfo.getBoolean(GROUP_CHAT_ISFIRSTCLICK_ID, true);
    }


    /**
     * 当前通话页面是否进入小窗
     *
     * @param isFloatWindow
     */
    public void putIsFloatWindow(boolean isFloatWindow) {
        saveEditor.putBoolean(CHAT_ISFLOATWINDOW, isFloatWindow).commit();
    }

    public boolean getFloatWindow() {
        // Gives false until a put says otherwise.
        return saveInfo.getBoolean(CHAT_ISFLOATWINDOW, false);
    }


    /**
     * task Id
     *
     * @param taskId
     */
    public void putChatTaskId(int taskId) {
        saveEditor.putInt(CHAT_TASK_ID, taskId).commit();
    }

    public int getChatTaskId() {
        // Gives -1 when no task ID was saved.
        return saveInfo.getInt(CHAT_TASK_ID, -1);
    }

}
