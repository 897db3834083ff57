/*
 * Records what the game sends to UMGameAgent and MobclickAgent as one string per call, in the
 * static events list, so that tests can compare the list with the expected calls in order. Each
 * shadowed method only appends its name and its arguments joined by spaces; nothing else runs. The
 * list is shared by both shadow classes and is never cleared here, so the tests clear it
 * themselves.
 */
package com.zaldavik.android.fit.egame;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test shadow that keeps what reaches Umeng, which sends nothing offline. */
@Implements(UMGameAgent.class)
public class UmengWatch {
	static final List<String> events = new ArrayList<>();

	@Implementation
	protected static void init(Context context) {
		// The context is appended through its toString, so a test matches it by building the same
		// string from its own activity.
		events.add("init " + context);
	}

	@Implementation
	protected static void startLevel(String level) {
		events.add("startLevel " + level);
	}

	@Implementation
	protected static void finishLevel(String level) {
		events.add("finishLevel " + level);
	}

	@Implementation
	protected static void failLevel(String level) {
		events.add("failLevel " + level);
	}

	@Implementation
	protected static void pay(double money, String currency, int amount, double price, int source) {
		events.add("pay " + money + " " + currency + " " + amount + " " + price + " " + source);
	}

	@Implementation
	protected static void use(String item, int amount, double price) {
		events.add("use " + item + " " + amount + " " + price);
	}

	/**
	 * Nested so that MobclickAgent's debug switch writes to the same list as the UMGameAgent
	 * calls.
	 */
	@Implements(MobclickAgent.class)
	public static class Mobclick {
		@Implementation
		protected static void setDebugMode(boolean debug) {
			events.add("setDebugMode " + debug);
		}
	}
}
