/*
 * Lists the chat files whose names end in one of getSuffixes as a multiple-choice list and reports
 * each tap as a selection change. onCreateView builds the list and starts loading the files on an
 * io thread. showFiles runs on the main thread and rebuilds two parallel lists: mFiles for the
 * file data and mRows for the visible rows. A tap flips the status of the matching MessageFileInfo
 * and posts that same object on RxBus, so listeners always see its current status. Subclasses
 * change only the suffixes.
 */
package com.syvero.toon.message.chat.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvotec.tnim.body.CommonBody.FileBody;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.MessageFileInfo;
import com.syvero.toon.message.chat.model.ChatDocFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The documents page of the chat file picker: the chat files with document suffixes; a tap selects or deselects
 * one and tells ChatChooseFileActivity through RxBus (MessageFileInfo, status 1 chosen, 0 not).
 */
public class ChatDocFileFragment extends Fragment {

    /**
     * Index-aligned with mRows: row i shows file i, so a tap position indexes both.
     */
    private final List<MessageFileInfo> mFiles = new ArrayList<>();
    /**
     * The ArrayAdapter works on this list itself, so clearing and refilling it, followed by
     * notifyDataSetChanged, updates the rows.
     */
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /** The file name suffixes this page lists. */
    protected String[] getSuffixes() {
        return new String[]{".doc", ".docx", ".pdf", ".xls", ".xlsx", ".ppt", ".pptx", ".txt"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, mRows);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageFileInfo info = mFiles.get(position);
                // Null or 0 becomes 1, and anything else becomes 0. A first tap on a file selects
                // it and a second tap deselects it.
                info.setStatus(info.getStatus() != null && info.getStatus() != 0 ? 0 : 1);
                RxBus.getInstance().send(info);
            }
        });
        // The files are read off the main thread; a load error leaves the list empty.
        new ChatDocFileModel().getDocFiles(getContext(), getSuffixes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FileBody>>() {
                    @Override
                    public void call(List<FileBody> files) {
                        showFiles(files);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                    }
                });
        return list;
    }

    private void showFiles(List<FileBody> files) {
        // The result can arrive after the fragment has been detached. getContext is then null, and
        // formatting the sizes needs a context.
        if (getContext() == null || files == null) {
            return;
        }
        mFiles.clear();
        mRows.clear();
        for (FileBody body : files) {
            String name = new File(body.getLocalPath()).getName();
            // The extension is lower-cased for the MIME lookup, so Report.PDF looks up pdf. An
            // unknown extension gives a null MIME type.
            String ext = MimeTypeMap.getFileExtensionFromUrl(name);
            MessageFileInfo info = new MessageFileInfo(null, name, body.getLocalPath(),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase()),
                    body.getSize(), 0L, 0);
            mFiles.add(info);
            // A row reads as the name, two spaces, then the formatted size, for example notes.txt
            // 1.2 kB.
            mRows.add(name + "  " + Formatter.formatFileSize(getContext(), body.getSize()));
        }
        mAdapter.notifyDataSetChanged();
    }
}
