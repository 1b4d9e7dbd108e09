/*
 * Stand-in for the license library's application error codes.
 */
package com.android.vending.licensing;

public enum m {
	INVALID_PACKAGE_NAME, NON_MATCHING_UID, NOT_MARKET_MANAGED, CHECK_IN_PROGRESS
}
