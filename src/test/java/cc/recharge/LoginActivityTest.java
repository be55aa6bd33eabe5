/*
 * Tests the login screen's two tabs. The member tab is run in both portrait and landscape through
 * memberLogin; the card tab is tested separately. Member login covers login-button enabling from
 * both fields, the 401 wrong-password message, and "remember password" storing the credentials in
 * the "ezzsdk" preferences and prefilling the next login screen. Card login covers its 403 and 404
 * messages. The back key must tell the game, through WelcomeActivity, that nothing was bought.
 */
package cc.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cc.ezz.net.PaymentServer;
import cc.ezz.net.QueryApi;
import cc.ezz.net.QueryRequest;
import cc.ezz.net.QueryResult;
import cc.ezz.util.GlobalUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends SdkTestSupport {
	private static final String NAME = "player@example.com";
	private static final String PASSWORD = "secret1";

	/** Sends one request with the SDK's own client, as the register and top-up screens do. */
	private static QueryResult send(int type, String uid, String money, String option) throws Exception {
		// Type 2 carries name and password in the two free values. Type 5 carries a card number
		// and its password for the given uid.
		return QueryApi.queryRecharge(new QueryRequest("1001", "", type, uid, 1, money, option, "",
				"20260101000000"));
	}

	/** Red text that the screen shows once the server has answered. */
	private static void showsRed(final LoginActivity login, final String message) throws Exception {
		await(() -> shows(login, message));
		assertEquals(Color.RED, text(login, message).getCurrentTextColor());
	}

	/** Member login in the current orientation: a registered member topped up to 25 logs in. */
	private void memberLogin() throws Exception {
		String uid = send(2, "", NAME, PASSWORD).getUid();
		server.addCard("900001", "111111", 25);
		// Topping up with a 25 card is what makes the account screen later show 25.00.
		send(5, uid, "900001", "111111");

		LoginActivity login = login();
		SharedPreferences prefs = login.getSharedPreferences("ezzsdk", Context.MODE_PRIVATE);
		login.userNameEditText.setText(NAME);
		// Login stays off until both fields are non-empty. Setting a password turns it on, and
		// emptying the name turns it off again.
		assertFalse(login.loginButton.isClickable());
		login.passwordEditText.setText("wrong1");
		assertTrue(login.loginButton.isClickable());
		login.userNameEditText.setText("");
		assertFalse(login.loginButton.isClickable());
		login.userNameEditText.setText(NAME);
		assertTrue(login.loginButton.isClickable());

		login.loginButton.performClick();
		// A wrong password gives the 401 message in red and starts no screen.
		showsRed(login, GlobalUtil.getErrorMessag("401"));
		assertNull(shadowOf(login).getNextStartedActivity());

		// Ticked before the successful login, so that login saves the name and password.
		text(login, "记住密码").performClick();
		login.passwordEditText.setText(PASSWORD);
		login.loginButton.performClick();
		AccountActivity account = (AccountActivity) next(login);
		assertTrue(account.nameTextView.getText().toString().startsWith(NAME + ","));
		assertEquals("账户余额:", account.accountNameTextView.getText().toString());
		assertEquals("25.00", account.accountValueTextView.getText().toString());
		assertEquals(NAME, prefs.getString("username", null));
		assertEquals(PASSWORD, prefs.getString("password", null));

		// The next login screen comes filled in and ready; unticking forgets the account.
		LoginActivity again = (LoginActivity) open(login.getIntent());
		assertEquals(NAME, again.userNameEditText.getText().toString());
		assertEquals(PASSWORD, again.passwordEditText.getText().toString());
		assertTrue(again.loginButton.isClickable());
		CheckBox remember = (CheckBox) text(again, "记住密码");
		assertTrue(remember.isChecked());
		// Unticking removes both saved keys at once.
		remember.performClick();
		assertNull(prefs.getString("username", null));
		assertNull(prefs.getString("password", null));
	}

	@Test
	public void memberLoginInPortrait() throws Exception {
		memberLogin();
	}

	@Test
	@Config(qualifiers = "land")
	public void memberLoginInLandscape() throws Exception {
		memberLogin();
	}

	@Test
	public void cardTabBuysWithTheCard() throws Exception {
		server.addCard("800001", "222222", 50);
		final LoginActivity login = login();
		login.rightTab.performClick();
		// The card tab asks the server first, so the wait lasts until its buy button appears.
		await(() -> shows(login, "立即购买"));
		assertTrue(shows(login, "一卡通登录"));
		assertEquals("32一卡通号", login.userNameEditText.getHint().toString());

		// Card 800002 does not exist, so the server answers 403. Only the name changes before the
		// retry with the real card.
		login.userNameEditText.setText("800002");
		login.passwordEditText.setText("222222");
		login.loginButton.performClick();
		showsRed(login, GlobalUtil.getErrorMessag("403"));

		login.userNameEditText.setText("800001");
		login.loginButton.performClick();
		AccountActivity account = (AccountActivity) next(login);
		// A card login labels the value as the card's balance, and it shows the card's 50.00.
		assertEquals("卡片余额:", account.accountNameTextView.getText().toString());
		assertEquals("50.00", account.accountValueTextView.getText().toString());

		// Switching back restores the member labels and hint, and hides the card-only buy button.
		login.leftTab.performClick();
		assertTrue(shows(login, "会员登录"));
		assertFalse(shows(login, "立即购买"));
		assertEquals("手机号码或email地址", login.userNameEditText.getHint().toString());
	}

	@Test
	public void cardTabRefusedShowsTheMessage() throws Exception {
		LoginActivity login = login();
		// The restart happens after the login screen has opened, so the card tab's request fails
		// with 404. Its progress dialog must still be dismissed.
		PaymentServer.start(); // the server forgets the order
		login.rightTab.performClick();
		showsRed(login, GlobalUtil.getErrorMessag("404"));
		assertFalse(login.progressDialog.isShowing());
		assertFalse(shows(login, "立即购买"));
	}

	@Test
	public void backKeyTellsTheGameNothingWasBought() throws Exception {
		ActivityController<WelcomeActivity> welcome =
				Robolectric.buildActivity(WelcomeActivity.class, order()).setup();
		LoginActivity login = (LoginActivity) next(welcome.get());
		// onKeyDown is called directly with a back key-down event. The login screen finishes and
		// starts WelcomeActivity.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), back.getComponent().getClassName());

		welcome.newIntent(back);
		Intent game = shadowOf(welcome.get()).getNextStartedActivity();
		assertEquals("com.example.game.GameActivity", game.getComponent().getClassName());
		// hasExtra together with a default of true proves the flag is explicitly false, not
		// missing.
		assertTrue(game.hasExtra("is_recharge_successful"));
		assertFalse(game.getBooleanExtra("is_recharge_successful", true));
		assertTrue(welcome.get().isFinishing());
	}
}
