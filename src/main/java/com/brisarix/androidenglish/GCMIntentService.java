/*
 * Handles callbacks from the GCM client library for the sender ID that the constructor takes from
 * ApplicationCardinality. A new registration ID is logged and, when it is non-empty, broadcast to
 * this app. Errors are only logged, and unregistration does nothing. A message carrying an
 * "englishmessage" extra becomes a notification on a custom layout that shows the app icon and the
 * text, and it opens MainActivity when tapped.
 */
package com.brisarix.androidenglish;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	public static String ETASeconds;

	public GCMIntentService() 
	{
		super(ApplicationCardinality.GCM_ID);
	}


	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	@Override
	protected void onError(Context context, String sError) 
	{
		Log.d("GCMBaseIntentService","Error: "+sError);
	}

	@Override
	protected void onMessage(Context context, Intent intent) 
	{
		
		long when = System.currentTimeMillis();
		// A message without this extra posts no notification at all.
		String message=intent.getExtras().getString("englishmessage");

		if(message!=null)
		{
			// Falls back to the plain message when the extras are not in the "aps" JSON form
			try {
				JSONObject jsonObject= new JSONObject(intent.getExtras().toString());
				JSONObject json2 = jsonObject.getJSONObject("aps");
				// When parsing succeeds, the text under aps.alert replaces the extra's text.
				message = json2.getString("alert");
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.app_icon, message, when);
			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_layout_notification);
			contentView.setImageViewResource(R.id.image, R.drawable.app_icon);
			contentView.setTextViewText(R.id.text, message + "");
			notification.contentView = contentView;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		
			context.getString(R.string.app_name);

			Intent notificationIntent = new Intent(context, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward rather than
			// stacking another copy.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

			// The notification is dismissed when the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.contentIntent=contentIntent;
			// Because the ID is always 1, each new message replaces the notification from the last
			// one instead of adding a second.
			notificationManager.notify(1, notification);
		}
	}

	@Override
	protected void onRegistered(Context context, String code) 
	{

		Log.d("Device Registered with :",code);
		// Only a non-empty registration ID is broadcast, under the extra "DeviceToken", and only to
		// this app's own receiver.
		if(!code.equalsIgnoreCase(""))
		{
			Intent defaultIntent = new Intent("com.brisarix.call.GSMRECEIVER").putExtra("DeviceToken",code).setPackage(getPackageName());
			sendBroadcast(defaultIntent);
		}
	}
}
