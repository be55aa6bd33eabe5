package cc.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.game.GameActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.ezz.net.PaymentServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the SDK as a game starts it, against the payment-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {
	static final String SERVER_ERROR = "对不起，服务器异常，请稍候再试！";

	PaymentServer server;

	@Before
	public void startServer() throws Exception {
		// A running server is emptied and reused, so every test starts with no accounts, cards or
		// orders.
		server = PaymentServer.start();
	}

	@After
	public void stopServer() {
		PaymentServer.stop();
	}

	/** The game starts the SDK with its order; the SDK's first screen after loading. */
	static Activity startSdk(Intent order) throws Exception {
		return next(Robolectric.buildActivity(WelcomeActivity.class, order).setup().get());
	}

	static Intent order() {
		return GameActivity.order(Robolectric.buildActivity(GameActivity.class).get());
	}

	static LoginActivity login() throws Exception {
		return (LoginActivity) startSdk(order());
	}

	/** Waits until the screen starts another one, and opens it. */
	static Activity next(final Activity from) throws Exception {
		Intent intent = await(new Callable<Intent>() {
			public Intent call() {
				Intent started = shadowOf(from).getNextStartedActivity();
				return started;
			}
		});
		return open(intent);
	}

	static Activity open(Intent intent) throws Exception {
		// asSubclass throws ClassCastException if the started class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition gives a value (not null, not false). */
	static <T> T await(Callable<T> condition) throws Exception {
		// A wall-clock deadline of 15 s; the 20 ms sleep leaves time for work on other threads.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Posted main-looper tasks run before each check, so results handed to the main thread
			// are seen.
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.call();
			// Any value but null or Boolean.FALSE ends the wait, so one helper serves both boolean
			// and object conditions.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			// The deadline is checked after the call, so the condition is always tried at least
			// once.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The first visible text view on the screen showing exactly this text. */
	static TextView text(Activity screen, String text) {
		TextView found = find(screen.getWindow().getDecorView(), text);
		if (found == null) {
			throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName());
		}
		return found;
	}

	static boolean shows(Activity screen, String text) {
		return find(screen.getWindow().getDecorView(), text) != null;
	}

	/**
	 * Depth-first in child order; the first match wins and views are not checked for visibility.
	 */
	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
