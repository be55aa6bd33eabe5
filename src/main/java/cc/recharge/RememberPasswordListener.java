/*
 * Mirrors the remember-password checkbox into activity.rememberPassword and, when it is unchecked,
 * wipes the private "ezzsdk" preferences.
 */
package cc.recharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;

/**
 * 记住密码复选框选值监听器
 * 
 */
final class RememberPasswordListener  implements CompoundButton.OnCheckedChangeListener{
	
	private LoginActivity activity;

	RememberPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onCheckedChanged(CompoundButton arg0,
			boolean isChecked) {
		//记住密码
		Log.v("tag", ">>>ischecked : "+isChecked);
		activity.rememberPassword = isChecked;
        	if(!activity.rememberPassword){
				// clear removes every key in that file, not just the password, and commit writes
				// the change synchronously.
				SharedPreferences.Editor sp = activity.getSharedPreferences("ezzsdk", Context.MODE_PRIVATE).edit();
				sp.clear();
				sp.commit();
			}
		
	}

}
