package com.sellarix.g.galaxypuzzle2;

import static org.junit.Assert.assertEquals;

import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;

import org.junit.Test;

public class GameBillingTest extends GameTestSupport {

	@Test
	public void paidPurchaseReachesGameAndReadsOwnedItems() {
		// With RESULT_OK, the stub also records a PURCHASED transaction, and the getTransactions
		// line shows that the code read it back.
		BillingController.purchaseResponse = BillingRequest.ResponseCode.RESULT_OK;
		GalaxyPuzzle2.requestPurchase("gem");
		assertEquals(List.of("RecvPurchase 1 gem"), game());
		assertEquals(List.of("getTransactions [gem PURCHASED]"), logs(BillingController.TAG));
	}

	@Test
	public void supportedBillingRestoresTransactionsOnce() {
		// This is set before restart so that the new activity sees billing as supported; only one
		// restoreTransactions line is expected across that start and the extra check.
		BillingController.billingSupported = true;
		restart();
		BillingController.checkBillingSupported(controller.get());
		assertEquals(List.of("restoreTransactions"), logs(BillingController.TAG));
	}
}
