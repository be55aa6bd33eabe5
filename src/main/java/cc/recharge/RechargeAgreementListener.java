/*
 * Opens AgreementActivity with the system message from the last query as its text and a fixed
 * title.
 */
package cc.recharge;

import android.content.Intent;
import android.view.View;

/**
 * 点击充值说明查看充值说明Activity
 *
 */
final class RechargeAgreementListener  implements View.OnClickListener{
	private RechargeActivity activity;
	RechargeAgreementListener(RechargeActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, AgreementActivity.class); // 新建一个Intent对象
		
		// A missing queryResult or a null sysMsg gives an empty string, so the extra is never
		// null.
		intent.putExtra("agreementText", activity.queryResult!=null&&activity.queryResult.getSysMsg()!=null?activity.queryResult.getSysMsg():"");
		intent.putExtra("titleName", "充值说明");
			
		// Request code 6 marks this launch for onActivityResult.
		activity.startActivityForResult(intent,6);
	}

}
