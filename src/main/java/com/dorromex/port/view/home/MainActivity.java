/*
 * Hosts the home screen, with two fragments in a pager that cannot be swiped and is driven by a
 * tab bar built from custom tab views. onCreate binds the views and then calls initData. initData
 * builds the tabs, starts a storage-config fetch, and holds back the location-dependent startup
 * (map SDK, version check, city download) behind a fine-location check. If that permission is
 * missing and the persisted "refusePermissionApply" flag is still "0", a dialog offers to request
 * permissions, and permissionListener runs the same startup steps on a grant. Back exits every
 * activity when forceUpDate is set, or when GetTime reports a fast repeat press.
 */
package com.dorromex.port.view.home;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.jaeger.library.StatusBarUtil;
import com.dorromex.port.R;
import com.dorromex.port.base.ActivityManager;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.greendao.City;
import com.dorromex.port.receiver.BaiduMapManager;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.CommonApi;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.CustomDialogManager;
import com.dorromex.port.utils.GetTime;
import com.dorromex.port.utils.PermissionUtils;
import com.dorromex.port.utils.PxDp;
import com.dorromex.port.utils.cos.CosUploadInstance;
import com.dorromex.port.weight.NoScrollViewPager;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity {

    /**
     * Filled by MainActivity_ViewBinding when ButterKnife.bind runs in onCreate; initView touches
     * both, so it must run after binding.
     */
    NoScrollViewPager homeViewPager;
    TabLayout homeTabLayout;

    WorkFragment workFragment;
    MineFragment mineFragment;

    /**
     * Page order for the pager: index 0 is WorkFragment and index 1 is MineFragment, and tab
     * positions map directly onto these indexes.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Maps tab index to the holder of that tab's custom view; keys must run 0, 1 without gaps,
     * because onTabSelected looks them up by a counter bounded by the key count.
     */
    private Map<Integer, ViewHolder> mapView;
    /**
     * "0" lets the permission dialog show; "1" is stored in Hawk when the user takes the dialog's
     * first action or a permission request fails, so later launches skip the dialog.
     */
    private String refusePermissionApply = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to precede initData, because initView dereferences homeTabLayout and
        // homeViewPager.
        ButterKnife.bind(this);
        setStatusBarWhite();
        initData();
    }

    @Override
    protected void initData() {
        initView();
        // Sets up layout for the first tab explicitly, because the tab listener is attached only
        // after that tab is selected and so never fires for it.
        initStatusBar(0);
        UpdateAppUtils.init(this);
        // Runs regardless of permissions; only a failure has an effect here, a service log entry.
        getCosTst();

        // Falls back to "0" when nothing has been stored yet.
        refusePermissionApply = Hawk.get("refusePermissionApply","0");
        // The dialog shows only when location is missing and the user has not declined before;
        // otherwise the else branch runs, including when the flag is "1" and location is still
        // missing.
        if (PermissionUtils.getInstance().lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION) && refusePermissionApply.equals("0")) {
            // The first listener only stores the decline flag, so none of the startup steps run
            // this session; the second listener starts the actual request.
            CustomDialogManager.getInstance().showWormConformDialog(this,
                    "获取运单列表需要位置及存储信息，请授权位置及存储权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Hawk.put("refusePermissionApply", "1");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request code 300; a rationale prompt goes to mRationaleListener, and
                            // the grant or denial result goes to permissionListener.
                            AndPermission.with(MainActivity.this)
                                    .requestCode(300)
                                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale(mRationaleListener)
                                    .callback(permissionListener).start();
                        }
                    });
        } else {
            // Same three startup steps that permissionListener.onSucceed runs after a grant.
            initBaiDuMap();
            checkVersion();
            isGetCity();
        }

        Log.d("flag", "initData");
    }


    /**
     * Fetches the upload configuration through CosUploadInstance; a failure is reported through
     * submitServiceLog, and success needs no action on this screen.
     */
    private void getCosTst(){
        CosUploadInstance.getInstance().getCosIntInfo(this, new CosUploadInstance.ICosResult() {
            @Override
            public void initCosFail() {
                CommonApi.getInstance().submitServiceLog(MainActivity.this,"getCosIntInfo 首页初始化失败");
            }

            @Override
            public void initCosSuccess() {

            }
        });
    }

    /**
     * 获取所有城市
     */
    public void getCity() {
        // Request with only the common parameters from MapUtils; the reply is a list of City rows.
        Map<String, String> map = MapUtils.createMap();
        Observable<HttpResult<List<City>>> observable = Api.getDefault().cityList(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<City>>(this) {

            @Override
            protected void _onNext(List<City> data) {
                // Inserts the whole list in one transaction; within this class it is reached only
                // through isGetCity when the table is empty, so rows are not duplicated from here.
                MyApplication.getInstances().getDaoSession().getCityDao().insertInTx(data);
            }
        }, "citylists", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, false);
    }

    private void initBaiDuMap() {
        // Initializes the Baidu SDK with the application context before the location manager is
        // started.
        SDKInitializer.initialize(getApplicationContext());
        BaiduMapManager.getInstance().initAndStartBaiDuMap();
    }

    private void initView() {
        workFragment = new WorkFragment();
        mineFragment = new MineFragment();

        fragmentList.add(workFragment);
        fragmentList.add(mineFragment);

        // Inflated without a parent; each layout must contain home_action_item_tv for ViewHolder
        // to find.
        View home_action_1 = LayoutInflater.from(this).inflate(R.layout.home_action_1, null);
        View home_action_2 = LayoutInflater.from(this).inflate(R.layout.home_action_2, null);


        mapView = new ArrayMap<>();
        mapView.put(0, new ViewHolder(home_action_1));
        mapView.put(1, new ViewHolder(home_action_2));

        // The first tab is added as selected and the second as unselected, before the listener
        // exists, so neither add triggers onTabSelected.
        homeTabLayout.addTab(homeTabLayout.newTab().setCustomView(home_action_1), true);
        homeTabLayout.addTab(homeTabLayout.newTab().setCustomView(home_action_2), false);
        homeTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches the page without a scroll animation.
                homeViewPager.setCurrentItem(tab.getPosition(), false);
                // Marks only the chosen tab's text as selected; for example, picking tab 1 sets
                // text 0 unselected and text 1 selected.
                for (int i = 0; i < mapView.keySet().size(); i++) {
                    mapView.get(i).tv.setSelected(i == tab.getPosition());
                }
                initStatusBar(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        homeViewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
        homeViewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive when switching, so neither fragment's view is torn
        // down.
        homeViewPager.setOffscreenPageLimit(2);

        SDKInitializer.initialize(getApplicationContext());

        //极光推送

        JPushInterface.setDebugMode(true);
        // Debug mode is set before init, and the crash handler is registered after it.
        JPushInterface.init(this);
        JPushInterface.initCrashHandler(this);

    }

    /**
     * On Lollipop and later, the pager gets a 48dp bottom margin (converted with dip2px), and the
     * window draws under a transparent status bar. Positions above 2 also get a top margin equal
     * to the status bar height and a blue status bar. Below Lollipop, only positions above 2
     * change anything, by setting a black status bar colour.
     */
    private void initStatusBar(int position) {
        if (position > 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The fresh WRAP_CONTENT params replace the pager's existing ones, so the pager's
                // parent must be a RelativeLayout for them to apply.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, getStatusBarHeight(), 0, PxDp.dip2px(this, 48));
                homeViewPager.setLayoutParams(params);
                getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN   );
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                StatusBarUtil.setColor(this,getResources().getColor(R.color.blue_1577fd),0);
            } else {
                StatusBarUtil.setColor(this,getResources().getColor(R.color.text_black),0);
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, PxDp.dip2px(this, 48));
                homeViewPager.setLayoutParams(params);
                getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN   );
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Returns the fragments already created in initView rather than building new ones, so the
     * fields workFragment and mineFragment point at the shown pages.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Holds a tab's custom view and its text view; the text view's selected state is what
     * onTabSelected toggles.
     */
    class ViewHolder {
        TextView tv;
        View parent;

        public ViewHolder(View parentView) {
            tv = parentView.findViewById(R.id.home_action_item_tv);
            parent = parentView;
        }
    }


    @Override
    public void onBackPressed() {
        if (forceUpDate) {
            ActivityManager.getInstance().removeAllActivity();
        } else {
            // The first press only shows a toast asking the user to press again; a press GetTime
            // reports as a fast repeat within the 2000 window removes every activity.
            if (GetTime.getInstance().isFastDoubleClick(2000)) {
                ActivityManager.getInstance().removeAllActivity();
            } else {
                showToast("再按一次退出程序");
            }
        }
    }


    /**
     * 是否获取城市
     */
    private void isGetCity() {
        // Downloads cities only while the local City table is empty.
        if (MyApplication.getInstances().getDaoSession().getCityDao().count() == 0) {
            getCity();
        }
    }

    /**
     * Shown when the permission library asks for a rationale. "Agree" closes the dialog and
     * resumes the request. "Refuse" leaves the rationale neither resumed nor cancelled.
     */
    protected RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.newBuilder(MainActivity.this)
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
                            // 用户取消了对话框访问。
                        }
                    })
                    .show();
        }
    };
    /**
     * Ignores requestCode, because only the request made in initData uses this listener. A grant
     * runs the startup steps. A denial stores "1", so the next launch skips the dialog and goes to
     * the else branch of initData.
     */
    protected PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            //请求成功。
            initBaiDuMap();
            isGetCity();
            checkVersion();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //请求失败
            Hawk.put("refusePermissionApply", "1");
        }
    };
}
