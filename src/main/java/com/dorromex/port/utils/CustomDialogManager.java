/*
 * Builds the app's AlertDialogs through one shared instance. The confirm prompt cannot be
 * cancelled, and its buttons close it before they call the caller's listener. The risk dialog
 * lists risk-level rows in a RecyclerView. No state is kept between calls.
 */
package com.dorromex.port.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorromex.port.model.order.RiskListItemBean;
import com.dorromex.port.viewholer.RiskItemViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * The app's own dialogs.
 */
public class CustomDialogManager {
    private static final CustomDialogManager instance = new CustomDialogManager();

    public static CustomDialogManager getInstance() {
        return instance;
    }

    /**
     * A prompt that must be answered: each button closes it and then runs its listener.
     */
    public void showWormConformDialog(Activity activity, String msg, View.OnClickListener cancel, View.OnClickListener confirm) {
        // Both buttons get null listeners here and are wired after show(), because getButton only
        // returns the buttons once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        // bind replaces each button's click handler. The dialog is dismissed first, then the
        // listener runs, so both listeners must be non-null.
        bind(dialog, AlertDialog.BUTTON_NEGATIVE, cancel);
        bind(dialog, AlertDialog.BUTTON_POSITIVE, confirm);
    }

    private void bind(AlertDialog dialog, int which, View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
    }

    /**
     * Explains the risk levels, one row each.
     */
    public void showWarnDialog(Activity activity, List<RiskListItemBean> list) {
        // The adapter's only override makes one RiskItemViewHolder for each row.
        RecyclerArrayAdapter<RiskListItemBean> adapter = new RecyclerArrayAdapter<RiskListItemBean>(activity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RiskItemViewHolder(parent);
            }
        };
        // Rows appear in list order, one for each item. An empty list gives a dialog with only the
        // title and button.
        adapter.addAll(list);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The positive button has no listener, so tapping it just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("风险等级说明")
                .setView(recyclerView)
                .setPositiveButton("知道了", null)
                .show();
    }
}
