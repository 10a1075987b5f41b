/*
 * Binds a sent file message to a chat row. It inflates the right-side file layout and fills the
 * title, size and a MIME-based icon. The send state comes from the message's own status rather
 * than from the file info. While sending, the progress bar and the label are both shown; sent and
 * failed states hide the bar and keep only the label. Taps on the file area go to the chat action
 * listener's onFileDisplay with the bound message.
 */
package com.syvero.toon.message.chat.itemholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.dao.entity.MessageFileInfo;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.customviews.FileProgressView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.ChatUtil;

//聊天页面发送的文件Holder
public class MessageFileRightHolder extends ChatMessageBaseHolder {

    private RelativeLayout mFileLayout;
    private TextView mFileSize;
    private TextView mFileUploadStatus;
    private ImageView mFileIcon;
    private TextView mFileTitle;
    private RelativeLayout mRlProgress;
    private FileProgressView mProgress;

    public MessageFileRightHolder(Activity context, int listType, ChatActionListener chatActionListener) {
        super(context, listType, chatActionListener);
    }

    @Override
    protected View setItemView(Context context) {
        View convertView = View.inflate(context,
                R.layout.item_chat_file_right, null);
        mFileLayout = convertView.findViewById(R.id.layout_file_right);
        mFileSize = convertView.findViewById(R.id.tv_file_size_right);
        mFileUploadStatus = convertView.findViewById(R.id.tv_file_send_status_right);
        mFileIcon = convertView.findViewById(R.id.img_file_icon_right);
        mFileTitle = convertView.findViewById(R.id.txt_file_title_right);
        mRlProgress = convertView.findViewById(R.id.rl_file_progress_right);
        mProgress = convertView.findViewById(R.id.file_progress_right);
        return convertView;
    }

    @Override
    protected int setItemType() {
        // Returns 0, against 1 in the received-file holder.
        return 0;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean chatMessageBean) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // The click reads mChatMessageBean at tap time, so it always passes the message bound most
        // recently.
        mFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mChatActionListener != null) {
                    mChatActionListener.onFileDisplay(mChatMessageBean);
                }

            }
        });
    }

    private void fillView() {
        // The long press is attached to the file area on every fill, before the content is shown.
        setItemViewLongClick(mFileLayout);
        showFile();
    }

    private void showFile() {
        // Also needs a body with non-empty text; if getBody() is null nothing is shown.
        if (mChatMessageBean == null || mChatMessageBean.getFile() == null
                || mChatMessageBean.getBody() == null
                || TextUtils.isEmpty(mChatMessageBean.getBody().getText())) {
            return;
        }
        MessageFileInfo fileInfo = mChatMessageBean.getFile();
        showFileStatus(fileInfo);
        // A null size or an empty title leaves the matching text empty, the same as in the
        // received-file holder.
        mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
        mFileTitle.setText(!TextUtils.isEmpty(fileInfo.getTitle()) ? fileInfo.getTitle() : "");
        // ChatUtil picks the icon resource from the MIME type.
        int fileIconRes = ChatUtil.getIconResFromMime(fileInfo.getMimeType());
        mFileIcon.setImageResource(fileIconRes);
    }

    /**
     * Each branch sets its own label colour, so no reset is needed up front. Any status other than
     * 1, 2 or 3 leaves all status views as they were.
     */
    private void showFileStatus(MessageFileInfo fileInfo) {

        // 3: 发送中, 1: 已发送, 2: 发送失败
        if(mChatMessageBean.getStatus()==3){
            mRlProgress.setVisibility(View.VISIBLE);
            mFileUploadStatus.setTextColor(0xFF777E8C);
            mFileUploadStatus.setText("发送中");
            mFileUploadStatus.setVisibility(View.VISIBLE);
            // A null progress is shown as 0 while sending.
            long uploadProgress = fileInfo.getProgress() != null ?
                    fileInfo.getProgress() : 0;
            mProgress.setCurrent(uploadProgress);
        }else if(mChatMessageBean.getStatus()== 1){

            mRlProgress.setVisibility(View.GONE);
            mFileUploadStatus.setTextColor(0xFF777E8C);
            mFileUploadStatus.setText("已发送");
            mFileUploadStatus.setVisibility(View.VISIBLE);
        }else if(mChatMessageBean.getStatus()== 2){
            mRlProgress.setVisibility(View.GONE);
            mFileUploadStatus.setTextColor(0xFFFF0000);
            mFileUploadStatus.setText("发送失败");
            mFileUploadStatus.setVisibility(View.VISIBLE);
        }
    }
}
