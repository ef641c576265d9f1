/*
 * Launches the app the way the launcher would, using the manifest's launcher intent, against the
 * stub server with location, camera, audio and storage granted and a GPS fix set. With the
 * start.user property it fills in the sign-in fields, clicks sign in, and rebuilds the screen that
 * sign-in starts. It then prints the visible texts and renders the screen to a PNG.
 */
package com.dorromex.port;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, from the manifest's launcher activity, against
 * stubs/server, and writes what shows (its texts, and target/start.png). With -Dstart.user and
 * -Dstart.password it signs in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        // Every permission the app asks for is granted up front, so no permission screen covers
        // the one being shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        String user = System.getProperty("start.user");
        // Sign-in needs the launcher screen to hold etUsername, etPassword and btnLogin; the
        // password defaults to "".
        if (user != null) {
            ((TextView) activity.findViewById(R.id.etUsername)).setText(user);
            ((TextView) activity.findViewById(R.id.etPassword)).setText(System.getProperty("start.password", ""));
            activity.findViewById(R.id.btnLogin).performClick();
            // peek waits for the started intent without consuming it; the next line then takes it
            // from the queue.
            TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Gives the new screen's background requests 1.5 s of real time; waitFor(() -> true)
            // then runs the main looper once so their results are applied.
            Thread.sleep(1500);
            TestSupport.waitFor(() -> true);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Showing " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // The decor view is measured and laid out at the bitmap's exact size, so drawing fills the
        // 1080 x 1920 bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist. PNG is lossless, so the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. TextView subclasses
     * such as buttons and edit fields print too when their text is non-empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
