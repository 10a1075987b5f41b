/*
 * Backs a photo preview screen. On construction it reads session_id, msg_id and msg_type from the
 * activity's intent, has ChatPhotoPreviewModel build the preview list and start index, and hands
 * both to the view. Later calls from the view either close the screen with a fade-out or open a
 * file in an outside viewer. The view's getContext must return the activity, since this class uses
 * its intent, finish and transitions.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.syvero.toon.message.chat.contract.ChatPhotoPreviewContract;
import com.syvero.toon.message.chat.model.ChatPhotoPreviewModel;
import com.solvotec.im.R;

import java.io.File;

public class ChatPhotoPreviewPresenter implements ChatPhotoPreviewContract.Presenter {
    private ChatPhotoPreviewContract.View mContractView;
    private ChatPhotoPreviewContract.Model mContractModel;

    public ChatPhotoPreviewPresenter(ChatPhotoPreviewContract.View contractView) {
        this.mContractView = contractView;
        this.mContractModel = new ChatPhotoPreviewModel();
        setDataList();
    }

    /**
     * msg_type defaults to -1 when absent. The null check on the model only matters after
     * onDestroyPresenter has cleared it.
     */
    private void setDataList() {
        Intent intent = mContractView.getContext().getIntent();
        if (intent != null) {
            if (mContractModel == null){
                mContractModel = new ChatPhotoPreviewModel();
            }
            mContractModel.initUrlList(intent.getStringExtra("session_id"), intent.getStringExtra("msg_id"), intent.getIntExtra("msg_type", -1));
            mContractView.setDataList(mContractModel.getPreviewList() , mContractModel.getIndex());
        }
    }

    /**
     * 下面实现contract里的方法
     */

    @Override
    public void onDestroyPresenter() {
        mContractView = null;
        mContractModel = null;
    }

    /**
     * Reads the model, so it is only valid before onDestroyPresenter.
     */
    @Override
    public int getIndex() {
        return mContractModel.getIndex();
    }

    /**
     * Both arguments are ignored; any tap just tells the view to go back.
     */
    @Override
    public void tapPhoto(int position, boolean isEnterPreviewActivity) {
        mContractView.onBackPhoto();
    }

    @Override
    public void startFilePreview(String filePath, String fileType) {
        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Context context = mContractView.getContext();
        if (filePath != null && (new File(filePath)).exists()) {
            final File file = new File(filePath);
            Uri fileUri = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_exit, Toast.LENGTH_SHORT).show();
                return;
            }
            openFileIntent.setDataAndType(fileUri, fileType);
            // A null component means no installed app handles this MIME type, so the user only
            // gets a toast and the preview stays open.
            ComponentName componentName = openFileIntent.resolveActivity(context.getPackageManager());
            if (componentName != null) {
                mContractView.getContext().finish();
                context.startActivity(openFileIntent);
            } else {
                Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_open, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_exit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finishActivity() {
        mContractView.getContext().finish();
        // Has to follow finish directly for the exit animation to apply; 0 means no enter
        // animation for the screen underneath.
        mContractView.getContext().overridePendingTransition(0, R.anim.popwindow_alpha_out);
    }
}
