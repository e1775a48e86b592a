// Stand-in for the Google Play store's in-app billing: prices the five gem products and answers a
// purchase. It answers unpaid; only tests set answerPaid to make it answer paid.
package com.android.vending.billing;

public final class Store
{
	/** Set by tests only; the stand-in never sets it. */
	public static boolean answerPaid = false;

	/** The product's price as the store shows it, or null for an unknown product. */
	public static String getPrice(String sku)
	{
		switch (sku)
		{
			case "mpa_gem50": return "$0.99";
			case "mpa_gem100": return "$1.99";
			case "mpa_gem200": return "$3.99";
			case "mpa_gem500": return "$8.99";
			case "mpa_gem1000": return "$15.99";
		}
		return null;
	}
	/** Whether the purchase of the product was paid. */
	public static boolean buy(String sku)
	{
		return answerPaid;
	}
}
