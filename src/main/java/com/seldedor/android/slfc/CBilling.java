package com.seldedor.android.slfc;

import android.app.Activity;

import com.android.vending.billing.Store;

/**
 * Prices and purchases of the five gem products through the store. The store's answer to a
 * purchase comes back as an activity result on the UI thread, and the game thread credits the
 * gems it paid for.
 */
public class CBilling
{
	public static String gem1Price, gem2Price, gem3Price, gem4Price, gem5Price;

	// Request codes 358 to 362 index this, in the order UI pairs them with the products.
	private static final int[] m_iGems = {50, 100, 200, 500, 1000};

	public static boolean GetProductsPrice()
	{
		gem1Price = Store.getPrice("mpa_gem50");
		gem2Price = Store.getPrice("mpa_gem100");
		gem3Price = Store.getPrice("mpa_gem200");
		gem4Price = Store.getPrice("mpa_gem500");
		gem5Price = Store.getPrice("mpa_gem1000");

		return(gem1Price != null && gem2Price != null && gem3Price != null && gem4Price != null && gem5Price != null);
	}
	/**
	 * Runs on the game thread. The store answers at once; its answer is handed to the activity as
	 * the result of request requestCode, on the UI thread as Android delivers results.
	 */
	public static void Purchase(final MainActivity act, String sku, final int requestCode)
	{
		final int iResult = Store.buy(sku) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		act.runOnUiThread(() -> act.onActivityResult(requestCode, iResult, null));
	}
	/**
	 * MainActivity.onActivityResult passes request codes 358 to 362 here. A paid answer credits
	 * the product's gems on the game thread: G.OnPurchase uploads textures.
	 */
	public static void OnActivityResult(int requestCode, int resultCode)
	{
		if(resultCode == Activity.RESULT_OK)
		{
			final int iGems = m_iGems[requestCode - 358];
			Main.g_Tasks.add(() -> G.OnPurchase(String.valueOf(13000 + iGems)));
		}
	}
}
