/*
 * Shows a tip dialog that cannot be cancelled by back press or an outside tap. It closes only
 * through its two buttons, and each button runs the caller's matching callback.
 */
package com.dorromex.port.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A tip dialog with cancel and confirm.
 */
public class DialogUtils {
    private static final DialogUtils instance = new DialogUtils();

    public interface CancelClick {
        void cancel();
    }

    public interface ConfirmClick {
        void confirm();
    }

    public static DialogUtils getInstance() {
        return instance;
    }

    public void showTipDialog(Activity activity, String msg, CancelClick cancelClick, ConfirmClick confirmClick) {
        // Both callbacks are called without a null check, so the caller must pass both.
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> cancelClick.cancel())
                .setPositiveButton("确定", (dialog, which) -> confirmClick.confirm())
                .show();
    }
}
