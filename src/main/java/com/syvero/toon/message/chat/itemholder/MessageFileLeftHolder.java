/*
 * Binds a received file message to a chat row. It inflates the left-side file layout, then fills
 * the title, size and a MIME-based icon from the message's file info. Download state shows as a
 * label or as a progress bar. Tapping the file area forwards the message to the chat action
 * listener's onFileDisplay, and the base holder sets up a long press on the same area each time
 * the row is filled.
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

// 聊天页面左边的文件holder
public class MessageFileLeftHolder extends ChatMessageBaseHolder {

    private RelativeLayout mFileLayout;
    private TextView mFileSize;
    private TextView mFileDownloadStatus;
    private ImageView mFileIcon;
    private TextView mFileTitle;
    private RelativeLayout mRlProgress;
    private FileProgressView mProgress;

    public MessageFileLeftHolder(Activity context, int listType, ChatActionListener mChatActionListener) {
        super(context, listType, mChatActionListener);
    }

    @Override
    protected View setItemView(Context context) {
        // Views are looked up once here and kept in fields that every later bind reuses.
        View convertView = View.inflate(context,
                R.layout.item_chat_file_left, null);
        mFileLayout = convertView.findViewById(R.id.layout_file_left);
        mFileSize = convertView.findViewById(R.id.tv_file_size_left);
        mFileDownloadStatus = convertView.findViewById(R.id.tv_file_download_status_left);
        mFileIcon = convertView.findViewById(R.id.img_file_icon_left);
        mFileTitle = convertView.findViewById(R.id.txt_file_title_left);
        mRlProgress = convertView.findViewById(R.id.rl_file_progress_left);
        mProgress = convertView.findViewById(R.id.file_progress_left);
        return convertView;
    }

    @Override
    protected int setItemType() {
        // Returns 1 for this received-file row, while the sent-file holder returns 0.
        return 1;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean chatMessageBean) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // mChatMessageBean is read when the click happens, not when the listener is attached, so a
        // tap acts on whichever message was bound last.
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
        setItemViewLongClick(mFileLayout);
        showFile();
    }

    private void showFile() {
        // Without file info the method returns early, and the status, size, title and icon keep
        // whatever they showed before.
        if (mChatMessageBean == null || mChatMessageBean.getFile() == null) {
            return;
        }
        MessageFileInfo fileInfo = mChatMessageBean.getFile();
        showFileStatus(fileInfo);
        // A null size leaves the text empty; otherwise Formatter turns the byte count into a
        // locale-aware string with a unit.
        mFileSize.setText(fileInfo.getSize() != null ? Formatter.formatFileSize(mContext, fileInfo.getSize()) : "");
        mFileTitle.setText(!TextUtils.isEmpty(fileInfo.getTitle()) ? fileInfo.getTitle() : "");
        int fileIconRes = ChatUtil.getIconResFromMime(fileInfo.getMimeType());
        mFileIcon.setImageResource(fileIconRes);
    }

    private void showFileStatus(MessageFileInfo fileInfo) {
        // The label colour is reset on every call, so the red of a failed state does not carry
        // over when the same views show another status.
        mFileDownloadStatus.setTextColor(0xFF777E8C);
        // Status values outside 0 to 3 change neither the label text nor the visibility of the
        // label or the progress bar.
        switch (fileInfo.getStatus()) {
            case 0://未下载
                mFileDownloadStatus.setVisibility(View.VISIBLE);
                mFileDownloadStatus.setText("未下载");
                mRlProgress.setVisibility(View.GONE);
                break;
            case 1://下载中
                mFileDownloadStatus.setVisibility(View.GONE);
                mRlProgress.setVisibility(View.VISIBLE);
                // A null progress is shown as 0.
                long downloadProgress = fileInfo.getProgress() != null ?
                        fileInfo.getProgress() : 0;
                mProgress.setCurrent(downloadProgress);
                break;
            case 2://已下载
                mFileDownloadStatus.setVisibility(View.VISIBLE);
                mFileDownloadStatus.setText("已下载");
                mRlProgress.setVisibility(View.GONE);
                break;
            case 3://下载失败
                mFileDownloadStatus.setVisibility(View.VISIBLE);
                mFileDownloadStatus.setTextColor(0xFFFF0000);
                mFileDownloadStatus.setText("下载失败");
                mRlProgress.setVisibility(View.GONE);
                break;
        }
    }
}
