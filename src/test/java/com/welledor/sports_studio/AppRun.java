package com.welledor.sports_studio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.welledor.sports_studio.fragment.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import sheets.SheetsServer;

/**
 * Runs the app as the tests need it: the Sheets stand-in serving a copy of the sample sheets, and
 * the screens started and tapped as a person would.
 */
class AppRun {
    static SheetsServer server;

    /**
     * Serves a copy of stubs/sheets with the given sheets replaced (name, CSV, name, CSV, ...), and
     * points sheets.url at it. Returns the folder, where a test may change a sheet later.
     */
    static File serve(String... sheets) throws IOException {
        File dir = Files.createTempDirectory("sheets").toFile();
        for (File sample : new File("stubs/sheets").listFiles()) {
            Files.copy(sample.toPath(), new File(dir, sample.getName()).toPath());
        }
        for (int i = 0; i < sheets.length; i += 2) {
            write(dir, sheets[i], sheets[i + 1]);
        }
        if (server != null) {
            server.stop();
        }
        server = SheetsServer.start(dir, 0);
        System.setProperty("sheets.url", server.url());
        return dir;
    }

    static void write(File dir, String sheet, String csv) throws IOException {
        Files.write(new File(dir, sheet + ".csv").toPath(), csv.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Idles the main looper, where Volley delivers, until the condition holds (10 s at most).
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the launcher activity through its MAIN/LAUNCHER intent, and waits until the sync has
     * hidden its dialog.
     */
    static HomeActivity startHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        waitUntil(() -> !home.dialog.isShowing());
        return home;
    }

    static HomeFragment page(HomeActivity home, int position) {
        return (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
    }

    /**
     * Taps the card of an item on a home page, and creates the activity that the tap starts.
     */
    static <T extends Activity> T tap(HomeActivity home, int page, int item, Class<T> started) {
        GridView grid = (GridView) page(home, page).getView();
        grid.getAdapter().getView(item, null, grid).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(started, intent).setup().get();
    }
}
