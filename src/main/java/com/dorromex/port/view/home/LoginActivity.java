/*
 * Entry screen for signing in. A stored token skips straight to MainActivity. Otherwise the
 * username and password are checked for blanks and sent to the user_login request; the first user
 * it returns is saved through UserInfoUtils before MainActivity opens.
 */
package com.dorromex.port.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.user.UserModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.UserInfoUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Signs in with username and password; with a stored token it opens the home screen at once.
 */
public class LoginActivity extends BaseActivity {
    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token check runs before setContentView(), so a signed-in user never has the login
        // layout inflated and initData() never runs.
        if (!isEmpty(MyApplication.getInstances().getToken())) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        setStatusBarWhite();
        initData();
    }

    @Override
    protected void initData() {
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed; the
        // username is trimmed.
        String password = etPassword.getText().toString();
        // The username is checked before the password, so when both are blank only the account
        // prompt shows.
        if (isEmpty(username)) {
            showToast("请输入账号");
            return;
        }
        if (isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        Map<String, String> map = MapUtils.createMap();
        map.put("username", username);
        map.put("password", password);
        Observable<HttpResult<List<UserModel>>> observable = Api.getDefault().user_login(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<UserModel>>(this) {
            @Override
            protected void _onNext(List<UserModel> list) {
                // Saves the first user of the response; the list is expected to hold at least one
                // entry.
                UserInfoUtils.saveInfo(LoginActivity.this, list.get(0));
                openMain();
            }
        }, "user_login", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, true);
    }

    private void openMain() {
        // Calling finish() after starting MainActivity removes the login screen from the back
        // stack, so Back does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
