/*
 * Binds a TypeModel to one row: the constructor inflates the row layout and looks up the title
 * view once, and setData writes the model's title into it on each bind.
 */
package com.dorromex.port.viewholer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.common.TypeModel;

/**
 * One goods type row in ChooseTypeActivity, showing its title.
 */
public class TypeListItemHolder extends BaseViewHolder<TypeModel> {
    private TextView tvTypeTitle;

    public TypeListItemHolder(ViewGroup parent) {
        super(parent, R.layout.type_list_item_layout);
        tvTypeTitle = $(R.id.tvTypeTitle);
    }

    @Override
    public void setData(TypeModel data) {
        tvTypeTitle.setText(data.getTitle());
    }
}
