/*
 * Renders one voice message row in a chat list and reflects its play and send state. mListType -1
 * picks the received layout; any other value picks the sent layout. buildItemView binds the view
 * fields first. showChatMessageView then takes the message's VoiceBody and runs fillView, which
 * sets the long click, the duration text and bubble width, and then the animation for the current
 * status. Clicks on the bubble go to the chat action listener. While the row is attached, a
 * transfer callback is registered under the upload reference id of the voice file's local path, so
 * an upload failure opens an error dialog; detaching removes it.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.customization.ToonConfigs;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.chat.utils.dialog.ChatErrorDialog;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

public class MessageVoiceItem extends MessageBaseItemFactory{
	private ImageView mVoiceBg;
	private ImageView mVoiceIconImg;
	private TextView mVoiceTimeTxt;
	private FrameLayout mVoiceWidthLayout;
	private TextView mUnPlayTxt;

	/**
	 * Set by showChatMessageView; attach, detach and the show methods do nothing while it is null.
	 */
	private CommonBody.VoiceBody mVoiceBody;//语音消息

	/**
	 * Passes a null listener and list type 0, and 0 takes the non -1 branches, so this row gets
	 * the sent-side layout.
	 */
	public MessageVoiceItem(Context context) {
		super(context, null, 0);
	}

	public MessageVoiceItem(Context context, ChatActionListener chatActionListener, int listType) {
		super(context, chatActionListener, listType);
	}

	@Override
	protected View buildItemView(ViewGroup viewGroup) {
		View mView = null;
		// Only the received layout binds mUnPlayTxt; on sent rows it stays null, and showVoice
		// checks for that before using it.
		if (mListType == -1){//接收
			mView = View.inflate(mContext,R.layout.item_chat_voice_left,viewGroup);
			mVoiceBg = (ImageView) mView.findViewById(R.id.img_voiceicon_left_bg);
			mVoiceIconImg = (ImageView) mView.findViewById(R.id.img_voiceicon_left);
			mVoiceTimeTxt = (TextView) mView.findViewById(R.id.txt_voicetime_left);
			mVoiceWidthLayout = (FrameLayout) mView.findViewById(R.id.rl_layout_voice_left);
			mUnPlayTxt = (TextView) mView.findViewById(R.id.txt_unplay);

		}else {
			mView = View.inflate(mContext,R.layout.item_chat_voice_right,viewGroup);
			mVoiceBg = (ImageView) mView.findViewById(R.id.img_voiceicon_right_bg);
			mVoiceIconImg = (ImageView) mView.findViewById(R.id.img_voiceicon_right);
			mVoiceTimeTxt = (TextView) mView.findViewById(R.id.txt_voicetime_right);
			mVoiceWidthLayout = (FrameLayout) mView.findViewById(R.id.rl_layout_voice_right);
			// Only sent rows get the configurable icon, text style and bubble background.
			initCustomization();
		}

		return mView;
	}
	private void initCustomization(){
		// Any failure is logged and the layout's own defaults stay in place.
		try{
			// Each ToonConfigs lookup falls back to the given resource id when its key has no
			// configured drawable.
			mVoiceIconImg.setImageDrawable((mListType == -1) ? mContext.getResources().getDrawable(R.drawable.chat_voice_left3) :
					ToonConfigs.getInstance().getDrawable("m26_3_right",R.drawable.chat_voice_right3));
			IMCustomizationUtils.customizationTextConfig(mVoiceTimeTxt,"36_0_text_color",R.color.c9,"36_0_text_font",16.0f);
			IMCustomizationUtils.customizationViewBG(mVoiceBg,"m192",R.drawable.chat_voice_bg_right);
		}catch (Exception e){
			IMLog.log_w("MessageVoiceItem", "initCustomization is failed");
		}
	}

	@Override
	protected void showChatMessageView(CTNMessage bean) {
		// Assumes the bound message carries a VoiceBody; any other body type throws
		// ClassCastException here.
		mVoiceBody = (CommonBody.VoiceBody)bean.getMsgBody();
		fillView();
	}

	@Override
	protected void setItemViewListener() {
		mVoiceWidthLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if(mChatActionListener != null){
					// mChatMessageBean is read when the click happens, so a recycled row plays
					// whichever message is bound at that moment.
					mChatActionListener.onPlayVoiceListener(mChatMessageBean);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}
	/**
	 * 填充view
	 */
	private void fillView() {
		// The width and visibility set in showVoice come before the animation is chosen, and
		// twinkleVoice animates that bubble.
		setItemViewLongClick(mVoiceWidthLayout);
		showVoice();
		showVoiceAnimation();
	}

	/**
	 * Status 1 plays the frame animation, status 2 pulses the sent bubble, and any other status
	 * shows the static icon.
	 */
	private void showVoiceAnimation(){
		if(mVoiceBody == null){
			return;
		}

		Drawable voice = mVoiceIconImg.getDrawable();

		if(mVoiceBody.getStatus() == 1){
			cancelTwinkleVoice();

			// The icon is swapped only when it is not already an AnimationDrawable, so rebinding
			// during playback does not restart the animation. A null icon is skipped.
			if(voice != null && !(voice instanceof AnimationDrawable)) {
				mVoiceIconImg.setImageDrawable(mListType == -1 ? mContext.getResources().getDrawable(R.drawable.voice_left_playanimation) : creatRightAnimatin());
				final AnimationDrawable voiceAnimation = (AnimationDrawable) mVoiceIconImg.getDrawable();
				voiceAnimation.start();
			}

		}else if(mVoiceBody.getStatus() == 2){
			//发送语音消息的状态
			twinkleVoice();
		}else {
			// The animation is stopped and the icon reset to its third, static frame; a static
			// icon is left as it is.
			cancelTwinkleVoice();
			if(voice != null){
				try {
					if (voice instanceof AnimationDrawable) {
						((AnimationDrawable) voice).stop();
						mVoiceIconImg.setImageDrawable((mListType == -1) ? mContext.getResources().getDrawable(R.drawable.chat_voice_left3) :
								ToonConfigs.getInstance().getDrawable("m26_3_right",R.drawable.chat_voice_right3));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds a looping three-frame animation from configurable frames at 150 ms each, so one cycle
	 * takes 450 ms.
	 */
	private Drawable creatRightAnimatin(){
		AnimationDrawable animationDrawable = new AnimationDrawable();

		String[] key = new String[]{"m26_1_right","m26_2_right","m26_3_right"};
		int[] defValue = new int[]{R.drawable.chat_voice_right1, R.drawable.chat_voice_right2, R.drawable.chat_voice_right3};
		int keyLength = key.length;
		String k ;
		for (int i = 0; i < keyLength; i++) {
			k = key[i];
			animationDrawable.addFrame(ToonConfigs.getInstance().getDrawable(k, defValue[i]), 150);
		}

		animationDrawable.setOneShot(false);
		return animationDrawable;
	}

	private void showVoice() {
		if(mChatMessageBean == null || mVoiceBody == null){
			return;
		}
		int voiceTime = mVoiceBody.getTime();

		// A duration of 0 hides the label; for example, 12 is shown as 12''.
		if (voiceTime != 0) {
			// For list type 1 the duration shows only once getSendStatus() returns 2. For every
			// other list type it shows whenever it is nonzero.
			if (mListType == 1) {
				if (mChatMessageBean.getSendStatus() == 2) {
					mVoiceTimeTxt.setVisibility(View.VISIBLE);
					mVoiceTimeTxt.setText(voiceTime + "\'\'");
				}else{
					mVoiceTimeTxt.setVisibility(View.GONE);
				}
			} else {
				mVoiceTimeTxt.setVisibility(View.VISIBLE);
				mVoiceTimeTxt.setText(voiceTime + "\'\'");
			}
		}else{
			mVoiceTimeTxt.setVisibility(View.GONE);
		}
		
		// The width is 78 dp plus 1 dp per second, so 10 s gives 88 dp. The 196 dp cap is reached
		// at 118 s. The height is fixed at 41 dp.
		int width = ScreenUtil.dp2px(78 + (voiceTime * 1));
		
		if(width > ScreenUtil.dp2px(196)){
			width = ScreenUtil.dp2px(196);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,ScreenUtil.dp2px(41));
		mVoiceWidthLayout.setLayoutParams(params);

		// Received rows show the unplayed marker only while the status is 0.
		if (mListType == -1 && mUnPlayTxt!=null) {
			if (mVoiceBody.getStatus() == 0){
				mUnPlayTxt.setVisibility(View.VISIBLE);
			} else {
				mUnPlayTxt.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 气泡闪烁 设置动画
	 */
	private void twinkleVoice()
	{
		// Only sent rows pulse. The icon and the base class's sending indicator are hidden, and
		// the bubble fades between alpha 1 and 0.2 over 1 s, reversing with no end, so one full
		// pulse takes 2 s.
		if (mListType != -1) {
			mVoiceIconImg.setVisibility(View.INVISIBLE);
			mSendingImg.setVisibility(View.GONE);
			AlphaAnimation splashscreen_anima = new AlphaAnimation(1f, 0.2f);
			splashscreen_anima.setDuration(1000);// 设置动画显示时间
			splashscreen_anima.setFillAfter(false);
			splashscreen_anima.setRepeatCount(Animation.INFINITE);
			splashscreen_anima.setRepeatMode(Animation.REVERSE);

			mVoiceWidthLayout.setAnimation(splashscreen_anima);
			splashscreen_anima.start();
		}
	}

	/**
	 * 取消闪烁语音效果
	 */
	private void cancelTwinkleVoice() {
		// Undoes twinkleVoice for sent rows; received rows are left untouched.
		if (mListType != -1) {
			mVoiceIconImg.setVisibility(View.VISIBLE);
			if (mVoiceWidthLayout.getAnimation() != null) {
				mVoiceWidthLayout.clearAnimation();
			}
		}
	}

	@Override
	public void onViewAttach(){
		// The listener is tied to the view's attach and detach, so a callback is only held while
		// the row is on screen.
		super.onViewAttach();
		if (mVoiceBody != null){
			registerListener(mVoiceBody);
		}
	}

	@Override
	public void onViewDetach(){
		super.onViewDetach();
		if(mVoiceBody != null){
			unRegisterListener(mVoiceBody);
		}
	}


	private void showErrorDialog(int errCode, String errMsg){
		String title = "Error Code :" + errCode;
		// Requires mContext to be an Activity; any other context makes the cast throw.
		ChatErrorDialog.newInstance(title,errMsg).showDialog((Activity)mContext);
	}


	private void registerListener(CommonBody.VoiceBody bean){
		if(bean == null){
			IMLog.log_i("MessageVoiceItem","registerListener data is null");
			return;
		}
		int uploadRefId = SysCloudManager.getInstance().getUploadReferenceId(bean.getLocalPath());
		// A reference id of -1 means no tracked upload, and nothing is registered.
		if(uploadRefId != -1){
			ChatAttachmentManager.peekInstance().registerListener(uploadRefId,callback);
		}

	}

	private void unRegisterListener(CommonBody.VoiceBody bean){
		if(bean == null){
			IMLog.log_i("MessageVoiceItem","unRegisterListener data is null");
			return;
		}

		int uploadReferenceId = SysCloudManager.getInstance().getUploadReferenceId(mVoiceBody.getLocalPath());
		if(uploadReferenceId != -1){
			ChatAttachmentManager.peekInstance().unRegisterListener(uploadReferenceId,callback);
		}
	}

	/**
	 * Only onDetailFail is overridden, so other transfer events cause no change in the row.
	 */
	FileTransferCallback callback = new FileTransferCallback(){

		@Override
		public void onDetailFail(int reference, int errorCode, String errorMsg) {
			showErrorDialog(errorCode,errorMsg);
		}
	};
}
