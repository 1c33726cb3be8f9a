/*
 * Drives the exit screen, mas_ActivityAdViewExit, under Robolectric against the local AdService,
 * covering both sources of its list. A list already cached in AdData fills the grid at once. An
 * empty cache makes the screen fetch from the service in an AsyncTask and store the result. Each
 * test starts the service if none is running, resets the shared cache and opens a fresh screen
 * through open. It then drains background work with finishBackgroundWork before checking the grid,
 * the intents started and the service's tap counts.
 */
package mas.beautyspa.salonmakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import adservice.AdService;
import mas.beautyspa.salonmakeup.mas_ActivityStart.AdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class mas_ActivityAdViewExitTest {
    /**
     * cache builds each icon address from this prefix, the package and .png, the same shape the
     * service's icons path answers.
     */
    private static final String ICONS = "http://ads.example/prank_adservice/icons/";
    /**
     * Static and started only while null, so the tests share one server instead of binding port 80
     * again.
     */
    private static HttpServer adService;

    @Before
    public void setUp() throws Exception {
        if (adService == null) {
            adService = AdService.start();
        }
        // Clears the static cache, which would otherwise carry apps from one test into the next
        // and stop the empty-cache fetch.
        AdData.setArrAdDataExit(new ArrayList<AdData>());
    }

    @Test
    public void cachedAppsShowOneCellEachWithNameAndIcon() throws Exception {
        // Arguments are name then package, pair by pair; two pairs give two cells.
        cache("Nail Art Studio", "com.example.nailart", "Spa Day", "com.example.spaday");
        RecyclerView grid = open().findViewById(R.id.ad_exit_recycle_view);

        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.appicon);
            // The icon arrives later from the service, so this polls up to 250 rounds of 20 ms
            // real sleep plus 100 ms of looper time, about 5 s of real time in all.
            for (int wait = 0; wait < 250 && icon.getDrawable() == null; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertNotNull(icon.getDrawable());
        }
        // Cells follow the list order, so the second pair sits at index 1.
        assertEquals("Spa Day", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
    }

    @Test
    public void emptyCacheFetchesAppsFromServiceIntoGridAndCache() throws Exception {
        // The fetch waits behind this gate until the screen has been laid out without cells.
        final CountDownLatch gate = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so this blocker holds back the screen's fetch
        // task queued behind it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        mas_ActivityAdViewExit screen = open();
        RecyclerView grid = screen.findViewById(R.id.ad_exit_recycle_view);
        // Checked while the fetch is still blocked: an empty cache alone gives no cells.
        assertEquals(0, grid.getChildCount());
        gate.countDown();
        finishBackgroundWork();

        // The expected names and their order come from the service's catalog, with the asking
        // package left out.
        assertEquals(4, grid.getChildCount());
        List<String> names = new ArrayList<>();
        for (AdData app : AdData.getArrAdDataExit()) {
            names.add(app.getApp_name());
        }
        assertEquals(Arrays.asList("Nail Art Studio", "Hair Salon", "Spa Day", "Dress Up Party"), names);
        assertEquals("Hair Salon", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
    }

    @Test
    public void unreachableServiceShowsNoCellsAndNoStillCloses() throws Exception {
        // Stopping with delay 0 closes the port at once; clearing the field makes setUp start a
        // new server for later tests.
        adService.stop(0);
        adService = null;
        mas_ActivityAdViewExit screen = open();
        finishBackgroundWork();

        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.ad_exit_recycle_view)).getChildCount());
        // A failed fetch leaves the cache as setUp left it, empty.
        assertTrue(AdData.getArrAdDataExit().isEmpty());
        // The no button must still close the screen when no apps are shown.
        screen.findViewById(R.id.btnno).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tapOnCellOpensStoreAndCountsTap() throws Exception {
        cache("Nail Art Studio", "com.example.nailart", "Hair Salon", "com.example.hairsalon");
        mas_ActivityAdViewExit screen = open();
        ((RecyclerView) screen.findViewById(R.id.ad_exit_recycle_view)).getChildAt(1).performClick();
        finishBackgroundWork();

        // Index 1 was Hair Salon, so the store page must name its package.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.hairsalon", store.getDataString());
        // The service keys its counts as "<package> <adtype>", so this expects the screen to
        // report adtype 2 and one tap in this run.
        assertEquals(Integer.valueOf(1), AdService.counts.get("com.example.hairsalon 2"));
    }

    @Test
    public void yesBroadcastsCloseAndFinishesNoFinishesBackStays() throws Exception {
        cache("Spa Day", "com.example.spaday");
        // Yes must finish the screen and send ACTION_CLOSE, checked as the latest broadcast.
        mas_ActivityAdViewExit yes = open();
        yes.findViewById(R.id.btnyes).performClick();
        assertTrue(yes.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("ACTION_CLOSE", broadcasts.get(broadcasts.size() - 1).getAction());

        mas_ActivityAdViewExit no = open();
        // No must finish the screen without sending another broadcast.
        no.findViewById(R.id.btnno).performClick();
        assertTrue(no.isFinishing());
        assertEquals(broadcasts.size(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());

        mas_ActivityAdViewExit back = open();
        // Back is expected to leave the screen open.
        back.onBackPressed();
        assertFalse(back.isFinishing());
    }

    @Test
    public void privacyLineOpensPrivacyPolicyPage() throws Exception {
        cache("Spa Day", "com.example.spaday");
        mas_ActivityAdViewExit screen = open();
        TextView privacy = screen.findViewById(R.id.txt_exit_privacy);
        // The visible text is only the label; the link target is held in a URLSpan over it.
        assertEquals("Ads by Glamour Studio", privacy.getText().toString());
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals(mas_const.PRIVACY_POLICY2, links[0].getURL());
        // A click must open mas_ActivityPrivacyPolicy inside the app, as the component check below
        // requires.
        privacy.performClick();

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(mas_ActivityPrivacyPolicy.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed to build the policy screen itself.
        mas_ActivityPrivacyPolicy policy = Robolectric.buildActivity(mas_ActivityPrivacyPolicy.class, intent).setup().get();
        // The policy screen sets its WebView straight as content, so it is the only child of
        // android.R.id.content.
        WebView page = (WebView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(mas_const.PRIVACY_POLICY2, shadowOf(page).getLastLoadedUrl());
    }

    private static void cache(String... namesAndPackages) {
        ArrayList<AdData> apps = new ArrayList<>();
        // Reads arguments in pairs, so an odd count throws ArrayIndexOutOfBoundsException:
        // cache("A") reads index 1 of a one-item array.
        for (int i = 0; i < namesAndPackages.length; i += 2) {
            AdData app = new AdData();
            app.setApp_name(namesAndPackages[i]);
            app.setPackage_name(namesAndPackages[i + 1]);
            // For example, com.example.spaday gives ICONS followed by com.example.spaday.png.
            app.setApp_icon(ICONS + namesAndPackages[i + 1] + ".png");
            apps.add(app);
        }
        AdData.setArrAdDataExit(apps);
    }

    private static mas_ActivityAdViewExit open() {
        // setup() runs create, start, resume and visible; the idle that follows runs whatever
        // those steps posted to the main looper.
        mas_ActivityAdViewExit screen = Robolectric.buildActivity(mas_ActivityAdViewExit.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Waits for the screen's AsyncTasks, which run in turn, then runs what they posted back. */
    private static void finishBackgroundWork() throws Exception {
        // A no-op queued last on the serial executor completes only after every earlier AsyncTask
        // body. The wait gives up after 10 s with a TimeoutException. Idling the looper afterwards
        // delivers their onPostExecute results.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
