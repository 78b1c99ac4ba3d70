/*
 * Treats a call as a double click when it comes less than 500 ms after the last accepted one.
 */
package com.prinolix.cpucooler.util2;

import android.os.SystemClock;

public class ClickThrottle {
	private static long lastClickTime = 0;
	private static final long interval = 500L;

	public static boolean isDoubleClick() {
		long curTime = SystemClock.elapsedRealtime();
		long diff = curTime - lastClickTime;
		// Rejected clicks leave lastClickTime as it was, so the 500 ms window is measured from the
		// last accepted click.
		if ((0 < diff) && (diff < interval)) {
			return true;
		}
		lastClickTime = curTime;
		return false;
	}
}
