/*
 * Stand-in for the license library's callback (the store's license service is not served here):
 * a() allow, b() don't allow, a(m) application error.
 */
package com.android.vending.licensing;

public interface l {
	void a();

	void b();

	void a(m errorCode);
}
