package com.syvero.toon.message.moudle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * What the message screens need from the rest of the app: the user's own cards, sign-out and the login screen,
 * and the plain operation dialog.
 */
public class MessageModel {

    private static volatile MessageModel sInstance;

    public static MessageModel getInstance() {
        if (sInstance == null) {
            synchronized (MessageModel.class) {
                if (sInstance == null) {
                    sInstance = new MessageModel();
                }
            }
        }
        return sInstance;
    }

    /** The feed ids of the user's own cards of this type ("" or null for all). */
    public List<String> getMyCardFeedIdsByType(String type) {
        return FeedCardProvider.getInstance().getMyCardFeedIdsByType(TextUtils.isEmpty(type) ? null : type);
    }

    /** Ends the signed-in session of the message layer: leaves the message server and marks the user signed out. */
    public void quitApp() {
        ChatManager.getInstance().loginOut();
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
    }

    /** Opens the login screen with a prompt (e.g. why the user was signed out). */
    public void openLoginActivity(Context context, String prompt) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("prompt", prompt);
        params.put("phone", null);
        params.put("themeType", 0);
        AndroidRouter.open("toon", "userProvider", "/openLoginByContext", params).call();
    }

    /**
     * A list dialog of the items; the chosen index goes to the resolve, -1 when it is closed with no choice.
     *
     * @param title       shown above the items when not null
     * @param redPosition kept for the caller's order of items (the item drawn as the warning one)
     */
    public void showOperateDialog(Context context, List<String> items, String title, int redPosition,
                                  boolean cancelable, final Resolve<Integer> resolve) {
        final boolean[] chosen = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = true;
                        if (resolve != null) {
                            resolve.call(which);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!chosen[0] && resolve != null) {
                            resolve.call(-1);
                        }
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setCancelable(true).show();
    }
}
