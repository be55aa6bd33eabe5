/*
 * Tests member registration. The register screen is reached through a sign step started for result
 * with request code 3, from the login screen or from a card user's account screen. A successful
 * registration starts the account screen with code 2. The tests check the register button's
 * enabling by its three fields and the agreement box, the agreement screen (code 6), the
 * client-side input messages, and the server's message for a name already taken.
 */
package cc.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cc.ezz.net.QueryResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistActivityTest extends SdkTestSupport {
	/** The stand-in's sign-step text (type 3, money "1"). */
	private static final String AGREEMENT = "服务协议：注册会员即表示同意本服务的各项条款。";

	/** Waits until the screen starts another one for a result (plain starts, code -1, are passed over). */
	private static Intent started(final Activity from, int requestCode) throws Exception {
		// Plain starts are taken off the queue and skipped. The first start for a result must
		// carry the expected request code.
		IntentForResult started = await(new Callable<IntentForResult>() {
			public IntentForResult call() {
				IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
				return next == null || next.requestCode == -1 ? null : next;
			}
		});
		assertEquals(requestCode, started.requestCode);
		return started.intent;
	}

	/** "免费注册会员" on the login screen: the sign step, then the register screen. */
	private static RegistActivity regist(LoginActivity login) throws Exception {
		text(login, "免费注册会员").performClick();
		// Opening the code-3 intent builds the register screen.
		return (RegistActivity) open(started(login, 3));
	}

	private static void fill(RegistActivity regist, String name, String password, String confirm) {
		regist.userNameEditText.setText(name);
		regist.passwordEditText.setText(password);
		regist.confirmPasswordEditText.setText(confirm);
	}

	@Test
	public void registerFromTheLoginScreenOpensTheAccount() throws Exception {
		RegistActivity regist = regist(login());
		fill(regist, "player@example.com", "abc123", "abc123");
		text(regist, "同意").performClick();
		regist.registButton.performClick();
		AccountActivity account = (AccountActivity) open(started(regist, 2));
		assertTrue(account.nameTextView.getText().toString().startsWith("player@example.com,"));
		// A newly registered member starts at 0.00.
		assertEquals("0.00", account.accountValueTextView.getText().toString());
	}

	@Test
	public void registerButtonWaitsForAllFieldsAndTheBox() throws Exception {
		RegistActivity regist = regist(login());
		CheckBox agree = (CheckBox) text(regist, "同意");
		EditText[] fields = {regist.userNameEditText, regist.passwordEditText,
				regist.confirmPasswordEditText};
		// The button stays off until the box is ticked and all three fields are filled. It turns
		// on only when the third field gets text.
		assertFalse(regist.registButton.isClickable());
		agree.performClick();
		for (EditText field : fields) {
			assertFalse(regist.registButton.isClickable());
			field.setText("13812345678");
		}
		assertTrue(regist.registButton.isClickable());
		assertEquals(Color.WHITE, regist.registButton.getCurrentTextColor());
		// Each field's watcher turns it off when emptied and on again when filled.
		for (EditText field : fields) {
			field.setText("");
			assertFalse(regist.registButton.isClickable());
			assertEquals(Color.GRAY, regist.registButton.getCurrentTextColor());
			field.setText("13812345678");
			assertTrue(regist.registButton.isClickable());
		}
		agree.performClick();
		// Unticking turns the button off even with every field filled, and ticking it again turns
		// it back on.
		assertFalse(regist.registButton.isClickable());
		agree.performClick();
		assertTrue(regist.registButton.isClickable());
	}

	/** Landscape: the login screen's other register listener. */
	@Test
	@Config(qualifiers = "land")
	public void agreementAndWrongInputShowTheirMessages() throws Exception {
		final RegistActivity regist = regist(login());
		text(regist, "服务协议").performClick();
		// Request code 6 opens the agreement screen with the sign step's text and its title.
		Activity agreement = open(started(regist, 6));
		assertTrue(shows(agreement, AGREEMENT));
		assertTrue(shows(agreement, "服务协议"));

		text(regist, "同意").performClick();
		// Each row holds name, password, confirmation and expected message. The rows cover a bad
		// name, a five-character password after a valid phone number or email, and a confirmation
		// that differs.
		String[][] cases = {
				{"player", "abc123", "abc123",
						"\u7528\u6237\u540d\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165"},
				{"13812345678", "abc12", "abc12",
						"\u5bc6\u7801\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165"},
				// good names (a 130 number, an email with "_"): the password is checked next
				{"13012345678", "abc12", "abc12",
						"\u5bc6\u7801\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165"},
				{"first_last@example.com", "abc12", "abc12",
						"\u5bc6\u7801\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165"},
				{"13812345678", "abc123", "abc124",
						"\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u540c"}};
		for (String[] c : cases) {
			// The message is cleared before each case, so a message left from the previous case
			// cannot pass.
			regist.errorTextView.setText("");
			fill(regist, c[0], c[1], c[2]);
			regist.registButton.performClick();
			assertEquals(c[3], regist.errorTextView.getText().toString());
			assertEquals(Color.RED, regist.errorTextView.getCurrentTextColor());
		}
		// The dialog is still null, showing that none of the invalid cases reached the server.
		assertNull(regist.progressDialog);

		// A name already taken: the server's message.
		fill(regist, "13812345678", "abc123", "abc123");
		// The first registration of this name succeeds and starts the account screen. The second
		// click with the same name then gets the server's answer.
		regist.registButton.performClick();
		started(regist, 2);
		regist.errorTextView.setText("");
		regist.registButton.performClick();
		// Polls until the error text is non-empty, then expects the server's duplicate-name
		// message.
		assertEquals("该用户名已被注册，请换一个用户名！", await(new Callable<String>() {
			public String call() {
				String shown = regist.errorTextView.getText().toString();
				return shown.isEmpty() ? null : shown;
			}
		}));
		assertEquals(Color.RED, regist.errorTextView.getCurrentTextColor());
	}

	/** A card user's account screen offers registration: the same sign step, then the register screen. */
	@Test
	public void cardUserRegistersFromTheAccountScreen() throws Exception {
		server.addCard("3200000001", "123456", 20);
		final LoginActivity login = login();
		login.rightTab.performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shows(login, "立即购买");
			}
		});
		login.userNameEditText.setText("3200000001");
		login.passwordEditText.setText("123456");
		login.loginButton.performClick();
		Activity account = next(login);
		text(account, "免费注册会员").performClick();
		// The account screen's sign step uses the same request code 3. Its intent carries a
		// QueryResult whose sysMsg is the agreement text.
		Intent regist = started(account, 3);
		assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
		assertEquals(AGREEMENT, ((QueryResult) regist.getSerializableExtra("queryResult")).getSysMsg());
	}
}
