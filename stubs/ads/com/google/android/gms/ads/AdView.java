/*
 * Stand-in for Google Mobile Ads' AdView: the ad service is not served here. A plain empty View
 * that sits in the layout and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// no ad service here: nothing is fetched or shown
	}
}
