package com.zaldavik.android.fit.egame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.ads.android.IUnityAdsListener;

/**
 * Built directly with a message string, not launched as an activity. initSdk must run first,
 * because appActivity, mContext and dialog stay null until it does.
 */
public class AndroidSdkBridge extends Activity implements IUnityAdsListener {
	private native void  joystick(float x, float y);
	private native void  keyPress(int keycode, int action);

	private Dialog dialog;
	private Activity appActivity;
	private Context mContext;
	ViewGroup.LayoutParams params = null;

	private String 	TAG = "Adwo";


	public AndroidSdkBridge(String msg) {
			Log.d(TAG, "Execute constructor " + msg);
	}

	private void initUmeng()
	{
		appActivity.runOnUiThread(new Runnable()	{

			@Override
			public void run() {
				Log.d(TAG, "umeng initSdk-init3-zh");

				UMGameAgent.setDebugMode(true);
				UMGameAgent.init(appActivity);
			}

		});
	}

	public void initSdk(Activity activity, String mode) {
		Log.d(TAG, "initSdk");
		appActivity = activity;
		mContext = activity;

		initUmeng();

		// The dialog and its view are built on the main looper, so initSdk can be called from a
		// non-UI thread.
		Handler mainHandler = new Handler(activity.getBaseContext().getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dialog = new Dialog(activity);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // this is optional
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // (optional) - hide the title bar at the top
				Window win = dialog.getWindow();

				WindowManager.LayoutParams wl = win.getAttributes();

				win.setGravity(Gravity.TOP);
				// Clearing the dim keeps the screen behind this tiny dialog at full brightness.
				win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				// Touches outside the dialog still reach the window beneath, so the game keeps
				// receiving them.
				win.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                WindowManager.LayoutParams.FLAG_FULLSCREEN);
				wl.x = 0;

				// A focusable 1x1 view exists only to catch key and generic motion events.
				// Focusable-in-touch-mode lets it keep focus.
				View dummyView = new View(activity);
				dummyView.setBackgroundColor(Color.GREEN);
				dummyView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
				dummyView.invalidate();
				dummyView.setFocusable(true);
				dummyView.setFocusableInTouchMode(true);

				dummyView.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean handled = false;
						Log.d(TAG, "PRESSED:" + keyCode);
						// Every key action, down and up, is passed to native code first. Only BACK
						// down is consumed, so all other events continue to default handling.
						keyPress(keyCode, event.getAction());

						if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
								(keyCode == KeyEvent.KEYCODE_BACK)) {

							Log.d(TAG, "PRESSED BACK");
							handled = true;
						}

