/*
 * Runs the start sequence once, as a smoke check with no assertions. It creates both bridges, with
 * NativeGame shadowing the bridge's native methods, and idles the main looper so that work initSdk
 * posted has run. It then presses back through the pay bridge. It prints the latest toast, whether
 * the input dialog is showing and whether the activity is finishing.
 */
package com.zaldavik.android.fit.egame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: plays the native game's part, creating both bridges and handing them the back button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGame.class)
public class GameStart {
	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidSdkBackBridge payBridge = new AndroidSdkBackBridge(activity);
		AndroidSdkBridge bridge = new AndroidSdkBridge("game started");
		bridge.initSdk(activity, "release");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("init toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("input dialog showing: " + ShadowDialog.getLatestDialog().isShowing());

		payBridge.onBackButton(activity);
		System.out.println("activity finishing after back button: " + activity.isFinishing());
	}
}
