/*
 * Shows a locally stored chat file's icon, name and formatted size, and lets the user open it in
 * another app. initDataFromFront reads the MessageFileInfo extra, and onCreateContentView then
 * builds the view from it, finishing with a null view when it is missing. Both the operate text
 * and the header's overflow menu lead to startPreviewFile, which builds an ACTION_VIEW intent for
 * the local file and its MIME type.
 */
package com.syvero.toon.message.chat.view;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dao.entity.MessageFileInfo;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.message.chat.utils.ChatUtil;
import com.syvero.toon.message.notification.view.BottomMenuPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePreviewActivity extends BaseTitleActivity {

    /**
     * Intent extra key under which callers pass the file as a Serializable MessageFileInfo.
     */
    public static final String FILE_INFO = "file_Info";

    private ImageView mFileIcon;
    private TextView fileNameTv;
    private TextView fileSizeTv;
    private TextView operTv;
    private MessageFileInfo mFileMessageBean;
    private BottomMenuPopWindow mSettingPop;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // onCreateContentView reads this field and finishes the activity when it is still null.
        mFileMessageBean = (MessageFileInfo) getIntent().getSerializableExtra(FILE_INFO);
    }

    @Override
    public Header onCreateHeader(RelativeLayout titleView) {
        Header.Builder builder = new Header.Builder(this, titleView);

        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingMenu();
            }
        }).setTitle("");

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_file_preview, null);
        mFileIcon = mView.findViewById(R.id.file_icon_iv);
        fileNameTv = mView.findViewById(R.id.file_name_tv);
        fileSizeTv = mView.findViewById(R.id.file_size_tv);
        operTv = mView.findViewById(R.id.file_operate_tv);

        // With no file info there is nothing to show, so the activity finishes and returns no
        // content view.
        if (mFileMessageBean == null) {
            finish();
            mView = null;
        } else {
            String filePath = mFileMessageBean.getLocalPath();
            // The local path must be non-null, since new File(null) throws NullPointerException.
            File file = new File(filePath);
            int icon = ChatUtil.getIconResFromMime(mFileMessageBean.getMimeType());

            mFileIcon.setImageResource(icon);
            fileNameTv.setText(file.getName());
            // The name shown in the header and body is taken from the last segment of the local
            // path.
            getHeader().setTitle(file.getName());
            fileSizeTv.setText(getFileSizeText());

            operTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPreviewFile(file);
                }
            });
        }
        return mView;
    }

    private void showSettingMenu() {
        // The popup is built once and reused; its single entry reads the path again from
        // mFileMessageBean at click time and does what the operate text does.
        if (mSettingPop == null) {
            List<Integer> dataList = new ArrayList<>();
            dataList.add(R.string.chat_file_open_other_app);
            mSettingPop = new BottomMenuPopWindow(this, dataList,
                    new BottomMenuPopWindow.IHandleClickListener() {
                        @Override
                        public void handleClick(View view) {
                            String filePath = mFileMessageBean.getLocalPath();
                            File file = new File(filePath);
                            startPreviewFile(file);
                        }
                    });
        }
        mSettingPop.show(mContentView);
    }

    private void startPreviewFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, getPackageName() +
                    ".fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setDataAndType(uri, mFileMessageBean.getMimeType());
        // resolveActivity returns null when no installed app handles this URI and MIME type; a
        // short toast is shown instead, since startActivity would throw ActivityNotFoundException.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }


    private String getFileSizeText() {
        // A null size gives empty text; otherwise formatFileSize turns the byte count into a
        // localized string with units.
        return mFileMessageBean.getSize() != null ? Formatter.formatFileSize(this,
                mFileMessageBean.getSize()) : "";
    }
}
