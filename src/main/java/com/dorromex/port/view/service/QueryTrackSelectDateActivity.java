/*
 * Lets the user choose a start and an end time for the track query and returns them through
 * EventBus. The caller's current values arrive as extras and prefill the two text views, and each
 * row opens a picker bound to its text view. Confirm posts a LogisticsChooseDataEvent with both
 * texts and then goes back. Closing without confirming posts nothing, so the caller keeps its
 * previous span.
 */
package com.dorromex.port.view.service;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.event.LogisticsChooseDataEvent;
import com.dorromex.port.utils.CommonUtils;

import de.greenrobot.event.EventBus;

public class QueryTrackSelectDateActivity extends BaseActivity {

    @BindView(R.id.iv_pop_close)
    ImageView ivPopClose;

    @BindView(R.id.tv_pop_title)
    TextView tvPopTitle;

    @BindView(R.id.iv_next1)
    ImageView ivNext1;

    @BindView(R.id.tv_car_cate1)
    TextView tvCarCate1;

    @BindView(R.id.rl_choose_date1)
    RelativeLayout rlChooseDate1;

    @BindView(R.id.iv_next2)
    ImageView ivNext2;
    @BindView(R.id.tv_car_date2)
    TextView tvCarDate2;
    @BindView(R.id.rl_choose_date2)
    RelativeLayout rlChooseDate2;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private String start;
    private String end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_track_select_date);
        ButterKnife.bind(this);
        // Slide transitions of 150 ms play when the caller opens this screen with a scene
        // transition and when it closes.
        getWindow().setEnterTransition(new Slide().setDuration(150));
        getWindow().setExitTransition(new Slide().setDuration(150));

        // The check is strictly greater than LOLLIPOP, so API 21 itself takes the else branch;
        // both branches end by colouring the status bar with transparent2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            //使用StatusBarUtil工具设置状态栏颜色
            StatusBarUtil.setColor(QueryTrackSelectDateActivity.this, getResources().getColor(R.color.transparent2), 0);
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent2), 0);
        }
        initData();
    }

    @Override
    protected void initData() {
        // An empty or absent extra leaves the text view showing its layout text.
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        if (!TextUtils.isEmpty(start)) {
            tvCarCate1.setText(start);
        }
        if (!TextUtils.isEmpty(end)) {
            tvCarDate2.setText(end);
        }
    }

    @OnClick({R.id.iv_pop_close, R.id.rl_choose_date1, R.id.rl_choose_date2, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pop_close:
                onBackPressed();
                break;
            case R.id.rl_choose_date1:
                // The text view is handed to the picker, and confirm reads the text views, not the
                // start and end fields.
                CommonUtils.getPickTimeWithMin(this, tvCarCate1);

                break;
            case R.id.rl_choose_date2:
                CommonUtils.getPickTimeWithMin(this, tvCarDate2);

                break;
            case R.id.tv_confirm:
                // Both text views must hold text; otherwise a warning is shown and the screen
                // stays open.
                if (TextUtils.isEmpty(tvCarCate1.getText()) || TextUtils.isEmpty(tvCarDate2.getText())) {
                    CommonUtils.setWorning(QueryTrackSelectDateActivity.this, "请选择完整时间段");
                } else {
                    EventBus.getDefault().post(new LogisticsChooseDataEvent(tvCarCate1.getText().toString(), tvCarDate2.getText().toString()));
                    onBackPressed();
                }
                break;
        }
    }
}
