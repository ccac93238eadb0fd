/*
 * Builds its layout in code: a title-less dialog with the picture above a Close button in a
 * vertical LinearLayout. The picture goes through ImageLoader, so the app icon shows until the
 * download arrives.
 */
package com.brisarix.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brisarix.imageloader.ImageLoader;

/**
 * Shows an article's picture with a Close button, the dialog's own way out when it is not
 * cancelable.
 */
public class ImageDialogClass extends Dialog {

	public ImageDialogClass(Context context, String url) {
		super(context);
		// Window features must be requested before setContentView, which is why this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(context);
		// Lets the view resize to keep the picture's aspect ratio.
		image.setAdjustViewBounds(true);
		new ImageLoader(context).DisplayImage(url, image);
		layout.addView(image);
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(close);
		setContentView(layout);
	}
}
