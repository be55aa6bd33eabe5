package cc.recharge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.widget.TextView;

import cc.ezz.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的滚动文字TextView
 * 
 */
public final class MarqueeTextView extends TextView {
	private Context context;
	private String text = "";
	private int pageIndex = 0;
	private String placeholder = "";
	/**
	 * Holds the wrapped lines; the scroll thread rotates this list while onDraw reads it.
	 */
	List<String> lines = new ArrayList<String>();
	private boolean needsLayout = true;
	Handler handler = new Handler();

	//刷新视图的任务
	Runnable scrollTask = new CustomViewRefresher(this);
	//滚动线程
	Thread scrollThread;

	public MarqueeTextView(Context context) {
		super(context);
		this.context = context;
		needsLayout = true;
	}

	/**
	 * 设置滚动文字，调用后，自动开始滚动。
	 * 
	 * @param str
	 *            需要滚动的文字
	 */
	public final void setScrollText(String str) {
		text = str;
		
		//启动滚动线程
		MarqueeScrollTask runner = new MarqueeScrollTask(this);
		// A new call stops the previous scroll thread; the last one stops when the view leaves its window.
		if (scrollThread != null) scrollThread.interrupt();
		scrollThread = new Thread(runner);
		scrollThread.start();
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollThread != null) scrollThread.interrupt();
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		synchronized (this) {
			super.onDraw(canvas);
			//第一次，整理分行，保存在lines
			if (needsLayout && !text.equals("") && text != null) {
				setText(text);
				while (text.length() > 0) {
					char[] chars = text.toCharArray();
					// breakText returns how many characters fit in the view's width. For example,
					// 10 characters with room for 6 give a 6-character line and a 4-character
					// remainder.
					int numChars = getPaint().breakText(chars, 0, text.length(),
							getMeasuredWidth(), null);
					// 下一行以标点开头时，把前一个字符一起移到下一行
					if ((numChars < text.length())
							&& (GlobalUtil.punctuationMap().containsValue(
									String.valueOf(text.charAt(numChars))))) {
						// This keeps a punctuation mark from starting a line: with 6 fitting and
						// punctuation at index 6, the line takes 5 and the next starts with the
						// character before it.
						numChars = numChars - 1;
					}
					// Each line takes at least one character, so the text always gets shorter.
					numChars = Math.max(numChars, 1);
					lines.add(text.substring(0, numChars));
					text = text.substring(numChars, text.length());
				}
				// The last line gets a newline so the rotated text still breaks where the original
				// text ended.
				lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "\n");
				needsLayout = false;//初始化，保存完毕
			} else {//第二次：重绘
				Paint.FontMetrics f = getPaint().getFontMetrics();
				int lineHeight = (int) Math.ceil(f.descent - f.top);//计算行高度
				// The text is reassembled only when it is taller than the view.
				int textHeight = lines.size() * lineHeight;
				if (textHeight > getMeasuredHeight()) {
					String tmp = "";
					for (int i = 0; i < lines.size(); i++) {
						tmp = tmp + lines.get(i);//组装绘制文字
					}
					this.setText(tmp);
				}
			}
		}
	}
}
