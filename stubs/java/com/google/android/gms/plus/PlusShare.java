/*
 * Stand-in for Google+'s PlusShare share builder, which no registry serves: the Builder makes a
 * send Intent for the Google+ app (com.google.android.apps.plus) from the text, stream and type set.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static class Builder {

		private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus");

		public Builder(Context context) {
		}

		public Builder setText(CharSequence text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder addStream(Uri streamUri) {
			intent.putExtra(Intent.EXTRA_STREAM, streamUri);
			return this;
		}

		public Builder setType(String mimeType) {
			intent.setType(mimeType);
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
