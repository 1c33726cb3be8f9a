/*
 * Fills the screen with a WebView made in code, with no layout file, and loads the fixed policy
 * address once when created; JavaScript stays at the WebView default, off.
 */
package mas.beautyspa.salonmakeup;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy page, mas_const.PRIVACY_POLICY2, opened from the exit screen.
 */
public class mas_ActivityPrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(mas_const.PRIVACY_POLICY2);
    }
}
