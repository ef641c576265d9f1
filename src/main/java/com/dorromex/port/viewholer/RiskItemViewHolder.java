/*
 * Shows one RiskListItemBean as a title line and a content line in the risk_level_item layout.
 */
package com.dorromex.port.viewholer;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.order.RiskListItemBean;

public class RiskItemViewHolder extends BaseViewHolder<RiskListItemBean> {
    TextView tvLevelTitle;
    TextView tvLevelContent;
    ImageView ivLevelIcon;

    public RiskItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.risk_level_item);
        tvLevelTitle=$(R.id.tvLevelTitle);
        ivLevelIcon=$(R.id.ivLevelIcon);
        tvLevelContent=$(R.id.tvLevelContent);
    }

    @Override
    public void setData(RiskListItemBean data) {
        // Only the two text views change per bind; the icon keeps whatever image the layout gives
        // it.
        tvLevelTitle.setText(data.getTitle());
        tvLevelContent.setText(data.getContent());
    }
}
