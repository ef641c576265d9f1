/*
 * Renders a titled group of tags. setData splits the bean's comma-separated value and gives the
 * TagFlowLayout a new TagAdapter on each bind. Each tag is an inflated TextView in the bean's
 * color, drawn on a rounded, dash-outlined background that uses the same color at low alpha.
 */
package com.dorromex.port.viewholer;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.order.OrderItemModel;
import com.dorromex.port.utils.PxDp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

public class OrderItemItemViewHolder extends BaseViewHolder<OrderItemModel.MultiTitleBean> {
    TextView tvTitle;
    TagFlowLayout tagFlowLayout;

    public OrderItemItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.holder_order_item_item);
        tvTitle = $(R.id.tvTitle);
        tagFlowLayout = $(R.id.tagFlowLayout);

    }

    @Override
    public void setData(final OrderItemModel.MultiTitleBean data) {
        tvTitle.setText(data.getTitle());
        // String.split drops trailing empty pieces but keeps inner ones: "a,,b" gives
        // ["a","","b"], while "a,b," gives ["a","b"].
        List<String> tagList = Arrays.asList(data.getValue().split(","));
        TagAdapter tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(PxDp.dip2px(getContext(), 2));
                // Stroke is 1dp wide, dashed with 2dp dashes and 1dp gaps; corners are rounded by
                // 2dp.
                background.setStroke(PxDp.dip2px(getContext(), 1),
                        Color.parseColor("#1A" + data.getColor()),
                        PxDp.dip2px(getContext(), 2),
                        PxDp.dip2px(getContext(), 1)); // 描边
                // getColor is expected to be six hex digits. Prefixing "#1A" makes an #AARRGGBB
                // value with alpha 26 of 255; "FF6600" becomes "#1AFF6600". The stroke uses the
                // same tint as the fill.
                background.setColor(Color.parseColor("#1A" + data.getColor()));// 内。底

                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.order_tag_item_text,null);
                tv.setText(s);
                // Without an alpha prefix, parseColor treats "#FF6600" as fully opaque, so the
                // text is the solid version of the background tint.
                tv.setTextColor(Color.parseColor("#"+data.getColor()));
                tv.setBackground(background);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }
}
