package com.zaldavik.android.fit.egame;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game (C/C++, not part of this project): under Robolectric it receives the
 * calls of AndroidSdkBridge's private native methods, prints them and keeps them for the tests.
 */
@Implements(AndroidSdkBridge.class)
public class NativeGame {
	static final List<String> calls = new ArrayList<>();

	@Implementation
	protected void keyPress(int keycode, int action) {
		receive("keyPress " + keycode + " " + action);
	}

	@Implementation
	protected void joystick(float x, float y) {
		receive("joystick " + x + " " + y);
	}

	private static void receive(String call) {
		System.out.println("native game: " + call);
		calls.add(call);
	}
}
