/*
 * Drives the publish-goods flow under Robolectric against a StubServer that each test starts and
 * stops. open() signs in, waits for the city table to fill and opens PubGoodsActivity from the
 * work tab. The pickers are started for a result, so picker() peeks the recorded start request and
 * builds that activity, the test taps its choices, and back() consumes the same request and feeds
 * the picker's result code and data into the publish screen. Assertions read screen text, the
 * latest custom toast and the records the server stored.
 */
package com.dorromex.port;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorromex.port.base.MyApplication;
import com.dorromex.port.view.goods.ChooseTypeActivity;
import com.dorromex.port.view.goods.ChooseTypeLengthActivity;
import com.dorromex.port.view.goods.PubGoodsActivity;
import com.dorromex.port.view.home.MainActivity;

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

import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a goods source: the work tab entry, the goods type, truck and area pickers, the checks and the submit. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * One server per test: setUp starts it and tearDown stops it, and the tests read and edit its
     * stored lists by name.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String toast() {
        // Reads the custom toast layout's tvToastText view, not the toast's own text; returns null
        // while no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The condition is already true, so the wait returns at once; it is called only for
        // whatever TestSupport.waitFor does before it checks, so later assertions see the click's
        // effects.
        TestSupport.waitFor(() -> true);
    }

    private static View find(View v, Predicate<View> p) {
        // Depth-first and pre-order: the view is tested before its children and the first match
        // wins, so of two views with the same text the one earlier in the tree is returned; null
        // when nothing matches.
        if (p.test(v)) return v;
        // The instanceof check in the loop condition makes a leaf view skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until the screen, laid out, shows the text; returns its view. */
    private static View shown(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        Predicate<View> p = v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
        TestSupport.waitFor(() -> {
            // Each poll measures and lays out the whole window at a fixed 1080x1920 before
            // searching, because views created only during layout, such as list rows, are not in
            // the tree until then.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return find(root, p) != null;
        });
        // Searches once more after the wait and returns that view; the match is on the exact full
        // text, so "9.6" would not find "9.6米".
        return find(root, p);
    }

    private static void tap(Activity a, String text) {
        // Taps by visible text, so the label must be unique on screen or the first one in tree
        // order is tapped.
        shown(a, text).performClick();
        TestSupport.waitFor(() -> true);
    }

    /** Signs in, opens home (which downloads the cities) and taps 发布货源 on the work tab. */
    private PubGoodsActivity open() {
        // Sign-in comes first, and the location and storage permissions are granted before
        // MainActivity is built, so the home screen starts with them already held.
        TestSupport.signIn("zhangsan", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The area pickers read the cities from the local database that home fills from the
        // server, so the test waits until the city table has at least one row.
        TestSupport.waitFor(() -> MyApplication.getInstances().getDaoSession().getCityDao().count() > 0);
        View entry = main.findViewById(R.id.tvPubGoods);
        assertEquals("发布货源", ((TextView) entry).getText().toString());
        entry.performClick();
        // The click only records a start request; the publish screen is built from that recorded
        // intent, so it gets the extras the home screen sent.
        PubGoodsActivity pub = Robolectric.buildActivity(PubGoodsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("发布货源", text(pub, R.id.tvTitle));
        return pub;
    }

    /** Opens the picker that the click on id starts for a result. */
    private static <T extends Activity> T picker(Activity pub, int id, Class<T> cls) {
        click(pub, id);
        // peek leaves the request queued, so back() can consume it later and pair the result with
        // the intent that started this picker.
        Intent intent = shadowOf(pub).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the picker's result back to the screen that started it, as Android does when it finishes. */
    private static void back(Activity pub, Activity picker) {
        // A picker that has not finished has set no final result, so the helper stops here rather
        // than deliver a partial one.
        assertTrue(picker.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(pub).getNextStartedActivityForResult();
        // receiveResult routes the picker's result code and intent into the publish screen's
        // onActivityResult, matched through the intent of the consumed start request.
        shadowOf(pub).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void pickGoods(PubGoodsActivity pub, String title) {
        ChooseTypeActivity choose = picker(pub, R.id.llGoodsNameClick, ChooseTypeActivity.class);
        tap(choose, title);
        back(pub, choose);
    }

    private static ChooseTypeLengthActivity truckPicker(PubGoodsActivity pub) {
        ChooseTypeLengthActivity choose = picker(pub, R.id.llTruckType, ChooseTypeLengthActivity.class);
        // Type and length tags come from the server; waiting for three type tags and four length
        // tags makes sure both lists have arrived before any tap.
        TestSupport.waitFor(() -> ((ViewGroup) choose.findViewById(R.id.tag_type)).getChildCount() == 3
                && ((ViewGroup) choose.findViewById(R.id.tag_length)).getChildCount() == 4);
        return choose;
    }

    private static void pickTruck(PubGoodsActivity pub, String type, String length) {
        ChooseTypeLengthActivity choose = truckPicker(pub);
        // Type, then length, then confirm: the order in which the picker's confirm checks them.
        tap(choose, type);
        tap(choose, length);
        click(choose, R.id.tv_confirm);
        back(pub, choose);
    }

    /** Opens the address picker of a row and picks province, city and district by name. */
    private static void pickArea(PubGoodsActivity pub, int row, String... names) {
        // The row click shows the address dialog; its first ListView is found by a depth-first
        // search of the dialog window.
        click(pub, row);
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        // Each item click in the same list moves it to the next level, so names go in province,
        // city, district order; two names are enough for a city without districts.
        for (String name : names) {
            // Linear search by equals over the adapter items, with no end check, so each name has
            // to be present at its level.
            int i = 0;
            while (!list.getAdapter().getItem(i).equals(name)) i++;
            list.performItemClick(null, i, i);
        }
        // The dialog closes itself after the last level; if it is still showing, the picker
        // expects a further level.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goodsTypeIsPickedFromTheServersList() {
        PubGoodsActivity pub = open();
        ChooseTypeActivity choose = picker(pub, R.id.llGoodsNameClick, ChooseTypeActivity.class);
        assertEquals("货物名称", text(choose, R.id.tvTitle));
        // All four goods types from the server must appear before one is tapped; shown() waits for
        // each in turn.
        for (String title : new String[]{"铁矿石", "煤炭", "钢材", "粮食"}) shown(choose, title);
        tap(choose, "钢材");
        back(pub, choose);
        assertEquals("钢材", text(pub, R.id.tvGoodsName));
    }

    @Test
    public void truckTypeAndLengthArePickedAsTagsAndConfirmed() {
        PubGoodsActivity pub = open();
        ChooseTypeLengthActivity choose = truckPicker(pub);
        assertEquals("选择车型车长", text(choose, R.id.tvTitle));
        tap(choose, "高栏");
        tap(choose, "9.6米");
        // The type tag stays selected after a length is tapped, so the two selections are held
        // separately.
        assertTrue(shown(choose, "高栏").isSelected());
        click(choose, R.id.tv_confirm);
        // 9.6米 carries id "3" in the result extra length_id, while the publish screen shows only
        // the labels.
        assertEquals("3", shadowOf(choose).getResultIntent().getStringExtra("length_id"));
        back(pub, choose);
        // The row joins the type and length labels with three spaces.
        assertEquals("高栏   9.6米", text(pub, R.id.tvTruckType));
    }

    @Test
    public void loadingAndUnloadingAreasComeFromTheAddressPicker() {
        PubGoodsActivity pub = open();
        // The loading and unloading rows open the same kind of dialog, and each row keeps its own
        // choice.
        pickArea(pub, R.id.llSourceAddressClick, "山东省", "青岛市", "黄岛区");
        pickArea(pub, R.id.llDestionAddressClick, "江苏省", "苏州市", "姑苏区");
        // Each chosen name is followed by one space, which leaves a trailing space after the last.
        assertEquals("山东省 青岛市 黄岛区 ", text(pub, R.id.tvSourceAddress));
        assertEquals("江苏省 苏州市 姑苏区 ", text(pub, R.id.tvDestionAddress));
    }

    @Test
    public void aCompleteSourceIsStoredAndItsMessageShown() {
        PubGoodsActivity pub = open();
        pickGoods(pub, "钢材");
        ((TextView) pub.findViewById(R.id.etNum)).setText("30");
        pickTruck(pub, "高栏", "9.6米");
        pickArea(pub, R.id.llSourceAddressClick, "山东省", "青岛市", "黄岛区");
        ((TextView) pub.findViewById(R.id.etSourceAddress)).setText("前湾港3号码头");
        pickArea(pub, R.id.llDestionAddressClick, "江苏省", "苏州市", "姑苏区");
        // Picking the unloading area again replaces the earlier choice, and a two-level pick
        // leaves no district.
        pickArea(pub, R.id.llDestionAddressClick, "广东省", "东莞市"); // a city without districts
        assertEquals("广东省 东莞市 ", text(pub, R.id.tvDestionAddress));
        ((TextView) pub.findViewById(R.id.etName)).setText("王五");
        ((TextView) pub.findViewById(R.id.etPhone)).setText("13800000000");
        click(pub, R.id.ivSubmit);
        // The screen finishes only after the submit has succeeded, so this waits for that before
        // reading the toast.
        TestSupport.waitFor(pub::isFinishing);
        assertEquals("货源发布成功", toast());
        // Exactly one record: the submit was stored once.
        assertEquals(1, server.stored("goodsSources").size());
        Map<String, Object> g = server.stored("goodsSources").get(0);
        // Ids are sent rather than labels: 钢材 is goods category 3, 高栏 vehicle type 2 and 9.6米
        // length 3; the district left out by the two-level pick is sent as an empty string.
        String[][] expected = {{"goods_category_id", "3"}, {"plan_number", "30"}, {"vehicle_category_id", "2"},
                {"vehicle_length_id", "3"}, {"source_province", "山东省"}, {"source_city", "青岛市"},
                {"source_district", "黄岛区"}, {"source_address", "前湾港3号码头"}, {"destination_province", "广东省"},
                {"destination_city", "东莞市"}, {"destination_district", ""}, {"contact_realname", "王五"},
                {"contact_phone", "13800000000"}, {"username", "zhangsan"}};
        // assertEquals(message, expected, actual): the key doubles as the failure message, so a
        // mismatch names the field.
        for (String[] e : expected) assertEquals(e[0], e[1], g.get(e[0]));
        // No unloading street address was typed, and its key is left out entirely rather than sent
        // empty.
        assertFalse(g.containsKey("destination_address"));
    }

    @Test
    public void eachMissingFieldIsAskedForInTurn() {
        PubGoodsActivity pub = open();
        // The checks run in a fixed order and stop at the first gap: goods name, quantity, truck
        // type, loading area, unloading area; each step fills one field and the next message
        // appears.
        click(pub, R.id.ivSubmit);
        assertEquals("请选择货物名称", toast());
        pickGoods(pub, "煤炭");
        click(pub, R.id.ivSubmit);
        assertEquals("请输入货物数量", toast());
        ((TextView) pub.findViewById(R.id.etNum)).setText("12");
        click(pub, R.id.ivSubmit);
        assertEquals("请选择车型", toast());
        pickTruck(pub, "平板", "13米");
        click(pub, R.id.ivSubmit);
        assertEquals("请选择装货地区", toast());
        pickArea(pub, R.id.llSourceAddressClick, "江苏省", "南京市", "玄武区");
        click(pub, R.id.ivSubmit);
        assertEquals("请选择卸货地区", toast());
        // A refused submit keeps the screen open and sends nothing to the server.
        assertFalse(pub.isFinishing());
        assertTrue(server.stored("goodsSources").isEmpty());
    }

    @Test
    public void confirmAsksForATypeThenALength() {
        ChooseTypeLengthActivity choose = truckPicker(open());
        // Confirm with nothing picked asks for a type; with only a type it asks for a length, and
        // the picker stays open.
        click(choose, R.id.tv_confirm);
        assertEquals("请选择车型", toast());
        tap(choose, "厢式");
        click(choose, R.id.tv_confirm);
        assertEquals("请选择车长", toast());
        assertFalse(choose.isFinishing());
    }

    @Test
    public void resetClearsTheChoice() {
        PubGoodsActivity pub = open();
        ChooseTypeLengthActivity choose = truckPicker(pub);
        tap(choose, "厢式");
        tap(choose, "4.2米");
        // Reset clears both selections, so confirm goes back to asking for a type.
        click(choose, R.id.tv_reset);
        assertFalse(shown(choose, "厢式").isSelected());
        click(choose, R.id.tv_confirm);
        assertEquals("请选择车型", toast());
        assertFalse(choose.isFinishing());
        tap(choose, "平板");
        click(choose, R.id.tv_confirm);
        assertEquals("请选择车长", toast());

        // The test relies on stored returning the server's own list, so clearing it empties the
        // length list that the next picker downloads.
        server.stored("vehicleLengths").clear(); // the server has no lengths: only the types show
        ChooseTypeLengthActivity noLengths = picker(pub, R.id.llTruckType, ChooseTypeLengthActivity.class);
        // Only the three type tags are awaited, since the length list is now empty.
        TestSupport.waitFor(() -> ((ViewGroup) noLengths.findViewById(R.id.tag_type)).getChildCount() == 3);
        // Reset with no length tags must still leave the picker open.
        click(noLengths, R.id.tv_reset);
        assertFalse(noLengths.isFinishing());
    }
}
