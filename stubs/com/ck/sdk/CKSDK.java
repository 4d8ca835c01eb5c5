// Stand-in for the CK channel SDK (billing, sign-in and ads; not rebuilt here): init reads the
// channel params from the app's manifest meta-data and answers the listener; there is no
// channel server and no more-games page, so moreGame only logs.
package com.ck.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class CKSDK {

	private static final String TAG = "CKSDK";
	private static final CKSDK instance = new CKSDK();

	private ICKSDKListener listener;
	private Bundle params;

	public static CKSDK getInstance() {
		return instance;
	}

	public void setSDKListener(ICKSDKListener listener) {
		this.listener = listener;
	}

	public ICKSDKListener getSDKListener() {
		return listener;
	}

	public void init(Activity activity) {
		try {
			params = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			listener.onResult(2, e.toString());
			return;
		}
		Log.i(TAG, "init channel=" + getChannelNo());
		listener.onInitResult(new InitResult());
	}

	public Bundle getSDKParams() {
		return params;
	}

	public String getChannelNo() {
		return String.valueOf(params.get("CK_CHANNELNO"));
	}

	public void moreGame() {
		Log.i(TAG, "moreGame");
	}
}
