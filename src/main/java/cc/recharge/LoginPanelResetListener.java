/*
 * Rebuilds the member login screen on click. It first empties every container, from the two tabs
 * out to mainLayout. It then adds a fresh title, a 10-pixel spacer, a tab bar and the form, in
 * that order.
 */
package cc.recharge;

import android.view.View;
import android.widget.LinearLayout;

import cc.ezz.util.GlobalUtil;

/**重建会员登录界面的点击事件*/
final class LoginPanelResetListener implements View.OnClickListener {
	
	/**持有LoginActivity类的实例*/
	private LoginActivity activity;
	
	/**创建LoginPanelResetListener的实例*/
	LoginPanelResetListener(LoginActivity activity) {
		this.activity	= activity;
	}
	
	/**点击按钮，清空并重新生成登录界面*/
	public final void onClick(View v) {
		
		// Inner containers are emptied before the outer ones, so nothing from the old screen stays
		// attached before the new views are added.
		activity.leftTab.removeAllViews();
		activity.rightTab.removeAllViews();

		activity.tabBarLayout.removeAllViews();
		activity.scrollView.removeAllViews();
		activity.bodyLayout.removeAllViews();
		activity.mainLayout.removeAllViews();
		activity.mainLayout.addView(GlobalUtil.initNewTitle(activity,"会员登录"));

		// A full-width strip 10 pixels tall, spacing the title from the tab bar.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 10);
		LinearLayout filler = new LinearLayout(activity);
		filler.setLayoutParams(lp);
		activity.mainLayout.addView(filler);
		activity.mainLayout.addView(activity.createTabBar(activity,"登录会员", "一卡通充值", true));

		activity.mainLayout.addView(activity.createFormView(true));	        
	}
}
