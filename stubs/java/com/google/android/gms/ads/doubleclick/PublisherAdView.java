package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner: an empty view that layouts inflate; loading shows nothing.
 */
public class PublisherAdView extends View {

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(PublisherAdRequest request) {
    }
}
