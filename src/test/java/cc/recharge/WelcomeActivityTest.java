/*
 * Starts the SDK from a game's order and checks where each order leads: the login screen, an error
 * code sent back to the game class, or nothing at all when no game class can be found.
 */
package cc.recharge;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends SdkTestSupport {

	@Test
	public void goodOrderOpensTheLoginScreen() throws Exception {
		Activity screen = startSdk(order());
		assertTrue(screen instanceof LoginActivity);
		assertTrue(shows(screen, "会员登录"));
	}

	/** What the game gets back when the SDK refuses to start. */
	private static String errorCode(Intent order) throws Exception {
		// The welcome screen may already have started the game during setup. If it has not, next
		// runs the looper until it does and opens that activity, whose starting intent carries the
		// code.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, order).setup().get();
		Intent back = shadowOf(welcome).getNextStartedActivity();
		if (back == null) {
			back = next(welcome).getIntent();
		}
		assertEquals("com.example.game.GameActivity", back.getComponent().getClassName());
		return back.getStringExtra("errorCode");
	}

	@Test
	public void badExtrasReturnTheirErrorCode() throws Exception {
		Intent noSid = order();
		noSid.removeExtra("SID");
		assertEquals("1001", errorCode(noSid));
		Intent zeroPrice = order();
		zeroPrice.putExtra("RECHAGE_VALUE", "0");
		assertEquals("1003", errorCode(zeroPrice));
		Intent badTranseq = order();
		badTranseq.putExtra("TRANSEQ", "A12");
		assertEquals("1006", errorCode(badTranseq));
	}

	/** With no game class to return to, the SDK ends and sends no order. */
	@Test
	public void unknownOrMissingGameClassEndsWithoutOrder() throws Exception {
		Intent unknown = order();
		unknown.putExtra("MAIN_ACTIVITY_NAME", "com.example.game.NoSuchActivity");
		Intent missing = order();
		missing.removeExtra("MAIN_ACTIVITY_NAME");
		for (Intent bad : new Intent[] {unknown, missing}) {
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, bad).setup().get();
			assertTrue(welcome.isFinishing());
			assertNull(shadowOf(welcome).getNextStartedActivity());
		}
	}

	@Test
	public void refusedOrderReturnsItsStatus() throws Exception {
		// The server remembers each sid and transeq pair it has accepted and answers 407 to a
		// repeat. The first start uses up the pair, so the identical second order is refused.
		startSdk(order());
		assertEquals("407", errorCode(order()));
	}
}
