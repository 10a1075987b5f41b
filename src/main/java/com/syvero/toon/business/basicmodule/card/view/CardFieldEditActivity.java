/*
 * Edits one card field from intent extras and returns the result via setResult. Both the header
 * save button and the delete button go to onClick, which tells them apart by view id. A plain
 * field returns "position" and "value". A custom field adds an editable name and returns "type",
 * "position" and a CustomFieldBean under "data". Delete returns only type 3 with the position.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Edits one field of a card (extras: title, value, hint, maxLength, position) and hands back "position" and
 * "value". With customField it edits a field of the user's own (fieldName, value; type 1 new, 2 edit) and hands
 * back "type", "position" and the field under "data"; an edited one can be deleted (type 3).
 */
public class CardFieldEditActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mName;
    private EditText mValue;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(getIntent().getStringExtra("title"))
                .setBackButton(v -> finish()).setRightButton(R.string.save, this).build();
    }

    @Override
    public View onCreateContentView() {
        Intent in = getIntent();
        boolean custom = in.getBooleanExtra("customField", false);
        View view = View.inflate(this, R.layout.activity_card_field_edit, null);
        mName = (EditText) view.findViewById(R.id.et_field_name);
        mValue = (EditText) view.findViewById(R.id.et_field_value);
        View delete = view.findViewById(R.id.btn_field_delete);
        // The name box is shown only for custom fields, which carry their own name.
        mName.setVisibility(custom ? View.VISIBLE : View.GONE);
        mName.setText(in.getStringExtra("fieldName"));
        mValue.setText(in.getStringExtra("value"));
        // The layout's own hint is kept unless a hint extra is passed.
        if (in.hasExtra("hint")) {
            mValue.setHint(in.getStringExtra("hint"));
        }
        // A missing or zero maxLength adds no filter. For example, maxLength 20 stops input at 20
        // characters.
        if (in.getIntExtra("maxLength", 0) > 0) {
            mValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(in.getIntExtra("maxLength", 0))});
        }
        // Delete is offered only for a custom field being edited (type 2), not for a new one.
        delete.setVisibility(custom && in.getIntExtra("type", 1) == 2 ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent in = getIntent();
        // The position is -1 when the caller passed none.
        Intent data = new Intent().putExtra("position", in.getIntExtra("position", -1));
        // Delete wins over saving and carries no value, only type 3.
        if (v.getId() == R.id.btn_field_delete) {
            data.putExtra("type", 3);
        } else if (in.getBooleanExtra("customField", false)) {
            data.putExtra("type", in.getIntExtra("type", 1));
            // The name and value are trimmed, so surrounding spaces are never returned.
            data.putExtra("data", new CustomFieldBean(mName.getText().toString().trim(), mValue.getText().toString().trim()));
        } else {
            data.putExtra("value", mValue.getText().toString().trim());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
