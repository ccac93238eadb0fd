/*
 * Stand-in for the GCM client library's GCMRegistrar. The push service is not rebuilt: register
 * answers at once, as the service would, with a registration id of this package and sender,
 * delivered to the app's GCMBroadcastReceiver.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		String registrationId = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + TextUtils.join(",", senderIds)).getBytes()).toString();
		context.sendBroadcast(new Intent(ACTION_REGISTRATION)
				.setPackage(context.getPackageName())
				.addCategory(context.getPackageName())
				.putExtra("registration_id", registrationId));
	}
}
