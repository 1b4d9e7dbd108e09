/*
 * Stand-in for the store's in-app billing service (not served here): every item is unpaid and a
 * purchase request is never paid. Only a test's own call to setPaid() marks an item as bought.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public final class Billing {
	private static final Set<Integer> paidItems = new HashSet<Integer>();

	private Billing() {
	}

	/** Asks to buy an item; answers whether it is paid. */
	public static boolean purchase(int item) {
		return isPurchased(item);
	}

	public static boolean isPurchased(int item) {
		return paidItems.contains(item);
	}

	/** For tests only: marks an item as bought or not. */
	public static void setPaid(int item, boolean paid) {
		if (paid) {
			paidItems.add(item);
		} else {
			paidItems.remove(item);
		}
	}
}
