/*
 * Builds one radio button per entry of SCALES, each tagged with its scale, and checks the button
 * that matches the stored value. Choosing another button writes that scale to the preferences as a
 * string. It then updates the application's resource configuration, so the change needs no restart
 * of the screen.
 */
package com.syvero.user.setting.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import syvero.com.user.R;

/**
 * Picks the app's font size (small, standard, large, larger): the choice is kept in the shared
 * preferences and applied at once to the app's resources, so screens opened later use it.
 */
public class SetFontSizeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    public static final String KEY_FONT_SCALE = "font_scale";
    /**
     * Indexed together with LABELS: position i pairs a scale with its label, so both arrays must
     * keep the same length and order.
     */
    private static final float[] SCALES = {0.85f, 1.0f, 1.15f, 1.3f};
    private static final int[] LABELS = {R.string.font_small, R.string.font_standard, R.string.font_large,
            R.string.font_larger};

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_set_font_size, null);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_font_size);
        // The scale is stored as a string. When nothing is stored, the default "1.0" makes
        // standard the checked size.
        float current = Float.parseFloat(SharedPreferencesUtil.getInstance().getString(KEY_FONT_SCALE, "1.0"));
        for (int i = 0; i < SCALES.length; i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(View.generateViewId());
            button.setText(LABELS[i]);
            button.setTag(SCALES[i]);
            group.addView(button);
            // Exact float equality works because the stored text was written by String.valueOf
            // from one of these same floats: 0.85f becomes "0.85" and parses back to 0.85f. A
            // value matching no scale leaves no button checked.
            if (SCALES[i] == current) {
                group.check(button.getId());
            }
        }
        // The listener is set after the loop, so the initial group.check does not save and apply
        // the size a second time.
        group.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        float scale = (Float) group.findViewById(checkedId).getTag();
        SharedPreferencesUtil.getInstance().putString(KEY_FONT_SCALE, String.valueOf(scale));
        // The application context's Resources are updated, so the new fontScale reaches everything
        // that reads them, not only this activity. The Configuration is copied before fontScale is
        // changed.
        Resources res = getActivity().getApplicationContext().getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.fontScale = scale;
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }
}
