/*
 * Static screen that shows the app name from resources and the installed version, with a back
 * button that closes it.
 */
package com.dorromex.port.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.utils.VersionUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setStatusBarWhite();
        // initData() comes after setContentView() because it looks up views in that layout.
        initData();
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tvTitle)).setText("关于我们");
        ((TextView) findViewById(R.id.tvAppName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tvVersion)).setText("版本V" + VersionUtils.getInstance().getVersionName(this));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
