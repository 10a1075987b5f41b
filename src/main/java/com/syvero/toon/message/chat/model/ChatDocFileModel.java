/*
 * Builds Observables that collect document files for a picker and that find the newest recent
 * photo. Each one does its database or MediaStore work only when subscribed, on the subscribing
 * thread, since no scheduler is set here. getDocFiles goes through every chat session, gathers
 * messages of content type 14 through ChatResourcesModel, and keeps those whose description ends
 * with a requested suffix and whose local file exists, with each path listed once. loadExtFiles
 * matches MediaStore file paths by suffix, and getRecentPic looks up images added within a time
 * window. Each FileBody these return gets status -2 plus the file's time and size.
 */
package com.syvero.toon.message.chat.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvero.toon.message.chat.contract.ChatDocFileContact;
import com.solvotec.tnim.body.CommonBody.FileBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChatDocFileModel implements ChatDocFileContact.Model {

    /**
     * Used to fetch each session's messages of one content type.
     */
    ChatResourcesModel chatResourcesModel = new ChatResourcesModel();

    /**
     * 获取指定后缀名的文件列表
     * @param context
     * @return
     */
    @Override
    public Observable<List<FileBody>> getDocFiles(Context context, String... docMimeTypes) {
        // With no suffixes the Observable completes without emitting, so subscribers get no list
        // at all, not an empty one.
        if(docMimeTypes == null ||docMimeTypes.length == 0) return Observable.empty();

        return loadToonFiles(context, docMimeTypes);
    }

    /**
     * 从本地会话的文件消息中获取指定后缀的doc文件
     * @param context
     * @param docMimeTypes
     * @return
     */
    private Observable<List<FileBody>> loadToonFiles(final Context context, final String... docMimeTypes){
        // just only seeds the chain; the session list is read from the database on subscription.
        return Observable.just("-1").map(new Func1<String, List<CTNSession>>() {
            @Override
            public List<CTNSession> call(String id) {

                return ChatDBManager.getSessionList(id);
            }
        }).map(new Func1<List<CTNSession>, List<CTNMessage>>() {
            @Override
            public List<CTNMessage> call(List<CTNSession> ctnSessions) {

                List<CTNMessage> items = new ArrayList<>();
                for (CTNSession session : ctnSessions){
                    // Sessions whose lookup returns null add nothing.
                    List<CTNMessage> it = chatResourcesModel.getTotalAdditionResources(session.getSessionId(), 14);
                    if(it != null){
                        items.addAll(it);
                    }
                }
                return items;
            }
        }).map(new Func1<List<CTNMessage>, List<FileBody>>() {
            @Override
            public List<FileBody> call(List<CTNMessage> ctnMessages) {
                // Holds the absolute paths already added, so a file that appears in several
                // sessions is returned once.
                List<String> filter = new ArrayList<>();
                List<FileBody> items = new ArrayList<>();
                for (CTNMessage msg : ctnMessages) {
                    if (msg.getContentType() == 14) {
                        try {
                            // A body that is not a FileBody, or any other failure, is caught and
                            // only that message is skipped.
                            FileBody bean = (FileBody) msg.getMsgBody();
                            String name = bean.getDesc();
                            for (String mime : docMimeTypes){
                                // endsWith is case-sensitive, so a description of "report.PDF"
                                // does not match the suffix ".pdf".
                                if (name != null && name.endsWith(mime) && !filter.contains(bean.getLocalPath())) {

                                    File file = new File(bean.getLocalPath());
                                    // Messages whose file is no longer on disk are left out.
                                    if(file.exists()) {
                                        filter.add(file.getAbsolutePath());
                                        bean.setLocalPath(file.getAbsolutePath());
                                        // The time here is File.lastModified, in milliseconds.
                                        bean.setCreateTime(file.lastModified());
                                        bean.setSize(file.length());
                                        bean.setStatus(-2);
                                        items.add(bean);
                                    }
                                    // Stops at the first matching suffix, so a message is checked
                                    // once even if it matches several suffixes.
                                    break;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }
                filter.clear();
                return items;
            }
        });
    }

    /**
     * 查询外部存储中指定后缀的文件
     * @param context
     * @param docMimeTypes
     * @return
     */
    private Observable<List<FileBody>> loadExtFiles(Context context, final String... docMimeTypes){
        return Observable.just(context).map(new Func1<Context, List<FileBody>>() {
            @Override
            public List<FileBody> call(Context context) {

                //获得的是外部存储的路径
                Uri mImageUri = MediaStore.Files.getContentUri("external");
                ContentResolver mContentResolver = context.getContentResolver();
                String[] queryColumn = {MediaStore.Files.FileColumns.DATA,MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.SIZE};

                // For the suffixes {".pdf", ".doc"}, the selection becomes "_data LIKE ? or _data
                // LIKE ?" with the arguments "%.pdf" and "%.doc".
                StringBuilder selection = new StringBuilder();
                String[] selectionArgs = new String[docMimeTypes.length];
                for (int i=0;i<docMimeTypes.length;i++){
                    if(i != 0){
                        selection.append(" or ");
                    }
                    selection.append(MediaStore.Files.FileColumns.DATA + " LIKE ?");
                    selectionArgs[i] = "%" + docMimeTypes[i];
                }

                // Sorts the newest modified files first.
                String order = MediaStore.Files.FileColumns.DATE_MODIFIED+" DESC ";
                Cursor mCursor = mContentResolver.query(mImageUri, queryColumn, selection.toString(), selectionArgs, order);
                // A null cursor makes the Observable emit null.
                if(mCursor == null) {
                    if(mCursor != null){
                        mCursor.close();
                    }
                    return null;
                }

                try {
                    List<FileBody> beans = new ArrayList<>();
                    while(mCursor.moveToNext()) {
                        // Column 2 is SIZE, so entries the MediaStore lists as zero bytes are
                        // skipped. The stored size is then read again from the file itself.
                        if(mCursor.getLong(2) > 0) {
                            FileBody bean = new FileBody();
                            String path = mCursor.getString(0);
                            // The name is the text after the last slash: "/sdcard/docs/b.pdf"
                            // gives "b.pdf". A path ending in a slash leaves the description
                            // unset.
                            int index = (path.lastIndexOf("/") + 1);
                            if (index != -1 && index < path.length()) {
                                bean.setDesc(path.substring(index,path.length()));
                            }

                            bean.setLocalPath(mCursor.getString(0));
                            bean.setCreateTime(mCursor.getLong(1));
                            bean.setSize(new File(bean.getLocalPath()).length());
                            bean.setStatus(-2);
                            beans.add(bean);
                        }
                    }

                    // Any exception falls through to return null, and the cursor is still closed
                    // in finally.
                    return beans;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(mCursor != null) {
                        mCursor.close();
                    }
                }
                return null;
            }
        });
    }

    /**
     * 获取最近时间内的一张照片
     * @param context
     * @param timeOut 时间，单位秒
     * @return
     */
    @Override
    public Observable<String> getRecentPic(Context context, final int timeOut) {

        return Observable.just(context).map(new Func1<Context, String>() {
            @Override
            public String call(Context context) {

                //获得的是外部存储的路径
                Uri mImageUri = MediaStore.Images.Media.getContentUri("external");
                ContentResolver mContentResolver = context.getContentResolver();
                ///筛选类型图片
                String[] queryColumn = {MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_ADDED};
                // DATE_ADDED is in seconds, so the current time in ms is divided by 1000 before
                // timeOut is subtracted; a timeOut of 30 matches images added in the last 30 s.
                String selection = "" + MediaStore.Images.ImageColumns.DATE_ADDED+" >= "+(System.currentTimeMillis()/1000 - timeOut);
                // LIMIT 1 is added to the sort clause, so the query returns only the newest match.
                String order = MediaStore.Images.ImageColumns.DATE_ADDED+" DESC LIMIT 1 ";
                Cursor mCursor = mContentResolver.query(mImageUri, queryColumn, "" + selection, null, order);
                if(mCursor == null) {
                    if(mCursor != null){
                        mCursor.close();
                    }
                    return null;
                }

                try {

                    // Emits that image's file path, or null when no image falls inside the window.
                    if(mCursor.moveToFirst()) {
                        return mCursor.getString(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(mCursor != null) {
                        mCursor.close();
                    }
                }
                return null;
            }
        });
    }
}
