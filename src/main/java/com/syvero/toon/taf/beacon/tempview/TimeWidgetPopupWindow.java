/*
 * Opens an hour picker in a SelectPopWindow, seeded from the Integer held in a TextView's tag. One
 * MyClickListener serves both as the wheel's finish listener, recording the scrolled hour, and as
 * the confirm button's listener, which writes that hour back to the tag, passes it as a string to
 * an optional callback and dismisses the popup.
 */
package com.syvero.toon.taf.beacon.tempview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;

public class TimeWidgetPopupWindow {
	private static final int INDEX_YEAR = 0;
	private static final int INDEX_MONTH = 1;
	private static final int INDEX_DAY = 2;
	private Activity context;

	public TimeWidgetPopupWindow(Activity context) {
		this.context = context;
	}

	public void handleRegionCheck(View mianView, TextView timeView) {
		handleRegionCheck(mianView ,timeView ,null);
	}

	/**
	 * 弹出小时选择控件，确认后将所选小时存入 mTimeView 的 tag
	 *
	 * @param mianView 弹窗依附的父控件
	 * @param mTimeView tag 中保存当前小时的控件
	 * @param iWheelDataChangeCallback 时间控件数据回调
	 */
	public void handleRegionCheck(View mianView, TextView mTimeView, IWheelDataChangeCallback iWheelDataChangeCallback) {
		// The tag must already hold an Integer; a missing tag or another type throws on this cast.
		int currentHour = (Integer)mTimeView.getTag();
		TimeWheel wheel = null;

		wheel = new TimeWheel(context, null, currentHour, 0);
		wheel.setMinisVisible(false);
		final SelectPopWindow pw = new SelectPopWindow(context, mianView,
				wheel.getTimeView());
		TimeWheel wheel2 = wheel;
		MyClickListener regionClcikListener = new MyClickListener(pw,
				mTimeView, iWheelDataChangeCallback);
		wheel2.setWheelFinishListener(regionClcikListener);
		pw.setConfirmListener(regionClcikListener);
	}


	class MyClickListener implements TimeWheel.OnWheelFinishListener,
			View.OnClickListener {
		private SelectPopWindow pw;
		private TextView showView;
		/**
		 * -1 means the wheel has not been scrolled, so confirm keeps the current tag value.
		 */
		private int scrollResultHour = -1;
		private IWheelDataChangeCallback iWheelDataChangeCallback;

		public MyClickListener(SelectPopWindow pw,
							   TextView showView, IWheelDataChangeCallback iWheelDataChangeCallback) {
			this.pw = pw;
			this.showView = showView;
			this.iWheelDataChangeCallback = iWheelDataChangeCallback;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			int index;
			// Example: tag 8 and the wheel moved to 14, confirm sets the tag to 14 and reports
			// "14"; with no scroll, "8" is reported and the tag is left as is.
			if (-1 != scrollResultHour) {
				index = scrollResultHour;
				showView.setTag(index);
			} else {
				index = (Integer)showView.getTag();
			}

			if (iWheelDataChangeCallback != null) {
				iWheelDataChangeCallback.wheelDataChangeCallback(String.valueOf(index));
			}
			pw.dismiss();
			NBSEventTraceEngine.onClickEventExit();
		}

		@Override
		public void onChange(int hour, int minute) {
			scrollResultHour = hour;
		}

	}

}
