/*
 * Drives the app through its screens under Robolectric against StubServer. The static block starts
 * it once so api_url and ads_config_url point at it before any activity runs. The helpers build on
 * one another: splash launches WelcomeActivity and returns the HomeActivity it starts, rows waits
 * for the four listed videos, and player taps a row and returns the VideoListActivity that opens.
 * Replies come from network threads, and await runs their main-looper callbacks until a condition
 * holds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.belvoza.mitrosvideos.R;
import app.belvoza.mitrosvideos.ui.activity.HomeActivity;
import app.belvoza.mitrosvideos.ui.activity.SubVideoListActivity;
import app.belvoza.mitrosvideos.ui.activity.VideoListActivity;
import app.belvoza.mitrosvideos.ui.activity.WelcomeActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static {
        try {
            // A static initializer can't throw checked exceptions, so a start failure is rethrown
            // unchecked. The class then fails to load and no test runs.
            StubServer.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Volley and Retrofit answer on the main looper: run it until the condition holds.
    static void await(BooleanSupplier done) throws Exception {
        // At most 100 rounds of 50 ms, about 5 seconds, then the assert fails if the condition is
        // still false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The sleep gives network threads time to post, and idle then runs what they posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String media(String name) {
        return System.getProperty("api_url") + "media/" + name;
    }

    // Starts the activity that the given one asked for, as Android would.
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the intent removes it from the started-activity queue, so a later call sees the
        // next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static RecyclerView rows(Activity activity) throws Exception {
        RecyclerView rows = activity.findViewById(R.id.rl_video_list);
        // Four rows, one for each video the server returns.
        await(() -> rows.getChildCount() == 4);
        return rows;
    }

    // The splash, as the launcher starts it, up to the list screen that it opens.
    static HomeActivity splash(String toast) throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Before any toast the text is null, and String.valueOf turns it into "null" so contains
        // doesn't throw.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(toast));
        // Moves the clock 3 seconds, running the splash's delayed step, which must finish it and
        // start HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return next(splash, HomeActivity.class);
    }

    static VideoListActivity player(int row) throws Exception {
        HomeActivity home = splash("Ads ready");
        // Child index equals row position here, since all four rows are laid out.
        rows(home).getChildAt(row).performClick();
        return next(home, VideoListActivity.class);
    }

    static String playing(VideoListActivity player) {
        // URI and title are joined with a space so one assertEquals checks both.
        return shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoURIString() + " " + text(player, R.id.txt_title);
    }

    @Test
    public void splashStoresTheAdIdsAndOpensTheList() throws Exception {
        splash("Ads ready");
        // The three ad ids WelcomeActivity keeps in static fields, read from the ad-config reply
        // for this package.
        assertEquals("stub_banner_1 stub_native_1 stub_interstitial_1",
                WelcomeActivity.Banner + " " + WelcomeActivity.Natives + " " + WelcomeActivity.Interstitial11);
    }

    @Test
    public void splashToastsAnUnreachableServerAndStillOpensTheList() throws Exception {
        String url = System.getProperty("ads_config_url");
        // Nothing listens on localhost port 1, so the connection is refused and the toast names
        // ConnectException. finally restores the URL for the tests that follow.
        System.setProperty("ads_config_url", "http://localhost:1/");
        try {
            splash("ConnectException");
        } finally {
            System.setProperty("ads_config_url", url);
        }
    }

    @Test
    public void splashClosedWithinThreeSecondsOpensNothing() throws Exception {
        // Keeps the controller so the lifecycle can be driven by hand.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        await(() -> "Ads ready".equals(ShadowToast.getTextOfLatestToast()));
        // Back and destroy happen before the clock moves, so the 3-second step then runs on a
        // closed splash and must start nothing.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void listShowsTheVideosAndOpensTheTappedOne() throws Exception {
        HomeActivity home = splash("Ads ready");
        RecyclerView rows = rows(home);
        String titles = "";
        for (int i = 0; i < 4; i++) {
            titles += ((TextView) rows.getChildAt(i).findViewById(R.id.txt_title)).getText() + ";";
        }
        // Titles in ascending id order, as the list requests.
        assertEquals("Sunrise over the bay;City at night;Mountain rain;Street dance;", titles);
        rows.getChildAt(2).performClick();
        Intent intent = next(home, VideoListActivity.class).getIntent();
        // Row 2 is the video with id 3, so every extra refers to 3.
        assertEquals(media("3.mp4") + " Mountain rain " + media("3.jpg") + " 3", intent.getStringExtra("vlink") + " "
                + intent.getStringExtra("title") + " " + intent.getStringExtra("ilink") + " " + intent.getStringExtra("vid"));
    }

    @Test
    public void playerPlaysTheVideoCountsItsViewAndListsTheOthers() throws Exception {
        VideoListActivity player = player(0);
        assertEquals(media("1.mp4") + " Sunrise over the bay", playing(player));
        // The expected count comes from StubServer.views, which counts every view request for id
        // "1" made so far, so it doesn't depend on test order.
        await(() -> text(player, R.id.txt_view).equals(StubServer.views.get("1") + " Views"));
        // The player lists the same four videos below it.
        rows(player);
    }

    @Test
    public void aTappedRowPlaysInPlace() throws Exception {
        VideoListActivity player = player(0);
        // Row 3, "Street dance", replaces the playing video in this activity, and no new activity
        // is started.
        rows(player).getChildAt(3).performClick();
        assertEquals(media("4.mp4") + " Street dance", playing(player));
        assertNull(shadowOf(player).getNextStartedActivity());
        rows(player);

        // playItem takes the shared list and an index. Index 1 is "City at night", id 2.
        player.playItem(SubVideoListActivity.videoNativeDataList, 1);
        assertEquals(media("2.mp4") + " City at night", playing(player));
    }

    @Test
    public void downloadQueuesTheCurrentVideo() throws Exception {
        VideoListActivity player = player(1);
        ShadowDownloadManager downloads = shadowOf(player.getSystemService(DownloadManager.class));
        player.findViewById(R.id.btn_download).performClick();
        // Row 2 switches playback to "Mountain rain" between the two downloads.
        rows(player).getChildAt(2).performClick();
        player.findViewById(R.id.btn_download).performClick();
        // One request per download click, each for whatever was playing at that moment.
        assertEquals(2, downloads.getRequestCount());
        String[] titles = {"City at night", "Mountain rain"};
        for (int i = 0; i < 2; i++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(i));
            // i = 0 expects 2.mp4 with "City at night", and i = 1 expects 3.mp4 with "Mountain
            // rain".
            assertEquals(media((i + 2) + ".mp4") + " " + titles[i], request.getUri() + " " + request.getTitle());
            // Each file is saved under the Download folder, named by title.
            assertTrue(request.getDestination().getPath().endsWith("/Download/" + titles[i] + ".mp4"));
        }
    }
}
