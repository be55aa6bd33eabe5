package org.cocos2dx.lib;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game engine's native side of Cocos2dxNetwork: the engine's C++ code
 * implements these five JNI callbacks. This Robolectric shadow (registered in
 * src/test/resources/robolectric.properties) records each call, in order, in events;
 * the socket calls them from its own thread, so tests wait on the queue.
 */
@Implements(Cocos2dxNetwork.class)
public class ShadowCocos2dxNetwork {
	/** "connect", "read:" + the bytes read (one char a byte), "close", "conAvailable", "conTimeOut". */
	public static final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

	@Implementation
	protected static void nativeHandleRead(long lBytes, byte[] array) {
		events.add("read:" + new String(array, 0, (int) lBytes, StandardCharsets.ISO_8859_1));
	}

	@Implementation
	protected static void nativeHandleConnect() {
		events.add("connect");
	}

	@Implementation
	protected static void nativeHandleClose() {
		events.add("close");
	}

	@Implementation
	protected static void nativeHandleConAvailable() {
		events.add("conAvailable");
	}

	@Implementation
	protected static void nativeHandleConTimeOut() {
		events.add("conTimeOut");
	}
}
