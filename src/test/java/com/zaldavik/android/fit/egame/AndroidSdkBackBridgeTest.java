/*
 * Checks AndroidSdkBackBridge against the single UCGameSdk instance. Building the bridge is
 * expected to register its listeners and run init. Each test then drives the bridge by calling the
 * listeners it captured or by setting the SDK's exitAnswer. Because defaultSdk() always returns
 * the same object, setUp resets its fields before every test, so no bridge from an earlier test
 * can answer for a later one.
 */
package com.zaldavik.android.fit.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidSdkBackBridgeTest {
	/**
	 * Static singleton: a field set here is seen by every bridge that any test creates.
	 */
	private final UCGameSdk sdk = UCGameSdk.defaultSdk();
	private Activity activity;

	@Before
	public void setUp() {
		// Nulling both listeners proves that each test's bridge registers its own. exitAnswer
		// returns to 10, the confirming answer, because a test below changes it.
		sdk.payListener = null;
		sdk.loginListener = null;
		sdk.exitAnswer = 10;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void startRegistersListenersAndToastsInitResult() {
		new AndroidSdkBackBridge(activity);
		// UCGameSdk.init answers a type 100 response synchronously, so the toast is already shown
		// when the constructor returns. This only happens if the pay listener was registered
		// before init, since init skips a null listener.
		assertEquals("支付初始化成功啦!", ShadowToast.getTextOfLatestToast());
		assertNotNull(sdk.loginListener);

		// The failure path has to be fired by hand, since UCGameSdk never calls onErrorResponse
		// itself.
		sdk.payListener.onErrorResponse(new SDKError());
		assertEquals("支付初始化失败!", ShadowToast.getTextOfLatestToast());

		// An init that throws (here its toast, for want of an activity) is only logged.
		new AndroidSdkBackBridge(null);
	}

	@Test
	public void paymentNoticeIsAcknowledgedAndOtherTypesIgnored() {
		new AndroidSdkBackBridge(activity);
		// Three type 101 notices: one with every payment field, one with a single field, and one
		// that is not JSON. Each is expected to be acknowledged with "00", so a parse failure must
		// not skip the acknowledgement.
		String[] notices = {
				"{\"CP_ORDER_ID\":\"c1\",\"TRADE_ID\":\"t1\",\"PAY_MONEY\":\"6.00\",\"PAY_TYPE\":\"1\","
						+ "\"ORDER_STATUS\":\"S\",\"ORDER_FINISH_TIME\":\"20260101\",\"PRO_NAME\":\"gold\"}",
				"{\"CP_ORDER_ID\":\"c1\"}",
				"not json"};
		for (String data : notices) {
			Response notice = new Response(101, data);
			sdk.payListener.onSuccessful(0, notice);
			assertEquals(data, "00", notice.getMessage());
		}

		// Comparing toast counts before and after shows that a type 102 response raises no toast
		// and leaves its message null.
		int toasts = ShadowToast.shownToastCount();
		Response other = new Response(102, "{}");
		sdk.payListener.onSuccessful(0, other);
		assertNull(other.getMessage());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void checkSimMapsOperators() {
		AndroidSdkBackBridge bridge = new AndroidSdkBackBridge(activity);
		TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
		// Expected mapping: 46000, 46002 and 31026 give 1, 46001 gives 2, 46003 gives 3, and a
		// null operator also gives 1 without an error.
		String[] codes = {"46000", "46002", "46001", "46003", "31026", null};
		int[] operators = {1, 1, 2, 3, 1, 1};
		for (int i = 0; i < codes.length; i++) {
			shadowOf(tm).setSimOperator(codes[i]);
			assertEquals(codes[i], operators[i], bridge.checkSIM(activity));
		}
	}

	@Test
	public void backButtonFinishesThePassedActivityOnlyOnAnswer10() {
		AndroidSdkBackBridge bridge = new AndroidSdkBackBridge(activity);
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();

		// With answer 11 the exit listener runs but the passed activity stays open; the bridge
		// still returns 0.
		sdk.exitAnswer = 11;
		assertEquals(0, bridge.onBackButton(other));
		assertFalse(other.isFinishing());

		// With answer 10 the activity passed to onBackButton finishes, not the one given to the
		// constructor.
		sdk.exitAnswer = 10;
		assertEquals(0, bridge.onBackButton(other));
		assertTrue(other.isFinishing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void fixedAnswers() {
		// Pins fixed results: 0 for onStop, onResume, onPause and payAndGame(6), and 1 for the
		// music flag. The three void calls only have to return without throwing.
		AndroidSdkBackBridge bridge = new AndroidSdkBackBridge(activity);
		bridge.loginSdk(activity);
		bridge.doShowToolbar(activity);
		bridge.doShowCenter(activity);
		assertEquals(0, bridge.onStop());
		assertEquals(0, bridge.onResume());
		assertEquals(0, bridge.onPause());
		assertEquals(0, bridge.payAndGame(6));
		assertEquals(1, bridge.getAndGameOpenActivityMusicEnabled());
	}
}
