/*
 * Connects a game's Android activity to the UC game SDK. The constructor registers a payment
 * callback and a login callback, then initializes the SDK. The back button hands control to the
 * SDK's exit flow, which finishes the activity on result code 10. checkSIM maps the SIM operator
 * code to a small integer. The lifecycle methods only log and return 0.
 */
package com.zaldavik.android.fit.egame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidSdkBackBridge {
	private Activity appActivity;
	private static final String TAG = "AndroidPaySdkBridge";
	private int mPayResult = 0;
	private String mExchangeRate;


	private Context mContext;
	private String mProductId;
	private String mProductName;
	private String mMoneyAmount;

	static Activity instance;

	private static final String APP_NAME = "tangtang";

	/**
	 * sdkinit reads appActivity, so appActivity must be assigned before that call; mContext is set
	 * afterwards and is not needed during init.
	 */
	public AndroidSdkBackBridge(Activity act) {
		Log.d(TAG, "VerdeExtendApplication OnCreate1");
		appActivity = act;

		sdkinit();
		mContext = act;
	}

	private void initUmeng()
	{
		appActivity.runOnUiThread(new Runnable()	{

			@Override
			public void run() {
				Log.d(TAG, "umeng initSdk-init3-zh");

				com.umeng.analytics.game.UMGameAgent.setDebugMode(true);
				com.umeng.analytics.game.UMGameAgent.init(appActivity);
				com.umeng.analytics.game.UMGameAgent.setPlayerLevel(1);
			}

		});
	}

	private void onResumeUmeng()
	{
	}

	private void onPauseUmeng()
	{

	}

	private void sdkinit() {
		Log.d(TAG, "sdkinit1");
		// Channel 1 receives payment events: response type 100 reports that initialization
		// succeeded, and type 101 delivers a finished order as a JSON string in
		// response.getData().
		UCGameSdk.defaultSdk().setCallback(
				1, new SDKCallbackListener() {
					@Override
					public void onSuccessful(int statuscode, Response response) {
						Log.d(TAG, "sdkinit8");
						switch (response.getType()) {

							case 100:

								Toast.makeText(appActivity, "支付初始化成功啦!",
										Toast.LENGTH_LONG).show();
								break;
							case 101: {
								Log.d(TAG, "sdkinit10");
								// The message is set to "00" before parsing, so it is set even
								// when the JSON turns out to be malformed.
								response.setMessage("00");
								JSONObject callbackDataObj = null;
								try {
									callbackDataObj = new JSONObject(
											response.getData());
									 // getString throws JSONException on a missing key, which
									 // skips the remaining fields and goes to the catch; EXT_INFO
									 // and ATTACH_INFO use optString and do not throw.
									 String ucid = callbackDataObj.getString("CP_ORDER_ID");
									 String orderId = callbackDataObj.getString("TRADE_ID");
				                    String amount = callbackDataObj.getString("PAY_MONEY");
				                    String payway = callbackDataObj.getString("PAY_TYPE");
				                    String payWayName = callbackDataObj.getString("ORDER_STATUS");
				                    String orderViewTime = callbackDataObj.getString("ORDER_FINISH_TIME");
				                    String desc = callbackDataObj.getString("PRO_NAME");
									String attachedToMycp = callbackDataObj.optString("EXT_INFO");
									String attachedToThirdSDK= callbackDataObj.optString("ATTACH_INFO");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onErrorResponse(SDKError sdkError) {
						// Any error on channel 1 only shows a failure toast; nothing is retried.
						Log.d(TAG, "sdkinit9");
						Toast.makeText(appActivity, "支付初始化失败!",
								Toast.LENGTH_LONG).show();
					}
				});
//		加载登录回调
		Log.d(TAG, "sdkinit2");
		UCGameSdk.defaultSdk().setCallback(
				0, new UCCallbackListener<String>() {

					@Override
					public void callback(int statuscode, String data) {
						// Status 0 is logged as sdkinit6 and every other status as sdkinit7; the
						// data string is not read.
						switch (statuscode) {
							case 0:
								Log.d(TAG, "sdkinit6");
								break;
							default:
								Log.d(TAG, "sdkinit7");
								break;
						}
					}
				});
//		初始化sdk
		Log.d(TAG, "sdkinit3");
		// Both callbacks are registered before init so that results raised during init have a
		// listener; any exception from init is logged as sdkinit5 and swallowed.
		try {
			Bundle bundle = new Bundle();

			UCGameSdk.defaultSdk().init(appActivity, bundle);
			Log.d(TAG, "sdkinit4");
		} catch (Exception e) {
			Log.d(TAG, "sdkinit5");
		}
	}

	public int payAndGame(final int dollars) {
		Log.d(TAG, "VerdeExtendApplication OnCreate5");
		return 0;
	}


	public void loginSdk(Activity act) {

	}

	public void doShowToolbar(Activity act) {
		Log.d(TAG, "doShowToolbar");

	}

	public void doShowCenter(Activity act) {

	}


	/**
	 * For example, operator "46001" returns 2 and "46003" returns 3; a null or unrecognized code
	 * falls through to 1, the same value as "46000" and "46002".
	 */
	public int checkSIM(Activity act) {
		Log.d(TAG, "checkSIM");
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);

		String operator = tm.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				//中国移动
				return 1;
			} else if (operator.equals("46001")) {
				//中国联通
				return 2;
			} else if (operator.equals("46003")) {
				//中国电信
				return 3;
			}
		}
		return 1;
	}

	public int getAndGameOpenActivityMusicEnabled() {
		return 1;
	}

	private void exit() {
		UCGameSdk.defaultSdk().exit(appActivity, new UCCallbackListener<String>() {
			@Override
			public void callback(int resultCode, String data) {
				// Only result code 10 finishes the activity; any other code leaves the game
				// running.
				switch (resultCode) {
					case 10:
						appActivity.finish();
						break;
					default:
						break;
				}
			}
		});
	}

	public int onBackButton(Activity act) {
		// The stored activity is replaced first, so exit() shows its flow on, and finishes, the
		// caller's current activity.
		appActivity = act;
		Log.d(TAG, "退出Demo");
		exit();
		return 0;
	}

	private native void exitCallback(int result);

	public int onStop() {
		Log.d(TAG, "onStop暂停页");
		return 0;
	}

	public int onResume() {
		Log.d(TAG, "onResume暂停页");
		onResumeUmeng();
		return 0;
	}

	public int onPause() {
		Log.d(TAG, "onPause暂停页");
		onPauseUmeng();
		return 0;
	}



}
