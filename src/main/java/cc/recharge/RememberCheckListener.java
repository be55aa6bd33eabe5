/*
 * Copies the remember-password checkbox into activity.rememberPassword. Unchecking clears every
 * entry in the private "ezzsdk" preferences file, not just the saved login fields.
 */
package cc.recharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

/**勾选状态变化时的处理，取消勾选时清除保存的数据*/
final class RememberCheckListener implements
		CompoundButton.OnCheckedChangeListener {	
	
	/**持有LoginActivity类的实例*/
	private LoginActivity activity;
	
	/**创建RememberCheckListener的实例*/
	RememberCheckListener(LoginActivity activity) {
		this.activity	= activity;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Log.v("tag", ">>>ischecked : " + isChecked);
		activity.rememberPassword = isChecked;
		if (!isChecked) {
			SharedPreferences saveData = activity.getSharedPreferences("ezzsdk",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = saveData.edit();			
			editor.clear();
			// commit writes synchronously, so the data is gone before this handler returns.
			editor.commit();
			
		}
	}
}
