/*
 * Checks ImageLoader.DisplayImage against picture files served by the harness, judging what a view
 * shows by the colour of pixel (1,1) of its bitmap drawable, or 0 when it has none. Native
 * graphics mode makes decoded bitmaps hold real pixels for that check.
 */
package com.brisarix.imageloader;

import static com.brisarix.AppHarness.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brisarix.androidenglish.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

	private static int colour(ImageView view) {
		Drawable drawable = view.getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) : 0;
	}

	@Test
	public void aRecycledViewShowsThePictureOfItsNewestUrlAndAFailedOneLeavesThePlaceholder() throws Exception {
		MainActivity activity = start();
		String files = service().url().replace("webservices/", "files/");
		ImageLoader loader = new ImageLoader(activity);
		ImageView shown = new ImageView(activity);
		loader.DisplayImage(files + "green.png", shown);
		// The first request must fetch and decode the file before the colour matches.
		waitUntil(() -> colour(shown) == Color.rgb(67, 160, 71));

		// The row asks for yellow, then is recycled for green, which is kept and shows at once.
		ImageView row = new ImageView(activity);
		loader.DisplayImage(files + "yellow.png", row);
		loader.DisplayImage(files + "green.png", row);
		// Green is already in memory, so it shows at once, and the older yellow request must not
		// overwrite it when it completes.
		assertEquals(Color.rgb(67, 160, 71), colour(row));
		ImageView other = new ImageView(activity);
		loader.DisplayImage(files + "yellow.png", other);
		waitUntil(() -> colour(other) == Color.rgb(253, 216, 53));
		// Once yellow has loaded into another view, the recycled row still shows green.
		assertEquals(Color.rgb(67, 160, 71), colour(row));

		ImageView missing = new ImageView(activity);
		loader.DisplayImage(files + "missing.png", missing);
		// A missing file shows the placeholder at once. After 300 ms the same drawable is still
		// there, so the failed fetch replaced nothing.
		Drawable placeholder = missing.getDrawable();
		assertNotNull(placeholder);
		long failed = System.currentTimeMillis() + 300;
		waitUntil(() -> System.currentTimeMillis() > failed);
		assertSame(placeholder, missing.getDrawable());
	}
}
