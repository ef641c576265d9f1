/*
 * Checks the mine tab's feedback and about screens, two bar-chart views, the upload info screen,
 * the loading dialog helper and the compress-file helper under Robolectric. Screen tests go
 * through openFromMineTab, which starts a StubServer, signs in and follows the intent the home
 * screen records. The chart tests draw each view into a bitmap and read its bars back from pixel
 * colours, so the class runs with native graphics, and they step frames by hand on the main looper
 * to watch the grow animation between zero and full height.
 */
package com.dorromex.port;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorromex.port.model.order.OrderItemModel;
import com.dorromex.port.utils.GetTime;
import com.dorromex.port.utils.PickUpGoodsUtils;
import com.dorromex.port.utils.ProgressDialogUtils;
import com.dorromex.port.view.home.AboutUsActivity;
import com.dorromex.port.view.home.FeedBackAvtivity;
import com.dorromex.port.view.home.MainActivity;
import com.dorromex.port.view.order.UploadInfoActivity;
import com.dorromex.port.weight.DoubleLineChatView;
import com.dorromex.port.weight.ThreeLineChatView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the mine tab's feedback and about screens, the bar charts, UploadInfoActivity, the loading dialog, PickUpGoodsUtils. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest {
    /**
     * Only openFromMineTab starts it, so in tests that open no screen it stays null and stopServer
     * skips it.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void feedbackFromTheMineTabIsStoredWithTheUser() throws Exception {
        Activity feedback = openFromMineTab(R.id.llFeedbackClick, FeedBackAvtivity.class);
        text(feedback, R.id.etFeedback).setText("  上传图片太慢  ");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // The feedback screen finishes once the submit has succeeded.
        TestSupport.waitFor(feedback::isFinishing);
        Map<String, Object> stored = server.stored("feedback").get(0);
        // The spaces typed around the text are trimmed before it is sent.
        assertEquals("上传图片太慢", stored.get("content"));
        // The signed-in username is stored along with the content.
        assertEquals("zhangsan", stored.get("username"));
        assertEquals("提交成功", toast());
    }

    @Test
    public void blankFeedbackIsRefusedAndNothingSent() throws Exception {
        Activity feedback = openFromMineTab(R.id.llFeedbackClick, FeedBackAvtivity.class);
        text(feedback, R.id.etFeedback).setText("   ");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // Nothing is awaited; the wait only lets TestSupport.waitFor run once before the checks.
        TestSupport.waitFor(() -> true);
        // Whitespace-only feedback counts as empty: a toast asks for content, the screen stays and
        // nothing is stored.
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.stored("feedback").isEmpty());
    }

    @Test
    public void aboutFromTheMineTabShowsNameAndVersion() throws Exception {
        Activity about = openFromMineTab(R.id.llServiceClick, AboutUsActivity.class);
        assertEquals("港口作业", text(about, R.id.tvAppName).getText().toString());
        assertEquals("版本V1.0.0", text(about, R.id.tvVersion).getText().toString());
        // The back icon finishes the screen directly, with no confirmation.
        about.findViewById(R.id.ivBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void doubleChartDrawsItsDataAndGrowsItOnStart() {
        // Built from code with the attribute set from axes(), whose 120 px x-axis distance is the
        // baseline offset bars() scans from.
        DoubleLineChatView chart = new DoubleLineChatView(RuntimeEnvironment.getApplication(), axes());
        // setmMaxData sets the value drawn at full plot height, so 600 maps to 660 px and 300 to
        // 330 px.
        chart.setmMaxData(600);
        chart.setData(new float[]{300, 150}, new float[]{600, 0}, new String[]{"一月", "二月"});
        // left blue, right green, height value/600 of the 660 px plot, at x 100 + 175 (1000-100-2*70-60)/4; a 0 draws nothing
        int[] full = {'B', 330, 275, 'G', 660, 315, 'B', 165, 695};
        assertBars(full, bars(chart), false);
        // start() restarts the bars from zero, so right after it nothing coloured reaches the scan
        // row.
        chart.start();
        assertBars(new int[0], bars(chart), false);
        // After about 750 ms of frames the bars are drawn shorter than full at unchanged
        // positions; after a further 1500 ms they are back at full height.
        frames(750);
        assertBars(full, bars(chart), true);
        frames(1500);
        assertBars(full, bars(chart), false);
    }

    @Test
    public void threeChartDrawsItsDataAndGrowsItOnStart() {
        ThreeLineChatView chart = new ThreeLineChatView(RuntimeEnvironment.getApplication(), axes());
        chart.setmMaxData(600);
        chart.setData(new float[]{600, 0}, new float[]{300, 60}, new float[]{150, 450}, new String[]{"一月", "二月"});
        // left blue, middle green, right orange; groups at x 100 + 170 (1000-100-2*80-60)/4
        int[] full = {'B', 660, 270, 'G', 330, 300, 'O', 165, 330, 'G', 66, 720, 'O', 495, 750};
        assertBars(full, bars(chart), false);
        chart.start();
        assertBars(new int[0], bars(chart), false);
        // This chart grows more slowly: still growing after about 1.5 s, and full after a further
        // 3 s.
        frames(1500);
        assertBars(full, bars(chart), true);
        frames(3000);
        assertBars(full, bars(chart), false);
    }

    @Test
    public void chartsDrawAValueBelowTheCapRadiusAtItsOwnHeight() {
        // 3 of 600 is 3.3 px, below the 15 px (double) and 10 px (three) cap radius
        DoubleLineChatView two = new DoubleLineChatView(RuntimeEnvironment.getApplication(), axes());
        two.setmMaxData(600);
        two.setData(new float[]{3}, new float[]{3}, new String[]{"一月"});
        // Each bar is 3 px high, its own scaled height, although that is less than the cap radius.
        assertBars(new int[]{'B', 3, 485, 'G', 3, 525}, bars(two), false);
        ThreeLineChatView three = new ThreeLineChatView(RuntimeEnvironment.getApplication(), axes());
        three.setmMaxData(600);
        three.setData(new float[]{3}, new float[]{3}, new float[]{3}, new String[]{"一月"});
        assertBars(new int[]{'B', 3, 480, 'G', 3, 510, 'O', 3, 540}, bars(three), false);
    }

    @Test
    public void uploadInfoShowsTheWaybillItIsOpenedWithAndGoesBack() {
        TestSupport.enableClicks();
        // The model is built from JSON so that only the fields this screen shows need setting; it
        // goes in the model extra with type 3.
        OrderItemModel model = new Gson().fromJson("{\"source_address\":\"青岛港\",\"destination_address\":\"济南钢铁\","
                + "\"driver_phone\":\"13900000001\",\"create_time\":\"2024-05-01 08:00\"}", OrderItemModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadInfoActivity.class)
                .putExtra("model", model).putExtra("type", "3");
        Activity info = Robolectric.buildActivity(UploadInfoActivity.class, intent).setup().get();
        // Type 3 labels the title and the time and quantity tips as unloading.
        assertEquals("卸车", text(info, R.id.tvTitle).getText().toString());
        assertEquals("卸车时间", text(info, R.id.tv_time_tip).getText().toString());
        assertEquals("卸车数量", text(info, R.id.tv_num_tip).getText().toString());
        // The expected value is computed as the screen's default is, from GetTime's current date
        // in format 1.
        assertEquals(GetTime.getInstance().Format(GetTime.getInstance().GetDate(), 1), text(info, R.id.tvTime).getText().toString());
        assertEquals("青岛港", text(info, R.id.tvTitleLeft).getText().toString());
        assertEquals("济南钢铁", text(info, R.id.tvTitleRight).getText().toString());
        assertEquals("手机号码：13900000001", text(info, R.id.tvPhone).getText().toString());
        assertEquals("创建时间：2024-05-01 08:00", text(info, R.id.tvCreateDate).getText().toString());
        info.findViewById(R.id.rlBack).performClick();
        assertTrue(info.isFinishing());

        // A copy of the first intent with type 5 and a title extra: the title extra replaces the
        // screen title, while the time tip still follows type 5.
        Activity titled = Robolectric.buildActivity(UploadInfoActivity.class,
                new Intent(intent).putExtra("type", "5").putExtra("title", "过磅")).setup().get();
        assertEquals("过磅", text(titled, R.id.tvTitle).getText().toString());
        assertEquals("加工时间", text(titled, R.id.tv_time_tip).getText().toString());
    }

    @Test
    public void loadingDialogShowsItsTextAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper keeps one dialog and shows the given text in its tvLoadingText view.
        ProgressDialogUtils.getInstance().showLoading(activity, "上传中...");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("上传中...", text(dialog.getWindow().getDecorView(), R.id.tvLoadingText).getText().toString());
        ProgressDialogUtils.getInstance().hideLoading();
        assertFalse(dialog.isShowing());
        // Null text falls back to 加载中..., and the same dialog object is shown again for the same
        // activity.
        ProgressDialogUtils.getInstance().showLoading(activity, null);
        assertTrue(dialog.isShowing());
        assertEquals("加载中...", text(dialog.getWindow().getDecorView(), R.id.tvLoadingText).getText().toString());
        ProgressDialogUtils.getInstance().hideLoading();
        assertFalse(dialog.isShowing());

        // After the first activity finishes, the helper builds its dialog on the newly given
        // activity, as the dialog's base context shows.
        activity.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogUtils.getInstance().showLoading(next, null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(next, ((ContextWrapper) shown.getContext()).getBaseContext());
        ProgressDialogUtils.getInstance().hideLoading();
    }

    @Test
    public void compressTargetIsAHiddenFolderFileAndDeletesOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // createTargetFile returns a path in a COMPRESS folder under the app's external Movies
        // directory, named immqy_ plus 14 digits and .mp4, and puts a .nomedia file in that
        // folder.
        File target = new File(PickUpGoodsUtils.getInstance().createTargetFile(activity));
        File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "COMPRESS");
        assertEquals(folder, target.getParentFile());
        assertTrue(target.getName().matches("immqy_\\d{14}\\.mp4"));
        assertTrue(new File(folder, ".nomedia").exists());
        // An empty file is created so that the first delete has something to remove.
        new FileOutputStream(target).close();
        // deleteSingleFile returns true only when it removed a file: false once the file is gone,
        // and false for the folder path.
        assertTrue(PickUpGoodsUtils.getInstance().deleteSingleFile(target.getPath()));
        assertFalse(target.exists());
        assertFalse(PickUpGoodsUtils.getInstance().deleteSingleFile(target.getPath()));
        assertFalse(PickUpGoodsUtils.getInstance().deleteSingleFile(folder.getPath()));
    }

    /** Signs in, opens the home screen as the sign-in does, taps a row of the mine tab, opens what it starts. */
    private Activity openFromMineTab(int row, Class<? extends Activity> expected) throws InterruptedException {
        // The server is started here rather than in a @Before method, so only the screen tests run
        // one.
        server = TestSupport.startServer();
        TestSupport.signIn("zhangsan", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the user's name from the server shows on the home screen before the version
        // is read and a row is tapped.
        TestSupport.waitFor(() -> "张三".equals(text(main, R.id.tvName).getText().toString()));
        assertEquals("版本V1.0.0", text(main, R.id.fmTvVersion).getText().toString());
        Thread.sleep(600); // FastClickUtils counts real time since any earlier tap
        main.findViewById(row).performClick();
        // The tap only records a start request; the returned activity is built from that intent
        // after its class is checked.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static AttributeSet axes() {
        // Pixel values for the chart's spacing attributes; 120 px is also the baseline offset used
        // by bars().
        return Robolectric.buildAttributeSet().addAttribute(R.attr.xyXDistance, "120px")
                .addAttribute(R.attr.xyYDistance, "100px").addAttribute(R.attr.lineSmallDistance, "10px").build();
    }

    /** Draws the chart at 1000x800 (frames paused) and lists its bars left to right as colour, height, left edge. */
    private static List<Integer> bars(View chart) {
        // Pausing the choreographer stops frame callbacks while the chart draws, so reading the
        // bars does not advance the grow animation.
        ShadowChoreographer.setPaused(true);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 800);
        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // The x axis sits 120 px above the bottom edge; the scan row is 2 px above it.
        int baseline = 800 - 120;
        List<Integer> bars = new ArrayList<>();
        // Scans the row left to right, and each run of coloured pixels is one bar; in the double
        // chart the first blue run starts at x 275.
        for (int x = 0; x < 1000; x++) {
            // Background pixels (hue 0) between bars are skipped.
            if (hue(bitmap.getPixel(x, baseline - 2)) == 0) {
                continue;
            }
            int start = x;
            // Extends the run while the next pixel is still coloured, leaving x on the run's last
            // pixel so the loop steps past the bar.
            while (hue(bitmap.getPixel(x + 1, baseline - 2)) != 0) {
                x++;
            }
            // The height is measured up the run's middle column to the first non-coloured pixel; a
            // 330 px bar stops at y 350, since 680 − 350 = 330.
            int y = baseline - 1;
            while (y > 0 && hue(bitmap.getPixel((start + x) / 2, y - 1)) != 0) {
                y--;
            }
            // Three numbers per bar: hue code, height and left edge.
            bars.addAll(Arrays.asList(hue(bitmap.getPixel(start, baseline - 2)), baseline - y, start));
        }
        return bars;
    }

    /** Lets the given time pass frame by frame. */
    private static void frames(int ms) {
        // 16 ms steps are about 60 frames a second; 750 ms takes 47 steps, 752 ms in all.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Same bars as expected, heights within 2 px, or (growing) each lower but above 0. */
    private static void assertBars(int[] expected, List<Integer> bars, boolean growing) {
        // The counts must match first, so an empty expected array asserts that no bar is drawn.
        assertEquals(bars.toString(), expected.length, bars.size());
        for (int i = 0; i < expected.length; i += 3) {
            assertEquals(bars.toString(), expected[i], (int) bars.get(i));
            assertEquals(bars.toString(), expected[i + 2], (int) bars.get(i + 2));
            int h = bars.get(i + 1);
            // Full bars may be off by 2 px; growing bars must be above zero and more than 10 px
            // short, so a 330 px bar passes at any height from 1 to 319.
            assertTrue(bars.toString(), growing ? h > 0 && h < expected[i + 1] - 10 : Math.abs(h - expected[i + 1]) <= 2);
        }
    }

    /** 'B' blue, 'G' green, 'O' orange bar pixel; 0 for grey, white or clear. */
    private static int hue(int c) {
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        // Pixels that are mostly transparent or nearly grey, with a channel spread under 30, count
        // as background, so white and grey pixels are skipped.
        if (Color.alpha(c) < 128 || Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) < 30) {
            return 0;
        }
        // Blue when blue beats red and at least ties green; green when it beats both; any other
        // coloured pixel, pure red included, is 'O'.
        return b > r && b >= g ? 'B' : g > r && g > b ? 'G' : 'O';
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    private static String toast() {
        // Assumes a toast has been shown and reads its custom tvToastText view.
        return text(ShadowToast.getLatestToast().getView(), R.id.tvToastText).getText().toString();
    }
}
