package com.sellarix.g.galaxypuzzle2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.android.Facebook;

import java.util.List;
import java.util.stream.Collectors;

import libgame.NativeGame;
import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts GalaxyPuzzle2 as Android does and reads what the native game and the stand-ins got. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {

	protected ActivityController<GalaxyPuzzle2> controller;

	@Before
	public void start() {
		// setup takes the activity through create, start and resume, as a launch does.
		controller = Robolectric.buildActivity(GalaxyPuzzle2.class).setup();
	}

	@After
	public void end() {
		// A test may already have destroyed the activity itself, so a second destroy is skipped.
		if (!controller.get().isDestroyed()) {
			controller.destroy();
		}
		BillingController.billingSupported = false;
		BillingController.purchaseResponse = BillingRequest.ResponseCode.RESULT_BILLING_UNAVAILABLE;
		BillingController.transactions.clear();
		Facebook.graphAnswers.clear();
		Facebook.dialogAnswers.clear();
	}

	/** Destroys the activity and starts a new one, as the next launch of the game. */
	protected void restart() {
		// The old activity is torn down before the new one is built, and controller then points at
		// the new one.
		controller.destroy();
		start();
	}

	protected Intent nextStartedActivity() {
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	protected static List<String> logs(String tag) {
		// Only the message texts are kept, in the order they were logged.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	protected static List<String> game() {
		return logs(NativeGame.TAG);
	}
}
