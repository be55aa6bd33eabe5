/*
 * Gathers the SDK's shared static state and helpers. The order parameters and the chosen pay
 * method are public static fields that the screens read and write. The helpers cover network
 * checks with an alert, device details, orientation and density, font sizes, error texts,
 * classpath images and layout builders. The device readers catch every exception and return empty
 * strings instead. getFontSize builds on getDensityAndOrientation, and
 * returnDrawAbleNameByOrientation with getDrawbleByName turns a button kind and state into a
 * drawable.
 */
package cc.ezz.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**SDK公用的参数、网络、设备信息、图片与界面方法*/
public final class GlobalUtil {

	/**游戏传入的订单参数，由WelcomeActivity校验后填入*/
	public static String SID = "";
	public static double RECHAGE_VALUE;
	public static String COMMODITY_NAME = "";
	public static long TRANSEQ;
	public static long COINS_NUMBER;
	public static String GAME_NAME = "";
	public static String MD5INFO = "";
	public static String ITIME = "";

	/**支付方式：0 会员账户，1 一卡通*/
	public static int payMethod = 0;

	/**按钮图片名：种类(1 长按钮,2 短按钮,3 黄色按钮)与状态(1 不可用,2 可用,3 按下)*/
	private static final String[] BUTTON_KINDS = {"", "button_long_", "button_short_", "yellow_button_"};
	/**
	 * Index 0 is blank in both arrays so the 1-based codes index directly: kind 1 with state 2
	 * gives button_long_active. A 0 leaves that part of the name empty, and a code above 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] BUTTON_STATES = {"", "inactive", "active", "hover"};

	/**支付服务器返回的错误状态对应的提示*/
	private static final Map<String, String> ERROR_MESSAGES = new HashMap<String, String>();
	static {
		// A status not listed here falls back to the generic message in getErrorMessag.
		ERROR_MESSAGES.put("401", "用户名或密码错误！");
		ERROR_MESSAGES.put("402", "该用户名已被注册，请换一个用户名！");
		ERROR_MESSAGES.put("403", "卡号或密码错误！");
		ERROR_MESSAGES.put("404", "订单不存在，请返回游戏重新下单！");
		ERROR_MESSAGES.put("405", "支付失败，订单未能付款！");
		ERROR_MESSAGES.put("406", "账户余额不足，请先充值！");
		ERROR_MESSAGES.put("407", "订单号重复，请返回游戏重新下单！");
	}

	/**不能出现在行首的标点*/
	private static final Map<Integer, String> PUNCTUATION = new HashMap<Integer, String>();
	static {
		// Each character is stored under its position in this string, from 0 upward; the keys mean
		// nothing beyond that, so only the values matter.
		String marks = "，。、；：？！…）》」』】”’,.;:?!)]}'\"";
		for (int i = 0; i < marks.length(); i++) {
			PUNCTUATION.put(Integer.valueOf(i), String.valueOf(marks.charAt(i)));
		}
	}

	private GlobalUtil() {
	}

	/**当前是否有可用的网络连接*/
	public static boolean isConnectInternet(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network, as when no network is up, also counts as offline.
		return info != null && info.isConnected();
	}

	/**检查网络，没有网络时弹出提示；finish为true时点确定关闭当前界面*/
	public static boolean checkNetwork(Activity activity, boolean finish) {
		boolean connected = isConnectInternet(activity);
		if (!connected) {
			// The dialog does not block, so false comes back at once and the caller must stop its
			// own work.
			alertNetwork(activity, finish);
		}
		return connected;
	}

	/**弹出网络不可用的提示框*/
	public static void alertNetwork(Activity activity, boolean finish) {
		// Not cancelable, so the back key cannot dismiss it and only the OK button closes it.
		new AlertDialog.Builder(activity)
				.setTitle("网络提示")
				.setMessage("网络连接不可用，请检查网络设置后再试！")
				.setCancelable(false)
				.setPositiveButton("确定", new NetworkAlertListener(activity, finish))
				.show();
	}

	/**提示框确定按钮：需要时关闭当前界面*/
	private static final class NetworkAlertListener implements DialogInterface.OnClickListener {
		private Activity activity;
		private boolean finish;

		NetworkAlertListener(Activity activity, boolean finish) {
			this.activity = activity;
			this.finish = finish;
		}

		public final void onClick(DialogInterface dialog, int which) {
			// With finish false, OK only dismisses the dialog.
			if (finish) {
				activity.finish();
			}
		}
	}

	/**本机的IPv4地址，取不到时为""*/
	public static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback IPv4 address in the order the interfaces and their
			// addresses are enumerated; IPv6 addresses are passed over.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**设备的IMEI，没有或无权限时为""*/
	public static String getImei(Context ctx) {
		// Any exception, such as a SecurityException when the permission is missing, falls through
		// to "".
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**基站信息：[0] 小区号(CDMA为基站号)，[1] 位置区码(CDMA为网络号)；取不到时为""*/
	public static String[] getLocationInfo(Context ctx) {
		String[] info = {"", ""};
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			CellLocation cell = tm.getCellLocation();
			// The -1 stays for a cell that is neither GSM nor CDMA, null included. The platform
			// also reports unknown ids as negative values, and both cases end up as "".
			int id = -1;
			int area = -1;
			if (cell instanceof GsmCellLocation) {
				id = ((GsmCellLocation) cell).getCid();
				area = ((GsmCellLocation) cell).getLac();
			} else if (cell instanceof CdmaCellLocation) {
				id = ((CdmaCellLocation) cell).getBaseStationId();
				area = ((CdmaCellLocation) cell).getNetworkId();
			}
			info[0] = id < 0 ? "" : String.valueOf(id);
			info[1] = area < 0 ? "" : String.valueOf(area);
		} catch (Exception e) {
		}
		return info;
	}

