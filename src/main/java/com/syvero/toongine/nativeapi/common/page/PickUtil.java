/*
 * Parses the JSON into string lists and builds a dialog in code with up to three NumberPicker
 * wheels. In linked mode, moving a wheel refills the wheels to its right. The linked lists are
 * padded so every level has at least one entry, which keeps the get(0) calls and index lookups in
 * show within range.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The picker an engine page shows (page.showPicker): up to three wheel columns under a bar with cancel and
 * confirm. Independent columns (showNoPick) take [[col1...],[col2...],[col3...]]; linked columns
 * (showPickerView) take a tree [{"name":..,"children":[{"name":..,"children":[..]}]}], each column listing the
 * children of the choice left of it. Confirm tells the listener the chosen index of each column.
 */
public class PickUtil {

    /** Told the chosen index of each column on confirm. */
    public interface OnDoClickListener {
        /**
         * Indexes start at 0, and a column with no wheel reports 0.
         */
        void onClick(int options1, int options2, int options3);
    }

    private final Activity activity;
    private final String title, cancelText, cancelColor, confirmText, confirmColor;
    private OnDoClickListener listener;
    /**
     * Columns for independent mode. A column missing from the input is null here and gets no
     * wheel.
     */
    private List<String> arrayList1, arrayList2, arrayList3;
    /**
     * The first column of linked mode. options2Items.get(i) lists the children of entry i, and
     * options3Items.get(i).get(j) lists the children of child j under entry i.
     */
    private final List<String> options1Items = new ArrayList<>();
    private final List<List<String>> options2Items = new ArrayList<>();
    private final List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * Wheels of the dialog last shown. A slot stays null when its column is absent.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];

    public PickUtil(Activity activity, String title, String cancelText, String cancelColor, String confirmText,
                    String confirmColor) {
        this.activity = activity;
        this.title = title;
        this.cancelText = cancelText;
        this.cancelColor = cancelColor;
        this.confirmText = confirmText;
        this.confirmColor = confirmColor;
    }

    public void setOnDoClickListener(OnDoClickListener listener) {
        this.listener = listener;
    }

    /** Shows independent columns, one for each array in columns (at most three). */
    public void showNoPick(JSONArray columns) {
        arrayList1 = column(columns, 0);
        arrayList2 = column(columns, 1);
        arrayList3 = column(columns, 2);
        // Example: [["a","b"],["x"]] shows two wheels. The third column is null, so confirm
        // reports its index as 0.
        show(new List[]{arrayList1, arrayList2, arrayList3}, false);
    }

    /** Shows linked columns of the tree. */
    public void showPickerView(JSONArray tree) {
        for (JSONObject first : nodes(tree)) {
            options1Items.add(first.optString("name"));
            List<String> seconds = new ArrayList<>();
            List<List<String>> thirds = new ArrayList<>();
            for (JSONObject second : nodes(first.optJSONArray("children"))) {
                seconds.add(second.optString("name"));
                List<String> names = new ArrayList<>();
                for (JSONObject third : nodes(second.optJSONArray("children"))) {
                    names.add(third.optString("name"));
                }
                // A node with no children gets a one-entry list holding an empty name, so the
                // wheel to its right always has a value and its index stays in range.
                thirds.add(names.isEmpty() ? Collections.singletonList("") : names);
            }
            options2Items.add(seconds.isEmpty() ? Collections.singletonList("") : seconds);
            options3Items.add(thirds.isEmpty() ? Collections.singletonList(Collections.singletonList("")) : thirds);
        }
        // A null or empty tree still gets one blank entry at every level, so the get(0) calls
        // below are valid.
        if (options1Items.isEmpty()) {
            options1Items.add("");
            options2Items.add(Collections.singletonList(""));
            options3Items.add(Collections.singletonList(Collections.singletonList("")));
        }
        // All three columns are non-null here, so the linked listeners can count on all three
        // wheels existing.
        show(new List[]{options1Items, options2Items.get(0), options3Items.get(0).get(0)}, true);
    }

    public List<String> getArrayList1() {
        return arrayList1;
    }

    public List<String> getArrayList2() {
        return arrayList2;
    }

    public List<String> getArrayList3() {
        return arrayList3;
    }

    public List<String> getOptions1Items() {
        return options1Items;
    }

    public List<List<String>> getOptions2Items() {
        return options2Items;
    }

    public List<List<List<String>>> getOptions3Items() {
        return options3Items;
    }

    private void show(List<String>[] columns, boolean linked) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button(cancelText, cancelColor);
        TextView head = button(title, "#000000");
        TextView confirm = button(confirmText, confirmColor);
        bar.addView(cancel);
        bar.addView(head, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            if (columns[i] != null) {
                wheels[i] = new NumberPicker(activity);
                fill(wheels[i], columns[i]);
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(row);
        // Moving the first wheel refills the second with that entry's children and the third with
        // its first child's children. fill puts both back at index 0. Moving the second wheel
        // refills only the third.
        if (linked) {
            wheels[0].setOnValueChangedListener((picker, old, value) -> {
                fill(wheels[1], options2Items.get(value));
                fill(wheels[2], options3Items.get(value).get(0));
            });
            wheels[1].setOnValueChangedListener((picker, old, value) ->
                    fill(wheels[2], options3Items.get(wheels[0].getValue()).get(value)));
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                // Example: the second top entry, its first child and that child's third child give
                // (1, 0, 2).
                listener.onClick(value(0), value(1), value(2));
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private int value(int column) {
        // Independent mode can leave a slot null, and it reads as 0.
        return wheels[column] == null ? 0 : wheels[column].getValue();
    }

    private static void fill(NumberPicker wheel, List<String> values) {
        // The displayed values are cleared first, so the old array, which may be shorter than the
        // new range, is gone while the range changes.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still gets the range 0..0 with one blank label. A list of 3 gets 0..2.
        wheel.setMaxValue(Math.max(values.size() - 1, 0));
        wheel.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        wheel.setValue(0);
    }

    private TextView button(String text, String color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        // A null or malformed color string makes parseColor throw, and then the dialog is never
        // shown.
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels: at density 2.0 the padding is 24 px.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static List<String> column(JSONArray columns, int index) {
        // A missing entry or a non-array entry gives null, not an empty list, so that column gets
        // no wheel.
        JSONArray column = columns == null ? null : columns.optJSONArray(index);
        if (column == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (int i = 0; i < column.length(); i++) {
            // optString turns items that are not strings into text; for example, 5 becomes "5".
            values.add(column.optString(i));
        }
        return values;
    }

    private static List<JSONObject> nodes(JSONArray array) {
        List<JSONObject> nodes = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject node = array.optJSONObject(i);
            // A non-object item becomes an empty object, so it keeps its slot and gets an empty
            // name.
            nodes.add(node != null ? node : new JSONObject());
        }
        return nodes;
    }
}
