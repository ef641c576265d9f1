/*
 * Robolectric tests that drive the exception-report screens end to end against a StubServer and
 * read back the records it stored. setUp starts the server, grants permissions, fixes the last
 * known GPS location and signs in, so every screen finds a session and a position. Screens start
 * only through launch or next, which record each controller for tearDown. next also keeps the
 * started intent in request, and choose hands it back with a picker's result, as the system would.
 * Clicks wait out the app's fast-click guard, and rows are read by scrolling the RecyclerView to a
 * position.
 */
package com.dorromex.port;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorromex.port.view.exception.AddExceptionActivity;
import com.dorromex.port.view.exception.ChooseCustomerActivity;
import com.dorromex.port.view.exception.ChooseTransferOrderNoActivity;
import com.dorromex.port.view.exception.ExceptionDetailActivity;
import com.dorromex.port.view.exception.ExceptionListActivity;
import com.dorromex.port.view.home.MainActivity;
import com.dorromex.port.view.order.ChooseLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: exception reports from the work tab: list, detail, a new report, its customers and waybill. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExceptionTest {
    private StubServer server;
    /**
     * Intent of the screen next() opened last; choose() returns a picker's result against it, so
     * next must set it before each receiveResult.
     */
    private Intent request;
    /**
     * Every launched controller, in launch order, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Ids of a list row's text views, in the order the tests pass their expected values to
     * assertShows.
     */
    private static final int[] ROW = {R.id.tvObjectNumber, R.id.tvRiskLevelName, R.id.tvTransportNo, R.id.tvOccurrenceTime,
            R.id.tvRemarks};

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Granted up front so no screen stops to ask for location, camera or storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        // A fixed last known GPS position, so location-based screens have one without a real
        // provider.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Signs in before any screen is launched.
        TestSupport.signIn("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        // Destroyed screens leave EventBus, as they would on a device once finished.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Stopped only after the screens are torn down.
        server.stop();
    }

    @Test
    public void listLoadsMoreRefreshesAndSearches() throws Exception {
        // openList already waits for the first page of 10.
        ExceptionListActivity list = openList();
        View rows = list.findViewById(R.id.aelEasyrecycleview);
        assertShows(row(rows, 0), ROW, "明远号", "一般", "YD20240501001", "2024-05-11 09:10", "车辆排队等待装车超过两小时");
        // Scrolling to position 10, past the first page, makes the list ask for the next page, and
        // idle lets that request's timers run.
        row(rows, 10);
        idle(500);
        TestSupport.waitFor(() -> list.getModelList().size() == 11);
        assertEquals("超载被查", text(row(rows, 10), R.id.tvRemarks));
        // The second page holds one record, fewer than a full page, so nothing more is loaded and
        // the count stays at 11.
        assertEquals("a short page stops loading more", 11, count(rows));

        // Pull to refresh replaces both pages with a fresh first page of 10.
        pull(rows);
        idle(1000);
        TestSupport.waitFor(() -> list.getModelList().size() == 10);

        // A ship name matches two reports, and a remark word matches one.
        search(list, "明远号");
        TestSupport.waitFor(() -> list.getModelList().size() == 2);
        assertEquals("封签破损", text(row(rows, 1), R.id.tvRemarks));
        search(list, "爆裂");
        TestSupport.waitFor(() -> list.getModelList().size() == 1);
        assertEquals("鲁B22222", text(row(rows, 0), R.id.tvObjectNumber));
        ((TextView) list.findViewById(R.id.aelEtSearchContent)).setText("");
        TestSupport.waitFor(() -> list.getModelList().size() == 10);
    }

    @Test
    public void reportOpensWithFieldsPicturesAndWarnDialog() {
        // Gives the first stored report two comma-joined picture URLs, which the detail screen
        // should split into two tiles.
        server.stored("risks").get(0).put("imagePath", "http://test-api.example/javaapi/files/a.jpg,"
                + "http://test-api.example/javaapi/files/b.jpg");
        ExceptionListActivity list = openList();
        click(row(list.findViewById(R.id.aelEasyrecycleview), 0));
        ExceptionDetailActivity detail = next(list, ExceptionDetailActivity.class, false);
        View screen = detail.getWindow().getDecorView();
        // The fields fill in once the detail request answers; waiting on the remarks avoids
        // reading them while empty.
        TestSupport.waitFor(() -> text(screen, R.id.aedTvRemarks).length() > 0);
        assertShows(screen, new int[]{R.id.aedTvObjectNumber, R.id.aedTvSourceMergeShowName, R.id.aedTvDestinationMergeShowName,
                        R.id.aedTvTransportNo, R.id.aedTvRiskLevelName, R.id.aedTvAddress, R.id.aedTvOccurrenceTime,
                        R.id.aedTvRemarks},
                "明远号", "青岛港前湾码头", "济南钢铁物流园", "YD20240501001", "一般", "山东省青岛市黄岛区前湾港路", "2024-05-11 09:10",
                "车辆排队等待装车超过两小时");
        View grid = detail.findViewById(R.id.aedErvPicture);
        assertEquals(2, count(grid));
        // The detail grid hides the delete icon on its pictures.
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.suggest_item_close).getVisibility());

        // The warning row opens a dialog that lists three risk levels; row 2 is the third.
        click(detail.findViewById(R.id.aedRlWarn));
        AlertDialog warn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("风险等级说明", shadowOf(warn).getTitle().toString());
        View levels = shadowOf(warn).getView();
        assertEquals(3, count(levels));
        assertEquals("重大", text(row(levels, 2), R.id.tvLevelTitle));
        assertEquals("造成货损或安全事故，需立即上报并停止作业", text(row(levels, 2), R.id.tvLevelContent));
    }

    @Test
    public void newReportIsSubmittedShownFirstAndFoundByItsRemarks() throws Exception {
        ExceptionListActivity list = openList();
        click(list.findViewById(R.id.aelRlAdd));
        AddExceptionActivity add = next(list, AddExceptionActivity.class, false);
        View form = add.getWindow().getDecorView();
        // The level list loads asynchronously, so the picker is opened, dismissed and checked
        // again until it offers all three levels.
        TestSupport.waitFor(() -> { // the levels arrive with risk_level_list
            add.findViewById(R.id.aaeLlRiskLevel).performClick();
            ShadowDialog.getLatestDialog().dismiss();
            return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 3;
        });
        add.findViewById(R.id.aaeLlRiskLevel).performClick();
        // Item 2 is the third level, which the list row shows later.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        add.findViewById(R.id.aaeLlChooseTime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 appears as 06 in the expected time text.
        date.updateDate(2024, 5, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> text(form, R.id.aaeTvTime).equals("2024-06-20 08:05"));

        // Each choose() opens a picker for result, taps a row and feeds the result back. The
        // source customer list is first narrowed to one row by a keyword, and the waybill is the
        // second row.
        choose(add, R.id.aaeRlChooseLocation, ChooseLocationActivity.class, R.id.acglRv, null, 0);
        assertEquals("上海市上海市黄浦区人民广场", text(form, R.id.aaeEtLocation));
        choose(add, R.id.aaeLlSourceCustomer, ChooseCustomerActivity.class, R.id.accEasyrecycleview, "日照", 0);
        choose(add, R.id.aaeLlDestinationCustomer, ChooseCustomerActivity.class, R.id.accEasyrecycleview, null, 0);
        choose(add, R.id.aaeLlOrderId, ChooseTransferOrderNoActivity.class, R.id.actonEasyrecycleview, null, 1);
        ((TextView) add.findViewById(R.id.aaeEtShipNo)).setText("鲁B55555");
        ((TextView) add.findViewById(R.id.aaeEtRemark)).setText("集装箱底板开裂 \"B面\"");

        // Tapping the add tile opens a source dialog whose first item starts the camera for
        // result.
        View grid = add.findViewById(R.id.aaeErvPicture);
        row(grid, 0).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // The camera intent names its output file in EXTRA_OUTPUT. Writing a real JPEG there
        // before returning RESULT_OK lets the form load and upload it, which leaves one picture
        // plus the add tile.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> count(grid) == 2);
        click(add.findViewById(R.id.aaeTvSubmit));
        TestSupport.waitFor(add::isFinishing);
        assertEquals("提交成功", toast());
        // The newest stored report comes first, and a single URL with no comma shows that exactly
        // one picture was sent.
        String picture = (String) server.stored("risks").get(0).get("imagePath");
        assertTrue(picture, picture.startsWith("http://test-api.example/javaapi/") && !picture.contains(","));

        // Back on the list, which refreshed after the form finished, the new report is the top row
        // and shows the chosen values.
        View rows = list.findViewById(R.id.aelEasyrecycleview);
        TestSupport.waitFor(() -> text(row(rows, 0), R.id.tvRemarks).equals("集装箱底板开裂 \"B面\""));
        assertShows(row(rows, 0), ROW, "鲁B55555", "重大", "YD20240503002", "2024-06-20 08:05", "集装箱底板开裂 \"B面\"");
        search(list, "底板开裂");
        TestSupport.waitFor(() -> list.getModelList().size() == 1);
        click(row(rows, 0));
        ExceptionDetailActivity detail = next(list, ExceptionDetailActivity.class, false);
        View pictures = detail.findViewById(R.id.aedErvPicture);
        // The detail screen shows the one stored picture, and the image actually loads into its
        // view.
        TestSupport.waitFor(() -> count(pictures) == 1);
        assertEquals("上海市上海市黄浦区人民广场", text(detail.getWindow().getDecorView(), R.id.aedTvAddress));
        ImageView shown = row(pictures, 0).findViewById(R.id.suggest_item_image);
        TestSupport.waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void waybillNeedsBothCustomersANewCustomerClearsItAndPicturesStopAtFour() {
        // Launched directly, without the list, since only the form's rules are tested here.
        AddExceptionActivity add = launch(AddExceptionActivity.class, null);
        View form = add.getWindow().getDecorView();
        // Choosing a waybill needs a loading customer first and then an unloading one; until both
        // are set, a toast explains and no picker starts.
        click(add.findViewById(R.id.aaeLlOrderId));
        assertEquals("请选择装货地", toast());
        choose(add, R.id.aaeLlSourceCustomer, ChooseCustomerActivity.class, R.id.accEasyrecycleview, null, 0);
        click(add.findViewById(R.id.aaeLlOrderId));
        assertEquals("请选择卸货地", toast());
        assertEquals(null, shadowOf(add).getNextStartedActivityForResult());
        choose(add, R.id.aaeLlDestinationCustomer, ChooseCustomerActivity.class, R.id.accEasyrecycleview, null, 0);
        choose(add, R.id.aaeLlOrderId, ChooseTransferOrderNoActivity.class, R.id.actonEasyrecycleview, null, 0);
        assertEquals("YD20240501001", text(form, R.id.aaeTvOrderId));
        // Picking the same customer again keeps the waybill, while a different unloading customer
        // clears it.
        choose(add, R.id.aaeLlSourceCustomer, ChooseCustomerActivity.class, R.id.accEasyrecycleview, null, 0);
        assertEquals("the same customer keeps the waybill", "YD20240501001", text(form, R.id.aaeTvOrderId));
        choose(add, R.id.aaeLlDestinationCustomer, ChooseCustomerActivity.class, R.id.accEasyrecycleview, null, 1);
        assertEquals("临沂商贸城仓库", text(form, R.id.aaeTvDestinationCustomer));
        assertEquals("", text(form, R.id.aaeTvOrderId));

        View grid = add.findViewById(R.id.aaeErvPicture);
        // Each call stands for one finished upload. The grid shows the pictures plus an add tile,
        // capped at four tiles: 1 picture gives 2 tiles, 3 give 4, and 4 give 4 with no add tile.
        for (int i = 1; i <= 4; i++) { // as CommonApi answers an upload
            add.resultImageUrl("/p" + i + ".jpg", "http://test-api.example/javaapi/files/p" + i + ".jpg", null);
            assertEquals(Math.min(i + 1, 4), count(grid));
        }
        assertEquals("no add tile with four pictures", View.VISIBLE,
                row(grid, 3).findViewById(R.id.suggest_item_close).getVisibility());
        // Deleting the second picture leaves p1, p3 and p4, and the add tile comes back as the
        // last of four.
        row(grid, 1).findViewById(R.id.suggest_item_close).performClick();
        assertEquals("the add tile is back", View.GONE, row(grid, 3).findViewById(R.id.suggest_item_close).getVisibility());
        click(add.findViewById(R.id.aaeTvSubmit));
        TestSupport.waitFor(add::isFinishing);
        // The cleared waybill is sent as an empty transportId, and the remaining pictures are
        // joined by commas in grid order.
        Map<String, Object> stored = server.stored("risks").get(0);
        assertEquals("c4", stored.get("destinationMergeId"));
        assertEquals("", stored.get("transportId"));
        assertEquals("http://test-api.example/javaapi/files/p1.jpg,http://test-api.example/javaapi/files/p3.jpg,"
                + "http://test-api.example/javaapi/files/p4.jpg", stored.get("imagePath"));
    }

    /** From the start: the home screen's work tab opens 异常上报, which loads its first page. */
    private ExceptionListActivity openList() {
        // The work tab's entry is waited for, as it may not exist right after setup.
        MainActivity main = launch(MainActivity.class, null);
        TestSupport.waitFor(() -> main.findViewById(R.id.tvException) != null);
        click(main.findViewById(R.id.tvException));
        ExceptionListActivity list = next(main, ExceptionListActivity.class, false);
        assertEquals("异常上报", text(list.getWindow().getDecorView(), R.id.tv_title));
        TestSupport.waitFor(() -> list.getModelList().size() == 10);
        return list;
    }

    /** Opens a picker from a row of the form, searches it if asked, taps a row and hands the result back. */
    private void choose(AddExceptionActivity add, int rowId, Class<? extends Activity> picker, int listId, String keyword,
                        int position) {
        click(add.findViewById(rowId));
        // With forResult true, next reads the intent started for result and keeps it in request
        // for the receiveResult below.
        View rows = next(add, picker, true).findViewById(listId);
        // Waits until the row to tap exists.
        TestSupport.waitFor(() -> count(rows) > position);
        if (keyword != null) {
            ((TextView) rows.getRootView().findViewById(R.id.accEtSearchContent)).setText(keyword);
            // The keyword is expected to narrow the list to one row, so position must be 0 when a
            // keyword is given.
            rows.getRootView().findViewById(R.id.accRlSearch).performClick();
            TestSupport.waitFor(() -> count(rows) == 1);
        }
        click(row(rows, position));
        // Tapping a row is expected to finish the picker with a result, which is then delivered to
        // the form as if the system had returned it.
        Activity done = (Activity) rows.getContext();
        assertTrue(done.isFinishing());
        shadowOf(add).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        TestSupport.waitFor(() -> true);
    }

    /** Launches the screen that from started last, checking its class. */
    private <T extends Activity> T next(Activity from, Class<T> cls, boolean forResult) {
        ShadowActivity shadow = shadowOf(from);
        // ShadowActivity keeps plain starts and starts for result in separate queues, so the flag
        // must match how the screen was started.
        request = forResult ? shadow.getNextStartedActivityForResult().intent : shadow.getNextStartedActivity();
        assertEquals(cls.getName(), request.getComponent().getClassName());
        // Started through launch so tearDown destroys it.
        return launch(cls, request);
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void search(ExceptionListActivity list, String keyword) {
        ((TextView) list.findViewById(R.id.aelEtSearchContent)).setText(keyword);
        list.findViewById(R.id.aelRlSearch).performClick();
    }

    /** A photo as the camera writes it. */
    private static File jpeg(File file) throws Exception {
        // A small bitmap of one solid colour, compressed as JPEG at quality 90, gives a real photo
        // file that can be decoded.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A pull down on the list's refresh layout, as a finger makes it. */
    private static void pull(View rows) throws Exception {
        // Scrolling to the first row makes sure the list is laid out before the touches arrive.
        row(rows, 0);
        // Takes the refresh layout to be the list view's first child.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) rows).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // A 600 px drag from y 10 to 610, sent as moves in 20 px steps.
        for (int y = 30; y <= 610; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 610, 0));
        // Robolectric runs view animations without drawing them, so the spinner never hears that its
        // animation ended, which is what starts the refresh: tell it, as a drawn frame would.
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        // The spinner is child 0 when that child is an ImageView, and child 1 otherwise.
        ended.invoke(swipe.getChildAt(swipe.getChildAt(0) instanceof ImageView ? 0 : 1));
    }

    /** A guarded click: FastClickUtils ignores clicks less than 500 ms apart. */
    private static void click(View view) {
        // Parks for 520 ms, just over the 500 ms guard, so consecutive clicks are not dropped.
        LockSupport.parkNanos(520_000_000L);
        // performClick returns true only when a click listener ran, so this also checks that the
        // view has one.
        assertTrue(view.performClick());
        TestSupport.waitFor(() -> true);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        // Searches depth first. A matching view returns itself without searching its children;
        // otherwise the children are searched in order and the first match wins. Returns null when
        // nothing matches.
        for (int i = 0; !cls.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return cls.isInstance(view) ? cls.cast(view) : null;
    }

    private static int count(View list) {
        // Counts adapter items rather than laid-out rows, so the picture grid's add tile is
        // included.
        return find(list, RecyclerView.class).getAdapter().getItemCount();
    }

    /** The row at a position of a list, scrolled into view and laid out. */
    private static View row(View list, int position) {
        RecyclerView r = find(list, RecyclerView.class);
        r.scrollToPosition(position);
        // 50 ms of idle lets the scroll and layout run, so the holder exists.
        idle(50);
        RecyclerView.ViewHolder holder = r.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String toast() {
        // Reads the text from the app's custom toast layout, not from a plain toast message.
        return text(ShadowToast.getLatestToast().getView(), R.id.tvToastText);
    }

    private static void assertShows(View view, int[] ids, String... texts) {
        // ids and texts pair by index, and every id is checked.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(view, ids[i]));
        }
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
