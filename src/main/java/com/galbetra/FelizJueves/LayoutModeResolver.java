/*
 * Returns the grid mode in every case; the context argument is never read.
 */
package com.galbetra.FelizJueves;

import android.content.Context;

/* Chooses how the gallery's recycler view lays out its photos */
public final class LayoutModeResolver {
	/* The grid mode, as Gallery82059's layoutType numbers it (0 is a list) */
	public static final int GRID = 1;

	private LayoutModeResolver() {
	}

	/* The gallery shows its photos as a grid on every screen */
	public static int resolve(Context context) {
		return GRID;
	}
}
