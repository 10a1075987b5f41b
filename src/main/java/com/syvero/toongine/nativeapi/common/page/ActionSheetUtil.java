/*
 * Builds and shows a bottom-anchored action sheet dialog: one tappable row per entry of a JSON
 * array, then a separate cancel row. The constructor only stores the labels and text color and
 * reads the default display. builder() creates the views and the dialog, and it must run before
 * setCancelable, setCanceledOnTouchOutside, show or dismiss, which all use the dialog field. A tap
 * on a row reports its array index to the listener set by setOnItemClickListener. A tap on the
 * cancel row dismisses the dialog.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ScreenUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ActionSheetUtil
{
    private Context context;
    private Dialog dialog;
    private TextView canvelView;
    private Display display;
    private JSONArray title;
    private OnSheetItemClickListener onSheetItemClickListener;
    private String color;
    /**
     * The background image is read as a classpath resource at path followed by this file name, not
     * from Android resources.
     */
    private static final String BACKGROUND_IMAGE = "background.png";
    private static final String path = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/";
    private static final int DEFAULT_TEXT_SIZE = 18;


    /**
     * color is parsed with Color.parseColor while the rows are built, so it must be a form that
     * method accepts, such as "#333333"; otherwise builder() throws IllegalArgumentException.
     */
    public ActionSheetUtil(Context context, JSONArray title, String color)
    {
        this.context = context;
        this.title = title;
        this.color = color;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TextView getCanvelView()
    {
        return this.canvelView;
    }

    /**
     * getActionSheetView creates canvelView, so the cancel click listener can only be attached
     * after it has run.
     */
    public ActionSheetUtil builder()
    {
        View view = getActionSheetView();

        // The minimum width is the full display width, so the sheet stretches across the screen.
        view.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.transparentDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dialogWindow = dialog.getWindow();

        // Left and bottom gravity with x and y offsets of 0 pins the window to the bottom-left
        // corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        dialog.setContentView(view);
        canvelView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return this;
    }


    private View getActionSheetView()
    {

        LinearLayout content = new LinearLayout(context);
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setPadding(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
        content.setLayoutParams(contentLayoutParams);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLayoutParams);

        // The same image serves both the pressed and the normal state, so pressing shows no visual
        // change.
        StateListDrawable background = getStateListDrawable(BACKGROUND_IMAGE, BACKGROUND_IMAGE);

        ll.setBackgroundDrawable(background);

        ll.setOrientation(LinearLayout.VERTICAL);
        content.addView(ll);

        float scale = context.getResources().getDisplayMetrics().density;//DisplayMetrics类中属性density
        // This converts 45dp to pixels, with +0.5 to round to nearest. With density 2.0: 45 * 2.0
        // + 0.5 = 90.5, which truncates to 90.
        int height = (int)(45 * scale + 0.5f);

        addTextView(ll, height);

        canvelView = new TextView(context);
        LinearLayout.LayoutParams canceleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        canceleLayoutParams.topMargin = dp2px(8);
        canvelView.setBackgroundDrawable(background);
        canvelView.setTextColor(Color.parseColor(color));
        canvelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        canvelView.setGravity(Gravity.CENTER);
        canvelView.setLayoutParams(canceleLayoutParams);
        canvelView.setText(context.getString(R.string.cancel));
        // This later white color replaces the drawable set on canvelView a few lines above.
        canvelView.setBackgroundColor(Color.WHITE);

        content.addView(canvelView);

        return content;
    }

    private void addTextView(LinearLayout ll, int height)
    {
        // An empty array adds no rows, leaving only the cancel row.
        for (int i = 0; i < title.length(); ++i)
        {
            TextView textView = new TextView(context);
            // The layout params below fix the row height to the same 45dp, so this minimum only
            // matters if the params change.
            textView.setMinHeight(dp2px(45));
            textView.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            textView.setTextColor(Color.parseColor(color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);

            try
            {
                // get(i).toString() also turns numbers and other non-string elements into text. A
                // JSONException is only printed and leaves that row empty.
                textView.setText(title.get(i).toString());
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(centerLayoutParams);

            textView.setBackgroundColor(Color.WHITE);
            ll.addView(textView);

            // A final copy of the loop index is needed for the listener to capture. Each row
            // reports its own position.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With no listener set, a tap does nothing, and an item tap never dismisses
                    // the dialog itself.
                    if (onSheetItemClickListener != null)
                    {
                        onSheetItemClickListener.onClick(finalI);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // A 1px gray divider follows every row, including the last one.
            View view = new View(context);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

            view.setBackgroundColor(Color.GRAY);
            view.setLayoutParams(lineLayoutParams);
            ll.addView(view);


        }
    }


    /**
     * Despite its name, the argument is a dp value that ScreenUtil converts to pixels.
     */
    private int dp2px(int px)
    {
        return ScreenUtil.dp2px(px);
    }

    /**
     * This only works after builder(), because dialog is null until then.
     */
    public ActionSheetUtil setCancelable(boolean b)
    {
        dialog.setCancelable(b);

        return this;
    }

    public ActionSheetUtil setCanceledOnTouchOutside(boolean b)
    {
        dialog.setCanceledOnTouchOutside(b);
        return this;
    }


    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public interface OnSheetItemClickListener
    {
        void onClick(int which);
    }

    public void setOnItemClickListener(OnSheetItemClickListener onSheetItemClickListener)
    {
        this.onSheetItemClickListener = onSheetItemClickListener;
    }


    /**
     * StateListDrawable uses the first state set that matches. The pressed entry must therefore
     * come before the empty set, which matches every state and acts as the fallback.
     */
    private StateListDrawable getStateListDrawable(String pressedStr, String normalStr)
    {
        StateListDrawable stateListDrawable = new StateListDrawable();

        BitmapDrawable pressed = new BitmapDrawable(context.getResources(), getClass().getResourceAsStream(path + pressedStr));
        stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        BitmapDrawable normal = new BitmapDrawable(context.getResources(), getClass().getResourceAsStream(path + normalStr));

        stateListDrawable.addState(new int[] {}, normal);
        return stateListDrawable;
    }


}
