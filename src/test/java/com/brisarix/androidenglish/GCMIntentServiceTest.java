/*
 * Drives push messages through the broadcast path: push sends a RECEIVE broadcast aimed at this
 * package, then runStartedService builds each service the receiver started and waits for it to
 * stop itself. One test checks that only a message with an englishmessage extra posts a
 * notification, with the custom layout and a tap intent for MainActivity. The other checks that
 * registration at start delivers a non-empty token to the replacement through a package-scoped
 * GSMRECEIVER broadcast.
 */
package com.brisarix.androidenglish;

import static com.brisarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the service that the push receiver started, as the system would, to its end. */
	private void runStartedService() {
		idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			// Every started service must be GCMIntentService.
			assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
			// Flags 0 and start id 1, as the system would pass for a first start.
			GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1).get();
			// The work runs off the calling thread, so the test waits for stopSelf instead of
			// returning at once.
			waitUntil(() -> shadowOf(service).isStoppedBySelf());
		}
	}

	private void push(Intent message) {
		// Action, package and a category equal to the package name, the parts the push receiver
		// matches.
		app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).addCategory(app.getPackageName()));
		runStartedService();
	}

	@Test
	public void aPushShowsTheNotificationThatOpensTheAppAndOneWithoutMessageShowsNothing() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		push(new Intent().putExtra("other", "no message"));
		// Without an englishmessage extra no notification is posted.
		assertEquals(0, notifications.size());
		push(new Intent().putExtra("englishmessage", "A new article is out"));
		assertEquals(1, notifications.size());
		// The notification is looked up by id 1.
		Notification notification = notifications.getNotification(1);
		assertEquals("A new article is out", notification.tickerText);
		assertEquals(R.layout.custom_layout_notification, notification.contentView.getLayoutId());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void registeringAtStartSendsTheDeviceTokenToTheWebService() throws Exception {
		// Counted first because the replacement, and its token list, is shared across tests.
		int before = service().tokens().size();
		// Runs the service left queued by registration at app start; its token then reaches the
		// replacement.
		runStartedService();
		waitUntil(() -> service().tokens().size() > before);
		assertFalse(service().tokens().get(before).isEmpty());
		Intent token = shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.brisarix.call.GSMRECEIVER".equals(i.getAction())).findFirst().get();
		// The token broadcast is limited to this package.
		assertEquals(app.getPackageName(), token.getPackage());
	}
}