	/**锁定当前的屏幕方向，请求结束后由任务恢复*/
	public static void setOritation(Activity activity) {
		// Fixes the orientation the screen has now, so the device cannot rotate the activity
		// mid-request; any value other than landscape locks portrait.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**十位：1 横屏，2 竖屏；个位：1 低密度，2 中密度，3 高密度*/
	public static int getDensityAndOrientation(Context ctx) {
		int orientation = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 2;
		int dpi = ctx.getResources().getDisplayMetrics().densityDpi;
		// The thresholds are 160 and 240 dpi: 120 gives 1, 160 gives 2, and 240 or more gives 3. A
		// landscape screen at 240 dpi returns 1*10+3 = 13.
		int density = dpi < DisplayMetrics.DENSITY_MEDIUM ? 1 : (dpi < DisplayMetrics.DENSITY_HIGH ? 2 : 3);
		return orientation * 10 + density;
	}

	/**各界面文字的字号(sp)：2 标签，3 按钮，4 提示，6 输入框，7 余额提示，10 问候，12 账户明细，17 复选框*/
	public static Integer getFontSize(Context ctx, int code) {
		int size;
		// Labels, buttons and greetings get 18, hints and check boxes 14, and every other code 16.
		switch (code) {
		case 2: case 3: case 10:
			size = 18;
			break;
		case 4: case 17:
			size = 14;
			break;
		default:
			size = 16;
		}
		// A units digit of 1 means low density, which shrinks every size by 2: a button on a 120
		// dpi screen gets 16 sp.
		if (getDensityAndOrientation(ctx) % 10 == 1) {
			size -= 2;
		}
		return Integer.valueOf(size);
	}

	/**金额保留两位小数，如 12.50*/
	public static String dataFormate(double value) {
		// Locale.US keeps the decimal point a dot whatever the device locale; 12.5 gives 12.50.
		return String.format(Locale.US, "%.2f", value);
	}

	/**错误状态对应的提示信息*/
	public static String getErrorMessag(String status) {
		// A null or unknown status finds no entry and gets the generic failure text.
		String message = ERROR_MESSAGES.get(status);
		return message != null ? message : "对不起，操作失败，请稍候再试！";
	}

	/**不能出现在行首的标点，取其values*/
	public static Map<Integer, String> punctuationMap() {
		return PUNCTUATION;
	}

	/**从classpath读取图片，每次返回新的BitmapDrawable*/
	public static Drawable returnDrawAble(String name, Context ctx) {
		// Looks the name up from the class loader's root, not from Android resources. Each call
		// decodes a new bitmap, so a caller may recycle the one it got without affecting other
		// callers.
		InputStream in = GlobalUtil.class.getClassLoader().getResourceAsStream(name);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}
		return new BitmapDrawable(ctx.getResources(), bitmap);
	}

	/**按名字(不带.png)取图片*/
	public static Drawable getDrawbleByName(Context ctx, String name) {
		// For example, button_long_active becomes button_long_active.png.
		return returnDrawAble(name + ".png", ctx);
	}

	/**按钮图片名，如 button_long_active*/
	public static String returnDrawAbleNameByOrientation(int kind, int state, int size, Context ctx) {
		return BUTTON_KINDS[kind] + BUTTON_STATES[state];
	}

	/**整个窗口的纵向布局*/
	public static LinearLayout getMyWindowLayout(Context ctx) {
		LinearLayout layout = new LinearLayout(ctx);
		layout.setLayoutParams(getMyWindowLayoutParams(ctx));
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	/**充满父布局*/
	public static LinearLayout.LayoutParams getMyWindowLayoutParams(Context ctx) {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	}

	/**loading窗口的纵向布局，内容居中*/
	public static LinearLayout getMyLoadingWindowLayout(Context ctx) {
		LinearLayout layout = getMyWindowLayout(ctx);
		layout.setGravity(Gravity.CENTER);
		return layout;
	}

	/**loading窗口充满父布局*/
	public static LinearLayout.LayoutParams getMyLoadingWindowLayoutParams(Context ctx) {
		return getMyWindowLayoutParams(ctx);
	}

	/**界面顶部的标题栏*/
	public static LinearLayout initNewTitle(Context ctx, String title) {
		LinearLayout titleLayout = new LinearLayout(ctx);
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Opaque blue bar; the padding is in pixels while the text size of 20 is in sp.
		titleLayout.setBackgroundColor(0xFF3676D7);
		TextView titleView = new TextView(ctx);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		titleView.setPadding(12, 8, 12, 8);
		titleLayout.addView(titleView);
		return titleLayout;
	}
}
