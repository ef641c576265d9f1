/*
 * Lets the user pick a place from a list of points of interest and returns its address and
 * coordinates to the caller. onCreate binds the views and then calls initData, which sets up the
 * map, the list adapter, the pin animation and the result listeners for the POI search and reverse
 * geocoder, and starts a first search with the "address" extra. initListener then wires up the
 * search box, map movement and list taps. Every result callback replaces or clears mList, the list
 * the adapter shows. The isSearch flag stops a camera move caused by a typed search from starting
 * a reverse geocode. A tapped row ends the activity with RESULT_OK and the extras "address", "lat"
 * and "lon".
 */
package com.dorromex.port.view.order;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorromex.port.R;
import com.dorromex.port.adapter.AddressAdapter;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.retrofit.util.LogUtils;
import com.maning.imagebrowserlibrary.utils.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择定位页面
 */
public class ChooseLocationActivity extends BaseActivity {
    /**
     * ChooseLocationActivity_ViewBinding assigns these views directly, which is why they are not
     * private.
     */
    RelativeLayout rlBack;
    TextView tvTitle;
    MapView acglMap;
    ImageView acglIvLocation;
    EditText commonEtContent;
    RecyclerView acglRv;
    RelativeLayout bottomSheet;
    private BaiduMap mBaiduMap;
    /**
     * Zoom level that moveMapCamera applies together with each new centre.
     */
    float zoom = 15; //缩放倍数
    private UiSettings mUiSettings;
    private AddressAdapter addressAdapter;
    /**
     * Radius shared by the nearby POI search and the reverse geocode; the Baidu API reads it in
     * metres.
     */
    int radius = 1000;
    /**
     * 图钉动画
     */
    private ObjectAnimator mTransAnimator;
    /**
     * Click positions index into this list, so every callback that replaces it also passes the new
     * list to the adapter to keep rows and entries aligned.
     */
    private List<PoiInfo> mList = new ArrayList<>();
    private PoiSearch mPoiSearch;
    /**
     * 根据地图中心点经纬度反查地址
     */
    private GeoCoder mGeoCoder;
    /**
     * 选中的Item被添加的覆盖物
     */
    private Marker mSelectByListMarker;

