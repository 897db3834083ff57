package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

/**
 * Stand-in for the UC game SDK's entry point (billing and sign-in SDK, served by no registry).
 * It keeps the listeners it is handed so that a test's own call can deliver what the SDK would
 * (a payment notice, an init error). It never reports a payment by itself: it answers unpaid.
 */
public class UCGameSdk {
	private static final UCGameSdk DEFAULT = new UCGameSdk();

	/** The listener set for type 1 (pay and init results). */
	public SDKCallbackListener payListener;
	/** The listener set for type 0 (login results). */
	public UCCallbackListener<String> loginListener;
	/** What the player answers to the exit flow; 10 confirms. */
	public int exitAnswer = 10;

	public static UCGameSdk defaultSdk() {
		return DEFAULT;
	}

	public void setCallback(int type, SDKCallbackListener listener) {
		if (type == 1) {
			payListener = listener;
		}
	}

	public void setCallback(int type, UCCallbackListener<String> listener) {
		if (type == 0) {
			loginListener = listener;
		}
	}

	/** Answers init success (a response of type 100) to the type 1 listener. */
	public void init(Activity activity, Bundle bundle) {
		if (payListener != null) {
			payListener.onSuccessful(0, new Response(100, null));
		}
	}

	/** Answers the listener at once with the player's exit answer. */
	public void exit(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(exitAnswer, null);
	}
}
