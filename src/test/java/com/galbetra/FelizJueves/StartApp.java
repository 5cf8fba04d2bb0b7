/*
 * Launches the app the way a launcher does. It resolves the package's launch intent, loads the
 * named activity class by reflection, runs it through the full lifecycle and waits for the
 * thumbnails in the recycler. It then draws the decor view into a bitmap.
 */
package com.galbetra.FelizJueves;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/* The app's start (not a test): launches it as a launcher does and writes its window to target/screen.png */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.galbetra.FelizJueves");
		// getLaunchIntentForPackage returns null when no activity is declared for the launcher,
		// which would end the run here with a NullPointerException.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		Gallery82059Test.awaitPhotos(activity.findViewById(R.id.recycler));
		View window = activity.getWindow().getDecorView();
		// setup() has already laid out the window. A zero width or height would make createBitmap
		// throw IllegalArgumentException.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		OutputStream out = new FileOutputStream("target/screen.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
