/*
 * Stand-in for the banner of Facebook's Audience Network SDK, which is not served here. It asks no
 * ad server: loadAd() shows a plain placeholder, one solid colour, where the ad would be, as tall
 * as its AdSize.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        setBackgroundColor(0xFF3B5998);
    }

    /**
     * Only clears the placeholder colour; the SDK's destroy also releases the loaded ad.
     */
    public void destroy() {
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
