package cc.recharge;

/**
 * 滚动文字定时器服务
 *
 */
final class MarqueeScrollTask implements Runnable{
	
	private MarqueeTextView marquee;
	private long delayMs;//滚动间隔时间
	private int position;//未使用
	
	MarqueeScrollTask(MarqueeTextView marquee) {
		this.marquee = marquee;
		delayMs = 1500;
		position = 0;
	}
	
	@Override
	public final void run() {
		synchronized (this) {
			// The loop runs until the thread is interrupted: MarqueeTextView does so when the view
			// leaves its window or gets new text.
			while (true) {
				//将首行移到末尾
					if(marquee.lines.size()>0){
					// Moving the first line to the end rotates the text by one line each tick.
					marquee.lines.add(marquee.lines.get(0));
					marquee.lines.remove(0);
					}
				
				// Redraws are posted to the view's handler because only the UI thread may touch
				// the view.
				marquee.handler.post(marquee.scrollTask);
				try {//线程睡眠
					Thread.sleep(delayMs);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
