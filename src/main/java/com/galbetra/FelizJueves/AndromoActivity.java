/*
 * Base screen that subclasses fill in through hooks. onCreate calls the subclass's setContentView
 * and then, if isToolbarEnabled, installs the layout's toolbar as the action bar and shows the up
 * arrow when isParentReachable. The up arrow is handled by finishing the screen, so a subclass
 * overrides only the hooks that differ, as a detail screen does with isDetailActivity.
 * NavigationHelper reads getParentClassNamesArray to tell whether any other screen is listed as a
 * parent.
 */
package com.galbetra.FelizJueves;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/* The base of the app's screens: lays out the content, sets up the toolbar and the up arrow */
public abstract class AndromoActivity extends AppCompatActivity {

	/* Sets the screen's content view; called by onCreate before the views are looked up */
	protected abstract void setContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the toolbar lookup: until the layout is set, findViewById finds no
		// toolbar.
		setContentView();
		if (isToolbarEnabled()) {
			Toolbar toolbar = findViewById(R.id.toolbar);
			// A layout with no toolbar view keeps the default action bar, and no up arrow is set
			// here.
			if (toolbar != null) {
				setSupportActionBar(toolbar);
				// getSupportActionBar is not null right after setSupportActionBar, so the call is
				// guarded by the toolbar check alone.
				getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
			}
		}
	}

	/* Sets the title shown in the toolbar */
	protected void setToolbarTitle(int titleId) {
		// This is null when no action bar exists, for example with the toolbar disabled; the
		// window title then carries the text.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleId);
		} else {
			setTitle(titleId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow returns to the screen below, which opened this one
		if (item.getItemId() == android.R.id.home) {
			// Finishing pops this screen rather than starting a parent, so it returns to whichever
			// screen lies below in the back stack.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/* Defaults that a screen overrides where it differs */
	protected boolean isToolbarEnabled() {
		return true;
	}
	protected boolean isDetailActivity() {
		return false;
	}
	/* A detail screen can always go up to the screen that opened it */
	protected boolean isParentReachable() {
		return isDetailActivity();
	}
	public String[] getParentClassNamesArray() {
		return new String[0];
	}
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	protected String getActivityTitleForAnalytics() {
		return String.valueOf(getTitle());
	}
	protected String getActivityTypeForAnalytics() {
		return "";
	}
	/* Hook for loading ads after the screen is shown */
	public void onDelayedAdLoad() {
	}

	/* Tells whether a screen has a parent screen to go up to */
	public static class NavigationHelper {
		/* True when a screen other than the activity itself is named among its parent classes */
		public boolean resolveParent(AndromoActivity activity, String style) {
			// With the default empty array the loop never runs and the result is false. An array
			// that names only the activity's own class also gives false. Any other class name
			// gives true on the first mismatch.
			for (String className : activity.getParentClassNamesArray()) {
				if (!className.equals(activity.getClass().getName())) {
					return true;
				}
			}
			return false;
		}
	}
}
