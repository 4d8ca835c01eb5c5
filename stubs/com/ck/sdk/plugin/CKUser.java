// Stand-in for the CK channel SDK's user plugin (sign-in and store; not rebuilt here): there is
// no channel exit page, so exit asks the game to show its own; the store and level events are
// logged.
package com.ck.sdk.plugin;

import android.util.Log;

import com.ck.sdk.interfaces.ExitIAPListener;

public class CKUser {

	private static final String TAG = "CKSDK";
	private static final CKUser instance = new CKUser();

	public static CKUser getInstance() {
		return instance;
	}

	public void exit(ExitIAPListener listener) {
		listener.showExit();
	}

	public void toStore() {
		Log.i(TAG, "toStore");
	}

	public void exitStore() {
		Log.i(TAG, "exitStore");
	}

	public void toLevel(int levelType, String level) {
		Log.i(TAG, "toLevel type=" + levelType + " level=" + level);
	}

	public void exitLevel(int levelType, String level, boolean isDelete) {
		Log.i(TAG, "exitLevel type=" + levelType + " level=" + level + " delete=" + isDelete);
	}
}
