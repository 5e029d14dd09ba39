/*
 * Stand-in for the ad service's banner, not the real SDK (which no registry serves): it fetches
 * nothing and, once loadAd is called, shows a plain placeholder word where the ad would be.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	/** Banner declared in a layout (R.id.adView in activity_main). */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Banner made in code (Logo's success dialog). */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
		setText("Anuncio");
	}
}
