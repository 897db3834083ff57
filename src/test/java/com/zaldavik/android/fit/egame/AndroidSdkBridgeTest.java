/*
 * Checks AndroidSdkBridge with NativeGame shadowing its native methods and UmengWatch shadowing
 * the Umeng agents, so calls into the game and into analytics are kept as strings in static lists.
 * setUp clears those lists, because they outlive each test. It then calls initSdk and idles the
 * main looper, so that work posted there has run before the input dialog is looked up. The tests
 * dispatch events to the first child of that dialog's content view and compare the recorded calls.
 */
package com.zaldavik.android.fit.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * The nested UmengWatch.Mobclick has to be listed on its own for MobclickAgent's debug switch to
 * be shadowed as well.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeGame.class, UmengWatch.class, UmengWatch.Mobclick.class})
public class AndroidSdkBridgeTest {
	private Activity activity;
	private AndroidSdkBridge bridge;
	private Dialog dialog;
	private View view;

	@Before
	public void setUp() {
		NativeGame.calls.clear();
		UmengWatch.events.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		bridge = new AndroidSdkBridge("test");
		bridge.initSdk(activity, "test");
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ShadowDialog.getLatestDialog();
		// The input view is the only child under android.R.id.content; later tests dispatch events
		// straight to it.
		view = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void initSdkStartsUmengAndShowsInputDialog() {
		// initSdk is expected to switch Umeng debug mode on before init and to pass the activity
		// as the context.
		assertEquals(List.of("setDebugMode true", "init " + activity), UmengWatch.events);
		assertTrue(dialog.isShowing());
		Window win = dialog.getWindow();
		int flags = win.getAttributes().flags;
		// Expected window: no dimming, not touch modal (touches outside it pass on), fullscreen,
		// anchored at the top with no title, holding a focusable view 1 by 1 in size.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(Gravity.TOP, win.getAttributes().gravity);
		assertTrue(win.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(view.isFocusable());
		assertEquals(1, view.getLayoutParams().width);
		assertEquals(1, view.getLayoutParams().height);
	}

	@Test
	public void keysReachNativeAndOnlyBackDownIsConsumed() {
		// Every key is forwarded as keyPress(keycode, action): 4 is back, 29 is A, action 0 is
		// down and 1 is up. Only back-down returns true; the others return false, so normal
		// handling continues.
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(List.of("keyPress 4 0", "keyPress 4 1", "keyPress 29 0"), NativeGame.calls);
	}

	@Test
	public void joystickMoveReachesNative() {
		// The device reports a joystick source with X, Y, HAT_X and HAT_Y ranges from -1 to 1 and
		// a flat zone of 0.1.
		int source = InputDevice.SOURCE_JOYSTICK;
		InputDeviceBuilder device = InputDeviceBuilder.newBuilder().setSources(source);
		for (int axis : new int[] {MotionEvent.AXIS_X, MotionEvent.AXIS_Y,
				MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y}) {
			device.addMotionRange(axis, source, -1f, 1f, 0.1f, 0f, 0f);
		}

		// Historical sample: stick X inside the flat zone, hat X at -1, RZ on an axis the device lacks.
		MotionEvent.PointerCoords earlier = new MotionEvent.PointerCoords();
		earlier.setAxisValue(MotionEvent.AXIS_X, 0.05f);
		earlier.setAxisValue(MotionEvent.AXIS_HAT_X, -1f);
		earlier.setAxisValue(MotionEvent.AXIS_RZ, 0.7f);
		MotionEvent.PointerCoords now = new MotionEvent.PointerCoords();
		now.setAxisValue(MotionEvent.AXIS_X, 0.5f);
		now.setAxisValue(MotionEvent.AXIS_HAT_Y, 1f);
		MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] {pointer}, new MotionEvent.PointerCoords[] {earlier},
				0, 0, 1f, 1f, 0, 0, source, 0);
		event.addBatch(10, new MotionEvent.PointerCoords[] {now}, 0);
		shadowOf(event).setDevice(device.build());

		// Expected trace, one call per sample with history first. In the earlier sample, stick X
		// 0.05 is inside the 0.1 flat zone, so hat X -1 gives x -1.0, and RZ 0.7 is on no range of
		// the device, so y stays 0.0. In the current sample, X 0.5 clears the flat zone and hat Y
		// 1 gives y 1.0.
		assertTrue(view.dispatchGenericMotionEvent(event));
		assertEquals(List.of("joystick -1.0 0.0", "joystick 0.5 1.0"), NativeGame.calls);

		// A trackball event is still reported as handled but sends nothing to the game, so the
		// count stays at 2.
		MotionEvent other = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 0f, 0);
		other.setSource(InputDevice.SOURCE_TRACKBALL);
		assertTrue(view.dispatchGenericMotionEvent(other));
		assertEquals(2, NativeGame.calls.size());
	}

	@Test
	public void closeAdBannerDismissesDialog() {
		// closeAdBanner is expected to dismiss the input dialog that initSdk opened.
		bridge.closeAdBanner();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void analyticsReachUmeng() {
		// Cleared again because initSdk in setUp already left two entries.
		UmengWatch.events.clear();
		bridge.umengStartLevel("l1");
		bridge.umengFinishLevel("l1");
		bridge.umengFailLevel("l2");
		// Arguments are expected to arrive unchanged and in order, e.g. umengPay(6.0, "CNY", 60,
		// 0.1, 2) is recorded as pay 6.0 CNY 60 0.1 2.
		bridge.umengPay(6.0, "CNY", 60, 0.1, 2);
		bridge.useTool("sword", 1, 3.0);
		assertEquals(List.of("startLevel l1", "finishLevel l1", "failLevel l2",
				"pay 6.0 CNY 60 0.1 2", "use sword 1 3.0"), UmengWatch.events);
	}

	@Test
	public void rewardedVideoIsReadOnceAndSkipClearsIt() {
		// A completed, unskipped video sets the flag; getIsVideoCompleted returns 1 once and then
		// reads 0.
		bridge.onVideoCompleted("CN", false);
		assertEquals(1, bridge.getIsVideoCompleted());
		assertEquals(0, bridge.getIsVideoCompleted());

		bridge.onVideoCompleted("CN", false);
		// A skipped video after an unread completion leaves the flag reading 0, so a skip clears
		// it.
		bridge.onVideoCompleted("CN", true);
		assertEquals(0, bridge.getIsVideoCompleted());
		// unityAdsCanShow is expected to answer 0, and playUnityAds only has to return without
		// throwing.
		assertEquals(0, bridge.unityAdsCanShow());
		bridge.playUnityAds();
	}

	@Test
	public void weixinShareFlagIsReadOnce() {
		// Static flag: a value of 1 is returned once and reset to 0, while 2 reads as 0 and stays
		// 2.
		AndroidSdkBridge.isWeixinShareSuccess = 1;
		assertEquals(1, bridge.getIsWeixinShareSuccess());
		assertEquals(0, AndroidSdkBridge.isWeixinShareSuccess);

		AndroidSdkBridge.isWeixinShareSuccess = 2;
		assertEquals(0, bridge.getIsWeixinShareSuccess());
		assertEquals(2, AndroidSdkBridge.isWeixinShareSuccess);
		// Called with false, null and empty strings; it only has to return without throwing.
		bridge.shareWeixinTest(activity, false, null, "", "");
	}
}
