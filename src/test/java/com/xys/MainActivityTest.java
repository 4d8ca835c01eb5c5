/*
 * Drives MainActivity under Robolectric and checks what it returns directly and what it sends back
 * to the game. Replies to the game are read from the log tag Unity, where the UnityPlayer stub
 * writes them. SDK calls are read from the tag CKSDK, where the CK stubs log. CKPay posts its
 * payment answers to the main looper, so a test must idle the looper before reading them. CKPay's
 * paid flag decides whether an order succeeds, and it is reset after every test, while each test
 * also gets a newly launched activity.
 */
package com.xys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.ck.sdk.CKSDK;
import com.ck.sdk.plugin.CKPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the init reply is already logged when a test
		// begins.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void unpaid() {
		// CKPay keeps one static instance, so without this reset a paid flag set by one test would
		// carry into later tests.
		CKPay.getInstance().setPaid(false);
	}

	/** What the game received through UnityPlayer.UnitySendMessage, oldest first. */
	private static List<String> received() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// The UnityPlayer stub logs "gameObject.method: message", so removing this prefix
			// turns "Control.DeviceCallback: 1:init:ok" into "1:init:ok". Messages sent to any
			// other object or method keep their prefix.
			messages.add(item.msg.replace("Control.DeviceCallback: ", ""));
		}
		return messages;
	}

	private static String lastReceived() {
		List<String> messages = received();
		// Throws IndexOutOfBoundsException when nothing was received, because the index is then
		// -1.
		return messages.get(messages.size() - 1);
	}

	private static String lastSdkLog() {
		// The CKSDK, CKPay and CKUser stubs all log under this tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CKSDK");
		return logs.get(logs.size() - 1).msg;
	}

	private void pay(int id) {
		activity.pay(id, 600, "Gold", "100 gold");
		// CKPay answers through a Handler that posts to the main looper; without this idle the
		// answer is never delivered and lastReceived still shows the previous message.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitsSdk() {
		assertEquals("1:init:ok", lastReceived());
	}

	@Test
	public void unpaidOrderFails() {
		pay(5);
		// CKPay logs the PayParams it receives, so this checks that the order's fields, and a
		// buyNum of 1, reached it.
		assertTrue(ShadowLog.getLogsForTag("CKSDK").stream().anyMatch(l -> l.msg.equals(
				"pay productId=5 name=Gold desc=100 gold price=600 buyNum=1")));
		// With paid false, CKPay answers onResult(11, ...), and the failure the game gets carries
		// id 0, not the order's 5.
		assertEquals("0:pay:fail", lastReceived());
	}

	@Test
	public void paidOrderAnswersItsId() {
		CKPay.getInstance().setPaid(true);
		pay(7);
		// A paid answer echoes the order's id, and a second order placed after the first is
		// answered also succeeds.
		assertEquals("7:pay:ok", lastReceived());
		pay(8);
		assertEquals("8:pay:ok", lastReceived());
	}

	@Test
	public void secondPayWhileOneIsOpen() {
		activity.pay(3, 600, "Gold", "100 gold");
		activity.pay(4, 600, "Gold", "100 gold");
		// Both orders are placed before the looper runs, so order 3 is still unanswered when order
		// 4 arrives.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = received();
		// Order 4 is refused at once, so its refusal comes before order 3's failure, which only
		// arrives on idle.
		assertEquals("0:pay:notfinish", messages.get(messages.size() - 2));
		assertEquals("0:pay:fail", lastReceived());
	}

	@Test
	public void payWithoutInit() {
		// No idle is needed here: the init failure is answered synchronously.
		new IAPListener(activity).startPay(2, 600, "Gold", "100 gold");
		assertEquals("0:init:fail", lastReceived());

		// Code 2 is what the CKSDK stub's init sends when the package lookup fails; after it, the
		// activity's own pay must also answer init:fail.
		CKSDK.getInstance().getSDKListener().onResult(2, "init failed");
		pay(2);
		assertEquals("0:init:fail", lastReceived());
	}

	@Test
	public void deviceAnswers() {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		assertEquals("860000000000001", activity.GetDeviceID());
		assertEquals(activity.getApplicationContext().getPackageCodePath(), activity.getPackageDir());
	}

	private void network(int type, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// DetailedState is chosen to match state: CONNECTED pairs with CONNECTED, and any other
		// state pairs with DISCONNECTED.
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
						: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state));
	}

	@Test
	public void networkType() {
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertEquals("WIFI", activity.GetNetworkType());
		assertTrue(activity.getWifiConnect());

		// Each type's info persists between calls, so WiFi must be switched off before mobile
		// alone reads as GPRS.
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		assertEquals("GPRS", activity.GetNetworkType());
		assertFalse(activity.getWifiConnect());

		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		assertEquals("NO-CONNECT", activity.GetNetworkType());
	}

	@Test
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(activity.checkSDcard());
		assertEquals(Environment.getExternalStorageDirectory().toString(), activity.getSDcardPath());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
		assertFalse(activity.checkSDcard());
		// When storage is not mounted, the path falls back to this fixed value instead of the
		// external directory.
		assertEquals("/mnt/sdcard/", activity.getSDcardPath());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(activity.checkSDcard());
	}

	@Test
	public void installClientViewsApk() {
		activity.InstallClient("/sdcard/game.apk");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file:///sdcard/game.apk", intent.getData().toString());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void smsSend() {
		activity.SMSSend("10086", "hello");
		assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hello", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void shareOffersChooser() {
		activity.Share("http://example.com/game");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("http://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void channelParams() {
		// The CKSDK stub reads channel params such as CK_CHANNELNO from the app's manifest
		// meta-data at init, so these values follow that meta-data.
		assertEquals("10001", activity.getChannelNo());
		assertEquals("wdj", activity.getChannelName());
	}

	@Test
	public void fontData() {
		// The comparison is exact, trailing newline included.
		assertEquals("font placeholder\n", activity.getFontData());
	}

	@Test
	public void exitAsksGameToShowItsExit() {
		activity.exitSDK();
		// The CKUser stub calls showExit at once, so this reply needs no idle.
		assertEquals("0:exit:true", lastReceived());
	}

	@Test
	public void sdkEvents() {
		activity.moreGames();
		// The expected lines are those logged by CKSDK.moreGame and by CKUser's store and level
		// methods, which also use the CKSDK tag.
		assertEquals("moreGame", lastSdkLog());
		activity.toStore();
		assertEquals("toStore", lastSdkLog());
		activity.exitStore();
		assertEquals("exitStore", lastSdkLog());
		activity.toLevel(1, "3-2");
		assertEquals("toLevel type=1 level=3-2", lastSdkLog());
		activity.exitLevel(1, "3-2", true);
		assertEquals("exitLevel type=1 level=3-2 delete=true", lastSdkLog());
	}
}
