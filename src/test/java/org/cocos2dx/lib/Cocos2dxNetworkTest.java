/*
 * Drives Cocos2dxNetwork against local server sockets and checks the engine callbacks it makes,
 * which the shadow records as strings in a shared queue. A test connects, accepts the peer, waits
 * for each expected event with a five-second poll and then checks that the socket thread ends.
 * Other tests cover the no-network path, device ID, battery and clock, and the browser intents for
 * pay and web URLs.
 */
package org.cocos2dx.lib;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxNetworkTest {
	private final BlockingQueue<String> events = ShadowCocos2dxNetwork.events;
	private Activity activity;

	@Before
	public void setUp() {
		// events is static in the shadow and outlives each test, so it is emptied before anything
		// connects.
		events.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Cocos2dxNetwork.setContext(activity);
	}

	/** Connect takes the port as a short: the server listens below 32768 on this machine. */
	private static ServerSocket openServer() throws IOException {
		// Ports run from 20000 to 29999, plus one for each port already taken. connect casts the
		// port to a short, which holds only up to 32767, so port 40000 would turn into -25536.
		for (int port = 20000 + new Random().nextInt(10000); ; port++) {
			try {
				return new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
			} catch (BindException taken) {
			}
		}
	}

	/** Connects as the engine does; returns the socket thread that Connect started, if any. */
	private static Thread connect(ServerSocket server) throws Exception {
		// Taking a snapshot of the threads before Connect lets the first thread that appears
		// afterwards be taken as the socket thread. null means no new thread was seen by the
		// second reading.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Cocos2dxNetwork.Connect(server.getInetAddress().getHostAddress(), (short) server.getLocalPort());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) return thread;
		}
		return null;
	}

	private static void assertEnds(Thread thread) throws InterruptedException {
		thread.join(3000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void connectExchangesBytesAndReportsServerClose() throws Exception {
		try (ServerSocket server = openServer()) {
			// With a timeout set, accept throws instead of hanging when Connect never reaches the
			// server.
			server.setSoTimeout(5000);
			Thread socket = connect(server);
			Socket peer = server.accept();
			// poll gives null after five seconds, so a missing callback fails the comparison
			// instead of blocking the test.
			assertEquals("connect", events.poll(5, SECONDS));
			peer.getOutputStream().write("hello".getBytes("ISO-8859-1"));
			// The five bytes are expected in a single read callback, one character per byte.
			assertEquals("read:hello", events.poll(5, SECONDS));
			Cocos2dxNetwork.SendDataBuffer("ping".getBytes("ISO-8859-1"), 4);
			byte[] got = new byte[4];
			peer.setSoTimeout(5000);
			new DataInputStream(peer.getInputStream()).readFully(got);
			assertEquals("ping", new String(got, "ISO-8859-1"));
			// Closing the peer makes the client's read reach end of stream, which must raise the
			// close event and end the thread.
			peer.close();
			assertEquals("close", events.poll(5, SECONDS));
			assertEnds(socket);
		}
	}

	@Test
	public void largeSendArrivesWhole() throws Exception {
		try (ServerSocket server = openServer()) {
			server.setSoTimeout(5000);
			Thread socket = connect(server);
			final Socket peer = server.accept();
			assertEquals("connect", events.poll(5, SECONDS));
			// 32 << 20 is 33,554,432 bytes, far more than the socket buffers hold. The peer
			// therefore reads on its own thread; otherwise SendDataBuffer would block once the
			// buffers filled with nobody draining them.
			final byte[] sent = new byte[32 << 20], got = new byte[sent.length];
			new Random().nextBytes(sent);
			peer.setSoTimeout(5000);
			FutureTask<Void> reader = new FutureTask<Void>(() -> {
				new DataInputStream(peer.getInputStream()).readFully(got);
				return null;
			});
			new Thread(reader).start();
			Cocos2dxNetwork.SendDataBuffer(sent, sent.length);
			reader.get();
			assertArrayEquals(sent, got);
			Cocos2dxNetwork.Close();
			assertEnds(socket);
		}
	}

	@Test
	public void oldConnectionEndingLeavesTheNewOneWorking() throws Exception {
		try (ServerSocket first = openServer(); ServerSocket second = openServer()) {
			first.setSoTimeout(5000);
			second.setSoTimeout(5000);
			Thread old = connect(first);
			Socket oldPeer = first.accept();
			assertEquals("connect", events.poll(5, SECONDS));
			// A second Connect is made while the first connection is still open, and closing the
			// old peer afterwards must leave this new one working.
			Thread socket = connect(second);
			Socket peer = second.accept();
			assertEquals("connect", events.poll(5, SECONDS));
			oldPeer.close();
			assertEquals("close", events.poll(5, SECONDS));
			assertEnds(old);
			events.clear(); // the old worker ends with conTimeOut, as it always has
			peer.getOutputStream().write("hi".getBytes("ISO-8859-1"));
			assertEquals("read:hi", events.poll(5, SECONDS));
			Cocos2dxNetwork.SendDataBuffer("ok".getBytes("ISO-8859-1"), 2);
			byte[] got = new byte[2];
			peer.setSoTimeout(5000);
			new DataInputStream(peer.getInputStream()).readFully(got);
			assertEquals("ok", new String(got, "ISO-8859-1"));
			Cocos2dxNetwork.Close();
			assertEnds(socket);
		}
	}

	@Test
	public void closeEndsSocketThread() throws Exception {
		try (ServerSocket server = openServer()) {
			server.setSoTimeout(5000);
			Thread socket = connect(server);
			Socket peer = server.accept();
			assertEquals("connect", events.poll(5, SECONDS));
			Cocos2dxNetwork.Close();
			assertEnds(socket);
			peer.setSoTimeout(5000);
			assertEquals(-1, peer.getInputStream().read());
		}
	}

	@Test
	public void refusedConnectionGivesTimeOut() throws Exception {
		ServerSocket server = openServer();
		// The port is closed before Connect, so the connection is refused, and the class reports
		// this as conTimeOut.
		server.close();
		connect(server);
		assertEquals("conTimeOut", events.poll(5, SECONDS));
	}

	@Test
	public void noNetworkGivesConAvailableInsteadOfConnectionOrBrowser() throws Exception {
		// Without an active network, Connect, PayOpenUrl and OpenWebUrl each report conAvailable
		// once, in the order they are called.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		try (ServerSocket server = openServer()) {
			connect(server);
			Cocos2dxNetwork.PayOpenUrl("Gold", "gold coins", "A1", 6f);
			Cocos2dxNetwork.OpenWebUrl("http://www.game.example/");
			assertEquals("[conAvailable, conAvailable, conAvailable]", events.toString());
			assertNull(shadowOf(activity).getNextStartedActivity());
			// A short accept timeout shows that no connection attempt reached the server.
			server.setSoTimeout(300);
			try {
				server.accept();
				fail("connected without network");
			} catch (SocketTimeoutException expected) {
			}
		}
	}

	@Test
	public void deviceIdBatteryAndClock() throws Exception {
		Cocos2dxNetwork.setDeviceID("dev-42");
		Cocos2dxNetwork.setBattery(57);
		assertEquals("dev-42", Cocos2dxNetwork.GetDeviceID());
		assertEquals(57, Cocos2dxNetwork.getBattery());
		// The clock is read between two calendar readings, so either side of a boundary passes.
		// With 10:59:59.999 before and 11:00:00 after, the hour may be 10 or 11 and the minute 59
		// or 0.
		Calendar before = Calendar.getInstance();
		int hour = Cocos2dxNetwork.getTimeHour(), minute = Cocos2dxNetwork.getTimeMinute();
		Calendar after = Calendar.getInstance();
		assertTrue(hour == before.get(Calendar.HOUR_OF_DAY) || hour == after.get(Calendar.HOUR_OF_DAY));
		assertTrue(minute == before.get(Calendar.MINUTE) || minute == after.get(Calendar.MINUTE));
	}

	@Test
	public void payAndWebUrlsStartTheBrowser() {
		// The URL fields are percent-encoded, with space as %20, + as %2B and & as %26. The float
		// price appears as Float.toString gives it: 6.5 here, and 6.0 for the 6f used below.
		Cocos2dxNetwork.PayOpenUrl("100 Gold+", "gold coins", "A&B 7", 6.5f);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pay.getAction());
		assertEquals("com.android.browser.BrowserActivity", pay.getComponent().getClassName());
		assertEquals("http://www.payment.example/UnionPay.aspx?OrderId=A%26B%207"
				+ "&OrderDesc=100%20Gold%2B&SumAmount=6.5", pay.getDataString());
		Cocos2dxNetwork.OpenWebUrl("http://www.game.example/news?id=3");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.game.example/news?id=3", web.getDataString());
	}

	@Test
	public void browserUrlsOpenFromTheApplicationWithoutThatBrowser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Cocos2dxNetwork.setContext(app);
		// checkActivities(true) makes Robolectric refuse any started intent that no registered
		// activity resolves. Only a viewer for http VIEW intents is registered, so both URLs must
		// reach it without the browser component seen in the previous test.
		shadowOf(app).checkActivities(true);
		ComponentName viewer = new ComponentName("org.example.web", "org.example.web.Viewer");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
		Cocos2dxNetwork.PayOpenUrl("Gold", "gold coins", "A1", 6f);
		assertEquals("http://www.payment.example/UnionPay.aspx?OrderId=A1&OrderDesc=Gold&SumAmount=6.0",
				shadowOf(app).getNextStartedActivity().getDataString());
		Cocos2dxNetwork.OpenWebUrl("http://www.game.example/");
		assertEquals("http://www.game.example/", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