						return handled;
					}
				});

				dummyView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
					private float getCenteredAxis(MotionEvent event,
												  InputDevice device, int axis, int historyPos) {
						final InputDevice.MotionRange range =
								device.getMotionRange(axis, event.getSource());

						// A joystick at rest does not always report an absolute position of
						// (0,0). Use the getFlat() method to determine the range of values
						// bounding the joystick axis center.
						if (range != null) {
							final float flat = range.getFlat();
							final float value =
									historyPos < 0 ? event.getAxisValue(axis):
											event.getHistoricalAxisValue(axis, historyPos);

							// Ignore axis values that are within the 'flat' region of the
							// joystick axis center.
							if (Math.abs(value) > flat) {
								return value;
							}
						}
						// Returns 0 when the device has no such axis (range is null) or the value
						// lies inside the flat zone.
						return 0;
					}

					private void processJoystickInput(MotionEvent event,
													  int historyPos) {

						InputDevice inputDevice = event.getDevice();

						// Calculate the horizontal distance to move by
						// using the input value from one of these physical controls:
						// the left control stick, hat axis, or the right control stick.
						float x = getCenteredAxis(event, inputDevice,
								MotionEvent.AXIS_X, historyPos);
						// Fallback order is stick, then hat, then Z. The first nonzero axis wins.
						// For example, a centred stick with hat at -1 gives x = -1.
						if (x == 0) {
							x = getCenteredAxis(event, inputDevice,
									MotionEvent.AXIS_HAT_X, historyPos);
						}

						if (x == 0) {
							x = getCenteredAxis(event, inputDevice,
									MotionEvent.AXIS_Z, historyPos);
						}

						// Calculate the vertical distance to move by
						// using the input value from one of these physical controls:
						// the left control stick, hat switch, or the right control stick.
						float y = getCenteredAxis(event, inputDevice,
								MotionEvent.AXIS_Y, historyPos);
						if (y == 0) {
							y = getCenteredAxis(event, inputDevice,
									MotionEvent.AXIS_HAT_Y, historyPos);
						}
						if (y == 0) {
							y = getCenteredAxis(event, inputDevice,
									MotionEvent.AXIS_RZ, historyPos);
						}

						Log.d(TAG, "x:" + x + " y:" + y);
						joystick(x, y);
					}

					@Override
					public boolean onGenericMotion(View view, MotionEvent event) {

						if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK &&
								event.getAction() == MotionEvent.ACTION_MOVE) {

							// Process all historical movement samples in the batch.
							final int historySize = event.getHistorySize();
							Log.d(TAG, "historySize:" + historySize);
							// Process the movements starting from the
							// earliest historical position in the batch.
							for (int i = 0; i < historySize; i++) {
								// Process the event at historical position i.
								processJoystickInput(event, i);
							}

							// Process the current movement sample in the batch (position -1).
							processJoystickInput(event, -1);
							return true;
						}
						// Non-joystick motion events are also reported as consumed here.
						return true;
					}
				});

				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				// Copies the window attributes so the flags set above are kept, then shrinks the
				// window to 1x1.
				params.copyFrom(dialog.getWindow().getAttributes());
				params.width = 1;
				params.height  = 1;


				dialog.setContentView(dummyView, params);
				dialog.show();
			}
		});
	}

	public void closeAdBanner() {
		// Precondition: initSdk's posted runnable has already run, since dialog is null until
		// then.
		dialog.dismiss();

	}

	public void umengStartLevel(String levelName)
	{
		Log.d("umeng", "umengStartLevel" + levelName);
		UMGameAgent.startLevel(levelName);
	}
	public void umengFinishLevel(String levelName)
	{
		Log.d("umeng", "umengFinishLevel" + levelName);
		UMGameAgent.finishLevel(levelName);
	}
	public void umengFailLevel(String levelName)
	{
		Log.d("umeng", "umengFailLevel" + levelName);
		UMGameAgent.failLevel(levelName);
	}
	public void umengPay(double payMoney, String payCurrency, int payAmount, double Price, int Source)
	{
		Log.d("umeng", "umengPay");
		UMGameAgent.pay(payMoney, payCurrency, payAmount, Price, Source);
	}

	public void useTool(String itemName, int Amount, double Price)
	{
		Log.d("umeng", "umenguseTool");
		UMGameAgent.use(itemName, Amount, Price);
	}




	private void onResumeUmeng()
	{
		Log.d("umeng", "onResumeUmeng");
		UMGameAgent.onResume(mContext);
	}

	private void onPauseUmeng()
	{
		Log.d("umeng", "onPauseUmeng");
		UMGameAgent.onPause(mContext);
	}

	// add for unity-ads
	public int unityAdsCanShow() {
		return 0;
	}

	/**
	 * Read-and-clear. Returns 1 once per unskipped completed video, then 0 until the next one
	 * completes.
	 */
	public int getIsVideoCompleted() {
		int rst = 0;
		if (isVideoCompleted) {
			rst = 1;
			Log.d(TAG, "adwo:isVideoCompleted:true");
			isVideoCompleted = false;
		}
		else {
			Log.d(TAG, "adwo:isVideoCompleted:false");
		}
		return rst;
	}

	public void playUnityAds() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {        // If there are more callbacks that you're not interested in listening, just leave them empty
	}

	@Override
	public void onVideoStarted() {
		Log.d(TAG, "Video Started!");
	}

	boolean isVideoCompleted = false;
	@Override
	public void onVideoCompleted(String country, boolean isSkipped) {
		// A skipped video clears any earlier completion that has not been read yet.
		if (isSkipped) {
			isVideoCompleted = false;
			Log.d(TAG, "adwo:Video was skipped!");
		} else {
			isVideoCompleted = true;
			Log.d(TAG, "adwo:Video Completed!");
		}
	}

	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}

	private String buildTransaction(final String type) {
		// The current millis are appended to the type. For example, "img" at time 1234 gives
		// "img1234". A null type gives only the millis.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public void shareWeixinTest(final Activity act, final boolean isTimeline,
			final byte[] thumbData, final String shareLink, final String message) {


	}



	static public int isWeixinShareSuccess = 0;
	public int getIsWeixinShareSuccess() {
		// Read-and-clear on a static flag. Only the value 1 returns 1 and resets the flag to 0.
		// Any other value returns 0 and leaves the flag as it is.
		int rst = 1;
		if (isWeixinShareSuccess == 1) {
			Log.d(TAG, "adwo:IsWeixinShareSuccess:true");
			isWeixinShareSuccess = 0;
		}
		else {
			Log.d(TAG, "adwo:IsWeixinShareSuccess:false");
			rst = 0;
		}
		return rst;
	}

	private native void exitCallback(int result);
}
