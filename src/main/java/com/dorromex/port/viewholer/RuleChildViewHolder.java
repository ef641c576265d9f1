/*
 * Shows one RuleModel.SublistBean as a title and value pair, the child rows listed under a rule.
 */
package com.dorromex.port.viewholer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.common.RuleModel;

public class RuleChildViewHolder extends BaseViewHolder<RuleModel.SublistBean>{
    TextView tvTitle;
    TextView tvValue;
    public RuleChildViewHolder(ViewGroup parent) {
        super(parent, R.layout.rule_child_layout);
        tvTitle=$(R.id.tvTitle);
        tvValue=$(R.id.tvValue);
    }

    @Override
    public void setData(RuleModel.SublistBean data) {
        super.setData(data);
        // Both texts are replaced on every bind, so a recycled row shows only the current child's
        // values.
        tvTitle.setText(data.getTitle());
        tvValue.setText(data.getValue());
    }
}
