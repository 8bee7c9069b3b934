// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: an empty View
// that takes the ad banner's place in the layout. It loads and shows no ad and reaches no network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * Size and ad unit id are ignored; the SDK's view uses them for its banner.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
