/*
 * Image picker cell. An empty string stands for the add-picture slot and shows a local icon with
 * the close button hidden. A non-empty string is loaded as an image with close visible. Tapping
 * close posts a SuggestEvent carrying the row's adapter position, and the subscriber decides what
 * to remove.
 */
package com.dorromex.port.viewholer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.event.SuggestEvent;

import de.greenrobot.event.EventBus;

/**
 * Description: 建议Holder
 */

public class ExceptionImageViewHolder extends BaseViewHolder<String> {
    ImageView image;
    ImageView close;
    public ExceptionImageViewHolder(ViewGroup parent) {
        super(parent,R.layout.layout_exception_image_item);
        image= $(R.id.suggest_item_image);
        close= $(R.id.suggest_item_close);
    }

     @Override
    public void setData(String data) {
        super.setData(data);
        // TextUtils.isEmpty is true for both null and "", so either one renders as the add slot.
        if(TextUtils.isEmpty(data)){
            close.setVisibility(View.GONE);
            Glide.with(getContext()).load(R.mipmap.icon_blue_add_pic).into(image);
        }
        else{
            close.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data).into(image);
        }
        // Set on every bind even when close is hidden; the position is read at click time, so it
        // stays right after rows shift.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SuggestEvent(getAdapterPosition()));
            }
        });
    }
}
