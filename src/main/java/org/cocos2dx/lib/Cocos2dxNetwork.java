/*
 * Provides the Java side of a TCP client for native code, plus a few device helpers. Connect opens
 * a non-blocking SocketChannel, registers it with a new Selector, records the connect time and
 * starts an AsyncSocket thread. That thread finishes the connect, then forwards each received
 * chunk to native callbacks until the channel ends or a 10 second connect deadline passes. State
 * lives in volatile statics, so Connect must run before SendDataBuffer or Close, and setContext
 * must run before any network check.
 */
package org.cocos2dx.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

public class Cocos2dxNetwork			
{
	/**
	 * Channel of the most recent Connect; each call replaces it, while a running AsyncSocket keeps
	 * the copy it captured.
	 */
	private static volatile SocketChannel client;
	private static String DeviceID;
	private static volatile Selector selector;
	private static final int BUFSIZE = 80*1024;
	private static Context context;
	/**
	 * Shared stop signal checked by the worker on each pass; Close and failures clear it, and
	 * Connect sets it again just before starting a thread.
	 */
	private static volatile boolean runflag = true;
	private static int Battery;
	/**
	 * Wall-clock milliseconds at the last Connect, the start of the worker's 10 second connect
	 * deadline.
	 */
	private static volatile long conTime;
	/**
	 * Set by handleConnect after finishConnect; while it is false the worker checks the deadline
	 * on every pass.
	 */
	private static volatile boolean isCon = false;
	
	public static void setBattery(int nBattery){
		Battery = nBattery;
	}
	
	public static int getBattery(){
		return Battery;
	}
	
