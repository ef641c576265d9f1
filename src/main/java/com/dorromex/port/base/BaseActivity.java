/*
 * Gives every screen shared behaviour. Each lifecycle callback is pushed into lifecycleSubject,
 * and HttpUtil receives that subject with ActivityLifeCycleEvent.DESTROY, so the requests made by
 * checkVersion and getRiskLevel are tied to the screen's lifetime. onCreate registers the screen
 * with ActivityManager, and onDestroy unregisters it after closing the loading dialog. The loading
 * dialog is built on first show and then reused, and the status-bar helpers set window flags and
 * colours. Subclasses supply initData.
 */
package com.dorromex.port.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.port.R;
import com.dorromex.port.model.common.VersionModel;
import com.dorromex.port.model.order.RiskListItemBean;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import rx.Observable;
import rx.subjects.PublishSubject;
import update.UpdateAppUtils;

/**
 * Base of every screen: lifecycle events for requests, the loading dialog, toasts, status bar
 * styles, the version check and the risk levels.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Emits this screen's lifecycle events; handed to toSubscribe together with DESTROY.
     */
    public final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    /**
     * Set by checkVersion when the newer version must be installed.
     */
    protected boolean forceUpDate = false;
    private Dialog commonDialog;
    private TextView tvLoadingText;

    /**
     * Used when the permission library asks for a rationale: the positive button resumes the
     * pending request and the negative one cancels it, both after closing the dialog.
     */
    protected RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.newBuilder(BaseActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("请授予应用访问权限")
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                        }
                    })
                    .show();
        }
    };

    public interface IRiskLevelData {
        void resultData(List<RiskListItemBean> list);
    }

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Starting events are sent after the super call and ending events before it, so
        // subscribers hear of a pause, stop or destroy before the framework carries it out.
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        // Closes the loading dialog before super.onDestroy, so a showing dialog is not left
        // attached to a window that is going away.
        dismissCommonDialog();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showCommonDialog() {
        showCommonDialog(null);
    }

    /**
     * Builds the dialog once and reuses it, so later calls only replace the text; a null or empty
     * text shows the default loading label. The dialog is not cancelable, so only
     * dismissCommonDialog closes it.
     */
    public void showCommonDialog(String text) {
        if (commonDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.custom_progress_layout, null);
            GifImageView gif = view.findViewById(R.id.gifView);
            gif.setImageResource(R.drawable.loading);
            tvLoadingText = view.findViewById(R.id.tvLoadingText);
            commonDialog = new Dialog(this, R.style.MyDialog);
            commonDialog.setCancelable(false);
            commonDialog.setContentView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tvLoadingText.setText(TextUtils.isEmpty(text) ? "加载中..." : text);
        commonDialog.show();
    }

    public void dismissCommonDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().toastShow(msg);
    }

    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void setStatusBarTrans() {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the transparent status bar;
        // the layout has to leave room itself, for example with getStatusBarHeight.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void setStatusBarWhite() {
        // setSystemUiVisibility replaces all flags, so a fullscreen layout set earlier is cleared
        // here, and the icons are drawn dark on the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
    }

    public void setStatusBarTransWhite() {
        // Combines both effects: content under a transparent bar, with dark icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimension by name and returns 0 when the resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void initSwipToRefresh(EasyRecyclerView recyclerView, Context context) {
        recyclerView.setRefreshingColor(context.getResources().getColor(R.color.blue_1577fd));
    }

    /**
     * Deletes the temporary pictures and compressed videos this app wrote.
     */
    public void clearCacheImgVideo() {
        File[] dirs = {new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "AlbumCameraSystem"),
                new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "COMPRESS")};
        for (File dir : dirs) {
            // listFiles returns null when the folder does not exist or cannot be read, and that
            // folder is then skipped.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The result of delete is ignored, and a subfolder that is not empty stays in
                    // place.
                    file.delete();
                }
            }
        }
    }

    /**
     * Asks for the newest version; when its code is above the app's, shows the update prompt,
     * which a forced update leaves no way to skip.
     */
    public void checkVersion() {
        Observable<HttpResult<List<VersionModel>>> observable = Api.getDefault().version_info(MapUtils.createVersionMap());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<VersionModel>>(this) {
            @Override
            protected void _onNext(List<VersionModel> list) {
                // An empty list means nothing is published; only the first entry is compared.
                if (list.isEmpty()) {
                    return;
                }
                VersionModel model = list.get(0);
                int localCode;
                try {
                    // Reads the installed versionCode. If the package lookup fails, the check ends
                    // without a prompt.
                    localCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                // version_code is parsed as a decimal int. For example, a server value of "12"
                // against an installed 11 shows the prompt, while "11" shows nothing.
                if (Integer.parseInt(model.getVersion_code()) > localCode) {
                    // Any is_force value other than "1", null included, leaves the update
                    // optional; the field keeps this result for subclasses to read.
                    forceUpDate = "1".equals(model.getIs_force());
                    UpdateAppUtils.getInstance().apkUrl(model.getApk_url()).updateTitle(model.getTitle())
                            .updateContent(model.getContent()).force(forceUpDate).update(BaseActivity.this);
                }
            }
        }, "version_info", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, false);
    }

    /**
     * Fetches the risk levels and passes the list, as received, to the callback from _onNext; no
     * other path here calls the callback.
     */
    public void getRiskLevel(final IRiskLevelData riskLevelData) {
        Observable<HttpResult<List<RiskListItemBean>>> observable = Api.getDefault().risk_level_list(MapUtils.createMap());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<RiskListItemBean>>(this) {
            @Override
            protected void _onNext(List<RiskListItemBean> list) {
                riskLevelData.resultData(list);
            }
        }, "risk_level_list", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, false);
    }
}
