/*
 * Shows a modal confirm dialog from an inflated layout and reports the user's choice to a
 * JavaScript bridge callback. Callers fill the static Build class and call build(), which passes
 * every field to the private constructor. showAlert then fills in title, content and button text
 * and colors, and can hide the cancel button. Both buttons share one listener. It dismisses the
 * dialog and sends a JSON string with a boolean "confirm" key through the callback.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.adapter.R;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertUtil
{
    /**
     * 弹窗标题
     */
    private String title;
    /**
     * 弹窗内容
     */
    private String content;
    /**
     * 确认按钮文字
     */
    private String confirmText;
    /**
     * 确认按钮文字颜色
     */
    private String confirmColor;
    /**
     * 是否显示取消按钮
     */
    private Boolean showCancel;
    /**
     * 取消按钮的文字
     */
    private String cancelText;
    /**
     * 取消按钮的文字颜色
     */
    private String cancelColor;


    /**
     * The constructor is private, so instances only come from Build.build().
     */
    private AlertUtil(String title, String content, String confirmText, String confirmColor, String cancelText, String cancelColor, boolean showCancel)
    {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.confirmColor = confirmColor;
        this.cancelText = cancelText;
        this.cancelColor = cancelColor;
        this.showCancel = showCancel;
    }


    public void showAlert(ToongineActivity activity, ICallBackFunction callBack)
    {
        // show() runs before the findViewById lookups, because an AlertDialog only installs its
        // content view when it is first shown. setCancelable(false) means only the two buttons can
        // close the dialog.
        final AlertDialog alert = new AlertDialog.Builder(activity).setView(R.layout.toongine_layout_alert).setCancelable(false).create();
        alert.show();
        // 为确认框设置内容
        TextView tvTitle = (TextView)alert.findViewById(R.id.toongine_alter_title);
        tvTitle.setText(title);
        TextView tvContent = (TextView)alert.findViewById(R.id.toongine_alter_content);
        tvContent.setText(content);
        // 为按钮绑定事件监听器
        Button btnCancel = (Button)alert.findViewById(R.id.toongine_alterbtn_cancel);

        Button btnConfirm = (Button)alert.findViewById(R.id.toongine_alterbtn_confirm);
        btnConfirm.setText(confirmText);
        // confirmColor, and cancelColor when the cancel button is shown, must be parseable by
        // Color.parseColor; otherwise this throws.
        btnConfirm.setTextColor(Color.parseColor(confirmColor));

        // Hiding the cancel button also hides the separate divider view, so the confirm button
        // stands alone.
        if (!showCancel)
        {
            btnCancel.setVisibility(View.GONE);
            View toogine_alert_view = alert.findViewById(R.id.toogine_alert_view);
            toogine_alert_view.setVisibility(View.GONE);
        } else
        {
            btnCancel.setText(cancelText);
            btnCancel.setTextColor(Color.parseColor(cancelColor));
        }

        // A single JSONObject is shared by both buttons, and each click overwrites its "confirm"
        // key.
        final JSONObject json = new JSONObject();
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try
                {
                    // The button is identified by comparing view ids. Any view other than the
                    // confirm button counts as cancel.
                    if ((v.getId() == btnConfirm.getId()))
                    {
                        // confirm
                        json.put("confirm", true);
                    } else
                    {
                        // cancel
                        json.put("confirm", false);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // The dialog closes before the callback runs. The callback receives code 0,
                // "msg-default-success" and a string such as {"confirm":false}.
                alert.dismiss();
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", NBSJSONObjectInstrumentation.toString(json)));
                NBSActionInstrumentation.onClickEventExit();
            }
        };


        /**
         * click
         */
        btnCancel.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
    }


    /**
     * Collects the dialog settings through chained setters and passes them unchanged to AlertUtil.
     */
    public static class Build
    {
        private String title;
        private String content;
        private String confirmText;
        private String confirmColor;
        private String cancelText;
        private String cancelColor;
        /**
         * This Boolean stays null until setShowCancel is called.
         */
        private Boolean showCancel;

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public Build setTitle(String title)
        {
            this.title = title;
            return this;
        }

        /**
         * 设置文本内容
         *
         * @param content
         * @return
         */
        public Build setContent(String content)
        {
            this.content = content;
            return this;
        }

        /**
         * 设置确认文字
         *
         * @param confirmText
         * @return
         */
        public Build setConfirmText(String confirmText)
        {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * 设置确认按钮颜色
         *
         * @param confirmColor
         * @return
         */
        public Build setConfirmColor(String confirmColor)
        {
            this.confirmColor = confirmColor;
            return this;
        }

        /**
         * 是否显示取消按钮
         *
         * @param showCancel
         * @return
         */
        public Build setShowCancel(boolean showCancel)
        {
            this.showCancel = showCancel;
            return this;
        }

        /**
         * 取消按钮的文字
         *
         * @param cancelText
         * @return
         */
        public Build setCancelText(String cancelText)
        {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * 取消按钮的文字颜色
         *
         * @param cancelColor
         * @return
         */
        public Build setCancelColor(String cancelColor)
        {
            this.cancelColor = cancelColor;
            return this;
        }

        /**
         * 构建AlertUtil
         */
        public AlertUtil build()
        {
            // setShowCancel must have been called first: a null showCancel is unboxed into the
            // constructor's boolean parameter and throws NullPointerException.
            return new AlertUtil(title, content, confirmText, confirmColor, cancelText, cancelColor, showCancel);
        }
    }
}
