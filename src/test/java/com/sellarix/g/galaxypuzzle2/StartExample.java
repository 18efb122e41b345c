package com.sellarix.g.galaxypuzzle2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.android.Facebook;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: GalaxyPuzzle2 made as Android makes it, then each static method called once as the
 * native game calls it, with what came back: started activities, the stand-ins' log lines, the
 * saved file. Run it with: mvn -q test -Dtest=StartExample
 */
public class StartExample extends GameTestSupport {

	private Intent printStarted() {
		Intent intent = nextStartedActivity();
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// The extras of a wrapped intent are printed too, which shows the mail chooser's address,
		// subject and body.
		System.out.println("started " + intent.toUri(0) + (inner == null ? "" : " " + inner.getExtras()));
		// It is returned so that the login screen can be answered through receiveResult.
		return intent;
	}

	@Test
	public void run() throws Exception {
		// Echoes each Log line, the native game's Recv calls among them, to standard output as it
		// is written.
		ShadowLog.stream = System.out;
		GalaxyPuzzle2.sendMail("player@example.com", "Hello", "Nice game");
		printStarted();
		GalaxyPuzzle2.openURL("http://example.com/");
		printStarted();

		File image = File.createTempFile("image", ".png");
		Files.write(image.toPath(), new byte[] { 1, 2, 3 });
		GalaxyPuzzle2.saveImgFromURL(image.toURI().toString(), "image.png");
		// Three bytes were written, so 3 is expected here.
		System.out.println("saved " + new File("/data/data/" + controller.get().getPackageName(), "image.png").length() + " bytes");

		GalaxyPuzzle2.TrackView("title");
		// The empty label reaches the tracker as null.
		GalaxyPuzzle2.TrackEvent("stage", "clear", "", 0);
		GalaxyPuzzle2.TrackTransaction("order-1", "gem", "Gem", "coins", 1.5f);
		// Billing stays at the stub's unpaid default, so this purchase is refused.
		GalaxyPuzzle2.requestPurchase("gem");

		GalaxyPuzzle2.facebookLogin();
		shadowOf(controller.get()).receiveResult(printStarted(), Activity.RESULT_OK,
				new Intent().putExtra("access_token", "token").putExtra("expires_in", "3600"));
		Facebook.graphAnswers.put("me", "{\"id\":\"7\",\"name\":\"Kim\"}");
		// Lee is marked installed, so facebookFriendsNotUsing finds no one.
		Facebook.graphAnswers.put("me/friends", "{\"data\":[{\"id\":\"8\",\"name\":\"Lee\",\"installed\":true}]}");
		GalaxyPuzzle2.facebookGraphMe();
		GalaxyPuzzle2.facebookFriendsUsing();
		GalaxyPuzzle2.facebookFriendsNotUsing();
		// No dialog answers are seeded, so each of the three dialogs below ends as RecvCancel.
		GalaxyPuzzle2.facebookRequestFriend("8", "Play with me");
		GalaxyPuzzle2.facebookFeed("Score", "1000", "New record", "http://example.com/", "http://example.com/p.png");
		GalaxyPuzzle2.facebookFeedFriend("8", "Score", "1000", "Beat it", "http://example.com/", "http://example.com/p.png");
		GalaxyPuzzle2.facebookLogout();
	}
}
