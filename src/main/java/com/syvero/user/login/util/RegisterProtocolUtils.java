package com.syvero.user.login.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvero.user.login.listener.DialogClickBtnListener;
import com.syvero.user.login.view.RegisterProtocolDialog;

/**
 * Holds at most one protocol dialog. Each createDialog replaces the reference, so cancel, show and
 * isShow only ever act on the newest dialog.
 */
public class RegisterProtocolUtils {

  Dialog dialog;

  /**
   * 创建协议对话框
   * @param cxt 上下文
   * @param title 标题
   * @param secondTitle 副标题
   * @param content 内容
   * @param leftBtn 左按钮文字
   * @param rightBtn 右按钮文字
   * @param leftColor 左按钮文字颜色
   * @param rightColor 右按钮文字颜色
   */
  public void createDialog(final Context cxt, String title, String secondTitle, String content,
          String leftBtn, String rightBtn, int leftColor, int rightColor,
          DialogClickBtnListener listener, DialogInterface.OnKeyListener onKeyListener) {
    // An earlier dialog is not cancelled before the field is overwritten.
    dialog = new RegisterProtocolDialog(cxt, title, secondTitle, content,
            leftBtn, rightBtn, leftColor, rightColor, listener);
    dialog.show();
    // Touches outside the dialog are ignored, so it can only close through its buttons or the key
    // listener.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(onKeyListener);
  }

  /**
   * Safe to call before createDialog, because the null check makes it do nothing.
   */
  public void cancel() {
    if (dialog != null) {
      dialog.cancel();
    }
  }

  public void show() {
    if (dialog != null) {
      dialog.show();
    }
  }

  public boolean isShow() {
    return dialog != null && dialog.isShowing();
  }

}