    /**
     * Keyword for the first search, read from the "address" extra in initData.
     */
    String mAddress = "";
    /**
     * Raised before a typed search so that the camera move from its results does not trigger a
     * reverse geocode; onMapStatusChangeFinish clears it on every call.
     */
    boolean isSearch = false;
    /**
     * initData overwrites this with the "type" extra. Only "searchNearby" picks the radius search,
     * so any other value, including a missing extra, picks the city search.
     */
    String mSearchType = "searchNearby";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData reads them, and initData must run before
        // initListener, which uses the mBaiduMap and addressAdapter that initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);
        ButterKnife.bind(this);
        setStatusBarWhite();
        initData();
        initListener();
    }

    private void initListener() {
        commonEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that isEmpty rejects starts no search, so the last results stay in the
                // list.
                if (!isEmpty(commonEtContent.getText().toString())) {
                    isSearch = true;
                    doSearchQuery(commonEtContent.getText().toString().trim());
                }
            }
        });
        //设置地图状态改变监听器
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Hides the list marker while the camera moves.
                if (mSelectByListMarker != null) {
                    mSelectByListMarker.setVisible(false);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图状态改变结束
                LogUtils.d("flag", "onMapStatusChangeFinish$isSearch");
                // Only a move that did not come from a typed search bounces the pin and reloads
                // nearby places for the new centre. The first search in initData does not raise
                // the flag, so the camera move from its results does reload them.
                if (!isSearch) {
                    startTransAnimator();
                    if (mapStatus != null) {
                        getAddressInfoByLatLong(mapStatus.target);
                    }
                }
                isSearch = false;
            }
        });

        addressAdapter.setOnItemClickLisenter(new AddressAdapter.OnItemClickLisenter() {
            @Override
            public void onItemClick(int position) {
                // Ignores repeated taps that come too quickly.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                LogUtils.d("flag", "" + position);
                try {
                    PoiInfo select = mList.get(position);
                    Intent poiIntent = new Intent();
                    // Non-empty parts are joined with no separator. For example, province "A",
                    // city "B", no area and name "C" give "ABC".
                    String address = "";
                    if (!isEmpty(select.province)) {
                        address += select.province;
                    }
                    if (!isEmpty(select.city)) {
                        address += select.city;
                    }
                    if (!isEmpty(select.area)) {
                        address += select.area;
                    }
                    if (!isEmpty(select.name)) {
                        address += select.name;
                    }
                    poiIntent.putExtra("address", address);
                    // Coordinates are sent as strings by joining each double with "".
                    poiIntent.putExtra("lat", select.location.latitude + "");
                    poiIntent.putExtra("lon", select.location.longitude + "");
                    setResult(RESULT_OK, poiIntent);
                    finish();
                } catch (Exception e) {
                    showToast("请返回重新定位");
                }
            }
        });

    }

    @Override
    protected void initData() {
        tvTitle.setText("选择定位");
        commonEtContent.setHint("搜索附近地点");
        mAddress = getIntent().getStringExtra("address");
        mSearchType = getIntent().getStringExtra("type");
        //初始化地图
        mBaiduMap = acglMap.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        // Panning and pinch zoom are turned off, so in practice the camera moves through
        // moveMapCamera.
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setScrollGesturesEnabled(false);
        mBaiduMap.setMyLocationEnabled(false);


        //声明RecycleView单项适配器
        addressAdapter = new AddressAdapter(this,mList);
        acglRv.setLayoutManager(new LinearLayoutManager(this));
        acglRv.setAdapter(addressAdapter);
        //图钉
        mTransAnimator = ObjectAnimator
                .ofFloat(acglIvLocation, "translationY", 0, -40f, 0);
        mTransAnimator.setDuration(800);
        // poi 搜索相关
        mPoiSearch = PoiSearch.newInstance();
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // The list reference is replaced and handed to the adapter, keeping click
                    // positions aligned. A result without places gives an empty list.
                    mList = result.getPoiList() != null ? result.getPoiList() : new ArrayList<>();
                    //设置适配器数据
                    addressAdapter.setList(mList);
                }else{
                    // A failed or missing result empties the list shown.
                    mList.clear();
                    addressAdapter.setList(mList);
                }
            }
        });
        //搜索结果监听
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null or empty POI list clears the results.
                if (poiResult.getAllPoi() != null) {
                    // The first result becomes the new centre and gets a marker; that camera move
                    // then reaches onMapStatusChangeFinish.
                    mList = poiResult.getAllPoi();
                    if (mList != null && mList.size() > 0) {
                        addressAdapter.setList(mList);
                        //添加覆盖物
                        moveMapCamera(mList.get(0).location.latitude, mList.get(0).location.longitude);
                        refleshSelectByListMark(mList.get(0).location.latitude, mList.get(0).location.longitude);
                    } else {
                        Log.d("flag", "onGetPoiResult: poiResult.getAllPoi()=0");
                        // An empty list is still passed on so that old rows disappear.
                        addressAdapter.setList(mList);
                    }
                }else{
                    mList.clear();
                    addressAdapter.setList(mList);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }

        });
        // Runs the first search with the keyword from the caller.
        doSearchQuery(mAddress);
    }
    /**
     * Closes the screen without setting a result; the binding calls this when the back row is
     * tapped.
     */
    public void onViewClicked() {
        finish();
    }

    /**
     * 移动地图位置
     *
     * @param lat
     * @param lon
     */
    private void moveMapCamera(Double lat, Double lon) {
        // Skips the move if the map was never obtained.
        if (mBaiduMap != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom));
        }
    }

    /**
     * 刷新选中标记位置
     */
    private void refleshSelectByListMark(Double latitude, Double longitude) {
        //刷新mask位置
        mBaiduMap.clear();
        //定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location_blue);
        //在地图上添加Marker，并显示
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // clear() ran first, so the map carries only this marker.
        mBaiduMap.addOverlay(option);
    }

    /**
     * 搜索范围
     *
     * @param keyWord
     */
    protected void doSearchQuery(String keyWord) {
        LogUtils.d("flag","keyWord: "+ keyWord);
        LogUtils.d("flag","city: "+ MyApplication.getInstances().getCurrentCity());
        // Nearby search reads the current position, stored as strings, from MyApplication and
        // parses it. Both branches ask for up to 30 results per page.
        if("searchNearby".equals(mSearchType)){//选择附近地点
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(new LatLng(Double.parseDouble(MyApplication.getInstances().getCurrentlatitude()), Double.parseDouble(MyApplication.getInstances().getCurrentlongitude())))
                    .radius(radius)
                    .pageCapacity(30)
                    .keyword(keyWord));
        }else{//选择城市搜索
            // City search uses the stored current city name and asks for page 1.
            mPoiSearch.searchInCity(new PoiCitySearchOption()
                    .city(MyApplication.getInstances().getCurrentCity())
                    .keyword(keyWord)
                    .pageCapacity(30)
                    .pageNum(1));
        }

    }

    /**
     * 设置图钉动画
     */
    private void startTransAnimator() {
        if (mTransAnimator != null) {
            // Restarting is skipped while the pin is still moving, so settles in quick succession
            // do not cut the bounce short.
            if (!mTransAnimator.isRunning()) {
                mTransAnimator.start();
            }
        }
    }

    /**
     * 根据经纬度反查    当前坐标
     *
     * @param latLng
     */
    private void getAddressInfoByLatLong(LatLng latLng) {
        // The result reaches onGetReverseGeoCodeResult, which replaces the list with the places
        // found near latLng.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng)
                .newVersion(1)
                .pageSize(30)
                .radius(radius));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search objects and the map view so they stop delivering callbacks after the
        // screen is gone.
        mPoiSearch.destroy();
        mGeoCoder.destroy();
        acglMap.onDestroy();
    }
}
