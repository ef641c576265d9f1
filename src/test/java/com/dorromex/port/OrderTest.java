/*
 * Follows waybills from the work tab through the order list, the step list and the step form,
 * against a StubServer that is started and signed into before each test. open() builds and resumes
 * each activity and keeps its controller so tearDown can destroy whatever is still alive, and
 * next() builds the activity that the previous screen asked to start from its recorded intent.
 * Photos and videos are supplied by tapping the chooser dialog and handing a result back to the
 * screen. List state is read through the nested RecyclerViews, with the main looper idled before
 * each read, on a tall h1400dp screen so that a whole page of rows and the footer are laid out.
 */
package com.dorromex.port;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorromex.port.model.order.OrderImageListContainerModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.view.home.MainActivity;
import com.dorromex.port.view.order.OrderListActivity;
import com.dorromex.port.view.order.UpLoadImageListActivity;
import com.dorromex.port.view.order.UploadOrderInfoActivity;
import com.dorromex.port.viewholer.OrderUpLoadImageHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Waybills: the list, the step list and the step form, from the work tab against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1400dp")
public class OrderTest {
    /**
     * Seven waybills in the server's order; they arrive five to a page, so the first page is
     * TITLES[0] to TITLES[4] and the second holds the last two.
     */
    private static final String[] TITLES = {"YD20240501001 铁矿石", "YD20240501002 煤炭", "YD20240502001 集装箱",
            "YD20240502002 钢材", "YD20240503001 粮食", "YD20240503002 铁矿石", "YD20240504001 煤炭"};
    /**
     * Footer texts: MORE while another page may follow, NO_MORE once the end of the list is
     * reached.
     */
    private static final String MORE = "正在加载…", NO_MORE = "没有更多了";
    private StubServer server;
    /**
     * Controllers of every activity built through open(), in the order opened, for tearDown.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("zhangsan", "123456");
        // Camera, audio and storage permissions are granted for the photo and video steps, and
        // location for the upload icon's check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Activities still alive are destroyed before the server stops, so none is left running
        // after its test.
        for (ActivityController<? extends Activity> c : opened) if (!c.get().isDestroyed()) c.destroy();
        server.stop();
    }

    @Test
    public void workTabListsWaybillsLoadsMoreToTheLastPageAndRefreshes() throws ReflectiveOperationException {
        Activity list = openList();
        // First page: five rows and the loading footer; row 0 has 0 of 9 steps uploaded.
        assertEquals(rows(0, 5, MORE), rows(list));
        assertEquals("0", text(row(list, 0), R.id.tvHasUploadNum));
        assertEquals("/9", text(row(list, 0), R.id.tvSurUploadNum));
        // Idling lets the footer's load-more request run: the second page adds two rows, and the
        // next load finds no more and switches the footer.
        idle(1000);
        waitRows(list, rows(0, 7, MORE));
        idle(1000);
        waitRows(list, rows(0, 7, NO_MORE));

        // A refresh drops the loaded pages and shows only the first page again.
        pullToRefresh(list.findViewById(R.id.easyrecycleview));
        idle(1000);
        waitRows(list, rows(0, 5, MORE));
    }

    @Test
    public void searchFiltersByKeywordShowsNothingWithoutHitAndClearingRestores() {
        Activity list = openList();
        EditText box = list.findViewById(R.id.etSearchContent);
        // The keyword 煤炭 matches TITLES[1] and TITLES[6]; even with fewer than five hits the MORE
        // footer shows.
        box.setText("煤炭");
        list.findViewById(R.id.aolRlSearch).performClick();
        waitRows(list, Arrays.asList(TITLES[1], TITLES[6], MORE));
        box.setText("无此运单");
        // The keyboard's search action searches too, and a search with no hit shows no rows and no
        // footer.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitRows(list, new ArrayList<>());
        // Clearing the box restores the unfiltered first page without any tap.
        box.setText("");
        waitRows(list, rows(0, 5, MORE));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void uploadIconNeedsGpsAndAKnownLocationThenOpensTheStepList() {
        // This test replaces the tall class screen with a phone-sized one, so the step page has to
        // scroll to reach its last step.
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With GPS off, the upload icon shows an alert asking the user to turn it on and opens
        // nothing.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity list = openList();
        row(list, 0).findViewById(R.id.ivUpload).performClick();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请打开GPS定位服务", shadowOf(gps).getMessage().toString());
        gps.dismiss();

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The first tap takes the GPS fix; its address comes from a reverse geocode, so the user taps again.
        row(list, 0).findViewById(R.id.ivUpload).performClick();
        assertEquals("正在获取位置信息，请稍后重试", toast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // Idling runs the pending work so that the second tap finds an address.
        idle(0);
        Activity steps = openSteps(list, 0);
        assertEquals(TITLES[0], text(steps, R.id.tvTransportTitle));
        // Waybill 0 has four step groups.
        TestSupport.waitFor(() -> groups(steps) == 4);
        // The page scrolls far enough to show the last step, 拆封.
        View last = cell(steps, 3, 2);
        // The page's ScrollView is the step recycler's grandparent.
        ScrollView page = (ScrollView) steps.findViewById(R.id.easyrecycleviewImages).getParent().getParent();
        Rect r = new Rect();
        last.getDrawingRect(r);
        // The last cell's bounds are mapped into the page's coordinates; a scroll that puts its
        // bottom at the page's bottom is not clamped only if the content reaches that far.
        page.offsetDescendantRectToMyCoords(last, r);
        page.scrollTo(0, r.bottom - page.getHeight());
        assertEquals(r.bottom - page.getHeight(), page.getScrollY());
    }

    @Test
    public void boxNumberDialogRefusesAnEmptyNumberThenBinds() {
        Activity list = openList();
        // Row 2 is the container waybill, so opening its steps first shows the box number dialog,
        // titled with the waybill.
        Activity steps = openSteps(list, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(TITLES[2], ((TextView) dialog.findViewById(R.id.tv_dialog_plate)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("请输入箱号", toast());
        // The step groups load only after a box number has been bound.
        assertEquals(0, groups(steps));

        ((EditText) dialog.findViewById(R.id.et_box_no)).setText("TGHU7654321");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // A confirm with a number binds it, closes the dialog and loads the four groups.
        TestSupport.waitFor(() -> !dialog.isShowing() && groups(steps) == 4);
        assertEquals("操作成功！", toast());
        assertEquals("TGHU7654321", text(steps, R.id.tvPackNumber));
        assertEquals(View.VISIBLE, steps.findViewById(R.id.llPackCon).getVisibility());
        // The list row shows the bound number as well.
        TestSupport.waitFor(() -> "TGHU7654321".equals(text(row(list, 2), R.id.tvPackNumber)));
    }

    @Test
    public void aRecycledBoxRowWithAnEmptyNumberShowsAndSavesNoOldNumber() {
        Activity steps = openSteps(openList(), 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_box_no)).setText("TGHU7654321");
        // The dialog's list of earlier box numbers is replaced with a single empty entry, so its
        // row holder is bound to "".
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<String> rows = (RecyclerArrayAdapter<String>) recycler(dialog.findViewById(R.id.easyRecycleView_dialog)).getAdapter();
        rows.clear();
        rows.addAll(Arrays.asList(""));
        idle(0);
        // Binding the empty entry sets the box field to empty, replacing the number typed above,
        // so confirm refuses again.
        assertEquals("", text(dialog.findViewById(R.id.et_box_no)));
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("请输入箱号", toast());
        assertEquals(0, groups(steps));
    }

    @Test
    public void aGroupWithATappedCellShowsItsOwnCellsWhenBoundToAnotherGroup() {
        Activity steps = openSteps(openList(), 0);
        TestSupport.waitFor(() -> groups(steps) == 4);
        // A cell of the first group is tapped before the groups are rebound.
        cell(steps, 0, 2).performClick();
        Map<String, String> id = MapUtils.createMap();
        id.put("id", "1001");
        // Fetches the same groups from the server through the app's Api with id 1001, blocking on
        // the first emitted result.
        List<OrderImageListContainerModel> groups = Api.getDefault().upload_image_list(id).toBlocking().first().getData();
        // The groups come back in another order, so each group's holder is bound to another group.
        Collections.reverse(groups);
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<OrderImageListContainerModel> adapter =
                (RecyclerArrayAdapter<OrderImageListContainerModel>) recycler(steps.findViewById(R.id.easyrecycleviewImages)).getAdapter();
        // Replacing the adapter's contents in reversed order binds each group holder to a
        // different group.
        adapter.clear();
        adapter.addAll(groups);
        // Each cell's title must be a step title of the group it now shows, with none left from
        // the group its holder showed before.
        for (int g = 0; g < groups.size(); g++) {
            for (int c = 0; c < groups.get(g).getImageLogList().size(); c++) {
                assertEquals(groups.get(g).getImageLogList().get(c).getStepTitle(), text(cell(steps, g, c), R.id.tv_title));
            }
        }
    }

    @Test
    @Config(shadows = SlowRemoteVideo.class)
    public void aVideoCellBoundToAnotherVideoKeepsItsThumbnailWhenTheOldOneArrivesLate() throws InterruptedException {
        String remote = "http://test-api.example/javaapi/cos/clip.mp4", local = "/sdcard/DCIM/clip.mp4";
        // The shadow supplies a red frame for the remote video and a blue one for the local file.
        ShadowMediaMetadataRetriever.addFrame(remote, 1, Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addFrame(local, 1, Bitmap.createBitmap(new int[]{Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888));
        // A bare activity hosts the cell holder directly, with no list around it.
        Activity host = open(Activity.class, null);
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        OrderUpLoadImageHolder cell = new OrderUpLoadImageHolder(parent);
        parent.addView(cell.itemView);
        ImageView thumb = cell.itemView.findViewById(R.id.iv_load_video);
        // The cell is bound to the remote video, whose frame read SlowRemoteVideo holds, and then
        // at once to the local one.
        for (String video : new String[]{remote, local}) {
            OrderImageListContainerModel.ListBean step = new OrderImageListContainerModel.ListBean();
            step.setStepSourceType("2");
            step.setReceiptImg(video);
            cell.setData(step);
        }
        // The local thumbnail shows while the remote read is still held on its own thread.
        TestSupport.waitFor(() -> SlowRemoteVideo.held != null && pixel(thumb) == Color.BLUE);
        // Releasing the held read lets the remote frame arrive late; once that thread has ended
        // and the main looper has idled, the thumbnail must still be the local frame.
        SlowRemoteVideo.go.release();
        SlowRemoteVideo.held.join();
        idle(0);
        assertEquals(Color.BLUE, pixel(thumb));
    }

    /** A remote video whose frame is read only when the test lets it. */
    @Implements(MediaMetadataRetriever.class)
    public static class SlowRemoteVideo extends ShadowMediaMetadataRetriever {
        /**
         * It starts with no permits, so each remote read waits until the test releases one.
         */
        static final Semaphore go = new Semaphore(0);
        /**
         * The thread blocked in setDataSource; volatile because the test thread polls it.
         */
        static volatile Thread held;

