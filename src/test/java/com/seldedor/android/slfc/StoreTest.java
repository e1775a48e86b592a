/*
 * Opens the store page and checks its five product buttons and a price taken from Store; an unpaid
 * purchase adds nothing, paid ones add gems, the one of button 603 also ends ads, and both outlive
 * a restart.
 */
package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	@Test
	public void pricesShownThenAnUnpaidPurchaseChangesNothingAndPaidOnesAddGemsAndRemoveAds() {
		Play.start();
		Play.tapButton(14);
		assertEquals(8192, UI.g_iCurPage);
		for (int id = 601; id <= 605; id++) assertTrue(UI.Get2D(id).bVisible);
		assertEquals(Store.getPrice("mpa_gem1000"), CBilling.gem5Price);

		Play.tapButton(601);
		assertEquals(0, G.g_Profile.GetGems());
		assertTrue(G.g_Profile.bShowAds);

		// Store.buy now answers paid for every purchase.
		Store.answerPaid = true;
		Play.tapButton(601);
		assertEquals(50, G.g_Profile.GetGems());
		assertTrue(G.g_Profile.bShowAds);
		Play.tapButton(603);
		// Button 603 adds 200 gems: 50 to 250.
		assertEquals(250, G.g_Profile.GetGems());
		assertFalse(G.g_Profile.bShowAds);

		Play.restart();
		assertEquals(250, G.g_Profile.GetGems());
		assertFalse(G.g_Profile.bShowAds);
	}
}
