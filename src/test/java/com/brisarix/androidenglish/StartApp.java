/*
 * Starts the app through the shared harness and waits for the article list to fill. It then waits
 * a further second so row pictures can arrive, draws the window's decor view into a bitmap and
 * writes it as a PNG to the path in the screen system property.
 */
package com.brisarix.androidenglish;

import static com.brisarix.AppHarness.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric against the web service replacement, lets the list
 * load and saves a PNG of the screen (-Dscreen=path, default target/screen.png).
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = com.brisarix.AppHarness.start();
		System.out.println("Web service replacement at " + service().url());
		ListView list = (ListView) activity.findViewById(R.id.lv_All_articleListID);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		// This is a fixed one-second wait, because a non-empty adapter says nothing about whether
		// the row pictures have been fetched and drawn.
		long picturesLoaded = System.currentTimeMillis() + 1000;
		waitUntil(() -> System.currentTimeMillis() > picturesLoaded);
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and native graphics mode makes the draw
		// below put real pixels into it.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png);
	}
}
