/*
 * Binds one editable box-number row and keeps UpLoadImageListActivity.inputNoList in step with it.
 * setData shows the row's string and installs a TextWatcher that stores each edit at the row's
 * adapter position. The window given to the constructor is used only by the focus listener, which
 * lets the soft keyboard appear for the field.
 */
package com.dorromex.port.viewholer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.view.order.UpLoadImageListActivity;

public class BindTwoBoxHolder extends BaseViewHolder<String>{
    EditText et_box_no;
    TextWatcher watcher;
    public BindTwoBoxHolder(ViewGroup parent, Window window) {
        super(parent,R.layout.bind_two_box_item_layout);
        et_box_no = $(R.id.et_box_no);
        et_box_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when focus is gained and when it is lost. Clearing FLAG_ALT_FOCUSABLE_IM
                // lets the window use the input method, and the mode then asks for the keyboard to
                // stay shown.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        et_box_no.setText(data);

        // The previous bind's watcher is replaced, so one watcher writes this row's edits.
        et_box_no.removeTextChangedListener(watcher);
        et_box_no.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses set rather than add, so the whole text replaces the entry at the row's
                // current position; inputNoList must already have an index for every row.
                UpLoadImageListActivity.inputNoList.set(getAdapterPosition(),s.toString());
            }
        });
    }
}
