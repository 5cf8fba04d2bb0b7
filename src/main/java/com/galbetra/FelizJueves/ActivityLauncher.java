/*
 * Starts, from a given screen, whatever activity an intent names; the private constructor leaves
 * only the static call.
 */
package com.galbetra.FelizJueves;

import android.app.Activity;
import android.content.Intent;

/* Starts the screens that the app's intents name */
public final class ActivityLauncher {
	private ActivityLauncher() {
	}

	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
