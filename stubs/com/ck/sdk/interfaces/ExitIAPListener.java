// Stand-in for the CK channel SDK (billing, sign-in and ads; not rebuilt here):
// how CKUser.exit answers the game.
package com.ck.sdk.interfaces;

public interface ExitIAPListener {

	void showExit();

	void onFinish();

	void onCancle();
}
