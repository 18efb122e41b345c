package com.sellarix.g.galaxypuzzle2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.analytics.tracking.android.GoogleAnalytics;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class GalaxyPuzzle2Test extends GameTestSupport {

	@Test
	public void startRegistersBillingAndStopStopsTracking() {
		GalaxyPuzzle2.requestPurchase("gem");
		controller.pause().stop();
		// Pausing and then stopping the activity is what gives EasyTracker its activityStop line.
		assertEquals(List.of("activityStop GalaxyPuzzle2"), logs(GoogleAnalytics.TAG));
		controller.destroy();
		// No second RecvPurchase is expected after destroy, so the billing observer must be
		// unregistered by then; the stub answers only the observers registered at the time of the
		// call.
		GalaxyPuzzle2.requestPurchase("star");
		// The game is expected to get 4 for the stub's default answer, RESULT_BILLING_UNAVAILABLE.
		assertEquals(List.of("RecvPurchase 4 gem"), game());
	}

	@Test
	public void sendMailOpensChooser() {
		GalaxyPuzzle2.sendMail("a@b.c", "Hi", "Text");
		Intent mail = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "a@b.c" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body gains a second line that names the Android release.
		assertEquals("Text\nandroid v" + Build.VERSION.RELEASE, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void openURLViewsPage() {
		GalaxyPuzzle2.openURL("http://example.com/");
		Intent view = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.com/"), view.getData());
	}

	@Test
	public void saveImgFromURLCopiesBytesOrFails() throws Exception {
		File source = File.createTempFile("picture", ".png");
		byte[] bytes = { 1, 2, 3, 4 };
		Files.write(source.toPath(), bytes);
		// A file URI lets the copy run without a network, and the target name lands in the app's
		// data folder.
		GalaxyPuzzle2.saveImgFromURL(source.toURI().toString(), "saved.png");
		assertArrayEquals(bytes, Files.readAllBytes(new File("/data/data/com.sellarix.g.galaxypuzzle2/saved.png").toPath()));
		// Deleting the source makes the second copy fail, so RecvSaveImg false follows true.
		source.delete();
		GalaxyPuzzle2.saveImgFromURL(source.toURI().toString(), "missing.png");
		assertEquals(List.of("RecvSaveImg true", "RecvSaveImg false"), game());
	}

	@Test
	public void trackHitsReachTracker() {
		GalaxyPuzzle2.TrackView("title");
		// An empty action and label reach the tracker as null.
		GalaxyPuzzle2.TrackEvent("stage", "", "", 3);
		GalaxyPuzzle2.TrackEvent("stage", "clear", "5", 3);
		// The price 1.5 is expected as 1500000 micros on one item, with total, tax and shipping
		// all 0.
		GalaxyPuzzle2.TrackTransaction("t1", "gem", "Gem", "coins", 1.5f);
		assertEquals(List.of("UA-00000000-0 view title",
				"UA-00000000-0 event stage null null 3",
				"UA-00000000-0 event stage clear 5 3",
				"UA-00000000-0 transaction t1 affiliation In-App Store total 0 tax 0 shipping 0 items [gem Gem coins 1500000 x1]"),
				logs(GoogleAnalytics.TAG));
	}
}
