/*
 * Drives the article detail screen: opening an article from the list, the audio button's media
 * player, an empty answer, the picture dialog and the share dialog. Tests reach the detail through
 * the harness and read its views by id. Robolectric shadows supply the dialogs shown, the media
 * player states, the activities started and fake installed apps. Share targets are registered in
 * the shadow package manager as handlers of text/plain ACTION_SEND, and each share tap is read
 * back as the next started intent, or null when nothing started.
 */
package com.brisarix.fragments;

import static com.brisarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.DataClasses.ArticleDetailDataClass;
import com.brisarix.androidenglish.MainActivity;
import com.brisarix.androidenglish.MainFacebook_Activity;
import com.brisarix.androidenglish.R;
import com.brisarix.utils.ConstantValues;
import com.brisarix.utils.ImageDialogClass;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import webservice.WebServiceReplacement;

@RunWith(RobolectricTestRunner.class)
public class DetailOfArticleFragmentTest {

	/**
	 * The first article's body as served; share assertions build their expected text from it.
	 */
	private static final String TEXT_101 = "<p>Some verbs do not take <b>-ed</b> in the past: <i>go, went, gone</i>; <i>see, saw, seen</i>; <i>take, took, taken</i>.</p>";

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Registers a fake app that resolves text/plain ACTION_SEND for the given package and
	 * activity. Without it, the share code finds no app for that package and takes its missing-app
	 * path.
	 */
	private static void install(MainActivity activity, String packageName, String activityName) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = activityName;
		app.activityInfo.applicationInfo = new ApplicationInfo();
		app.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
	}

	/** Taps a share button of the dialog; the activity the tap started, or null. */
	private static Intent share(MainActivity activity, int button) {
		// The share dialog is opened anew for every call, and the button is found in whichever
		// dialog was shown last.
		activity.findViewById(R.id.btn_share_detailScreen).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Runs pending work so that any activity the tap starts is recorded before it is read.
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void detailShowsTheArticleAfterTheLoaderAndBackReturns() throws Exception {
		MainActivity activity = start();
		tap(loadedList(activity), 0);
		waitUntil(() -> text(activity, R.id.tv_ArticleName_detailFragment).length() > 0);
		// The latest dialog is the loader: it must be a ProgressDialog that was shown and has been
		// dismissed by the time the title fills.
		Dialog loader = ShadowDialog.getLatestDialog();
		assertTrue(loader instanceof ProgressDialog && ShadowDialog.getShownDialogs().contains(loader));
		assertFalse(loader.isShowing());
		assertEquals("Irregular Verbs", text(activity, R.id.tv_ArticleName_detailFragment));
		assertEquals("2026-11-20", text(activity, R.id.tv_Date_detailFragment));
		assertEquals("09:00", text(activity, R.id.tv_time_detailFragment));
		WebView webView = (WebView) activity.findViewById(R.id.tv_articleText);
		// The HTML body must reach the web view unchanged through loadDataWithBaseURL.
		assertEquals(TEXT_101, shadowOf(webView).getLastLoadDataWithBaseURL().data);

		activity.findViewById(R.id.btn_back_DetailScreen).performClick();
		assertTrue(shown(activity) instanceof ListOfArticlesFragment);
	}

	@Test
	public void theAudioButtonPlaysThenStopsAndHidesWithoutAudio() throws Exception {
		MainActivity activity = start();
		// Builds the audio address by swapping the service URL's webservices/ path for
		// files/tone.wav. Registering MediaInfo for it gives the shadow player a 1000 ms clip with
		// no preparation delay.
		String audio = service().url().replace("webservices/", "files/tone.wav");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
		DetailOfArticleFragment detail = openArticle(activity, 0);
		View button = activity.findViewById(R.id.audio);
		assertEquals(View.VISIBLE, button.getVisibility());
		// The private player field is read by reflection because the button's clicks move it from
		// one player to another.
		Field player = DetailOfArticleFragment.class.getDeclaredField("player");
		player.setAccessible(true);
		button.performClick();
		MediaPlayer first = (MediaPlayer) player.get(detail);
		// The first click only starts asynchronous preparation; idle completes it and playback
		// begins.
		assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(first).getState());
		idle();
		assertTrue(first.isPlaying());
		button.performClick();
		// The second click stops playback, and the third moves that player to END while the field
		// then holds another player.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(first).getState());
		button.performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer second = (MediaPlayer) player.get(detail);

		activity.findViewById(R.id.btn_back_DetailScreen).performClick();
		idle();
		// Leaving the detail screen must also move the current player to END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
		openArticle(activity, 2);
		// The article at position 2 has no audio, so the button is gone rather than just disabled.
		assertEquals(View.GONE, activity.findViewById(R.id.audio).getVisibility());
	}

	@Test
	public void anAnswerWithNoArticleLeavesTheScreenEmpty() throws Exception {
		Path empty = Files.createTempFile("articles", ".tsv");
		// The file holds only the header row, so the server has no article to answer with.
		Files.write(empty, "article_id\n".getBytes());
		WebServiceReplacement nothing = new WebServiceReplacement(empty, 0);
		MainActivity activity = start();
		ListView list = loadedList(activity);
		// The URL is switched only after the list has loaded, so only the detail request meets the
		// empty server.
		ConstantValues.URL = nothing.url();
		tap(list, 0);
		// The test waits for the loader to close before checking that the title stayed empty.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(activity, R.id.tv_ArticleName_detailFragment));
		nothing.stop();
	}

	@Test
	public void thePictureButtonShowsThePictureInADialogThatCloses() throws Exception {
		MainActivity activity = start();
		openArticle(activity, 1);
		activity.findViewById(R.id.btn_image_detailScreen).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ImageDialogClass && dialog.isShowing());
		ArrayList<View> views = new ArrayList<View>();
		View content = dialog.getWindow().getDecorView();
		content.findViewsWithText(views, "Close", View.FIND_VIEWS_WITH_TEXT);
		// The picture is the first child of the Close button's parent layout.
		ImageView picture = (ImageView) ((android.view.ViewGroup) views.get(0).getParent()).getChildAt(0);
		assertNotNull(picture.getDrawable());
		views.get(0).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareSendsTheArticleToEachInstalledApp() throws Exception {
		MainActivity activity = start();
		// All five share apps are installed before the article opens.
		install(activity, "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		install(activity, "com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		install(activity, "jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity");
		install(activity, "com.google.android.apps.plus", "com.google.android.apps.plus.GatewayActivity");
		install(activity, "com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
		openArticle(activity, 0);
		String whole = "Irregular Verbs\n" + TEXT_101;

		Intent gmail = share(activity, R.id.gmail);
		assertEquals("com.google.android.gm", gmail.getComponent().getPackageName());
		assertEquals(whole, gmail.getStringExtra(Intent.EXTRA_TEXT));
		Intent twitter = share(activity, R.id.twitter);
		assertEquals("com.twitter.android", twitter.getComponent().getPackageName());
		// This target gets the title line plus only the first 99 characters of the HTML, while the
		// others get the whole text.
		assertEquals("Irregular Verbs\n" + TEXT_101.substring(0, 99), twitter.getStringExtra(Intent.EXTRA_TEXT));
		Intent line = share(activity, R.id.line);
		assertEquals("jp.naver.line.android", line.getComponent().getPackageName());
		assertEquals(whole, line.getStringExtra(Intent.EXTRA_TEXT));
		Intent plus = share(activity, R.id.google_plus);
		// This target is addressed by package alone, not by a component.
		assertEquals("com.google.android.apps.plus", plus.getPackage());
		assertEquals(whole, plus.getStringExtra(Intent.EXTRA_TEXT));

		// This button starts the app's own MainFacebook_Activity with the article detail as a
		// serializable extra. Building that activity makes it forward the whole text to the
		// installed app and finish.
		Intent facebook = share(activity, R.id.facebook);
		assertEquals(MainFacebook_Activity.class.getName(), facebook.getComponent().getClassName());
		assertEquals("Irregular Verbs", ((ArticleDetailDataClass) facebook.getSerializableExtra("articleDetailData")).getArticleTitle());
		ActivityController<MainFacebook_Activity> sharing = Robolectric.buildActivity(MainFacebook_Activity.class, facebook).setup();
		ShadowActivity shadowSharing = shadowOf(sharing.get());
		Intent sent = shadowSharing.getNextStartedActivity();
		assertEquals("com.facebook.katana", sent.getComponent().getPackageName());
		assertEquals(whole, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(sharing.get().isFinishing());
	}

	@Test
	public void shareOpensTheStorePageOfAMissingApp() throws Exception {
		MainActivity activity = start();
		openArticle(activity, 0);
		// With nothing installed, one button starts nothing at all, while the others open a store
		// page for their missing package.
		assertNull(share(activity, R.id.gmail));
		assertEquals("market://details?id=com.twitter.android", share(activity, R.id.twitter).getDataString());
		assertEquals("market://details?id=jp.naver.line.android", share(activity, R.id.line).getDataString());
		assertEquals("market://details?id=com.google.android.apps.plus", share(activity, R.id.google_plus).getDataString());
		Intent facebook = share(activity, R.id.facebook);
		// The forwarding activity falls back to the store page in the same way when its target app
		// is missing.
		MainFacebook_Activity sharing = Robolectric.buildActivity(MainFacebook_Activity.class, facebook).setup().get();
		assertEquals("market://details?id=com.facebook.katana", shadowOf(sharing).getNextStartedActivity().getDataString());
	}
}
