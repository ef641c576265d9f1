/*
 * Base subscriber for requests: it shows a loading dialog, forwards each item to the subclass's
 * _onNext and turns errors into toasts. The dialog is built in the constructor, shown only when
 * showProgressDialog is called, and dismissed and dropped on completion or error. An error with
 * code 399, or carrying the logged-out message, wipes stored data and opens the login screen.
 */
package com.dorromex.port.retrofit.http;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorromex.port.R;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.utils.LogUtils;
import com.dorromex.port.utils.NetworkUtils;
import com.dorromex.port.utils.SPUtils;
import com.dorromex.port.utils.ToastUtils;
import com.dorromex.port.view.home.LoginActivity;
import com.orhanobut.hawk.Hawk;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T>
        implements ProgressCancelListener {
    protected int tag;
    private Context context;
    protected SweetAlertDialog pDialog;
    private Dialog progressDialog;

    public ProgressSubscriber(Context context) {
        this.context = context;

        // The field is always null in a new instance, so every subscriber inflates its own GIF
        // dialog here.
        if (progressDialog == null) {
            View rlt = LayoutInflater.from(context).inflate(
                    R.layout.custom_progress_layout, null);
            GifImageView gif = (GifImageView) rlt.findViewById(R.id.gifView);
            gif.setImageResource(R.drawable.loading);

            progressDialog = new Dialog(context, R.style.MyDialog);
            // Not cancelable, so the back key cannot hide the dialog while the request runs.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(rlt, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    protected abstract void _onNext(T t);

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared after dismissal, so later show or dismiss calls do nothing.
            progressDialog = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Lost connectivity is checked first and wins over the error type, so even an ApiException
        // then shows only the network toast.
        if (!NetworkUtils.getInstance().isNetworkAvailable(
                MyApplication.getInstances())) {
            ToastUtils.getInstance().toastShow("请检查网络");
        } else if (e instanceof ApiException) {
            ApiException error = (ApiException) e;
            if (error.getCode() == 399 || error.getMessage().equals(context.getString(R.string.loginOut))) {
                //清空所有数据,并且跳转到登录界面
                SPUtils.clear(context);
                Hawk.deleteAll();
                // isfirst is written back as "1" right after the wipe, so that one flag survives
                // it; the error message is still toasted afterwards.
                SPUtils.put(context, "isfirst", "1");
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }

            ToastUtils.getInstance().toastShow(e.getMessage());
        } else {
            ToastUtils.getInstance().toastShow("请求失败，请稍后再试...");
        }
        LogUtils.getInstance().logE(context.getPackageName(), e.toString());
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        // Unsubscribing stops delivery but does not dismiss the dialog.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
