/*
 * Hosts the Unity player and starts the CK SDK with an IAPListener in onCreate. Its public methods
 * cover device and network queries, APK install, sharing, SMS, channel info, and SDK store, level,
 * exit and more-games actions. SDK events go back to the Unity object "Control" as "id:opt:result"
 * strings through unityCallback. Payments pass through pay, which stores the arguments in fields
 * and runs IAPListener.startPay on the main thread, so initSDK must have run first.
 */
package com.xys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKUser;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.InputStream;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Null until onCreate runs initSDK; the runnable posted by pay dereferences it.
	 */
	private IAPListener mIAPListener = null;

	private void initSDK() {
		mIAPListener = new IAPListener(this);
		// The listener is registered before init, so the init result reaches it.
		CKSDK.getInstance().setSDKListener(mIAPListener);
		CKSDK.getInstance().init(this);
	}

	@SuppressLint("NewApi")
	public String GetDeviceID() {

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Activity.TELEPHONY_SERVICE);

		return tm.getDeviceId();
	}

	@SuppressLint("NewApi")
	public String GetNetworkType() {
		String strNetworkType = "Error";
		ConnectivityManager service;

		service = (ConnectivityManager) this
				.getSystemService(Activity.CONNECTIVITY_SERVICE);

		NetworkInfo NetworkWifi;
		NetworkInfo Networkmobile;

		NetworkWifi = service.getNetworkInfo(service.TYPE_WIFI);
		Networkmobile = service.getNetworkInfo(service.TYPE_MOBILE);

		// Wi-Fi is tested first, so with both networks connected the answer is "WIFI". The
		// starting "Error" is always overwritten.
		if (NetworkWifi != null
				&& NetworkWifi.getState() == NetworkInfo.State.CONNECTED) {
			strNetworkType = "WIFI";
		} else if (Networkmobile != null
				&& Networkmobile.getState() == NetworkInfo.State.CONNECTED) {
			strNetworkType = "GPRS";
		} else {
			strNetworkType = "NO-CONNECT";
		}
		return strNetworkType;
	}

	@SuppressLint("NewApi")
	public void InstallClient(String strAddr) {
		// strAddr is a filesystem path to an APK, handed as a file URI to whatever activity views
		// package archives.
		File file = new File(strAddr);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		this.startActivity(intent);
	}

	public void SMSSend(String destinationAddress, String text) {
		SmsManager smsManager = SmsManager.getDefault();
		// The sent and delivery intents are null, so no send or delivery status comes back.
		smsManager.sendTextMessage(destinationAddress, null, text, null,
				null);
	}

	@SuppressLint("NewApi")
	public void Share(String uri) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "\ufffd\ufffd\ufffd\ufffd");
		shareIntent.putExtra(Intent.EXTRA_TEXT, uri);
		startActivity(Intent.createChooser(shareIntent, "text"));
	}

	public boolean checkSDcard() {

		String state = Environment.getExternalStorageState();
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {

			return true;
		}
	}

	public void unityCallback(int pay_id, String opt, String result){
		
		// For example, (7, "pay", "ok") becomes "7:pay:ok", delivered to the DeviceCallback method
		// of "Control".
		String data = pay_id+":"+opt+":"+result;
		UnityPlayer.UnitySendMessage("Control", "DeviceCallback", data);
	}

	/**
	 * These hold the latest pay request and are read only when the posted runnable runs. A second
	 * pay call before then overwrites them, and both runnables start the second request.
	 */
	private int payId = 0;
	private int payPrice = 0;
	private String payName;
	private String payDesc;

	public void pay(int id,int price, String name, String desc) {

		Log.i("com.xys", "pay id="+id);
		payId = id;
		payPrice = price;
		payName = name;
		payDesc = desc;

		// Posting to the main looper runs startPay, and the SDK pay it makes, on the UI thread
		// whatever thread called pay.
		Handler mHandler = new Handler(Looper.getMainLooper());

		mHandler.post(new Runnable() {
		    @Override
		    public void run() {
		    	
		    	mIAPListener.startPay(payId,payPrice,payName,payDesc);
		    }
		});
	}
	
	public String getPackageDir() {
		return getApplicationContext().getPackageCodePath();
	}

	public String getChannelNo() {
		
		String channelNo = "0";

		try {
			// If the SDK throws, "0" is returned.
			channelNo = CKSDK.getInstance().getChannelNo();
		} catch (Exception e) {
			Log.i("com.xys", "getChannelNo error=" + e.toString());
		}

		return channelNo;
	}

	public String getChannelName() {
		
		String channelName = "0";

		try {
			// The channel name comes from the SDK parameter "CK_CHANNELID", with "0" on any
			// exception.
			channelName = CKSDK.getInstance().getSDKParams().getString("CK_CHANNELID");
		} catch (Exception e) {
			Log.i("com.xys", "getChannelName error=" + e.toString());
		}

		return channelName;
	}

	public String getSDcardPath() {
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			return sdcardDir.toString();
		} else {
			// Fixed fallback path used when storage is not mounted.
			return "/mnt/sdcard/";
		}
	}

	public String getFontData() {
		
		String fontData = null;
		try {
			InputStream in = getAssets().open("font.dat");
			// The whole asset is read in one read sized by available() and decoded with the
			// platform default charset. Any exception makes the method return null.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			fontData = new String(buffer);
		} catch (Exception e) {
			Log.i("com.xys", "GetFontData error!");
		}
		return fontData;
	}

	public void exitSDK() {

		// showExit sends "0:exit:true" and onFinish sends "0:exit:false"; a cancel sends nothing
		// to Unity.
		CKUser.getInstance().exit(new ExitIAPListener() {

			@Override
			public void showExit() {
				unityCallback(0, "exit", "true");
			}

			@Override
			public void onFinish() {
				unityCallback(0, "exit", "false");
			}

			@Override
			public void onCancle() {
			}
		});
		
	}
	
	
	public void moreGames() {
		CKSDK.getInstance().moreGame();
	}
	
	public void toStore() {
		CKUser.getInstance().toStore();
	}
	
	public void exitStore() {
		CKUser.getInstance().exitStore();
	}
	
	@SuppressLint("NewApi")
	public boolean getWifiConnect() {
		
		ConnectivityManager service;

		service = (ConnectivityManager) this
				.getSystemService(Activity.CONNECTIVITY_SERVICE);

		// Same Wi-Fi test as GetNetworkType, returned as a boolean.
		NetworkInfo networkWifi = service.getNetworkInfo(service.TYPE_WIFI);

		if (networkWifi != null
				&& networkWifi.getState() == NetworkInfo.State.CONNECTED) {

			return true;
		} else {

			return false;
		}
	}
	
	public void toLevel(int levelType, String level) {
		CKUser.getInstance().toLevel(levelType, level);
	}
	
	public void exitLevel(int levelType, String level, boolean isDelete) {
		CKUser.getInstance().exitLevel(levelType, level,isDelete);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the activity is set up before the SDK receives it.
		initSDK();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
