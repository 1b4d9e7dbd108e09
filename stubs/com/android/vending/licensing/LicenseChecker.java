/*
 * Stand-in for the store's license server (not served here): it always refuses. There is no key,
 * flag or setting that makes it allow.
 */
package com.android.vending.licensing;

public class LicenseChecker {

	public void checkAccess(l callback) {
		callback.b();
	}
}
