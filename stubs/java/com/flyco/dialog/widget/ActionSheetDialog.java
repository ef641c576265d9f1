// Stand-in for FlycoDialog's ActionSheetDialog: a bottom dialog listing the items above a cancel row.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Only the items and the cancel row are shown; FlycoDialog's sheet also shows a title unless
 * isTitleShow(false) is called, and animates its rows unless layoutAnimation is given null.
 */
public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private int itemColor = Color.BLACK, cancelColor = Color.BLACK;
    private OnOperItemClickL listener;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
    }

    /** This sheet does not animate its rows. */
    public void layoutAnimation(LayoutAnimationController animation) {
    }

    /** This sheet has no title. */
    public void isTitleShow(boolean show) {
    }

    public void itemTextColor(int color) {
        itemColor = color;
    }

    public void cancelText(int color) {
        cancelColor = color;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(itemColor);
                row.setGravity(Gravity.CENTER);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onOperItemClick(parent, view, position, id);
        });
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 30, 0, 30);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(list);
        root.addView(cancel);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