        @Implementation
        @Override
        protected void setDataSource(String uri, Map<String, String> headers) {
            // Recorded before blocking, so the test can see that the read has started and join the
            // thread later.
            held = Thread.currentThread();
            go.acquireUninterruptibly();
            super.setDataSource(uri, headers);
        }
    }

    @Test
    public void photoAndVideoFromCellsShowInTheCellAndInTheSearchedListFigures() throws IOException {
        Activity list = openList();
        ((EditText) list.findViewById(R.id.etSearchContent)).setText("煤炭");
        list.findViewById(R.id.aolRlSearch).performClick();
        // After the search, row 1 is TITLES[6], the second hit, not the unfiltered TITLES[1].
        waitRows(list, Arrays.asList(TITLES[1], TITLES[6], MORE));
        Activity steps = openSteps(list, 1);
        TestSupport.waitFor(() -> groups(steps) == 4);

        takePhoto(steps, cell(steps, 0, 0));
        // The cell's placeholder hides once the photo is shown.
        TestSupport.waitFor(() -> cell(steps, 0, 0).findViewById(R.id.rl_load_image_child).getVisibility() == View.GONE);
        // The row is refetched under the search keyword, so it stays the tapped waybill.
        TestSupport.waitFor(() -> "1".equals(text(row(list, 1), R.id.tvHasUploadNum)));
        assertEquals(TITLES[6], text(row(list, 1), R.id.tvTransportShipTitle));

        // A video the media store cannot resolve is dropped, and no loading dialog is left open.
        pickVideo(steps, cell(steps, 0, 1), Uri.parse(MISSING_VIDEO));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pickVideo(steps, cell(steps, 0, 1));
        // A valid video shows the play icon and hides the placeholder, and the row's count goes to
        // 2.
        TestSupport.waitFor(() -> cell(steps, 0, 1).findViewById(R.id.iv_load_video_play).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cell(steps, 0, 1).findViewById(R.id.ll_load_video_child).getVisibility());
        TestSupport.waitFor(() -> "2".equals(text(row(list, 1), R.id.tvHasUploadNum)));
        assertEquals(TITLES[6], text(row(list, 1), R.id.tvTransportShipTitle));
    }

