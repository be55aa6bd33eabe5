/*
 * Runnable that calls invalidate on its MarqueeTextView, so the view is redrawn each time the
 * runnable is run.
 */
package cc.recharge;

/**
 * Repainter for the marquee view
 */
final class CustomViewRefresher implements Runnable {
    private MarqueeTextView view;

    CustomViewRefresher(final MarqueeTextView view) {
        this.view = view;
    }

    public final void run() {
        this.view.invalidate();
    }
}
