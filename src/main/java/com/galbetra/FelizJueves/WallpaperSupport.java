/*
 * Fixed answers for the wallpaper flow: the chooser path is never preferred and a picker always
 * counts as present. openPicker is the one action, a system chooser over the set-wallpaper intent.
 */
package com.galbetra.FelizJueves;

import android.app.Activity;
import android.content.Intent;

/* The fallbacks for setting a wallpaper: the set-as chooser or a direct set, and the system picker */
public final class WallpaperSupport {
	private WallpaperSupport() {
	}

	/* The app sets the wallpaper directly where the platform allows, rather than through the set-as chooser */
	public static boolean isChooserPreferred() {
		return false;
	}

	/* The system wallpaper picker answers ACTION_SET_WALLPAPER on every platform version the app runs on */
	public static boolean hasPicker() {
		return true;
	}

	/* Opens the system wallpaper picker */
	public static void openPicker(Activity activity) {
		// Wrapping the intent in a chooser lists every app that answers ACTION_SET_WALLPAPER,
		// under the set_as_chooser_title text.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}
}
