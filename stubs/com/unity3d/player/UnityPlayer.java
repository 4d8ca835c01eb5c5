// Stand-in for the Unity engine's UnityPlayer: instead of handing a message to a game
// object of the running scene, it logs what the game would receive under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}
