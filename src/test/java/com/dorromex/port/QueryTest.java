/*
 * Drives the work tab query screens end to end under Robolectric. Each test signs in through
 * TestSupport, builds MainActivity and clicks an entry. It then builds whichever activity that
 * click started, from the recorded intent, and works its views, dialogs and pickers. A server
 * object from TestSupport.startServer is created before each test and stopped after it. Assertions
 * read both the screens (texts, toasts, map overlays) and what the server stored (query records,
 * user balances), with TestSupport.waitFor between steps so replies can land before the next
 * check.
 */
package com.dorromex.port;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.view.home.MainActivity;
import com.dorromex.port.view.service.CertifityDetailActivity;
import com.dorromex.port.view.service.QueryCarActivity;
import com.dorromex.port.view.service.QueryCertificateActivity;
import com.dorromex.port.view.service.QueryTrackActivity;
import com.dorromex.port.view.service.QueryTrackSelectDateActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Certificate, vehicle and track queries, the date range screen and the address picker, from the work tab. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    /**
     * Reassigned in every setUp and stopped in tearDown; the balance and stored-query checks all
     * read through it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Granting these on the shadow application makes permission checks report them as granted
        // for every activity the tests build.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fixed last-known GPS position, registered on the shadow LocationManager so a screen
        // asking for the last GPS location gets these coordinates rather than none.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(36.0671);
        location.setLongitude(120.3826);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped after every test.
        server.stop();
    }

    @Test
    public void certificateQueryWithPlateColourAndCategoryOpensItsResult() {
        // Plate typed, colour and category chosen from their dialogs, then the description text
        // tied to the category is checked before submitting.
        Activity screen = fromWorkTab("zhangsan", "123456", R.id.tvQueryCertificate, QueryCertificateActivity.class);
        type(screen, R.id.et_plate, "鲁B12345");
        choose(screen, R.id.rl_choose_cate, "黄牌");
        choose(screen, R.id.rl_cer_cate, "行驶证查询");
        assertEquals("黄牌", text(screen, R.id.tv_car_cate));
        assertEquals("查询车辆行驶证登记信息，每次2元", text(screen, R.id.tv_des));
        click(screen, R.id.tv_get_cer_info);
        String shown = result();
        // The result texts are joined by "|" in view order, so this checks that labels and values
        // appear next to each other in exactly this sequence.
        assertTrue(shown, shown.contains("车牌号|鲁B12345|查询类型|行驶证查询|车辆所有人|青岛明远物流有限公司|品牌型号|解放J6P"));
        // The balance comes from the server's users record, which shows that this query was
        // charged.
        assertEquals("18.00", balance("zhangsan"));
    }

    @Test
    public void unknownPlateAndShortBalanceAreRefused() {
        Activity screen = fromWorkTab("lisi", "654321", R.id.tvQueryCertificate, QueryCertificateActivity.class);
        type(screen, R.id.et_plate, "鲁Z00000");
        choose(screen, R.id.rl_cer_cate, "行驶证查询");
        click(screen, R.id.tv_get_cer_info);
        // An unknown plate is refused with a toast; waitFor polls until the server's reply has
        // produced it.
        TestSupport.waitFor(() -> "未查询到该车辆信息".equals(toast()));
        type(screen, R.id.et_plate, "鲁B12345");
        // The icon button submits the same form; for this user the known plate is refused with the
        // tip string instead.
        click(screen, R.id.ivGetCerInfo);
        TestSupport.waitFor(() -> screen.getString(R.string.query_number_noe_nough_tip).equals(toast()));
        // No activity was started by either attempt, so no result screen opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1.00", balance("lisi"));
        // The server stored no query record for either refused attempt.
        assertTrue(server.stored("queries").isEmpty());
    }

    @Test
    public void vehicleQueryByOwnerAndByDateRangeOpensItsResult() {
        Activity screen = fromWorkTab("zhangsan", "123456", R.id.tvQueryCar, QueryCarActivity.class);
        type(screen, R.id.et_plate, "鲁B12345");
        choose(screen, R.id.rl_choose_cate, "黄牌");
        choose(screen, R.id.rl_query_type, "车主信息核验");
        // Choosing this query type shows the owner phone row, which the name and phone fields
        // below belong to.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_owner_phone).getVisibility());
        type(screen, R.id.et_name, "青岛明远物流有限公司");
        type(screen, R.id.et_phone, "13900000000");
        click(screen, R.id.tv_get_car_info);
        String shown = result();
        // The result row pairs each owner field label with the server's comparison of what was
        // typed.
        assertTrue(shown, shown.contains("车主姓名|一致|车主电话|不一致"));

        choose(screen, R.id.rl_query_type, "车辆行驶记录");
        // Switching to the travel record type hides the owner rows again.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_owner_name).getVisibility());
        // The range is picked on the date screen and comes back shown as start and end on two
        // lines.
        chooseRange(screen, "2024-05-01 08:30", "2024-05-01 10:30");
        assertEquals("2024-05-01 08:30\n2024-05-01 10:30", text(screen, R.id.tv_date));
        // Both lines lie inside the row, centred in it as the label is.
        View root = screen.getWindow().getDecorView(), date = screen.findViewById(R.id.tv_date);
        // Measuring and laying out at the decor view's own size gives the TextView a real layout,
        // so getLineCount and the top and bottom offsets below are computed.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        assertEquals(2, ((TextView) date).getLineCount());
        // The gap above the text equals the gap below it within 1 pixel, so the text is vertically
        // centred in its row.
        assertEquals(date.getTop(), ((View) date.getParent()).getHeight() - date.getBottom(), 1);
        click(screen, R.id.iv_get_car_info);
        shown = result();
        assertTrue(shown, shown.contains("车辆行驶记录|2024-05-01 09:00|36.2650,119.4020|2024-05-01 10:00|36.5420,118.6340"));
        // Only points between 08:30 and 10:30 are kept; records at 08:00 and 11:00 fall outside
        // the range and must not show.
        assertFalse(shown, shown.contains("08:00") || shown.contains("11:00"));
        assertEquals("15.00", balance("zhangsan"));
    }

    @Test
    public void vehicleQueryAreaComesFromThePickerFedByTheCityDownload() {
        Activity home = home("zhangsan", "123456");
        // Signing in leads to a city download; this waits until the city table holds 16 rows.
        TestSupport.waitFor(() -> MyApplication.getInstances().getDaoSession().getCityDao().count() == 16);
        // A second MainActivity is built, then one second passes; the count must still be 16, so
        // starting home again adds no duplicate cities.
        Robolectric.buildActivity(MainActivity.class).setup();
        // waitFor with a deadline serves as a one-second pause.
        long until = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(16, MyApplication.getInstances().getDaoSession().getCityDao().count());

        Activity screen = open(home, R.id.tvQueryCar, QueryCarActivity.class);
        type(screen, R.id.et_plate, "鲁B12345");
        choose(screen, R.id.rl_query_type, "车辆属地核验");
        click(screen, R.id.rl_address);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first ListView found depth-first in the dialog; the same list is read again for each
        // of the three levels.
        ListView levels = find(dialog.getWindow().getDecorView(), ListView.class);
        String[][] shownLevels = {{"山东省", "江苏省", "广东省"}, {"青岛市", "济南市"}, {"市南区", "黄岛区"}};
        String[] picks = {"山东省", "青岛市", "黄岛区"};
        // At each level the adapter's items must equal the expected names in order, then the pick
        // is clicked by its index, which loads the next level into the list.
        for (int level = 0; level < 3; level++) {
            List<Object> names = new ArrayList<>();
            for (int i = 0; i < levels.getAdapter().getCount(); i++) names.add(levels.getAdapter().getItem(i));
            assertEquals(Arrays.asList((Object[]) shownLevels[level]), names);
            levels.performItemClick(null, names.indexOf(picks[level]), 0);
        }
        // After the third pick the dialog has closed without any extra click.
        assertFalse(dialog.isShowing());
        // The address is the three picked names, each followed by one space.
        assertEquals("山东省 青岛市 黄岛区 ", text(screen, R.id.tv_address));
        click(screen, R.id.tv_get_car_info);
        String shown = result();
        assertTrue(shown, shown.contains("车辆属地核验|登记地区|一致"));
        // The first stored query carries the district code, so the code behind the picked names
        // reached the server.
        assertEquals("370211", server.stored("queries").get(0).get("area"));
    }

    @Test
    public void emptyPlateOrTypeOrRangeGivesItsToast() {
        Activity home = home("zhangsan", "123456");
        // Both screens check the plate first and the query type second.
        for (Class<? extends Activity> cls : Arrays.asList(QueryCertificateActivity.class, QueryCarActivity.class)) {
            boolean car = cls == QueryCarActivity.class;
            Activity screen = open(home, car ? R.id.tvQueryCar : R.id.tvQueryCertificate, cls);
            int submit = car ? R.id.tv_get_car_info : R.id.tv_get_cer_info;
            // With nothing filled in, the plate check fires; once a plate is typed, the type check
            // fires.
            click(screen, submit);
            assertEquals("请选择车牌", toast());
            type(screen, R.id.et_plate, "鲁B12345");
            click(screen, submit);
            assertEquals("请选择查询类型", toast());
        }
        // The track screen checks the plate first, then the time range.
        Activity track = open(home, R.id.tvQueryTrack, QueryTrackActivity.class);
        click(track, R.id.tv_get_track);
        assertEquals("请选择车牌", toast());
        type(track, R.id.et_plate, "鲁B12345");
        click(track, R.id.tv_get_track);
        assertEquals("请选择完整时间段", toast());
        // Nothing was started and nothing stored, so each refusal happens before any request.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(server.stored("queries").isEmpty());
    }

    @Test
    public void trackScreenDrawsOwnPositionVehicleLocationAndTrackOverARange() {
        Activity track = fromWorkTab("zhangsan", "123456", R.id.tvQueryTrack, QueryTrackActivity.class);
        // The overlays list is read by reflection and then polled below, so it must be the map's
        // own list, which the map keeps changing.
        List<Object> overlays = field(((MapView) track.findViewById(R.id.mapView)).getMap(), "overlays");
        // On opening, the map holds only the own-position marker.
        assertEquals(1, overlays.size());
        LatLng own = field(overlays.get(0), "position");
        // Its latitude matches the current latitude the application keeps.
        assertEquals(Double.parseDouble(MyApplication.getInstances().getCurrentlatitude()), own.latitude, 1e-9);

        type(track, R.id.et_plate, "鲁B12345");
        click(track, R.id.tv_get_location);
        // After the location query the map holds exactly one marker, at the vehicle's latitude.
        TestSupport.waitFor(() -> overlays.size() == 1 && ((LatLng) field(overlays.get(0), "position")).latitude == 36.6510);
        // The vehicle marker is rotated 90 degrees.
        assertEquals(90f, (float) field(overlays.get(0), "rotate"), 0f);

        chooseRange(track, "2024-05-01 08:30", "2024-05-01 10:30");
        click(track, R.id.tv_get_track);
        // The track query leaves three overlays: the polyline first and a marker third.
        TestSupport.waitFor(() -> overlays.size() == 3);
        assertTrue(overlays.get(0) instanceof PolylineOptions);
        List<LatLng> line = field(overlays.get(0), "points");
        assertEquals(2, line.size());
        // The tolerances allow the drawn points to differ slightly from the server's coordinates.
        assertEquals(36.2650, line.get(0).latitude, 0.01);
        assertEquals(118.6340, line.get(1).longitude, 0.02);
        assertTrue(overlays.get(2) instanceof MarkerOptions);
        assertEquals("16.00", balance("zhangsan"));
    }

    @Test
    public void dateRangeScreenRefusesAnIncompleteRange() {
        Activity track = fromWorkTab("zhangsan", "123456", R.id.tvQueryTrack, QueryTrackActivity.class);
        click(track, R.id.rl_choose_date);
        // Confirming with no times chosen is refused.
        Activity dates = next(QueryTrackSelectDateActivity.class);
        click(dates, R.id.tv_confirm);
        assertEquals("请选择完整时间段", toast());
        // Only the start time is set; confirming is still refused.
        pickTime(dates, R.id.rl_choose_date1, 2024, 5, 1, 8, 30);
        click(dates, R.id.tv_confirm);
        assertEquals("请选择完整时间段", toast());
        // The date screen stays open and the track screen's date text stays empty.
        assertFalse(dates.isFinishing());
        assertEquals("", text(track, R.id.tv_date));
    }

    /**
     * Signs in, builds home and waits until the work tab entries exist in its view tree.
     */
    private Activity home(String user, String password) {
        TestSupport.signIn(user, password);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> home.findViewById(R.id.tvQueryTrack) != null);
        return home;
    }

    private Activity fromWorkTab(String user, String password, int entry, Class<? extends Activity> cls) {
        return open(home(user, password), entry, cls);
    }

    /** Opens a work tab entry and waits for the screen's picker lists. */
    private static Activity open(Activity home, int entry, Class<? extends Activity> cls) {
        // Clicks the entry and builds the activity named by the intent it started.
        home.findViewById(entry).performClick();
        Activity screen = next(cls);
        // For every screen but the track screen, this waits until Hawk holds both keys before
        // returning.
        if (cls != QueryTrackActivity.class) TestSupport.waitFor(() -> Hawk.contains("cer_cate") && Hawk.contains("vehicle_plate"));
        return screen;
    }

    private static Activity next(Class<? extends Activity> cls) {
        // peek leaves the intent queued while polling; getNextStartedActivity then removes it, so
        // later null checks see only newer starts.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The recorded intent is passed on, so its extras reach the new screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the result screen that the query started and returns its texts joined by "|". */
    private static String result() {
        Activity detail = next(CertifityDetailActivity.class);
        // Waits until the laid-out texts contain the plate label, that is, until the reply has
        // been shown.
        TestSupport.waitFor(() -> shown(detail).contains("车牌号"));
        return shown(detail);
    }

    /**
     * Opens the date screen, sets the start and end rows, confirms, and requires the screen to be
     * finishing, which hands the range back to the caller.
     */
    private void chooseRange(Activity screen, String start, String end) {
        click(screen, R.id.rl_choose_date);
        Activity dates = next(QueryTrackSelectDateActivity.class);
        // For example, "2024-05-01 08:30" yields 2024, 5, 1, 8, 30.
        int[] s = numbers(start), e = numbers(end);
        pickTime(dates, R.id.rl_choose_date1, s[0], s[1], s[2], s[3], s[4]);
        pickTime(dates, R.id.rl_choose_date2, e[0], e[1], e[2], e[3], e[4]);
        click(dates, R.id.tv_confirm);
        assertTrue(dates.isFinishing());
    }

    private static int[] numbers(String time) {
        // Splits on '-', space and ':', so the string must be exactly "yyyy-MM-dd HH:mm".
        return Arrays.stream(time.split("[- :]")).mapToInt(Integer::parseInt).toArray();
    }

    private static void pickTime(Activity screen, int row, int year, int month, int day, int hour, int minute) {
        click(screen, row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so May (5) is passed as 4.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        // The time dialog is fetched as the latest dialog, so the date confirm must already have
        // opened it.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
    }

    private static void choose(Activity screen, int row, String item) {
        click(screen, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item's index among the dialog's items is clicked; a name not among them gives index
        // -1.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
        TestSupport.waitFor(() -> true);
    }

    private static void click(Activity screen, int id) {
        // Toasts are cleared before each click, so toast() reports only one raised by this click,
        // or null.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads tvToastText in the toast's custom view rather than any text set on the Toast
        // itself.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    private String balance(String user) {
        // Finds the user's record by username; get() throws if no record matches, and the stored
        // value is turned into a string.
        return server.stored("users").stream().filter(u -> user.equals(u.get("username"))).findFirst().get().get("balance").toString();
    }

    /**
     * Lays the window out at a fixed 1080 by 1920, so texts in views that have not been laid out
     * yet still take part.
     */
    private static String shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Views that are not VISIBLE are skipped together with their subtree, so hidden rows add
        // no text.
        if (view.getVisibility() != View.VISIBLE) return;
        // Pre-order and depth-first; empty texts are skipped and each non-empty text is followed
        // by '|', so the output ends with '|'.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Depth-first search that returns the first view of the class, the root included, or null.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A private field of a map stand-in object (what the map holds). */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        // Only fields declared on the object's own class are found, not inherited ones; failures
        // are rethrown unchecked, and the unchecked cast means a wrong type fails only where the
        // result is used.
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
