package com.sellarix.g.galaxypuzzle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.Facebook;

import java.util.List;

import org.junit.Test;

public class GameFacebookTest extends GameTestSupport {

	/** Logs in through the service's login screen, which answers resultCode with data. */
	private void login(int resultCode, Intent data) {
		GalaxyPuzzle2.facebookLogin();
		Intent screen = nextStartedActivity();
		assertEquals(Facebook.LOGIN, screen.getAction());
		// receiveResult hands the result to the activity's onActivityResult with the request code
		// the screen was started with.
		shadowOf(controller.get()).receiveResult(screen, resultCode, data);
	}

	private void loginOK() {
		// expires_in is in seconds: 3600 makes the stub set the expiry to now plus 3,600,000 ms,
		// one hour.
		login(Activity.RESULT_OK, new Intent().putExtra("access_token", "token").putExtra("expires_in", "3600"));
	}

	@Test
	public void loginSavesSessionThatNextStartRestores() {
		loginOK();
		restart();
		GalaxyPuzzle2.facebookLogin();
		// A restored session that is still valid starts no login screen but still answers
		// RecvLogin, which is the second one expected.
		assertNull(nextStartedActivity());
		assertEquals(List.of("RecvLogin", "RecvLogin"), game());
	}

	@Test
	public void loginCancelAndErrorReachGame() {
		// A cancelled result needs no data; an OK result that carries error becomes RecvError
		// instead of a session.
		login(Activity.RESULT_CANCELED, null);
		login(Activity.RESULT_OK, new Intent().putExtra("error", "access_denied"));
		assertEquals(List.of("RecvCancel", "RecvError"), game());
	}

	@Test
	public void logoutClearsSavedSession() {
		// Logging out with no session is expected to send nothing, since the list starts with
		// RecvLogin.
		GalaxyPuzzle2.facebookLogout();
		loginOK();
		GalaxyPuzzle2.facebookLogout();
		assertEquals(List.of("RecvLogin", "RecvLogout"), game());
		restart();
		// login asserts that the login screen starts, which proves logout left no session to
		// restore.
		login(Activity.RESULT_CANCELED, null);
	}

	@Test
	public void graphMeAnswersOrFails() {
		Facebook.graphAnswers.put("me", "{\"id\":\"7\",\"name\":\"Kim\"}");
		GalaxyPuzzle2.facebookGraphMe();
		Facebook.graphAnswers.clear();
		GalaxyPuzzle2.facebookGraphMe();
		// With no answer for me, the stub's request fails, and the game gets that as RecvError.
		assertEquals(List.of("RecvUserInfo 1 7 Kim", "RecvError"), game());
	}

	@Test
	public void friendsSplitByInstalledFlag() {
		Facebook.graphAnswers.put("me/friends", "{\"data\":[{\"id\":\"1\",\"name\":\"A\",\"installed\":true},"
				+ "{\"id\":\"2\",\"name\":\"B\",\"installed\":false},{\"id\":\"3\",\"name\":\"C\"}]}");
		GalaxyPuzzle2.facebookFriendsUsing();
		GalaxyPuzzle2.facebookFriendsNotUsing();
		// Friends with installed true go to facebookFriendsUsing, while false or a missing flag go
		// to facebookFriendsNotUsing; RecvUserInfoEnd closes each list.
		assertEquals(List.of("RecvUserInfo 4 1 A", "RecvUserInfoEnd 4",
				"RecvUserInfo 3 2 B", "RecvUserInfo 3 3 C", "RecvUserInfoEnd 3"), game());
	}

	@Test
	public void dialogsAnswerOrCancel() {
		Bundle answer = new Bundle();
		answer.putString("request", "1");
		Facebook.dialogAnswers.put("apprequests", answer);
		Facebook.dialogAnswers.put("feed", answer);
		GalaxyPuzzle2.facebookRequestFriend("2", "Play");
		GalaxyPuzzle2.facebookFeed("T", "C", "D", "http://l", "http://p");
		GalaxyPuzzle2.facebookFeedFriend("2", "T", "C", "D", "http://l", "http://p");
		// With no answer, the stub's dialog completes with an empty Bundle, which each dialog is
		// expected to report as RecvCancel.
		Facebook.dialogAnswers.clear();
		GalaxyPuzzle2.facebookRequestFriend("2", "Play");
		GalaxyPuzzle2.facebookFeed("T", "C", "D", "http://l", "http://p");
		GalaxyPuzzle2.facebookFeedFriend("2", "T", "C", "D", "http://l", "http://p");
		assertEquals(List.of("RecvRequestFriend", "RecvFeed", "RecvFeedFriend",
				"RecvCancel", "RecvCancel", "RecvCancel"), game());
	}
}
