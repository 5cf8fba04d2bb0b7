/*
 * STAND-IN for the licence check. The licence server that it asks can't be had here, so this
 * stand-in always refuses: the app stays restricted, and the wallpaper action stays off. No key,
 * setting or call can change that.
 */
package com.galbetra.FelizJueves;

public final class LicenseChecker {
	private LicenseChecker() {
	}

	/* Whether the app runs without a licence that the server confirmed: here, always */
	public static boolean isRestricted() {
		return true;
	}
}
