package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxNetwork;
import org.cocos2dx.lib.ShadowCocos2dxNetwork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the game engine's part for Cocos2dxNetwork: a local echo server stands in for the game's
 * server, the engine's native side is the stand-in ShadowCocos2dxNetwork, whose callbacks are printed.
 * Run by name: mvn test -Dtest=EngineLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class EngineLauncher {

	@Test
	public void start() throws Exception {
		// The server is bound before the echo thread starts, so its port is known when Connect
		// runs and accept waits on an open socket.
		final ServerSocket server = openServer();
		Thread echo = new Thread(new Runnable() {
			public void run() {
				// Serves one connection. The loop ends when the peer closes (read returns -1), or
				// accept throws once server.close() runs in finally.
				try (Socket peer = server.accept()) {
					InputStream in = peer.getInputStream();
					OutputStream out = peer.getOutputStream();
					byte[] buf = new byte[1024];
					// Writes back exactly the n bytes read, so a short read never sends stale
					// buffer content.
					for (int n; (n = in.read(buf)) != -1; ) {
						out.write(buf, 0, n);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		echo.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			Cocos2dxNetwork.setContext(activity);
			Cocos2dxNetwork.setDeviceID("device-0001");
			Cocos2dxNetwork.setBattery(80);
			Cocos2dxNetwork.Connect("127.0.0.1", (short) server.getLocalPort());
			printCallback("Connect");
			// ISO-8859-1 turns each character into one byte, so data.length is the character
			// count, 12.
			byte[] data = "hello engine".getBytes("ISO-8859-1");
			Cocos2dxNetwork.SendDataBuffer(data, data.length);
			printCallback("SendDataBuffer");
			Cocos2dxNetwork.Close();
			printCallback("Close");
			System.out.println("GetDeviceID: " + Cocos2dxNetwork.GetDeviceID());
			System.out.println("getBattery: " + Cocos2dxNetwork.getBattery());
			System.out.println("getTimeHour/getTimeMinute: " + Cocos2dxNetwork.getTimeHour() + " "
					+ Cocos2dxNetwork.getTimeMinute());
			Cocos2dxNetwork.PayOpenUrl("100 Gold", "gold coins", "20261212001", 6f);
			printBrowser("PayOpenUrl", shadowOf(activity).getNextStartedActivity());
			Cocos2dxNetwork.OpenWebUrl("http://www.game.example/news");
			printBrowser("OpenWebUrl", shadowOf(activity).getNextStartedActivity());
		} finally {
			// Closing first makes a still-waiting accept throw, so join does not sit out the full
			// 5 seconds.
			server.close();
			echo.join(5000);
		}
	}

	/** Connect takes the port as a short: the echo server listens below 32768. */
	private static ServerSocket openServer() throws Exception {
		for (int port = 20000; ; port++) {
			try {
				return new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
			} catch (BindException taken) {
			}
		}
	}

	/** Prints the next callback that the engine's native side got after the call. */
	private static void printCallback(String call) throws InterruptedException {
		// poll waits up to 5 seconds and prints null when no callback arrived.
		System.out.println(call + " -> callback: " + ShadowCocos2dxNetwork.events.poll(5, TimeUnit.SECONDS));
	}

	/**
	 * Needs an intent with an explicit component. A null intent, such as no activity having
	 * started, throws NullPointerException.
	 */
	private static void printBrowser(String call, Intent intent) {
		System.out.println(call + ": " + intent.getAction() + " " + intent.getDataString()
				+ " " + intent.getComponent().flattenToShortString());
	}
}
