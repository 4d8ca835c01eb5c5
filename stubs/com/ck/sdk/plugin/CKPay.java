// Stand-in for the CK channel SDK's payment (a billing service; not rebuilt here): it logs the
// order and, as its pay page would, answers later on the main thread: unpaid, with
// onResult(11); only a test's own call to setPaid makes it answer paid.
package com.ck.sdk.plugin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;

public class CKPay {

	private static final CKPay instance = new CKPay();

	private boolean paid = false;

	public static CKPay getInstance() {
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(PayParams params) {
		Log.i("CKSDK", "pay " + params);
		final boolean answer = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer) {
					CKSDK.getInstance().getSDKListener().onPayResult(new PayResult());
				} else {
					CKSDK.getInstance().getSDKListener().onResult(11, "unpaid");
				}
			}
		});
	}
}
