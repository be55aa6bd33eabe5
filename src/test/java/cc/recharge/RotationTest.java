/*
 * Checks that each SDK screen keeps its state through rotation. Each test reaches a screen through
 * the usual starts (welcome, login, then register, account or recharge), types into it and
 * recreates it in a new orientation. reach keeps the ActivityController so that rotate can
 * recreate the same screen more than once. Each rotation hands back a new activity, so older
 * references must be replaced. The recharge test also drives the server, so the balances checked
 * after rotation come from a completed top-up.
 */
package cc.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cc.ezz.net.QueryApi;
import cc.ezz.net.QueryRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Turning the device recreates the screen; what was typed and the balances stay. */
public class RotationTest extends SdkTestSupport {

	/** Waits until the screen starts another one, and opens it under a controller. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> reach(final Activity from)
			throws Exception {
		// Unlike the inherited next, this returns the controller rather than only the activity,
		// because recreate is called on the controller; setup runs create, start and resume before
		// returning.
		Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		return (ActivityController<T>) Robolectric.buildActivity(type.asSubclass(Activity.class),
				intent).setup();
	}

	/** Turns the device ("land" or "port"): the screen is saved, destroyed and made again. */
	private static <T extends Activity> T rotate(ActivityController<T> screen, String orientation) {
		// The leading plus adds the orientation qualifier to the current configuration instead of
		// replacing the whole set.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		// From here on the controller holds the new instance; the old activity is destroyed and
		// its views no longer show the screen.
		T turned = screen.recreate().get();
		assertEquals(orientation.equals("land") ? Configuration.ORIENTATION_LANDSCAPE
				: Configuration.ORIENTATION_PORTRAIT, turned.getResources().getConfiguration().orientation);
		return turned;
	}

	/** A screen sent to the background saves no password. */
	private static Bundle background(ActivityController<?> screen) {
		// Saves into a fresh bundle as Android does when the app goes to the background. Only the
		// plain "password" key is checked, and text typed into the field can still come back
		// through the views' own saved state, as the rotations below show.
		Bundle state = new Bundle();
		screen.saveInstanceState(state);
		assertNull(state.getString("password"));
		return state;
	}

	/**
	 * Reads a view's text, whereas the inherited text(Activity, String) looks a view up by its
	 * text.
	 */
	private static String text(android.widget.TextView view) {
		return view.getText().toString();
	}

	@Test
	public void loginScreenKeepsTypedTextOnBothTabs() throws Exception {
		ActivityController<LoginActivity> screen = reach(
				Robolectric.buildActivity(WelcomeActivity.class, order()).setup().get());
		screen.get().userNameEditText.setText("player@example.com");
		screen.get().passwordEditText.setText("secret1");
		assertEquals("player@example.com", background(screen).getString("userName"));
		LoginActivity login = rotate(screen, "land");
		assertTrue(login.isLeft);
		assertEquals("player@example.com", text(login.userNameEditText));
		assertEquals("secret1", text(login.passwordEditText));
		assertTrue(login.loginButton.isClickable());

		login.rightTab.performClick();
		// A final copy is needed because login is reassigned at the next rotation, and a lambda
		// can only capture an effectively final variable. await runs the looper until the tab
		// switch has taken effect.
		final LoginActivity member = login;
		await(() -> !member.isLeft);
		login.userNameEditText.setText("3200001");
		login.passwordEditText.setText("card01");
		// This is the same controller recreating a second time, so its third instance, built in
		// portrait, must keep the right tab as well as both fields.
		login = rotate(screen, "port");
		assertFalse(login.isLeft);
		assertTrue(shows(login, "一卡通登录"));
		assertEquals("3200001", text(login.userNameEditText));
		assertEquals("card01", text(login.passwordEditText));
	}

	@Test
	public void registerScreenKeepsItsThreeFields() throws Exception {
		LoginActivity login = login();
		text(login, "免费注册会员").performClick();
		ActivityController<RegistActivity> screen = reach(login);
		screen.get().userNameEditText.setText("new@example.com");
		screen.get().passwordEditText.setText("secret1");
		screen.get().confirmPasswordEditText.setText("secret2");
		// The confirmation has no key of its own, yet all three fields, including a confirmation
		// that does not match, come back after rotation.
		assertNull(background(screen).getString("confirmPassword"));
		RegistActivity regist = rotate(screen, "land");
		assertEquals("new@example.com", text(regist.userNameEditText));
		assertEquals("secret1", text(regist.passwordEditText));
		assertEquals("secret2", text(regist.confirmPasswordEditText));
	}

	@Test
	public void rechargeAndAccountScreensKeepCardAndBalances() throws Exception {
		// Creates the account that the login below types in, by sending a request through QueryApi
		// before any screen exists.
		QueryApi.queryRecharge(new QueryRequest("1001", "", 2, "", 0, "player@example.com",
				"secret1", "", "20261212120000"));
		// Card 3200001 holds 20. The top-up adds the card's whole balance to the new account's 0
		// and marks the card used, so the account screen later shows 20.00.
		server.addCard("3200001", "card01", 20);
		LoginActivity login = login();
		login.userNameEditText.setText("player@example.com");
		login.passwordEditText.setText("secret1");
		login.loginButton.performClick();
		ActivityController<AccountActivity> accountScreen = reach(login);
		AccountActivity account = accountScreen.get();

		account.rechargeButton.performClick();
		ActivityController<RechargeActivity> rechargeScreen = reach(account);
		rechargeScreen.get().userNameEditText.setText("3200001");
		rechargeScreen.get().passwordEditText.setText("card01");
		assertEquals("3200001", background(rechargeScreen).getString("userName"));
		final RechargeActivity recharge = rotate(rechargeScreen, "land");
		assertEquals("3200001", text(recharge.userNameEditText));
		assertEquals("card01", text(recharge.passwordEditText));
		assertTrue(shows(recharge, "账户余额:  ￥0.00"));

		text(recharge, "同意").performClick();
		recharge.submitButton.performClick();
		await(() -> recharge.isFinishing());
		// Robolectric does not hand a finished activity's result back to its caller, so the test
		// delivers it to the account screen by hand, along with the intent that started the
		// recharge screen.
		shadowOf(account).receiveResult(rechargeScreen.getIntent(), Activity.RESULT_OK,
				shadowOf(recharge).getResultIntent());
		assertEquals("20.00", text(account.accountValueTextView));

		account = rotate(accountScreen, "land");
		assertEquals("20.00", text(account.accountValueTextView));
		assertEquals("10.00", text(account.totalValueTextView));
		assertEquals("继续充值", text(account.rechargeButton));
		assertTrue(account.payButton.isClickable());
	}
}
