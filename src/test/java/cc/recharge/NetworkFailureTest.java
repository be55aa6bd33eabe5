/*
 * Turns off Robolectric's active network, or stops PaymentServer, at each point where the SDK
 * sends a request. Those points are the welcome screen at start, the login, register and account
 * recharge buttons, and the recharge submit. Network loss is simulated with a null active
 * NetworkInfo; the previous one is saved and restored. Each screen helper returns a submit control
 * on a screen that has not sent anything. After the alert is confirmed, the later screens must
 * stay open, while the welcome screen finishes.
 */
package cc.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cc.ezz.net.PaymentServer;
import cc.ezz.net.QueryApi;
import cc.ezz.net.QueryRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No network shows the network alert instead of sending; no server, the server-error toast. */
public class NetworkFailureTest extends SdkTestSupport {
	static final String NO_NETWORK = "网络连接不可用，请检查网络设置后再试！";

	/** Sets the active network (null: none) and gives back the one it replaces. */
	private static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The replaced network is returned so the caller can restore the connected state
		// afterwards.
		NetworkInfo before = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(info);
		return before;
	}

	/** The SDK's network alert, if it is showing. */
	private static AlertDialog networkAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Matching on the message text means an unrelated dialog is not mistaken for the network
		// alert.
		return dialog != null && dialog.isShowing()
				&& NO_NETWORK.equals(shadowOf(dialog).getMessage().toString()) ? dialog : null;
	}

	/** Runs the main looper until the network alert or a toast shows. */
	private static void awaitNotice() throws Exception {
		// Either notice ends the wait. The caller then asserts which one appeared.
		await(() -> networkAlert() != null || ShadowToast.shownToastCount() > 0);
	}

	/** Presses the alert's button. */
	private static void confirm(AlertDialog alert) {
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the effects of the button press, such as finishing, before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void atStartNoNetworkAlertsAndNoServerToasts() throws Exception {
		NetworkInfo connected = network(null);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, order()).setup().get();
		AlertDialog alert = networkAlert();
		assertNotNull(alert);
		// With no network, the welcome screen shows only the alert and starts no screen.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		confirm(alert);
		assertTrue(welcome.isFinishing());

		network(connected);
		// Once the network is back, starting the SDK still reaches the login screen.
		assertTrue("the order was not spent", startSdk(order()) instanceof LoginActivity);

		// Now the network is up but no server answers. The welcome screen toasts the server error
		// and finishes, with no network alert.
		PaymentServer.stop();
		welcome = Robolectric.buildActivity(WelcomeActivity.class, order()).setup().get();
		awaitNotice();
		assertEquals(SERVER_ERROR, ShadowToast.getTextOfLatestToast());
		assertTrue(welcome.isFinishing());
		assertNull(networkAlert());
	}

	/** Each screen's submit button, on a screen that has sent nothing yet. */
	private static View loginButton() throws Exception {
		LoginActivity login = login();
		login.userNameEditText.setText("player@example.com");
		login.passwordEditText.setText("secret1");
		return login.loginButton;
	}

	private static View registButton() throws Exception {
		LoginActivity login = login();
		text(login, "免费注册会员").performClick();
		RegistActivity regist = (RegistActivity) next(login);
		regist.userNameEditText.setText("new@example.com");
		regist.passwordEditText.setText("secret1");
		regist.confirmPasswordEditText.setText("secret1");
		// Ticking the agreement box enables the register button, so the click really tries to
		// send.
		text(regist, "同意").performClick();
		return regist.registButton;
	}

	private static AccountActivity account() throws Exception {
		// Registers the member directly, so the login through loginButton's screen reaches the
		// account screen.
		QueryApi.queryRecharge(new QueryRequest("1001", "", 2, "", 0, "player@example.com",
				"secret1", "", "20261212120000"));
		// The button's context is the login screen that loginButton() built.
		LoginActivity login = (LoginActivity) loginButton().getContext();
		login.loginButton.performClick();
		return (AccountActivity) next(login);
	}

	private static View rechargeButton() throws Exception {
		AccountActivity account = account();
		account.rechargeButton.performClick();
		RechargeActivity recharge = (RechargeActivity) next(account);
		recharge.userNameEditText.setText("3200001");
		recharge.passwordEditText.setText("card01");
		text(recharge, "同意").performClick();
		return recharge.submitButton;
	}

	@Test
	public void laterRequestsAlertWithoutNetworkAndToastWithoutServer() throws Exception {
		for (Callable<View> screen : Arrays.<Callable<View>>asList(
				NetworkFailureTest::loginButton, NetworkFailureTest::registButton,
				() -> account().rechargeButton, NetworkFailureTest::rechargeButton)) {
			// ShadowToast.reset clears the previous screen's toast. Otherwise its count would
			// satisfy awaitNotice at once.
			PaymentServer.start(); // a fresh stand-in for each screen
			ShadowToast.reset();
			View submit = screen.call();
			Activity activity = (Activity) submit.getContext();
			String name = activity.getClass().getSimpleName();

			NetworkInfo connected = network(null);
			submit.performClick();
			awaitNotice();
			// Without a network there is no toast, no screen is started, and after the alert is
			// confirmed the screen stays open.
			assertNull(name, ShadowToast.getTextOfLatestToast());
			assertNull(name, shadowOf(activity).getNextStartedActivity());
			confirm(networkAlert());
			assertFalse(name, activity.isFinishing());

			network(connected);
			// With the network restored and the server stopped, the same click must toast the
			// server error instead of showing the alert.
			PaymentServer.stop();
			submit.performClick();
			awaitNotice();
			assertEquals(name, SERVER_ERROR, ShadowToast.getTextOfLatestToast());
			assertNull(name, networkAlert());
		}
	}
}
