package com.dorromex.port.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.port.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Singleton holding one non-cancelable, full-screen loading dialog that is reused across calls
 * from the same screen.
 */
public class ProgressDialogUtils {

    private static volatile ProgressDialogUtils instance;
    private Dialog progressDialog;
    private Context dialogContext;

    TextView tvLoadingText;

    public static ProgressDialogUtils getInstance() {
        if (instance == null) {
            synchronized (ProgressDialogUtils.class) {
                if (instance == null) {
                    instance = new ProgressDialogUtils();
                }
            }
        }
        return instance;
    }

    public void showLoading(Context mContext, String str) {
        // Built with the Context passed, and built again when a call passes another one, since a
        // dialog can only show in the window of the screen it was built for.
        if (progressDialog == null || dialogContext != mContext) {
            dialogContext = mContext;
            View view = LayoutInflater.from(mContext).inflate(R.layout.custom_progress_layout, null);
            GifImageView loadIv = view.findViewById(R.id.gifView);
            tvLoadingText = view.findViewById(R.id.tvLoadingText);
            loadIv.setImageResource(R.drawable.loading);
            progressDialog = new Dialog(mContext, R.style.MyDialog);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (progressDialog != null){
            // Reset on every call so an earlier custom message does not carry over. A null or
            // empty str keeps the default text.
            tvLoadingText.setText("加载中...");
            if (!TextUtils.isEmpty(str)){
                tvLoadingText.setText(str);
            }
            progressDialog.show();
        }

    }

    /**
     * Does nothing if the dialog was never built or is not showing.
     */
    public void hideLoading(){
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
