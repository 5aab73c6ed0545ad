package com.melvato.lawyer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import goserver.GoServer;

/** Shared by the tests: the stand-in server, the login preferences and waiting on background requests. */
public final class TestSupport {

	private TestSupport() {
	}

	public static GoServer server() {
		return GoServer.start();
	}

	/** The "loginInfo" preferences the screens read. */
	public static SharedPreferences userInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
	}

	/** Stores a logged-in lawyer the way LoginActivity does. */
	public static void loggedIn(String userId, String regPhone, String status) {
		userInfo().edit().putString("userId", userId).putString("regPhone", regPhone)
				.putString("status", status).putBoolean("isLogin", "2".equals(status)).commit();
	}

	/** Opens the launcher's tab at index (0 服务, 1 观点, 2 资讯, 3 我的). */
	public static void openTab(Activity main, int index) {
		((ViewGroup) main.findViewById(R.id.main_linear)).getChildAt(index).performClick();
		// Idling once lets the click's posted work run before this returns.
		ShadowLooper.idleMainLooper();
	}

	/** Runs body while the stand-in answers path with answer instead, then gives the endpoint back. */
	public static void answering(String path, GoServer.Handler answer, Runnable body) {
		// route returns the handler it replaces; the finally block puts it back even when body
		// throws.
		GoServer.Handler endpoint = server().route(path, answer);
		try {
			body.run();
		} finally {
			server().route(path, endpoint);
		}
	}

	/** Fails when text stands in the app's log, where MsgSender writes each GET's address. */
	public static void assertNotLogged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, String.valueOf(item.msg).contains(text));
	}

	/** Runs the main looper until the condition holds (background requests call back there). */
	public static void waitFor(Callable<Boolean> condition) {
		// 10 s limit. Runtime exceptions and assertion failures pass through unchanged; checked
		// exceptions are wrapped.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					fail("timed out waiting");
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
		} catch (RuntimeException | AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
