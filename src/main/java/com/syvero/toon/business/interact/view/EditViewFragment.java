/*
 * Builds a comment bar entirely in code: a card selector sits above a row holding the text field,
 * a picture button and a send button. The picture button starts the system gallery picker, and
 * onActivityResult turns the returned uri into a file path kept in imagePath. The send button
 * passes the trimmed text, that path and the selected card to whatever callback setBack installed.
 * The host uses setHint, openInputView, setDefault and setSendClickAble, which all touch views
 * created in onCreateView, so they only work after the view exists.
 */
package com.syvero.toon.business.interact.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * The comment bar at the bottom of a news or thing detail: the card to comment as, the text, one
 * picture from the gallery, and a send button that hands all three to the detail's operator.
 */
public class EditViewFragment extends Fragment {

    /** Told when the user sends a comment. */
    public interface IEditViewCallBack {
        /**
         * Receives the trimmed text, which may be empty, the picture path or null when none is
         * held, and the card selector's current feed, which may be null; nothing is checked before
         * the call.
         */
        void send(String msg, String imgUrl, TNPFeed feed);
    }

    /** The throttled click listener of the interact module's rows. */
    public abstract static class OnClickListenerThrottle
            extends com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle {
    }

    /**
     * Tags the gallery request so onActivityResult can ignore results for any other request code.
     */
    public static final int REQ_PICK_IMAGE = 4101;

    /**
     * Null until setBack is called; while it is null, tapping send does nothing.
     */
    private IEditViewCallBack back;
    private CardSelectView cardSelect;
    private EditText input;
    private Button picture;
    private Button send;
    /**
     * File path of the chosen picture, or null when none is chosen or its path could not be found.
     */
    private String imagePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        cardSelect = new CardSelectView(activity);
        root.addView(cardSelect);
        LinearLayout bar = new LinearLayout(activity);
        input = new EditText(activity);
        // Width 0 with weight 1 lets the text field take all the width the two buttons leave.
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        picture = new Button(activity);
        picture.setText("图片");
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_PICK_IMAGE);
            }
        });
        bar.addView(picture);
        send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (back != null) {
                    back.send(input.getText().toString().trim(), imagePath, cardSelect.getSelectedFeed());
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    public void setBack(IEditViewCallBack back) {
        this.back = back;
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    /** Puts the cursor in the text and opens the keyboard. */
    public void openInputView() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Empties the bar after a comment was sent. */
    public void setDefault() {
        // The hint is cleared too, so a hint from setHint does not outlive the sent comment.
        input.setText("");
        input.setHint("");
        imagePath = null;
        picture.setText("图片");
    }

    public void setSendClickAble(boolean clickable) {
        send.setEnabled(clickable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request or a result without a uri leaves the earlier picture
        // as it was.
        if (requestCode != REQ_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A uri whose path can't be resolved sets imagePath to null, dropping any picture chosen
        // before, and the label goes back to the default.
        imagePath = pathOf(data.getData());
        picture.setText(imagePath == null ? "图片" : "已选图片");
    }

    private String pathOf(Uri uri) {
        // A file uri already holds the path; other uris, such as content uris from the gallery,
        // are looked up in the media store's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Column 0 is DATA, the only column asked for; an empty cursor gives null, and finally
            // closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
