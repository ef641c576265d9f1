/*
 * Read-only image cell: each bind hides the delete button, loads the string as an image through
 * CommonUtils' Glide helper, and opens the image browser for the same string when tapped.
 */
package com.dorromex.port.viewholer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.utils.CommonUtils;

public class ExceptionDetailImageViewHolder extends BaseViewHolder<String> {
    ImageView image;
    ImageView close;
    public ExceptionDetailImageViewHolder(ViewGroup parent) {
        super(parent,R.layout.layout_exception_image_item);
        image= $(R.id.suggest_item_image);
        close= $(R.id.suggest_item_close);
    }

     @Override
    public void setData(final String data) {
        super.setData(data);
        // Hidden on every bind because this cell offers no delete action, even though the layout
        // contains the button.
        close.setVisibility(View.GONE);
        CommonUtils.getInstance().setGlideImg(getContext(),data,image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data is final, so the listener opens the string of this bind; a later bind
                // replaces the listener.
                CommonUtils.imageBrower(getContext(),data,image);
            }
        });
    }
}
