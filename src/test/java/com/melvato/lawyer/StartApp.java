/*
 * A Robolectric test that boots the launcher against the local test server and, when the launcher
 * opens the login screen, fills in and submits that form. show records each screen: it prints the
 * visible texts to standard output and draws the window into a PNG file under target. collect
 * gathers those texts by walking the view tree depth-first. The phone number and password can be
 * overridden with the start.phone and start.password system properties.
 */
package com.melvato.lawyer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvato.lawyer.activity.MainActivity;
import com.melvato.lawyer.activity.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the launcher against the stand-in server, logs in as the seeded
 * approved lawyer when the login screen comes first, prints each screen's visible texts and writes a
 * PNG of it under target/. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The server starts before the first activity so that the launcher's requests find it.
		TestSupport.server();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric only records the launcher's startActivity, so the next started intent is
		// read to learn whether it asked for the login screen.
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
			// The login screen is built from that same intent so it receives whatever the launcher
			// put in it.
			Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
			show(login, "start-login");
			((EditText) login.findViewById(R.id.login_activity_et_username)).setText(System.getProperty("start.phone", "13800000002"));
			((EditText) login.findViewById(R.id.login_activity_et_password)).setText(System.getProperty("start.password", "123456"));
			// The click sends the login request in the background; waitFor keeps running the main
			// looper until the login screen finishes itself.
			login.findViewById(R.id.login_activity_btn_login).performClick();
			TestSupport.waitFor(login::isFinishing);
			// Passes the login result back to the launcher, because Robolectric does not deliver
			// it on its own.
			Shadows.shadowOf(main).receiveResult(next, Shadows.shadowOf(login).getResultCode(), null);
		}
		// lets the first tab's requests come back before the picture
		for (int i = 0; i < 100; i++) {
			// 100 rounds of 20 ms give background replies about two seconds, and idling the looper
			// each round lets their callbacks run.
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		show(main, "start-main");
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Idling first lets pending layout and posted work run before texts are read.
		ShadowLooper.idleMainLooper();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("=== " + activity.getClass().getSimpleName() + " ===\n" + texts);
		// Falls back to 480 by 800 when the window reports no size because it has not been laid
		// out.
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target", name + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// PNG is lossless and ignores the quality argument.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("picture: " + out.getAbsolutePath());
	}

	private static void collect(View view, StringBuilder texts) {
		// Hidden or zero-height views and all of their children are skipped, so only text that is
		// actually on screen is listed.
		if (!view.isShown() || view.getHeight() == 0)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty TextView falls back to its hint, so empty input fields still list their
			// prompt.
			if (text.length() == 0)
				text = ((TextView) view).getHint();
			if (text != null && text.length() > 0)
				texts.append(text).append('\n');
		}
		if (view instanceof ViewGroup) {
			// Children are visited in index order, so texts appear in view-tree order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
