/*
 * Lets the user look up a vehicle by plate and either show its latest position or draw its route
 * over a chosen time span on a Baidu map. A button click checks the input, then requestQuery posts
 * the plate, a category code and any chosen times. The first returned record's deduct status
 * decides whether its query id is used for a second request, for a location or for track points,
 * whose result redraws the map. The time span arrives from QueryTrackSelectDateActivity as a
 * LogisticsChooseDataEvent, so the EventBus registration made in initData has to last until
 * onDestroy. The map and the marker list options are shared by the drawing methods, and each of
 * them clears the map first.
 */
package com.dorromex.port.view.service;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.common.LocationModel;
import com.dorromex.port.model.common.RequestCerQueryModel;
import com.dorromex.port.model.event.LogisticsChooseDataEvent;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.InputPlateKeyBoardUtils;
import com.dorromex.port.utils.PermissionUtils;
import com.dorromex.port.utils.map.BitmapUtil;
import com.dorromex.port.utils.map.MapUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class QueryTrackActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_plate_tip)
    TextView tvPlateTip;
    @BindView(R.id.et_plate)
    EditText etPlate;
    @BindView(R.id.tv_phone_tip)
    TextView tvPhoneTip;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_choose_date)
    RelativeLayout rlChooseDate;
    @BindView(R.id.tv_get_location)
    TextView tvGetLocation;
    @BindView(R.id.tv_get_track)
    TextView tvGetTrack;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Map handle, fetched in initData and again in initMap; every drawing method works on it.
     */
    BaiduMap map;
    LatLng point;
    MarkerOptions option;
    private BitmapDescriptor bitmap;
    private TextView price;
    /**
     * Chosen start and end times, empty until a LogisticsChooseDataEvent arrives; they are handed
     * back to the date screen so it can show the current choice.
     */
    String paramStart = "";
    String paramEnd = "";
    /**
     * Marker overlays passed to addOverlays; initMap appends the current-position marker, while
     * drawLocation empties the list first so only the vehicle marker is added.
     */
    List<OverlayOptions> options = new ArrayList<>();
    private LatLng sourceLatLng;
    /**
     * Track points already converted to Baidu coordinates; refilled by queryResult and read by
     * drawTrack.
     */
    private List<LatLng> lngList = new ArrayList<>();
    private MapUtil mapUtil;
    private RequestCerQueryModel queryModel;
    /**
     * Id from the first record of the credential query; both follow-up requests send it as
     * query_id.
     */
    private String query_id;
    /**
     * Category code sent with the query: "5" for the location button and "6" for the track button.
     * It is read again when the response arrives, so the branch taken follows the last button
     * pressed.
     */
    private String cate_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_track);
        // Views have to be bound before initData, which uses tvTitle, etPlate and mapView.
        ButterKnife.bind(this);
        setStatusBarTrans();
        initData();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so event() receives the chosen dates for
        // as long as this screen lives.
        EventBus.getDefault().register(this);
        tvTitle.setText("轨迹查询");
        // The map and the plate keyboard need no location permission.
        map = mapView.getMap();
        InputPlateKeyBoardUtils.getInstance().bindKeyBoard(this, etPlate);
        // When lacksPermissions reports true, initMap runs only from permissionListener.onSucceed
        // after the grant; otherwise it runs at once.
        if (PermissionUtils.getInstance().lacksPermissions()) {
            AndPermission.with(this)
                    .requestCode(300)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(mRationaleListener)
                    .callback(permissionListener)
                    .start();
        } else {
            initMap();
        }
    }

    /**
     * Centres the map on the position stored in MyApplication, with a marker and an info window
     * showing the stored location text, at zoom 14. Nothing is drawn when the stored latitude is
     * empty, and an exception thrown in the block is caught and ends the drawing at that step.
     */
    private void initMap(){
        try {
            map = mapView.getMap();
            map.clear();
            bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.gps_location);
            if (!TextUtils.isEmpty(MyApplication.getInstances().getCurrentlatitude())) {
                point = new LatLng(Double.parseDouble(MyApplication.getInstances().getCurrentlatitude()), Double.parseDouble(MyApplication.getInstances().getCurrentlongitude()));
                option = new MarkerOptions().position(point).icon(bitmap);
                options.add(option);
                map.addOverlays(options);
                TextView textView = new TextView(getApplicationContext());
                textView.setBackgroundResource(R.drawable.box);
                textView.setPadding(15, 10, 15, 30);
                textView.setMaxWidth(450);
                textView.setText(MyApplication.getInstances().getLocation());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.black));
                LatLng pt = new LatLng(Double.parseDouble(MyApplication.getInstances().getCurrentlatitude()), Double.parseDouble(MyApplication.getInstances().getCurrentlongitude()));
                // The info window is placed at the same point, shifted vertically by an offset of
                // -120.
                InfoWindow mInfoWindow = new InfoWindow(textView, pt, -120);
                //显示InfoWindow
                map.showInfoWindow(mInfoWindow);
                MapStatusUpdate us = MapStatusUpdateFactory.newLatLng(pt);
                map.animateMapStatus(us);
                MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(14.0f);
                map.setMapStatus(zoomTo);
            }
        }catch (Exception e){}
    }

    /**
     * Handles the four bound click targets. A location lookup needs only a plate, a track lookup
     * also needs both times; a missing value shows a toast and sends nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_choose_date, R.id.tv_get_location, R.id.tv_get_track})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_choose_date:
                // The current times go along as extras so the date screen can prefill them; the
                // result comes back through event(), not as an activity result.
                Intent intent = new Intent(QueryTrackActivity.this, QueryTrackSelectDateActivity.class);
                intent.putExtra("start", paramStart);
                intent.putExtra("end", paramEnd);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(QueryTrackActivity.this).toBundle());
                break;
            case R.id.tv_get_location:
                if (TextUtils.isEmpty(etPlate.getText().toString())) {
                    showToast("请选择车牌");
                    return;
                }
                cate_id = "5";
                requestQuery();
                break;
            case R.id.tv_get_track:
                if (TextUtils.isEmpty(etPlate.getText().toString())) {
                    showToast("请选择车牌");
                    return;
                }
                if (TextUtils.isEmpty(paramStart) || TextUtils.isEmpty(paramEnd)) {
                    showToast("请选择完整时间段");
                    return;
                }
                cate_id = "6";
                requestQuery();
                break;
        }
    }

    /**
     * Receives the span posted by the date screen's confirm button; tvDate shows start and end on
     * two lines.
     */
    @Subscribe
    public void event(LogisticsChooseDataEvent event) {
        paramStart = event.getStartDate();
        paramEnd = event.getEndDate();
        tvDate.setText(paramStart + "\n" + paramEnd);
    }

    /**
     * Sends the plate and cate_id, plus begin_time and end_time whenever they are set, so a
     * location lookup also carries times kept from an earlier choice.
     */
    private void requestQuery() {
        Map<String, String> params = MapUtils.createMap();
        params.put("plate_number", etPlate.getText().toString());
        params.put("query_category_id", cate_id);
        if (!TextUtils.isEmpty(paramStart)) {
            params.put("begin_time", paramStart);
        }
        if (!TextUtils.isEmpty(paramEnd)) {
            params.put("end_time", paramEnd);
        }

        Observable<HttpResult<List<RequestCerQueryModel>>> tObservable = Api.getDefault().query_credentials(params);
        HttpUtil.getInstance().toSubscribe(tObservable, new ProgressSubscriber<List<RequestCerQueryModel>>(this) {
            @Override
            protected void _onNext(List<RequestCerQueryModel> queryModelList) {
                // Only the first record is used; query_id is stored here for the follow-up request
                // made further down in this callback.
                queryModel = queryModelList.get(0);
                query_id = queryModel.getQuery_id();
                String status = queryModelList.get(0).getDeduct_status();
                // -1 remains for any status other than "1", "2" or "3"; it matches no case below,
                // so such a response is ignored.
                int result = -1;
                switch (status) {
                    case "1":
                        result = 0;
                        break;
                    case "2":
                        result = 1;
                        break;
                    case "3":
                        result = 2;
                        break;
                }
                // Example: status "1" with cate_id "6" calls queryResult, and with "5" calls
                // queryLocation; status "2" or "3" only shows a toast and makes no second request.
                switch (result) {
                    case 0:
                        if (cate_id.equals("6")) {
                            queryResult(); //轨迹
                        } else if (cate_id.equals("5")) {
                            queryLocation(); //定位
                        }
                        break;
                    case 1:
                        showToast(getString(R.string.query_number_noe_nough_tip));
                        break;
                    case 2:
                        showToast(getString(R.string.query_number_fail));
                        break;
                }
            }
        }, "query_credentials", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, true);
    }


    /**
     * Fetches the track points for query_id and converts each one from GPS coordinates to Baidu
     * coordinates before drawing. A list of zero or one point leaves lngList empty and the map as
     * it was.
     */
    private void queryResult() {
        Map<String, String> paramsM = MapUtils.createMap();
        paramsM.put("query_id", query_id);
        Observable<HttpResult<List<LocationModel>>> metadataObservable =
                Api.getDefault().get_vehicle_track(paramsM);
        HttpUtil.getInstance().toSubscribe(metadataObservable,
                new ProgressSubscriber<List<LocationModel>>(this) {
                    @Override
                    protected void _onNext(List<LocationModel> locationModelList) {
                        lngList.clear();
                        if (locationModelList.size() > 1) {
                            for (int i = 0; i < locationModelList.size(); i++) {
                                // Lat and lon arrive as strings; a value that does not parse
                                // throws NumberFormatException.
                                sourceLatLng = new LatLng(Double.parseDouble(locationModelList.get(i).getLat()), Double.parseDouble(locationModelList.get(i).getLon()));
                                //将GPS设备采集的原始GPS坐标转换成百度坐标
                                CoordinateConverter converter = new CoordinateConverter();
                                converter.from(CoordinateConverter.CoordType.GPS);
                                converter.coord(sourceLatLng);
                                LatLng desLatLng = converter.convert();
                                lngList.add(desLatLng);
                            }

                            // Drawing happens once, after the whole list has been converted.
                            drawTrack();
                        }
                    }
                },
                "query_credentials", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, true);
    }

    /**
     * Fetches the latest position for query_id and draws the first returned record as a rotated
     * marker.
     */
    private void queryLocation() {
        Map<String, String> paramsM = MapUtils.createMap();
        paramsM.put("query_id", query_id);
        Observable<HttpResult<List<LocationModel>>> metadataObservable =
                Api.getDefault().get_vehicle_location(paramsM);
        HttpUtil.getInstance().toSubscribe(metadataObservable,
                new ProgressSubscriber<List<LocationModel>>(this) {
                    @Override
                    protected void _onNext(List<LocationModel> locationModelList) {
                        LocationModel locationModel = locationModelList.get(0);
                        drawLocation(locationModel);
                    }
                },
                "query_credentials", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, true);
    }

    /**
     * Replaces everything on the map with a single vehicle marker, centred at zoom 10.
     */
    private void drawLocation(LocationModel locationModel) {
        map.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.gps_query_location);
        LatLng point = new LatLng(Double.parseDouble(locationModel.getLat()), Double.parseDouble(locationModel.getLon()));
        // The heading is subtracted from 360, which reverses the direction of the angle: a drc of
        // 90 gives a rotation of 270, and 0 gives 360, the same as no turn.
        Float rotate = 360 - Float.parseFloat(locationModel.getDrc());
        MarkerOptions option = new MarkerOptions().position(point).rotate(rotate).icon(bitmap);
        // Emptying the shared list first keeps the earlier current-position marker from being
        // added again.
        options.clear();
        options.add(option);
        map.addOverlays(options);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(point);
        map.animateMapStatus(status);
        //缩放地图
        MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(10.0f);
        map.setMapStatus(zoomTo);
    }

    /**
     * Clears the map and hands lngList to the MapUtil singleton to draw on mapView;
     * BitmapUtil.init and mapUtil.init run first on every call.
     */
    private void drawTrack() {
        map.clear();
        BitmapUtil.init();
        mapUtil = MapUtil.getInstance();
        mapUtil.init(mapView);
        mapUtil.drawHistoryTrack(lngList);
    }

    /**
     * Result of the permission request made in initData: a grant draws the current position, a
     * denial leaves the map without it.
     */
    protected PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 申请权限成功
            initMap();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
        }
    };

    /**
     * Unregistering stops EventBus from delivering events to this finished activity;
     * mapView.onDestroy releases the map view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }

}
