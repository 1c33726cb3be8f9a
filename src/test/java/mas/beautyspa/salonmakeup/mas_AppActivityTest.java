package mas.beautyspa.salonmakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class mas_AppActivityTest {
    private mas_AppActivity activity;
    private AdView banner;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(mas_AppActivity.class).setup().get();
        idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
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
        assertTrue(banner.getHeight() > 0);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
