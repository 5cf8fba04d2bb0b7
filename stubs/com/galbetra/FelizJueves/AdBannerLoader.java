/*
 * STAND-IN for the ad service's banner loader. Ads are not rebuilt: this loads nothing and leaves
 * the ad layout empty.
 */
package com.galbetra.FelizJueves;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBannerLoader {
	private AdBannerLoader() {
	}

	/* Would load a banner into the layout; with no ad service, it shows none */
	public static void load(Activity activity, LinearLayout adLayout) {
	}
}
