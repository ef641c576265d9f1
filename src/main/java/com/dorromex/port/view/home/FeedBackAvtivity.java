/*
 * Feedback screen. The submit button checks that the text field is not blank and sends its trimmed
 * text as the content parameter of the feedback request; on success it shows a toast and closes
 * the screen.
 */
package com.dorromex.port.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 意见反馈: sends the typed text with feedback.
 */
public class FeedBackAvtivity extends BaseActivity {
    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setStatusBarWhite();
        initData();
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tvTitle)).setText("意见反馈");
        // Kept as a field because submit() reads it on every click.
        etFeedback = findViewById(R.id.etFeedback);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first means text made only of spaces counts as empty and is rejected below.
        String content = etFeedback.getText().toString().trim();
        if (isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        Map<String, String> map = MapUtils.createMap();
        map.put("content", content);
        // The response list is not used; reaching _onNext is taken as success.
        Observable<HttpResult<List<Object>>> observable = Api.getDefault().feedback(map);
        // ProgressSubscriber is built with this activity. toSubscribe also receives the tag
        // feedback, the DESTROY event and the activity's lifecycleSubject, which HttpUtil handles.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<Object>>(this) {
            @Override
            protected void _onNext(List<Object> list) {
                // This code closes the screen only here, after a successful submit.
                showToast("提交成功");
                finish();
            }
        }, "feedback", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, true);
    }
}
