/*
 * Shows text in a custom toast layout, centred on screen, through a lazily created singleton. Each
 * toastShow call inflates a fresh view and fills its text view. It then sets that view on one
 * Toast object that is reused and was built with the application context. Because the application
 * context is used, the method works no matter which screen calls it.
 */
package com.dorromex.port.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorromex.port.R;
import com.dorromex.port.base.MyApplication;

public class ToastUtils {

    public static final int MES_ERROR = 0;//错误提示
    public static final int MES_ALALL = 1;//一般提示
    public static final int MES_NODATA = 2;//没有更多数据
    private TextView text;
    private TextView title;

    private Toast toast = null;
    private Toast toast2 = null;
    private LayoutInflater inflater;
    private View layout = null;

    private static volatile ToastUtils instance;

    private static Context context;


    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        // Checked on every call, so the context is filled even if it was null when the instance
        // was built.
        if (context == null) {
            context = MyApplication.getInstances();
        }
        return instance;
    }

    /**
     * 弹窗提示
     *
     * @param msg
     */
    public void toastShow(String msg) {

        // Created once and reused, so a new message replaces the view of the same Toast instead of
        // stacking another one.
        if (toast == null) {
            toast = new Toast(MyApplication.getInstances());
        }
        View view = LayoutInflater.from(MyApplication.getInstances()).inflate(R.layout.toast_custom_layout, null);
        TextView tvToastText = view.findViewById(R.id.tvToastText);
        // Null and empty messages both become an empty string, so the toast still shows with a
        // blank text.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        tvToastText.setText(msg);

        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