    @Test
    public void formStepPrefillsChecksItsFieldsAndSubmits() throws IOException {
        Activity list = openList();
        Activity steps = openSteps(list, 0);
        TestSupport.waitFor(() -> groups(steps) == 4);
        Activity form = openForm(steps, 0, 2, "1");
        // Cell (0, 2) opens form type 1, prefilled from the server with quantity 32.5 and two
        // times.
        TestSupport.waitFor(() -> "32.5".equals(text(form, R.id.etInputNum)));
        assertEquals("2024-05-01 08:30", text(form, R.id.tvTime));
        assertEquals("2024-05-02 10:00", text(form, R.id.tvPlanTime));

        // With the quantity present and no image, submit asks for an image; with the quantity
        // emptied it asks for the quantity though the image is still missing, so the quantity is
        // checked first.
        click(form, R.id.tv_submit);
        assertEquals("请上传图片", toast());
        ((EditText) form.findViewById(R.id.etInputNum)).setText("");
        click(form, R.id.tv_submit);
        assertEquals("请输入数量", toast());

        ((EditText) form.findViewById(R.id.etInputNum)).setText("40");
        takePhoto(form, form.findViewById(R.id.iv_load_image));
        TestSupport.waitFor(() -> form.findViewById(R.id.rl_load_image_child).getVisibility() == View.GONE);
        // With a quantity and a photo, submit succeeds and closes the form, and the step cell and
        // the list's count update.
        click(form, R.id.tv_submit);
        TestSupport.waitFor(form::isFinishing);
        assertEquals("提交成功", toast());
        TestSupport.waitFor(() -> cell(steps, 0, 2).findViewById(R.id.rl_load_image_child).getVisibility() == View.GONE);
        TestSupport.waitFor(() -> "1".equals(text(row(list, 0), R.id.tvHasUploadNum)));

        // Reopening the same form reads back the submitted 40.
        Activity again = openForm(steps, 0, 2, "1");
        TestSupport.waitFor(() -> "40".equals(text(again, R.id.etInputNum)));

        // Group 2, cell 1 is a video step with form type 6.
        Activity video = openForm(steps, 2, 1, "6");
        pickVideo(video, video.findViewById(R.id.ll_load_video_child), Uri.parse(MISSING_VIDEO));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pickVideo(video, video.findViewById(R.id.ll_load_video_child));
        TestSupport.waitFor(() -> video.findViewById(R.id.ll_load_video_child).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_show_video_thumb).getVisibility());
    }

    @Test
    public void submitMapsTheFormTypeSoThatTheStepReadsItsOwnFiguresBack() throws IOException {
        Activity list = openList();
        Activity steps = openSteps(list, 0);
        TestSupport.waitFor(() -> groups(steps) == 4);
        // {group, cell, form type, field}: 加工 (status 2), 启程里程 (status 4), 拆封 (status 7, seal only).
        int[][] forms = {{1, 0, 4, R.id.etInputNum}, {2, 0, 5, R.id.etInputNum}, {3, 2, 8, R.id.auoiEtSealNum}};
        // Each form gets its own value, 7 followed by its type (74, 75, 78), plus a photo, and is
        // submitted.
        for (int[] f : forms) {
            Activity form = openForm(steps, f[0], f[1], "" + f[2]);
            ((EditText) form.findViewById(f[3])).setText("7" + f[2]);
            takePhoto(form, form.findViewById(R.id.iv_load_image));
            TestSupport.waitFor(() -> form.findViewById(R.id.rl_load_image_child).getVisibility() == View.GONE);
            click(form, R.id.tv_submit);
            TestSupport.waitFor(form::isFinishing);
        }
        // Reopening each form must read back its own value, not one written by another form type.
        for (int[] f : forms) {
            Activity form = openForm(steps, f[0], f[1], "" + f[2]);
            TestSupport.waitFor(() -> ("7" + f[2]).equals(text(form, f[3])));
        }
    }

    // The list, opened from the work tab as the app does.
    private Activity openList() {
        // A last known GPS fix is set before the home screen opens.
        giveLocation();
        Activity main = open(MainActivity.class, null);
        main.findViewById(R.id.tvOrderList).performClick();
        Activity list = next(main);
        assertEquals(OrderListActivity.class, list.getClass());
        // Waits for the first page to arrive.
        TestSupport.waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    private Activity openSteps(Activity list, int row) {
        // Tapping a row's upload icon opens its step list; this needs GPS on and a known location.
        row(list, row).findViewById(R.id.ivUpload).performClick();
        Activity steps = next(list);
        assertEquals(UpLoadImageListActivity.class, steps.getClass());
        return steps;
    }

    private Activity openForm(Activity steps, int group, int cell, String type) {
        cell(steps, group, cell).performClick();
        Activity form = next(steps);
        assertEquals(UploadOrderInfoActivity.class, form.getClass());
        // The cell decides the form type, which is passed in the type extra.
        assertEquals(type, form.getIntent().getStringExtra("type"));
        // The form shows a loading dialog while it fetches its data; right after opening, the
        // latest dialog is that one, and the form is returned once it hides.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
        return form;
    }

    // Taps what asks for a video, picks the album, and returns a video file.
    private void pickVideo(Activity screen, View trigger) throws IOException {
        // 4096 zero bytes give the picker a real file with some content.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        pickVideo(screen, trigger, Uri.fromFile(video));
    }

    /** A video the media store does not know, so that its file cannot be found. */
    private static final String MISSING_VIDEO = "content://media/external/video/media/404";

    private void pickVideo(Activity screen, View trigger, Uri video) {
        idle(0);
        trigger.performClick();
        // tvDialogPicture picks from the album; the start request is consumed and answered with
        // the video URI as data.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPicture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
    }

    // Taps what asks for a photo, picks the camera, and returns a picture as the watermark camera does.
    private void takePhoto(Activity screen, View trigger) throws IOException {
        idle(0);
        trigger.performClick();
        // tvDialogCamera starts the camera; the answer carries the picture's path in
        // imageLocalPath and no data URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // Named by uptimeMillis, so each photo in a test gets its own file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), SystemClock.uptimeMillis() + ".jpg");
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("imageLocalPath", f.getPath()));
    }

    private static void giveLocation() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume and makes the window visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the intent's component, so any started activity can be opened
            // this way.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    private static void click(Activity a, int id) {
        // Idles first, so work still pending from earlier steps has run before the tap.
        idle(0);
        a.findViewById(id).performClick();
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks due within the given time, moving the clock forward; idle(0)
        // runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The list's rows by title, and its footer's text. */
    private static List<String> rows(Activity list) {
        idle(0);
        RecyclerView rv = recycler(list.findViewById(R.id.easyrecycleview));
        List<String> rows = new ArrayList<>();
        // Only attached children are read, which is why the screen is tall: rows off screen would
        // be missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // The footer is a bare TextView; each row is read by its title view.
            rows.add(v instanceof TextView ? text(v) : text(v, R.id.tvTransportShipTitle));
        }
        return rows;
    }

    private static void waitRows(Activity list, List<String> expected) {
        try {
            // On timeout the comparison is run once more as an assertion, so the failure shows the
            // expected and actual lists.
            TestSupport.waitFor(() -> rows(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(list));
        }
    }

    private static List<String> rows(int from, int to, String footer) {
        // to is exclusive: rows(0, 5, MORE) is TITLES[0] to TITLES[4], then the footer.
        List<String> rows = new ArrayList<>(Arrays.asList(TITLES).subList(from, to));
        rows.add(footer);
        return rows;
    }

    private static View row(Activity list, int position) {
        idle(0);
        // The position must be laid out: findViewHolderForAdapterPosition finds no holder for a
        // position that is not shown.
        return recycler(list.findViewById(R.id.easyrecycleview)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int groups(Activity steps) {
        idle(0);
        return recycler(steps.findViewById(R.id.easyrecycleviewImages)).getChildCount();
    }

    private static View cell(Activity steps, int group, int cell) {
        idle(0);
        // Groups and their cells are nested recyclers, and each group's item view holds its own
        // cell list.
        View g = recycler(steps.findViewById(R.id.easyrecycleviewImages)).findViewHolderForAdapterPosition(group).itemView;
        return recycler(g.findViewById(R.id.easyRecycleView)).findViewHolderForAdapterPosition(cell).itemView;
    }

    private static int pixel(ImageView v) {
        // Reads the top-left pixel, which is enough for the 1x1 frames that the video test
        // supplies.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static RecyclerView recycler(View v) {
        // A depth-first search for the first RecyclerView, since the list views of these screens
        // hold theirs inside their own layout.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    // Calls the list's refresh listener as a pull would: the gesture reaches it only through a spinner animation that runs in drawn frames.
    private static void pullToRefresh(View list) throws ReflectiveOperationException {
        // The wrapper's first child is taken as its SwipeRefreshLayout, and that layout's private
        // listener field is read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(((ViewGroup) list).getChildAt(0))).onRefresh();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String toast() {
        // Null when no toast has appeared; otherwise the message is read from the custom layout.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.tvToastText);
    }
}
