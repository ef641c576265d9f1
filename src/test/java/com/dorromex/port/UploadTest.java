/*
 * Robolectric tests that send photos and videos through CommonApi to the stub server and check
 * which route they took by the returned URL's prefix: COS, or the FILES upload fallback. They also
 * cover the watermark camera, the video recorder and preview, and the nearby and in-city location
 * picker. setUp starts the server, signs in, grants camera, audio and storage, and registers this
 * instance with EventBus so the on() methods collect the preview's events. The helpers tap the
 * picture grid's sheet, answer album picks, drive the picker and the preview's player, and read
 * the screen's picture list by reflection until an uploaded URL appears.
 */
package com.dorromex.port;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.hardware.Camera;
import android.location.*;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.provider.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.event.*;
import com.dorromex.port.receiver.BaiduMapManager;
import com.dorromex.port.retrofit.util.CommonApi;
import com.dorromex.port.view.exception.AddExceptionActivity;
import com.dorromex.port.view.order.*;
import com.dorromex.port.watervideo.surface.CameraSurfaceView;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

import de.greenrobot.event.*;
import fm.jiecao.jcvideoplayer_lib.*;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: photos and videos reach stubs/server (COS and the upload fallback), capture screens, location pick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest {
    /**
     * Lies under the cos.endpoint value that TestSupport.startServer sets, so a URL with this
     * prefix went the COS route.
     */
    private static final String COS = "http://test-api.example/javaapi/cos/port-files/";
    /**
     * URLs under this prefix came through the upload fallback, not COS.
     */
    private static final String FILES = "http://test-api.example/javaapi/files/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so this list starts empty in each one.
     */
    private final List<Object> events = new ArrayList<>();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("zhangsan", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registration lets the @Subscribe methods below receive the preview's events. tearDown
        // unregisters so the bus does not keep instances from earlier tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void albumPhotoReachesTheServerThroughCosCompressed() throws Exception {
        AddExceptionActivity screen = Robolectric.buildActivity(AddExceptionActivity.class).setup().get();
        // Row 1 of the sheet is the album.
        chooseFromSheet(screen, 1);
        Dialog loading = pickFromAlbum(screen, jpeg());
        String url = uploaded(screen);
        assertTrue(url, url.startsWith(COS));
        // The 2400 px-wide album picture comes back 1200 px wide, so the COS route halves it
        // before sending.
        assertEquals(1200, BitmapFactory.decodeStream(new URL(url).openStream()).getWidth());
        // The loading dialog from pickFromAlbum must be gone once the URL is stored.
        assertFalse(loading.isShowing());
        // The upload's worker thread ends with the upload.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(CommonApi.class.getName())));
    }

    @Test
    public void albumPhotoFallsBackToTheUploadWhenUploadInfoFails() throws Exception {
        // Adds an empty entry to the server's uploadInfoDown data; per the test's name this makes
        // the upload-info step fail, and the URL must then start with FILES.
        server.stored("uploadInfoDown").add(new HashMap<>());
        AddExceptionActivity screen = Robolectric.buildActivity(AddExceptionActivity.class).setup().get();
        // Opens the example dialog for one step, titled with the step name and carrying the plate
        // number.
        CommonApi.getInstance().checkExamplePermission(screen, "", "receipt", "transport/upload_image", "waterImage", "装货照片", "浙B12345", screen);
        Dialog example = ShadowDialog.getLatestDialog();
        assertEquals("装货照片", ((TextView) example.findViewById(R.id.euptTvStepTitle)).getText().toString());
        example.findViewById(R.id.tvDialogPicture).performClick();
        pickFromAlbum(screen, jpeg());
        String url = uploaded(screen);
        assertTrue(url, url.startsWith(FILES));
        assertEquals(1200, BitmapFactory.decodeStream(new URL(url).openStream()).getWidth());
    }

    @Test
    public void compressionSkipsGifsAndAnUnreadablePictureEndsInFailure() throws Exception {
        AddExceptionActivity screen = Robolectric.buildActivity(AddExceptionActivity.class).setup().get();
        // Row 0 is the camera, which starts an image capture for result with request code 19001.
        chooseFromSheet(screen, 0);
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(19001, shot.requestCode);
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes bytes that are not a picture to the capture's output file, so it cannot be
        // decoded.
        Files.write(new File(out.getPath()).toPath(), "no picture".getBytes("UTF-8"));
        // The data intent is null; the camera route works from the output file named in the
        // request.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // After the decode fails the loading dialog closes and no picture is stored.
        TestSupport.waitFor(() -> !loading.isShowing());
        assertTrue(pictures(screen).isEmpty());

        chooseFromSheet(screen, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The album answers with a file that was never written; the list is checked at once, so
        // nothing may be stored synchronously.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.jpg"))));
        assertTrue(pictures(screen).isEmpty());

        byte[] gif = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0, 33, -7, 4, 1, 0, 0, 0, 0, 44,
                0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};
        File file = new File(app.getCacheDir(), "moving.GIF");
        Files.write(file.toPath(), gif);
        // setPath feeds a file path straight to the upload, without the sheet.
        CommonApi.getInstance().setPath(screen, "risk", "user/feedback", file.getPath(), screen);
        String url = uploaded(screen);
        // The upper-case .GIF extension must come back as a lower-case .gif URL.
        assertTrue(url, url.startsWith(COS) && url.endsWith(".gif"));
        // Identical bytes show that the GIF was sent unchanged rather than recompressed.
        assertArrayEquals(gif, get(url));
    }

    @Test
    public void refusedPermissionLeadsToTheSettings() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        AddExceptionActivity screen = Robolectric.buildActivity(AddExceptionActivity.class).setup().get();
        // With the camera denied, the add tile shows a rationale alert instead of the sheet.
        clickAddTile(screen);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("上传图片需要访问相机、相册信息，请授权访问相机、相册文件权限", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // As in SignInTest, the first PermissionActivity starts a second one, and the second makes
        // the request.
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(request).getNextStartedActivity().getAction());
        String[] asked = shadowOf(request).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        int[] denied = new int[asked.length];
        // -1 is PackageManager.PERMISSION_DENIED, so every requested permission is refused.
        Arrays.fill(denied, -1);
        request.onRequestPermissionsResult(shadowOf(request).getLastRequestedPermission().requestCode, asked, denied);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.permissionSetCameraContent), shadowOf(tip).getMessage().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper once, so work posted by the button runs before the started intent
        // is read.
        TestSupport.waitFor(() -> true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void watermarkCameraOpensWithStepPlateDateAndAddressAndPicksANearbyPlace() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.914);
        fix.setLongitude(121.845);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The GPS fix feeds BaiduMapManager, and the address and city it resolves land in
        // MyApplication; the test waits for the address to become non-empty.
        BaiduMapManager.getInstance().initAndStartBaiDuMap();
        MyApplication my = MyApplication.getInstances();
        TestSupport.waitFor(() -> !my.getCurrentAddress().isEmpty());
        assertEquals("宁波市", my.getCurrentCity());

        AddExceptionActivity screen = Robolectric.buildActivity(AddExceptionActivity.class).setup().get();
        CommonApi.getInstance().checkExamplePermission(screen, "", "receipt", "transport/upload_image", "waterImage", "装货照片", "浙B12345", screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogCamera).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        // The watermark camera opens for result with request code 1118.
        assertEquals(1118, open.requestCode);
        WaterCameraActivity camera = Robolectric.buildActivity(WaterCameraActivity.class, open.intent).setup().get();
        assertEquals("装货照片", text(camera, R.id.stepTv));
        assertEquals("浙B12345", text(camera, R.id.wordTv));
        // Only today's date prefix is compared, since the rest of the text carries the time.
        assertTrue(text(camera, R.id.dateTv).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals("宁波市北仑区明州西路1号", text(camera, R.id.locationTv));
        assertEquals("29.918000°N,121.856000°E", text(camera, R.id.latlonTv));

        // The same 600 ms real-time pause that submit makes before a tap.
        Thread.sleep(600);
        camera.findViewById(R.id.ll_choose_location).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("searchNearby", choose.intent.getStringExtra("type"));
        // The nearby search is narrowed with the keyword 物流 to exactly the one expected place.
        Intent place = pick(choose.intent, "物流", "北仑物流园");
        assertEquals("浙江省宁波市北仑区北仑物流园", place.getStringExtra("address"));
        // Delivering the picker's result back to the camera replaces both the address and the
        // coordinate text.
        shadowOf(camera).receiveResult(choose.intent, Activity.RESULT_OK, place);
        assertEquals("浙江省宁波市北仑区北仑物流园", text(camera, R.id.locationTv));
        assertEquals("29.912000°N,121.862000°E", text(camera, R.id.latlonTv));
    }

    @Test
    public void placeSearchedInTheCityComesBackToTheReport() throws Exception {
        // City and address are set directly, so no location fix is needed.
        MyApplication.getInstances().setCurrentCity("上海市");
        MyApplication.getInstances().setCurrentAddress("外高桥");
        AddExceptionActivity screen = Robolectric.buildActivity(AddExceptionActivity.class).setup().get();
        Thread.sleep(600);
        screen.findViewById(R.id.aaeRlChooseLocation).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("searchInCity", choose.intent.getStringExtra("type"));
        Intent untyped = new Intent(choose.intent);
        // The picker is opened once with the copy to check that it still lists the place. Only
        // pick's own assertions matter, and its result is discarded.
        untyped.removeExtra("type"); // without a type the page searches in the city as well
        pick(untyped, "保税", "外高桥保税区");
        Intent place = pick(choose.intent, "保税", "外高桥保税区");
        // The picker returns coordinates as strings.
        assertEquals("31.344", place.getStringExtra("lat"));
        assertEquals("121.595", place.getStringExtra("lon"));
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK, place);
        assertEquals("上海市上海市浦东新区外高桥保税区", text(screen, R.id.aaeEtLocation));
    }

    @Test
    public void recordedVideoGoesFromThePreviewThroughCosToTheServer() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Registers a back camera with orientation 90 and a 720p camcorder profile for camera 0,
        // so the recorder can open and configure without hardware.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                10, CamcorderProfile.QUALITY_720P, 2, 2, 3000000, 30, 1280, 720, 3, 96000, 44100, 1));
        AddExceptionActivity host = Robolectric.buildActivity(AddExceptionActivity.class).setup().get();
        CommonApi.getInstance().checkVideoPermission(host, "浙B12345", "装货视频", "orderList", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogCamera).performClick();
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        // The video recorder opens for result with request code 19002.
        assertEquals(19002, open.requestCode);
        WaterVideoActivity recorder = Robolectric.buildActivity(WaterVideoActivity.class, open.intent).setup().get();
        // The overlay is the content view's second child and shows the plate and the step on two
        // lines.
        assertEquals("浙B12345\n装货视频", ((TextView) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(1)).getText().toString());
        CameraSurfaceView surface = recorder.findViewById(R.id.camera_surface_view);
        // Robolectric's fake holder creates no surface itself, so each registered callback is told
        // by hand that one exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The first tap starts recording, and the test waits until it is running; the second tap
        // stops it and opens the preview.
        recorder.findViewById(R.id.iv_record).performClick();
        TestSupport.waitFor(surface::isRecording);
        recorder.findViewById(R.id.iv_record).performClick();
        Intent preview = shadowOf(recorder).getNextStartedActivity();
        assertEquals("orderList", preview.getStringExtra("pageType"));
        // Stopping the recording finishes the recorder.
        assertTrue(recorder.isFinishing());

        String path = preview.getStringExtra("path");
        byte[] video = "recorded frames".getBytes("UTF-8");
        // Known bytes are written to the preview's path so the upload can be compared byte for
        // byte.
        Files.write(new File(path).toPath(), video);
        submit(play(preview));
        // Submitting a playing preview with pageType orderList posts a CameraOrderListVideoEvent
        // carrying that path.
        assertEquals(path, ((CameraOrderListVideoEvent) events.get(0)).getVideoPath());
        String url = uploadVideo(host, path);
        assertTrue(url, url.startsWith(COS) && url.endsWith(".mp4"));
        assertArrayEquals(video, get(url));
    }

    @Test
    public void videoFallsBackToTheUploadWhenCosIsOffline() throws Exception {
        // With no COS endpoint the video must take the FILES route. startServer sets the property
        // again before the next test.
        System.clearProperty("cos.endpoint");
        AddExceptionActivity host = Robolectric.buildActivity(AddExceptionActivity.class).setup().get();
        File file = new File(app.getCacheDir(), "clip.mp4");
        byte[] video = "picked video".getBytes("UTF-8");
        Files.write(file.toPath(), video);
        String url = uploadVideo(host, file.getPath());
        assertTrue(url, url.startsWith(FILES) && url.endsWith(".mp4"));
        assertArrayEquals(video, get(url));
    }

    @Test
    public void previewPostsTheOrderInfoEventOnlyForAPlayingVideo() throws Exception {
        File file = new File(app.getCacheDir(), "info.mp4");
        // Three bytes that the player is given no media info for, so the preview only gets as far
        // as preparing.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Intent intent = new Intent(app, WaterVideoPreviewActivity.class).putExtra("path", file.getPath()).putExtra("pageType", "orderInfo");
        submit(open(intent));
        // Submitting a video that is not playing shows the error alert and posts no event.
        assertEquals("视频出现错误请重新拍摄", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(events.isEmpty());
        // Releases the first preview's player so the second preview starts from a fresh state.
        JCVideoPlayer.releaseAllVideos();
        // The same file now has media info registered through play, so it reaches PLAYING and
        // submit posts the event.
        submit(play(intent));
        assertEquals(1, events.size());
        assertEquals(file.getPath(), ((CameraOrderInfoVideoEvent) events.get(0)).getVideoPath());
    }

    /** The preview's events, received as the step screens receive them. */
    @Subscribe
    public void on(CameraOrderListVideoEvent e) {
        // Events are appended in the order the bus delivers them.
        events.add(e);
    }

    @Subscribe
    public void on(CameraOrderInfoVideoEvent e) {
        events.add(e);
    }

    /**
     * Lays the screen out at a fixed size, so a RecyclerView has attached children to click.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void clickAddTile(AddExceptionActivity screen) {
        layout(screen);
        // The first RecyclerView found under the picture grid is used, and its child 0 is the add
        // tile.
        find(screen.findViewById(R.id.aaeErvPicture), RecyclerView.class).getChildAt(0).performClick();
    }

    /** Taps the picture grid's add tile, then the action sheet's row (0 拍照, 1 我的相册). */
    private static void chooseFromSheet(AddExceptionActivity screen, int row) {
        clickAddTile(screen);
        ListView rows = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The first ListView in the sheet's window is clicked with a null view and with the row as
        // both position and id.
        rows.performItemClick(null, row, row);
    }

    /** Answers the album pick with the file; returns the loading dialog the upload shows. */
    private static Dialog pickFromAlbum(Activity screen, File picture) {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1119, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must already show when the result returns, before any upload
        // finishes.
        assertTrue(loading.isShowing());
        return loading;
    }

    /** Opens the location picker, types the keyword, taps the place; returns the picker's result. */
    private static Intent pick(Intent intent, String keyword, String name) throws Exception {
        ChooseLocationActivity picker = Robolectric.buildActivity(ChooseLocationActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.acglRv);
        // The initial list is awaited before typing; the keyword must then narrow it to exactly
        // one entry.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        ((EditText) picker.findViewById(R.id.commonEtContent)).setText(keyword);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Layout is needed so that child 0 exists to read and click.
        layout(picker);
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tvAddressName)).getText().toString());
        Thread.sleep(600);
        list.getChildAt(0).performClick();
        // Clicking the place sets RESULT_OK and a result intent on the picker, and the caller
        // hands that intent back.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Opens the preview and waits until its player asks for a surface. */
    private static WaterVideoPreviewActivity open(Intent intent) {
        WaterVideoPreviewActivity preview = Robolectric.buildActivity(WaterVideoPreviewActivity.class, intent).setup().get();
        JCVideoPlayer player = preview.findViewById(R.id.jcvideo);
        // PREPARING is the state the player reaches while it waits for a surface.
        TestSupport.waitFor(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING);
        return preview;
    }

    /** Opens the preview and gives its player a surface, so that it plays. */
    private static WaterVideoPreviewActivity play(Intent intent) {
        // Gives ShadowMediaPlayer a 3000 ms duration with no preparation delay for this path, so
        // the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("path")), new ShadowMediaPlayer.MediaInfo(3000, 0));
        WaterVideoPreviewActivity preview = open(intent);
        JCVideoPlayer player = preview.findViewById(R.id.jcvideo);
        // No real texture view surface exists, so its listener is told by hand that a 720 x 1280
        // surface is available.
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        TestSupport.waitFor(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        return preview;
    }

    private static void submit(WaterVideoPreviewActivity preview) throws InterruptedException {
        Thread.sleep(600); // FastClickUtils counts real time since any earlier tap
        preview.findViewById(R.id.ivSubmit).performClick();
        // Runs the main looper once so the click's posted work, such as the event or the alert,
        // happens before the caller checks.
        TestSupport.waitFor(() -> true);
    }

    private static String uploadVideo(Activity host, String path) {
        // A one-element array lets the callback store the result. A failure stores "failed", which
        // ends the wait, and the caller's prefix assertion then reports it.
        String[] url = new String[1];
        CommonApi.getInstance().requestCosVideo(host, "transport/upload_image", "receipt", path, new CommonApi.UpLoadVideoParam() {
            @Override
            public void resultVideoUrl(String localPath, String remotePath, File file) {
                url[0] = remotePath;
            }

            @Override
            public void resultVideoFail() {
                url[0] = "failed";
            }
        });
        TestSupport.waitFor(() -> url[0] != null);
        return url[0];
    }

    /** The pictures the report holds (its grid shows them through Glide). */
    @SuppressWarnings("unchecked")
    private static List<String> pictures(AddExceptionActivity screen) throws Exception {
        Field field = AddExceptionActivity.class.getDeclaredField("modelList");
        field.setAccessible(true);
        // Returns the screen's own list object, so uploaded can poll it while uploads add to it.
        return (List<String>) field.get(screen);
    }

    private static String uploaded(AddExceptionActivity screen) throws Exception {
        List<String> pictures = pictures(screen);
        TestSupport.waitFor(() -> !pictures.isEmpty());
        // Only the first picture is returned; each test here adds at most one.
        return pictures.get(0);
    }

    /** A 2400 x 1800 picture in the album. */
    private File jpeg() throws IOException {
        // A solid-colour 2400 x 1800 picture saved as a quality-90 JPEG under a fixed cache name,
        // rewritten on each call.
        Bitmap bitmap = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(30, 120, 200));
        File file = new File(app.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Fetches a URL the server answered, through the same proxy setting as the app. */
    private static byte[] get(String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // openStream goes through the http.proxyHost and http.proxyPort set by startServer, so the
        // test-api.example host reaches the stub server.
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            // Copies until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order, starting with the view itself; returns the first match, or
        // null if there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
