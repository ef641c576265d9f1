/*
 * Robolectric tests that drive sign-in, the home screen, the update prompt, the forced sign-out
 * and HttpUtil's reply handling against a StubServer started before each test. Most tests sign in
 * straight through the Api with TestSupport.signIn, which skips the sign-in screen. The helpers
 * read the latest toast's text, the next started intent and the latest dialog's title. Replies
 * arrive off the main thread, so each check that needs one passes through TestSupport.waitFor.
 * That method runs the main looper until the condition holds and fails after 15 s.
 */
package com.dorromex.port;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.user.UserModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.ApiException;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.SPUtils;
import com.dorromex.port.view.home.LoginActivity;
import com.dorromex.port.view.home.MainActivity;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, the home screen, the version prompt, the forced sign-out and the reply handling. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Set in setUp and stopped in tearDown, so each test gets its own server;
     * theHomeScreenPromptsAnUpdateForANewerVersionOnly edits its stored data.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // startServer also points the HTTP proxy properties at this server and turns ButterKnife's
        // click debounce back on, so the first performClick in a test is not swallowed.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the custom toast layout's tvToastText. getLatestToast is null before any toast, so
     * call this only after one was shown. Two toasts with the same text cannot be told apart.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /**
     * Each call consumes one intent from the application's started-activity queue and returns null
     * once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void typeAndSignIn(LoginActivity activity, String username, String password) {
        ((TextView) activity.findViewById(R.id.etUsername)).setText(username);
        ((TextView) activity.findViewById(R.id.etPassword)).setText(password);
        // Both fields are written before the click, so the click handler sees the new values
        // synchronously.
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void signInChecksItsFieldsAndThePassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndSignIn(activity, "", "");
        // With both fields empty, the username check wins and the password toast does not appear.
        assertEquals("请输入账号", toast());
        typeAndSignIn(activity, "zhangsan", "");
        assertEquals("请输入密码", toast());
        typeAndSignIn(activity, "zhangsan", "wrong");
        // The wrong-password answer comes from the server asynchronously, so the test waits until
        // the toast text changes from the previous empty-password one before reading it.
        TestSupport.waitFor(() -> !toast().equals("请输入密码"));
        assertEquals("用户名或密码错误", toast());
        // A failed sign-in starts no screen and leaves the token at "".
        assertNull(nextStarted());
        assertEquals("", MyApplication.getInstances().getToken());
    }

    @Test
    public void signInOpensHomeWithWorkAndMineTabsShowingTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndSignIn(login, "zhangsan", "123456");
        // LoginActivity finishes itself only after the server's reply, hence the wait rather than
        // an immediate check.
        TestSupport.waitFor(login::isFinishing);
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Home is built from the very intent LoginActivity started, as the system would do.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TabLayout tabs = main.findViewById(R.id.homeTabLayout);
        ViewPager pager = main.findViewById(R.id.homeViewPager);
        assertEquals(2, tabs.getTabCount());
        assertEquals(2, pager.getAdapter().getCount());
        TextView name = main.findViewById(R.id.tvName);
        // The user's name is filled in after the screen is built, so the test waits for non-empty
        // text.
        TestSupport.waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        // Selecting tab 1 must move the pager to page 1, which shows that the TabLayout and the
        // ViewPager are linked.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tvOrderList) != null);
    }

    @Test
    public void aStoredTokenOpensHomeAtOnce() {
        TestSupport.signIn("zhangsan", "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static TextView updateTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown since the last ShadowDialog.reset(), which
        // lets callers wait for one or assert there is none.
        return dialog == null ? null : (TextView) dialog.findViewById(R.id.alertTitle);
    }

    @Test
    public void theHomeScreenPromptsAnUpdateForANewerVersionOnly() {
        TestSupport.signIn("zhangsan", "123456");
        // Location is granted up front so that the first dialog the home screen shows is the
        // update prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> updateTitle() != null);
        assertEquals("发现新版本 1.0.1", updateTitle().getText().toString());

        ShadowDialog.reset();
        // Lowers the version_code the server returns to "1"; the second home screen must then show
        // no prompt.
        server.stored("version").get(0).put("version_code", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Absence has no event to wait on, so the test idles the looper for a fixed 1.5 s of real
        // time and then asserts.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(updateTitle());
    }

    /** 确定 on the home prompt asks through PermissionActivity; the answer reaches permissionListener. */
    private static void answerThePermissionPrompt(int result) {
        // Nothing is granted here, so the home screen's latest dialog is the permission prompt
        // whose positive button starts the request chain.
        Robolectric.buildActivity(MainActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent rationale = nextStarted();
        // The intent started by the button must resolve to an activity declared in the manifest,
        // or PermissionActivity could never open.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(rationale, 0));
        Robolectric.buildActivity(PermissionActivity.class, rationale).setup();
        // The first PermissionActivity, built from that intent, starts a second one, and only the
        // second records the permission request.
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, nextStarted()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow application before the callback makes later permission checks
            // agree with the answer being delivered.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer, either all granted or all denied.
        Arrays.fill(results, result);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(ask.isFinishing());
    }

    @Test
    public void aUserWhoGrantedNothingIsAskedThroughThePermissionScreen() {
        TestSupport.signIn("zhangsan", "123456");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        answerThePermissionPrompt(PackageManager.PERMISSION_DENIED);
        // A denial is remembered in Hawk as "1" under refusePermissionApply.
        assertEquals("1", Hawk.get("refusePermissionApply"));

        // The stored refusal is removed so the first round's answer does not carry into the second
        // round.
        Hawk.delete("refusePermissionApply");
        answerThePermissionPrompt(PackageManager.PERMISSION_GRANTED);
        assertTrue(MyApplication.getInstances().getCurrentlatitude().startsWith("31."));
        TestSupport.waitFor(() -> updateTitle() != null);
        assertEquals("发现新版本 1.0.1", updateTitle().getText().toString());
        // After permissions are granted the city table is filled asynchronously; the test waits
        // until it holds at least one row.
        TestSupport.waitFor(() -> MyApplication.getInstances().getDaoSession().getCityDao().count() > 0);
    }

    @Test
    public void code399SignsOutAndOpensSignIn() {
        // A token the server does not accept, written straight into SPUtils with a real name so
        // the test can check both are cleared.
        SPUtils.put(RuntimeEnvironment.getApplication(), "accessToken", "expired");
        SPUtils.put(RuntimeEnvironment.getApplication(), "realname", "张三");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sign-out is detected by the token becoming "".
        TestSupport.waitFor(() -> "".equals(MyApplication.getInstances().getToken()));
        Intent intent;
        // Other screens may have been started before the sign-in screen, so intents are drained
        // until LoginActivity's appears or the queue runs dry (null).
        do {
            intent = nextStarted();
        } while (intent != null && !LoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertTrue(intent != null);
        assertEquals("", MyApplication.getInstances().getRealname());
        assertEquals("登录失效，请重新登录", toast());
    }

    @Test
    public void repliesAreUnwrappedOrTurnedIntoErrorsAndStopWithTheScreen() {
        TestSupport.signIn("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object> results = new ArrayList<>();
        Map<String, String> map = MapUtils.createMap();
        // The subscription is tied to main's lifecycleSubject and stops on DESTROY; _onNext
        // receives the reply's data list, not the HttpResult wrapper.
        HttpUtil.getInstance().toSubscribe(Api.getDefault().user_info(map), new ProgressSubscriber<List<UserModel>>(main) {
            @Override
            protected void _onNext(List<UserModel> list) {
                results.add(list.get(0).getUsername());
            }
        }, "user_info", ActivityLifeCycleEvent.DESTROY, main.lifecycleSubject, false, true, false);
        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals("zhangsan", results.get(0));
        // A successful reply leaves a "msg" entry in Hawk.
        assertTrue(Hawk.contains("msg"));

        // feedback sent with an empty map is refused by the server with code 400 and a message,
        // delivered as an ApiException.
        Map<String, String> bad = MapUtils.createMap();
        HttpUtil.getInstance().toSubscribe(Api.getDefault().feedback(bad), new ProgressSubscriber<List<Object>>(main) {
            @Override
            protected void _onNext(List<Object> list) {
                results.add("unexpected");
            }

            @Override
            public void onError(Throwable e) {
                results.add(e);
                // The error is recorded first and then handed to the default handling, so that
                // handling still runs.
                super.onError(e);
            }
        }, "feedback", ActivityLifeCycleEvent.DESTROY, main.lifecycleSubject, false, true, false);
        TestSupport.waitFor(() -> results.size() == 2);
        ApiException error = (ApiException) results.get(1);
        new ApiException(399, "登录失效"); // a later failure leaves this one as it was
        // The code and message come from the server's reply to feedback.
        assertEquals(400, error.getCode());
        assertEquals("请输入反馈内容", error.getMessage());

        HttpUtil.getInstance().toSubscribe(Api.getDefault().user_info(MapUtils.createMap()), new ProgressSubscriber<List<UserModel>>(main) {
            @Override
            protected void _onNext(List<UserModel> list) {
                results.add("after destroy");
            }
        }, "user_info", ActivityLifeCycleEvent.DESTROY, main.lifecycleSubject, false, true, false);
        // DESTROY is emitted right after subscribing, before any reply can arrive; the reply must
        // then never reach _onNext.
        main.lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        // Still two results after 1.5 s shows the third subscription was dropped.
        assertEquals(2, results.size());
    }
}
