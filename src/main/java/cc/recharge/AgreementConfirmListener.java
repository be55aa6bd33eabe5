/*
 * Closes the agreement screen from its return button, but only when
 * GlobalUtil.checkNetwork(activity, false) returns true, and it sets the orientation first.
 */
package cc.recharge;

import android.view.View;

import cc.ezz.util.GlobalUtil;

/**返回按钮的点击事件*/
final class AgreementConfirmListener implements View.OnClickListener {
	
	/**持有AgreementActivity类的实例*/
	private AgreementActivity activity;
	
	/**创建AgreementConfirmListener的实例*/
	AgreementConfirmListener(AgreementActivity activity) {
		this.activity = activity;
	}
	
	/**点击按钮，网络可用时关闭当前界面*/
	public final void onClick(View v) {
		
		//判断是否连接网络
			
		if(GlobalUtil.checkNetwork(activity, false)){
			GlobalUtil.setOritation(activity);		
			activity.finish();
		}
		
	}
}