	/**
	 * Hour of day from 0 to 23 in the default time zone.
	 */
	public static int getTimeHour(){
		Calendar mCal = Calendar.getInstance();
		return mCal.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getTimeMinute(){
		Calendar mCal = Calendar.getInstance();
		return mCal.get(Calendar.MINUTE);
	}
	
	public static void setContext(Context pContext){
		context = pContext;
	}
	
	public static void setDeviceID(String szDeviceID){
		DeviceID = szDeviceID;
	}
	
	/** Native Process **/
    private static native void nativeHandleRead(long lBytes,byte[] array);
    
    private static native void nativeHandleConnect();
    
    private static native void nativeHandleClose();
    
    private static native void nativeHandleConAvailable();
    private static native void nativeHandleConTimeOut();
	
	static class AsyncSocket implements Runnable{
		/**
		 * Captured when Connect constructs the runnable after assigning the statics, so each
		 * thread stays bound to its own channel and selector.
		 */
		private final SocketChannel client = Cocos2dxNetwork.client;// 本连接自己的通道和选择器
		private final Selector selector = Cocos2dxNetwork.selector;
		public void run(){
        	try{
				while(true){
					
					// Example: with conTime 1000 and now 11001, the difference 10001 exceeds
					// 10000, so the channel is closed and the check below reports a timeout.
					if(isCon == false){
						Calendar ca = Calendar.getInstance();// 得到当前的日历 
						long nowTime = ca.getTimeInMillis();// 得到当前的毫秒数 
						
						if(nowTime - conTime > 10 * 1000){
							 try {
								 	client.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
			   	    		 	// Only the thread of the current connection clears runflag, so a
			   	    		 	// stale thread cannot stop a newer connection.
			   	    		 	if (client == Cocos2dxNetwork.client) runflag = false;
						}

					}
					
					if(runflag == false || client.isOpen() == false){
						nativeHandleConTimeOut();
						break;
					}
					
			        
					int readyChannels = 0;
					try
					{
						// Waits at most 5 seconds; a zero result loops back, so the deadline and
						// runflag are rechecked about that often.
						readyChannels = selector.select(5*1000);
					} catch (Exception e) {
						e.printStackTrace();
						nativeHandleClose();
						break;
					}
					
					if(readyChannels == 0){
						continue;
					}
					
					// Checked again after waking, because Close may have cleared runflag while
					// select was blocked.
					if(runflag == false){
						nativeHandleConTimeOut();
						break;
					}
			
					Set<SelectionKey> selectedKeys = selector.selectedKeys();
			
					Iterator<SelectionKey> keyIter = selectedKeys.iterator();
					while(keyIter.hasNext())
					{
						SelectionKey key = keyIter.next();
				        int readyOps = key.readyOps(); 
				        if ((readyOps & SelectionKey.OP_CONNECT) == SelectionKey.OP_CONNECT) {
				        	try {
				        		handleConnect((SocketChannel)key.channel(),selector);					        		
				        		// Once the connect completes, the key watches only for incoming
				        		// data.
				        		key.interestOps(SelectionKey.OP_READ);					        		
							} catch (IOException e) {
								e.printStackTrace();
				   	    		if (client == Cocos2dxNetwork.client) runflag = false;
							}
				        }   

				        if ((readyOps & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
				        	handleRead((SocketChannel)key.channel(),key);
				        }										
							
						// The selector never empties its selected set itself, so a key left here
						// would be handled again on the next pass.
						keyIter.remove();
				    }
				}
        	}catch(Exception e) 
        	{
        		e.printStackTrace();
        		
        		nativeHandleClose();
        	}
        	
        	// Reached after every break or caught exception, so the thread's channel and selector
        	// are closed when it ends.
        	try {
				 client.close();
				 selector.close();
	   	    		} catch (IOException e) {
	   	    			e.printStackTrace();
	   	    		} 
        	
			return;	
        }
		
	}
    
	
    /**
     * Completes the pending non-blocking connect; an IOException propagates to the worker, which
     * then stops the current connection.
     */
    static void handleConnect(SocketChannel  clntChan,Selector selector) throws IOException
    {        
    	clntChan.finishConnect();
    	isCon = true;
    	nativeHandleConnect();
    } 
    
   
    /**
     * Reads at most BUFSIZE (80 KiB) per call into a fresh buffer. Native code gets the whole
     * backing array plus the count, so only the first bytesRead bytes carry data. A result of -1
     * means the peer closed, and zero does nothing.
     */
    static void handleRead(SocketChannel clntChan,SelectionKey key) {
    	try
    	{
    		if (clntChan.isConnected() == false) {
	   			   	    		 
   	    		 if (clntChan == client) runflag = false;
   	    		 
   	    		 clntChan.close();
   	    		 nativeHandleClose();
   	    		 return;
   	    	}
	        
	        ByteBuffer buf = ByteBuffer.allocate(BUFSIZE);
	        
	        long bytesRead = clntChan.read(buf);
	        if (bytesRead == -1) { 
	        	if (clntChan == client) runflag = false;
	        	
	        	 clntChan.close();
	        	 nativeHandleClose();
	        	 
	        	 buf.clear();
	             return;
	        }
	        else if (bytesRead > 0)
	        {
	        	
	        	nativeHandleRead(bytesRead,buf.array());
	        	
	        	buf.clear();
	        }
    	}catch(IOException e)
    	{
    		try {
    			if (clntChan == client) runflag = false;
	   	    	clntChan.close();
	   	    	
	   	    	nativeHandleClose();
    		} catch (IOException e1) {
    			nativeHandleClose();
    		}
    	}

	 
    }	
	
	////////////////////////////////////////////////////
	////////// JNI interface///////////////////////////
	///////////////////////////////////////////////////
    //////////////////////////////////////////////////
    
    //===================================
    ///GetDeviceID;
    //返回设备ID
    //===================================	
    public static String GetDeviceID() throws Exception
	{
	return DeviceID;
	}
	
	//===================================
    ///Connect to server;
    //ip server的ip地址
    //port 连接端口
    //===================================
	public static void Connect(String ip,short port) throws Exception
	{
			// With no connected network, native code gets nativeHandleConAvailable and no socket
			// is opened.
			if(Cocos2dxNetwork.isNetworkAvailable() == false){
	    		nativeHandleConAvailable();
	    	}else{
	    	    client = SocketChannel.open();
	    		client.configureBlocking(false);
	    		selector = Selector.open();
	    		client.register(selector, SelectionKey.OP_CONNECT);
	    		
	    		isCon = false;
	    		Calendar ca = Calendar.getInstance();// 得到当前的日历 
				conTime = ca.getTimeInMillis();// 得到当前的毫秒数 
	    		
				try {
					// On a non-blocking channel this usually returns before the handshake ends,
					// and completion arrives later as OP_CONNECT in the worker. An unresolvable
					// host closes both resources and reports unavailability instead of starting a
					// thread.
					client.connect(new InetSocketAddress(ip,port));
				}catch(UnresolvedAddressException e){
					client.close();
					selector.close();
					nativeHandleConAvailable();
					return;
				}
	    		runflag = true;
				new Thread(new AsyncSocket()).start();
	    	}
						
	}
	
	public static void Close() throws Exception
	{
	    // Acts only while runflag is set, so a repeated Close, or a Close after the worker has
	    // stopped, does nothing.
	    if (runflag == true)
	    {
	    	runflag = false;
	        if (selector != null)
	        	selector.close();
	        if(client!=null)
	        	client.close();
	    }
	            
	}
	
	/**
	 * Sends the first iSize bytes of array on the current channel, looping because a non-blocking
	 * write may accept only part of the buffer.
	 */
	public static void SendDataBuffer(byte[] array,int iSize) throws Exception{
		ByteBuffer buf = ByteBuffer.wrap(array, 0, iSize);
		
		while (buf.hasRemaining())
			client.write(buf);
	}
	
	/**
	 * True when any reported network is CONNECTED; a null manager or null list gives false.
	 */
	public static boolean isNetworkAvailable() {
		boolean bRet = false;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        	
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        bRet = true;
                        break;
                    }
                }
            }
        }
        return bRet;
	}
	
	/**
	 * Builds a query with the encoded order id and name and the raw amount, then tries the named
	 * browser activity first. If that activity is missing, clearing the component lets any
	 * ACTION_VIEW handler open the URL. NEW_TASK is set because the stored context need not be an
	 * Activity.
	 */
	public static void PayOpenUrl(String spName, String spDescribe,String strOrderId,float fAmount){		
		
		if(Cocos2dxNetwork.isNetworkAvailable() == false){
    		nativeHandleConAvailable();
    	}else{
    		StringBuilder mURL = new StringBuilder();
			mURL.append("http://www.payment.example/UnionPay.aspx?");
			mURL.append("OrderId=");
			mURL.append(Uri.encode(strOrderId));
			mURL.append("&");
			mURL.append("OrderDesc=");
			mURL.append(Uri.encode(spName));
			mURL.append("&");
			mURL.append("SumAmount=");
			// The float's string form is appended, so 12.5f becomes "12.5".
			mURL.append(fAmount);
					
			Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(mURL.toString()));
			it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(it);
			} catch (ActivityNotFoundException e) {
				context.startActivity(it.setComponent(null));
			}
    	}

	}
	
	/**
	 * Same check and browser fallback as PayOpenUrl, using the caller's URL as given.
	 */
	public static void OpenWebUrl(String WebUrl){		
		
		if(Cocos2dxNetwork.isNetworkAvailable() == false){
    		nativeHandleConAvailable();
    	}else{
			Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(WebUrl));
			it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(it);
			} catch (ActivityNotFoundException e) {
				context.startActivity(it.setComponent(null));
			}
    	}

	}
	
}
