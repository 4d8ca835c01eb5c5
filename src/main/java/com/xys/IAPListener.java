/*
 * Relays CK SDK callbacks to Unity through MainActivity.unityCallback, and gates purchases on the
 * SDK's init state and on one payment in flight. startPay stores the pay id. The id stays nonzero
 * until onPayResult reports it or result code 11 clears it. onInitResult sets mInit, and result
 * code 2 clears it.
 */
package com.xys;

import android.util.Log;

import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.plugin.CKPay;

public class IAPListener implements ICKSDKListener {

	private final String TAG = "Xys_IAPListener";
	private MainActivity context;

	public IAPListener(MainActivity activity) {
		context = activity;
	}

	/**
	 * Set by onInitResult and cleared by result code 2. While it is false, startPay reports
	 * "0:init:fail" instead of paying.
	 */
	private boolean mInit = false;

	/**
	 * 用于计费回调
	 */
	private int mPayId = 0;

	/**
	 * A nonzero mPayId means an earlier payment is unresolved, so the call is rejected with
	 * "0:pay:notfinish". Because the test is mPayId > 0, only positive ids mark a payment as in
	 * flight.
	 */
	public void startPay(int payId, int price,String name,String desc) {
		Log.d(TAG, "startPay id="+payId);

		if (mPayId > 0){
			context.unityCallback(0, "pay", "notfinish");
		}
		else{
			mPayId = payId;
			if (mInit) {
				PayParams mPayParams = new PayParams();
				mPayParams.setProductId(mPayId+"");
				mPayParams.setPrice(price);
				mPayParams.setProductName(name);
				mPayParams.setProductDesc(desc);
				mPayParams.setBuyNum(1);

				CKPay.getInstance().pay(mPayParams);
			} else {
				// Cleared so a call made after init succeeds is not rejected as unfinished.
				mPayId = 0;
				context.unityCallback(0, "init", "fail");
			}
		}
	}

	@Override
	public void onAuthResult(boolean success, int code, String msg, String extra) {
	}

	@Override
	public void onInitResult(InitResult result) {
		
		// The InitResult is not inspected; any call to this method counts as success.
		mInit = true;
		Log.d(TAG, "Init finish & Succ ");

		context.unityCallback(1, "init", "ok");

	}

	@Override
	public void onLoginResult(LoginResult result) {
	}

	@Override
	public void onLogout() {
		
	}

	@Override
	public void onPayResult(PayResult result) {

		Log.d(TAG, "SDK pay succ, msg : " + result);

		// Reports the stored id, for example "7:pay:ok", then clears it so the next startPay is
		// accepted. The PayResult itself is only logged.
		context.unityCallback(mPayId, "pay", "ok");
		mPayId = 0;
	}

	@Override
	public void onResult(int code, String msg) {

		// Code 2 clears mInit, and code 11 clears the pending id and reports "0:pay:fail". All
		// other codes are only logged.
		switch(code){
		case 2: // 初始化失败
			mInit = false;
			Log.e(TAG, "SDK Init failed, msg : " + msg);
			break;
		case 11: // 支付失败
			Log.e(TAG, "pay falied code  " + code + "msg " + msg);

			mPayId = 0;
			context.unityCallback(0, "pay", "fail");

			break;
		case 5: // 登录失败
			Log.e(TAG, "login falied code  " + code + "msg " + msg);
			break;
		default:
			Log.e(TAG, "code  " + code + "msg " + msg);
			break;
		}
	}

	@Override
	public void onSwitchAccount() {	
	}

	@Override
	public void onSwitchAccount(LoginResult result) {
	}

}
