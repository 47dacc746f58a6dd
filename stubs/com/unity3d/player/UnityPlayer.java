/*
 * Stand-in for com.unity3d.player.UnityPlayer, the Unity engine's Android host (Unity's own classes.jar, in no
 * registry). The engine is not rebuilt: the host sets currentActivity, and UnitySendMessage keeps what the SDK sends
 * to the game's objects, in order, so that the host or a test can read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** The game's activity; the host sets it. */
    public static Activity currentActivity;

    private static final List<String[]> sMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
        synchronized (sMessages) {
            sMessages.add(new String[]{gameObject, method, message});
        }
    }

    /** What UnitySendMessage was sent so far, oldest first: {gameObject, method, message} each. */
    public static List<String[]> sentMessages() {
        synchronized (sMessages) {
            return new ArrayList<>(sMessages);
        }
    }
}
