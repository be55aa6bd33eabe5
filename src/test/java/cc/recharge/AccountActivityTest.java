/*
 * Drives the member account screen under Robolectric against the PaymentServer held by
 * SdkTestSupport. Members are created and topped up directly through QueryApi, then logged in
 * through LoginActivity. The account screen's balance, price and total fields are checked. The
 * tests cover a balance too low to pay, the notice marquee's wrapping and thread shutdown, a card
 * top-up through RechargeActivity (request code 4), and payment through SuccessActivity (request
 * code 5) back to the game. login(), next(), open(), await(), shows() and text() are inherited
 * helpers.
 */
package cc.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.example.game.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cc.ezz.net.QueryApi;
import cc.ezz.net.QueryRequest;
import cc.ezz.util.GlobalUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountActivityTest extends SdkTestSupport {
	/**
	 * Compared verbatim with the red notice the account screen shows when the balance cannot cover
	 * the price.
	 */
	static final String SHORT = "金额不足,现不支持组合卡支付,请将一卡通余额充值到会员账号，再进行游戏充值!";

	/** Registers a member through the SDK's own client (type 2); a value > 0 tops it up with a card (type 5). */
	private void member(String name, double value) throws Exception {
		String uid = QueryApi.queryRecharge(new QueryRequest("1001", "", 2, "", 0, name, "secret1", "", ""))
				.getUid();
		// With a value of 0 no card is made, so the balance stays 0.00, as the first test checks.
		if (value > 0) {
			server.addCard("S-" + name, "p", value);
			QueryApi.queryRecharge(new QueryRequest("1001", "", 5, uid, 0, "S-" + name, "p", "", ""));
		}
	}

	/** Member login on the login screen: the account screen it opens. */
	private static AccountActivity logIn(LoginActivity login, String name) throws Exception {
		// The password matches the one member() registers with. next() then returns the screen the
		// login click started.
		login.userNameEditText.setText(name);
		login.passwordEditText.setText("secret1");
		login.loginButton.performClick();
		return (AccountActivity) next(login);
	}

	/** Waits until the screen starts the given one for a result (Robolectric lists plain starts there too). */
	private static IntentForResult startedForResult(final Activity from, final Class<?> type) throws Exception {
		return await(() -> {
			// Peeking first means a queued start is taken off the queue only when it targets the
			// wanted class. Otherwise await keeps polling.
			IntentForResult last = shadowOf(from).peekNextStartedActivityForResult();
			return last != null && last.intent.getComponent().getClassName().equals(type.getName())
					? shadowOf(from).getNextStartedActivityForResult() : null;
		});
	}

	/** The notice marquee in the screen's views. */
	private static MarqueeTextView marquee(View view) {
		// Depth-first search over the view tree. It returns the first marquee found, or null when
		// there is none.
		if (view instanceof MarqueeTextView) {
			return (MarqueeTextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			MarqueeTextView found = marquee(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void shortBalanceLeavesPayInactiveAndShowsTheNotice() throws Exception {
		member("ann@example.com", 0);
		AccountActivity account = logIn(login(), "ann@example.com");
		assertEquals("ann@example.com, 您好!", account.nameTextView.getText().toString());
		assertTrue(shows(account, "购买100\"金币\""));
		// A 0.00 balance against a price of 10 gives -10.00 both for the purchase line and for the
		// total. That negative total is shown red, and pay stays inactive.
		assertEquals("0.00", account.accountValueTextView.getText().toString());
		assertEquals("-10.00", account.buyValueTextView.getText().toString());
		assertEquals("-10.00", account.totalValueTextView.getText().toString());
		assertEquals(Color.RED, account.totalValueTextView.getCurrentTextColor());
		assertFalse(account.payButton.isClickable());
		assertEquals(Color.RED, text(account, SHORT).getCurrentTextColor());
		// the marquee puts the notice it was given on screen at its first draw
		MarqueeTextView notice = marquee(account.getWindow().getDecorView());
		// Drawing into a 400x40 bitmap forces the marquee's first draw, which is when it sets its
		// text.
		notice.draw(new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)));
		assertEquals("欢迎回来，祝您游戏愉快！", notice.getText().toString());
	}

	/** One character wide, the next one a comma: each line still takes a character. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void marqueeWrapsWhereOneCharacterFits() throws Exception {
		final MarqueeTextView narrow = new MarqueeTextView(RuntimeEnvironment.getApplication());
		// A 12px font in a 20px-wide view leaves room for about one character per line. NATIVE
		// graphics mode makes the text measurement real.
		narrow.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
		narrow.setLayoutParams(new ViewGroup.LayoutParams(20, 200));
		narrow.measure(MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		narrow.setScrollText("通，知");
		// The scroll thread is stopped and joined first, so only this test's draw touches the line
		// list.
		narrow.scrollThread.interrupt();
		narrow.scrollThread.join(3000);
		// The draw runs on a daemon thread with a 5-second join. A wrap loop that never ends then
		// fails the isAlive assertion instead of hanging the run.
		Thread draw = new Thread(() -> narrow.draw(new Canvas(Bitmap.createBitmap(20, 200, Bitmap.Config.ARGB_8888))));
		draw.setDaemon(true);
		draw.start();
		draw.join(5000);
		assertFalse(draw.isAlive());
		// The three characters of "通，知" give exactly three lines, the comma included.
		assertEquals(3, narrow.lines.size());
	}

	@Test
	public void marqueeStopsWithItsScreen() throws Exception {
		member("dan@example.com", 0);
		Intent intent = logIn(login(), "dan@example.com").getIntent();
		// A second account screen is built from the same intent so its lifecycle can be driven.
		// Its destroy must end the scroll thread within 3 seconds.
		ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class, intent).setup();
		Thread scroll = marquee(screen.get().getWindow().getDecorView()).scrollThread;
		assertTrue(scroll.isAlive());
		screen.pause().stop().destroy();
		scroll.join(3000);
		assertFalse(scroll.isAlive());
	}

	@Test
	@Config(qualifiers = "land")
	public void topUpWithACardRaisesTheBalance() throws Exception {
		member("bob@example.com", 0);
		AccountActivity account = logIn(login(), "bob@example.com");
		text(account, "用32卡充值").performClick();
		IntentForResult started = startedForResult(account, RechargeActivity.class);
		// Request code 4 marks the card top-up. The result must come back to the account screen
		// under it.
		assertEquals(4, started.requestCode);
		final RechargeActivity recharge = (RechargeActivity) open(started.intent);
		assertTrue(shows(recharge, "账户余额:  ￥0.00"));
		text(recharge, "充值说明").performClick();
		Intent agreement = shadowOf(recharge).getNextStartedActivityForResult().intent;
		assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals("充值说明：卡内全部金额将充入您的会员账户。", agreement.getStringExtra("agreementText"));

		// an unknown card: the red message, the screen stays
		recharge.userNameEditText.setText("C-1");
		recharge.passwordEditText.setText("4321");
		// Submit stays off while the agreement box is unticked, even with both fields filled.
		assertFalse(recharge.submitButton.isClickable());
		((CheckBox) text(recharge, "同意")).setChecked(true);
		recharge.submitButton.performClick();
		// Card "C-1" does not exist yet, so the server answers with code 403. The screen stays
		// open for another try.
		final String unknown = GlobalUtil.getErrorMessag("403");
		await(() -> shows(recharge, unknown));
		assertEquals(Color.RED, text(recharge, unknown).getCurrentTextColor());
		assertFalse(recharge.isFinishing());

		// After the card is added with 30, the same submit succeeds. The screen finishes with
		// RESULT_OK and the answer in "queryResult_recharge".
		server.addCard("C-1", "4321", 30);
		recharge.submitButton.performClick();
		await(() -> recharge.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		Intent data = shadowOf(recharge).getResultIntent();
		assertTrue(data.hasExtra("queryResult_recharge"));
		// Feeding the result back updates the account: a 30.00 balance minus the price of 10 gives
		// a 20.00 total. Pay turns active and the notice goes away.
		shadowOf(account).receiveResult(started.intent, Activity.RESULT_OK, data);
		assertEquals("30.00", account.accountValueTextView.getText().toString());
		assertEquals("20.00", account.totalValueTextView.getText().toString());
		assertTrue(shows(account, "继续充值"));
		assertTrue(account.payButton.isClickable());
		assertFalse(shows(account, SHORT));
	}

	@Test
	public void payGoesBackToTheGame() throws Exception {
		member("cat@example.com", 50);
		// Entering through WelcomeActivity with an order, instead of opening login directly, gives
		// the return path a welcome screen to go back to.
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, order()).setup();
		final AccountActivity account = logIn((LoginActivity) next(welcome.get()), "cat@example.com");
		// A 50 top-up minus the price of 10 leaves a 40.00 total, so pay starts active.
		assertEquals("40.00", account.totalValueTextView.getText().toString());
		assertTrue(account.payButton.isClickable());

		// the stand-in refuses until paying is on: the red message
		account.payButton.performClick();
		// Code 405 is what the server answers until setPaying(true).
		final String unpaid = GlobalUtil.getErrorMessag("405");
		await(() -> shows(account, unpaid));
		assertEquals(Color.RED, text(account, unpaid).getCurrentTextColor());

		server.setPaying(true);
		account.payButton.performClick();
		IntentForResult started = startedForResult(account, SuccessActivity.class);
		// Request code 5 marks the success screen. It shows the 40.00 left after paying 10 from
		// 50.
		assertEquals(5, started.requestCode);
		Activity success = open(started.intent);
		assertTrue(shows(success, "余额:  ￥40.00"));
		text(success, "返回游戏").performClick();
		Intent back = shadowOf(success).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getBooleanExtra("returngame", false));

		// Delivering the return intent to the welcome screen makes it start the game with
		// "is_recharge_successful" true.
		welcome.newIntent(back);
		Intent game = shadowOf(welcome.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(game.getBooleanExtra("is_recharge_successful", false));
	}
}
