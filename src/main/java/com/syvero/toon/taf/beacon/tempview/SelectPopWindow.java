/*
 * Shows a full-screen popup that hosts a caller-supplied view between cancel and confirm buttons,
 * centred over a parent view with the background dimmed. A static lock shared by all instances
 * allows one such popup at a time: a constructor call while the lock is held builds an instance
 * that is never shown and whose confirm button stays null. Tapping outside the content or cancel
 * dismisses it, and the confirm action comes from setConfirmListener.
 */
package com.syvero.toon.taf.beacon.tempview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.BasePopWindow;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 选择倒时间类型PopWindow
 *
 */
public class SelectPopWindow extends BasePopWindow {
	private PopupWindow pw;
	/**
	 * Set while a popup is showing; cleared on dismiss, on a failed show, or when the owning
	 * activity is gone.
	 */
	private static boolean isLock = false;
	private static WeakReference<Activity> lockOwner;
	private TextView confirm;

	public SelectPopWindow(Activity context, View parentView, View addView) {
		super(context);
		Activity owner = lockOwner == null ? null : lockOwner.get();
		// Owner is null when no popup has been shown yet or the activity has been collected;
		// either case counts as a stale lock.
		if (isLock && (owner == null || owner.isFinishing() || owner.isDestroyed())) {
			isLock = false;
		}
		if (!isLock) {
			isLock = true;
			lockOwner = new WeakReference<Activity>(context);
			pw = this;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View pwView = inflater.inflate(R.layout.activity_show_record_view,
					null);
			RelativeLayout rlOut = (RelativeLayout) pwView
					.findViewById(R.id.rl_main_app_subset_out);
			TextView cancle = (TextView) pwView.findViewById(R.id.show_recore_cancle);
			cancle.setTextColor(ThemeUtil.getThemeColor());
			confirm = (TextView) pwView
					.findViewById(R.id.show_recore_confirm);
			confirm.setTextColor(ThemeUtil.getThemeColor());
			LinearLayout llCenter = (LinearLayout)pwView.findViewById(R.id.ll_center);
			llCenter.addView(addView);

			// A bottom margin equal to the navigation bar height keeps the hosted view above the
			// bar, since the popup fills the screen.
			if(ScreenUtil.checkDeviceHasNavigationBar()) {
				RelativeLayout.LayoutParams rlp=(RelativeLayout.LayoutParams)llCenter.getLayoutParams();
				rlp.setMargins(0,0,0,ScreenUtil.getNavigationBarHeight());
				llCenter.setLayoutParams(rlp);
			}
			pw.setContentView(pwView);
			pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			pw.setFocusable(true);
			// A transparent background drawable lets the outside-touch and focus settings of
			// PopupWindow take effect.
			ColorDrawable dw = new ColorDrawable(0);
			pw.setBackgroundDrawable(dw);
			pw.setOutsideTouchable(true);
			pw.setAnimationStyle(R.style.PopupAnimation);
			pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// If showing fails, the lock is released before rethrowing so later popups are not
			// blocked.
			try {
				pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
			} catch (RuntimeException e) {
				isLock = false;
				throw e;
			}
			darkenBackGround(0.4f);
			rlOut.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					pw.dismiss();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					pw.dismiss();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			// Releasing the lock on dismiss lets the next popup open; if this never runs, the lock
			// is released once the owning activity is finishing, destroyed or gone.
			setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					isLock = false;
				}
			});
		}
	}

	/**
	 * 方法描述：对弹出窗口中的确定按钮设置点击事件。
	 * @param listener 点击监听
	 */
	public void setConfirmListener(View.OnClickListener listener) {
		// confirm is null when the constructor skipped building the view, and the call then does
		// nothing.
		if (confirm != null)
			confirm.setOnClickListener(listener);
	}

}
