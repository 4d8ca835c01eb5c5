/*
 * Launches MainActivity through its lifecycle, places one unpaid order and queries two values as
 * the Unity script would, then prints every message the game received. Setting ShadowLog.stream to
 * System.out also echoes each log line as it is written. The looper idle delivers CKPay's queued
 * answer before the messages are printed.
 */
package com.xys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app: launches MainActivity as Android does, then plays the Unity script's part,
 * calling a few of its methods. Run it with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity.pay(1, 600, "Gold", "100 gold");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("getChannelName() = " + activity.getChannelName());
		System.out.println("GetNetworkType() = " + activity.GetNetworkType());

		System.out.println("The game received:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("  " + item.msg);
		}
	}
}
