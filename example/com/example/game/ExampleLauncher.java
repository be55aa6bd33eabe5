package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cc.ezz.net.PaymentServer;
import cc.recharge.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the SDK as a game does: the payment-server stand-in, the game's activity, then each screen
 * the SDK opens, up to the login screen, which is printed and saved as target/login-screen.png.
 * Run by name: mvn test -Dtest=ExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLauncher {

	@Test
	public void start() throws Exception {
		PaymentServer.start();
		try {
			Activity screen = Robolectric.buildActivity(GameActivity.class).setup().get();
			while (!(screen instanceof LoginActivity)) {
				System.out.println("screen: " + screen.getClass().getName());
				Intent next = null;
				// Waits at most 20 seconds for the screen to start another, checking every 50 ms.
				// Idling the main looper first lets messages already posted to the main thread run
				// before each check.
				for (long end = System.currentTimeMillis() + 20000; next == null; Thread.sleep(50)) {
					if (System.currentTimeMillis() > end) {
						throw new AssertionError(screen.getClass().getName() + " opened no screen");
					}
					shadowOf(Looper.getMainLooper()).idle();
					next = shadowOf(screen).getNextStartedActivity();
				}
				// Loads the class named by the started intent; asSubclass throws
				// ClassCastException if that class is not an Activity.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				// Passing the started intent lets the new screen read the extras the previous one
				// put in it.
				screen = Robolectric.buildActivity(type, next).setup().get();
			}
			System.out.println("screen: " + screen.getClass().getName());
			View root = screen.getWindow().getDecorView();
			print(root, "  ");
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new android.graphics.Canvas(bitmap));
			File png = new File("target/login-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + png.getAbsolutePath());
		} finally {
			PaymentServer.stop();
		}
	}

	/** Prints the texts a player sees on the screen. */
	private static void print(View view, String indent) {
		// An invisible or gone view returns before the recursion, so its whole subtree is skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text prints the hint in brackets, so an empty input field still shows what it
			// asks for; a null hint prints as [null].
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children get the same indent as their parent, so the output is a flat list in
				// tree order.
				print(group.getChildAt(i), indent);
			}
		}
	}
}
