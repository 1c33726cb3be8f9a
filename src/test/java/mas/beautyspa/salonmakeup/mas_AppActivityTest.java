/*
 * Checks mas_AppActivity's static bridge methods under Robolectric, with the ad SDKs and the
 * engine taken from stubs. It covers the banner's place and visibility, the exit dialog,
 * vibration, the interstitial cooldown, the rewarded video callbacks, and saving and sharing the
 * game's picture. setUp builds a fresh activity and finds the banner as an AdView among the
 * content view's children. The static methods take no activity argument, yet their effects are
 * checked on the one setUp built. Ad events are counted from log lines under the Cocos2dxActivity
 * tag.
 */
package mas.beautyspa.salonmakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class mas_AppActivityTest {
    private mas_AppActivity activity;
    /**
     * Stays null if no AdView child is found, and the banner tests then fail with
     * NullPointerException.
     */
    private AdView banner;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(mas_AppActivity.class).setup().get();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Scans every child and keeps the last AdView; the engine's own content view is a plain
        // FrameLayout.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                banner = (AdView) content.getChildAt(i);
            }
        }
    }

    @Test
    public void startShowsBannerAtTopAndKeepsScreenOn() {
        int displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(0, banner.getTop());
        assertEquals(displayWidth, banner.getWidth());
        // The height is positive because AdView measures 50 dp times the density.
        assertTrue(banner.getHeight() > 0);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void exitAsksThenOkFinishesAndCancelOnlyDismisses() {
        // Exit shows the dialog itself; the latest shadow dialog is the one it made.
        mas_AppActivity.Exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // Cancel must only dismiss the dialog and leave the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        mas_AppActivity.Exit();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playVibrateVibratesFor600ms() {
        mas_AppActivity.playVibrate();
        // The vibrator's shadow records the length of the last vibration asked for.
        assertEquals(600, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void bannerHidesShowsAndLoads() {
        mas_AppActivity.hideAd();
        // INVISIBLE keeps the banner's layout space; hideAd must also disable it.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());
        mas_AppActivity.showAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());

        // The background is cleared first, so only AdView.loadAd, which paints a solid colour, can
        // make it non-null again.
        banner.setBackground(null);
        mas_AppActivity.loadBannerAd();
        assertNotNull(banner.getBackground());
    }

    @Test
    public void interstitialShowsOnceEachCooldownAndReloadsAfterClose() {
        mas_AppActivity.displayInterstitial();
        assertEquals(1, logged("Ad Open"));
        // Counted right after the first open, because the shown InterstitialAd's show() opens and
        // closes the ad at once.
        assertEquals(1, logged("Ad Load"));
        // An immediate second call falls inside the cooldown, so no new open is logged.
        mas_AppActivity.displayInterstitial();
        assertEquals(1, logged("Ad Open"));

        // Advances the main looper by 30 s, running any timer work posted, so the cooldown must
        // end within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        mas_AppActivity.displayInterstitial();
        assertEquals(2, logged("Ad Open"));
        // Called right after an open, when a plain call was blocked above, so the third open shows
        // that displayAddTimer clears or ends the wait.
        mas_AppActivity.displayAddTimer();
        mas_AppActivity.displayInterstitial();
        assertEquals(3, logged("Ad Open"));
    }

    @Test
    public void rewardedVideoRewardsThroughNativeSideAndReloads() {
        PrintStream stderr = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.err is swapped for a buffer only around the call and restored in finally, so
        // later output is unaffected even if the call throws.
        System.setErr(new PrintStream(printed, true));
        try {
            mas_AppActivity.Show_Reword_Ad();
        } finally {
            System.setErr(stderr);
        }
        // Expects, in this order, the reward success callback and then the failed callback, each
        // on its own line.
        assertTrue(printed.toString().contains("game: rewardAdSuccessCallback\ngame: rewardAdFailedCallback\n"));
        assertEquals(1, logged("Ad Reward"));
        assertEquals(1, logged("Ad Close"));
        // A second reward is only possible if the video was loaded again after closing, since
        // RewardedVideoAd.show() does nothing unless loaded.
        mas_AppActivity.Show_Reword_Ad();
        assertEquals(2, logged("Ad Reward"));
    }

    @Test
    public void showMoreAppsOpensDeveloperPage() {
        mas_AppActivity.Show_MoreApps();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page comes from the MORE_APP_URL string resource.
        assertEquals(activity.getString(R.string.MORE_APP_URL), intent.getDataString());
    }

    @Test
    public void saveImageCopiesPictureOrSaysNotSaved() throws Exception {
        File picture = writePicture();
        // saveImage copies the game's Image_Save.png from the app's files folder into the external
        // "Salon Makeup" folder.
        mas_AppActivity.saveImage();
        idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Salon Makeup").listFiles();
        assertEquals(1, saved.length);
        // The name must be SalonMakeup, a four-digit number from 1000 to 9999, then .png.
        assertTrue(saved[0].getName().matches("SalonMakeup[1-9][0-9]{3}\\.png"));
        // The copied icon is 48 pixels wide, so this checks that the saved file holds that very
        // picture.
        assertEquals(48, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("The picture has been saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // With the source gone, the save must fail and say so in the dialog title.
        picture.delete();
        mas_AppActivity.saveImage();
        idle();
        assertEquals("The picture has not been saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void shareImageCopiesPictureAndOffersIt() throws Exception {
        writePicture();
        mas_AppActivity.shareImage();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));

        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing copies to the fixed name Image_Save.png, unlike the numbered names of saveImage.
        File shared = new File(Environment.getExternalStorageDirectory(), "Salon Makeup/Image_Save.png");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Salon Makeup", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the ending is checked, so the store address before details?id= may vary.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=mas.beautyspa.salonmakeup"));
        assertNotNull(BitmapFactory.decodeFile(shared.getPath()));
    }

    private File writePicture() throws Exception {
        File picture = new File(activity.getFilesDir(), "Image_Save.png");
        // The path is relative to the working directory, so tests run from the project root;
        // Files.copy fails if the target already exists.
        Files.copy(Paths.get("stubs/adservice/icons/com.example.spaday.png"), picture.toPath());
        return picture;
    }

    private static long logged(String message) {
        // Counts exact message matches under the tag; the log is kept for the whole test, so
        // counts grow across calls within one test.
        return ShadowLog.getLogsForTag("Cocos2dxActivity").stream().filter(log -> log.msg.equals(message)).count();
    }

    private static void idle() {
        // Runs everything already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
