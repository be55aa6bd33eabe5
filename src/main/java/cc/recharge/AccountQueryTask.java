/*
 * Runs one network request for an AccountActivity off the UI thread, then moves the screen on
 * according to the reply. doInBackground reads activity.taskType and the trackid and uid of
 * activity.queryResult, builds a QueryRequest stamped with the current time, and stores the reply
 * in activity.lastQueryResult. onPostExecute reads that same field back on the UI thread. The
 * activity's progressDialog must exist before execute, because onPostExecute dismisses it.
 * markRequestSent is called just before sending, so a null reply can be told apart from having no
 * network.
 */
package cc.recharge;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import cc.ezz.net.QueryApi;
import cc.ezz.net.QueryClient;
import cc.ezz.net.QueryRequest;
import cc.ezz.util.GlobalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**后台异步线程处理通信业务 */
final class AccountQueryTask extends AsyncTask<Object,Void,Void> {

	/**持有AccountActivity类的实例*/
	private AccountActivity activity;
	
	/**创建AccountQueryTask的实例*/
	AccountQueryTask(AccountActivity activity) {
		this.activity=activity;
	}
	
	protected final Void doInBackground(Object... arg0) {
		// Cleared first so a reply left by an earlier task is not mistaken for this one's; it
		// stays null if the network check fails, the call throws, or taskType matches no branch.
		activity.lastQueryResult = null;

		// Type 2 sends a request with 6 as its third argument, type 0 sends one with 3 and "3",
		// and type 3 registers through QueryApi.querySigned; any other taskType sends nothing.
		if (activity.taskType == 2) {
			// Gives a 14-digit local time stamp, year first and down to the second; every branch
			// makes a new one per request.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			//获取唯一标识号
			String trackid="";
			String uid="";
			// Without an earlier queryResult, both trackid and uid go out as empty strings.
			if(activity.queryResult!=null){
		    trackid = activity.queryResult.getTrackid();
		    uid = activity.queryResult.getUid();
			}
			QueryRequest request = null;
			// payMethod changes only the sixth argument: empty for 0, "32" for 1.
			if(GlobalUtil.payMethod==0){
				request = new QueryRequest(GlobalUtil.SID, trackid, 6, uid,
						GlobalUtil.TRANSEQ,"","","",sdf.format(new Date()));
			}
			if(GlobalUtil.payMethod==1){
				request= new QueryRequest(GlobalUtil.SID, trackid,
						6, uid,
				GlobalUtil.TRANSEQ, "32", "", "",
				sdf.format(new Date()));
			}
			boolean netWorkOK = GlobalUtil.isConnectInternet(activity);
			if (netWorkOK) {
				try {
					// Marked before the call, so if query then throws or returns nothing,
					// onPostExecute shows the server-error toast instead of running the network
					// check.
					activity.markRequestSent();
					String url=new StringBuilder(request.getTrackid()).append("&").append(request.getSid()).
							append("&").append(request.getType()).append("&").append(request.getMoney()).
							append("&").append(request.getUid()).append("&").append(request.getOption()).
							append("&").append(request.getItime()).append("&").append("0123456789abcdefghijklmnopqrstuvwxyzA^Z").toString();
					// The MD5INFO string that WelcomeActivity read from the game's launch extras
					// is attached just before sending.
					request.setMd5Info(GlobalUtil.MD5INFO);
					activity.lastQueryResult = QueryClient.query(request);
					
				} catch (Exception e) {

				}
			}
			
			

		} else if (activity.taskType == 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String trackid ="";
			String uid="";
			if(activity.queryResult!=null){
			   trackid = activity.queryResult.getTrackid();
			   uid = activity.queryResult.getUid();
			}
			QueryRequest request = new QueryRequest(GlobalUtil.SID, trackid,
					3, uid, GlobalUtil.TRANSEQ,
					"3", "", "",
					sdf.format(new Date()));
			boolean netWorkOK = GlobalUtil.isConnectInternet(activity);
			if (netWorkOK) {
				try {
					activity.markRequestSent();
					 String url=new StringBuilder(request.getTrackid()).append("&").append(request.getSid()).
					append("&").append(request.getType()).append("&").append(request.getItime()).
					append("&").append("0123456789abcdefghijklmnopqrstuvwxyzA^Z").toString();
					request.setMd5Info(GlobalUtil.MD5INFO);
					activity.lastQueryResult = QueryClient.query(request);
				} catch (Exception e) {

				}
			}
		}else if (activity.taskType == 3) {//注册
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			//获取唯一标识号
			String trackid="";
			if(activity.queryResult!=null)
				  trackid = activity.queryResult.getTrackid();

			// Registration sends only the trackid, an empty uid and the fixed "1" and "psw"
			// arguments, and it sets no MD5INFO here.
			QueryRequest request = new QueryRequest(GlobalUtil.SID, trackid,
					3, "", GlobalUtil.TRANSEQ,"1",						
					"psw", "",sdf.format(new Date()));
			
			try {	
				boolean netWorkOK = GlobalUtil.isConnectInternet(activity);
				if(netWorkOK){
				activity.markRequestSent();
				activity.lastQueryResult = QueryApi.querySigned(request);
				}
				
			}
			catch(Exception e){
				
			}
		}

		return null;
	}

	protected final void onPostExecute(Void result) {
		// Dismissed first for every taskType, so the dialog also closes when nothing was sent.
		activity.progressDialog.dismiss();
		if (activity.taskType == 0) {
			// The checks run in a fixed order: status "200" opens the next screen, any other reply
			// shows the server's error, no reply after a send shows a toast, and no send at all
			// falls back to the network check.
			if (activity.lastQueryResult != null
					&& activity.lastQueryResult.getQueryStatus().equals("200")) {
				Intent j = new Intent(activity, RechargeActivity.class);
				j.putExtra("queryResult", activity.lastQueryResult);
				// Each branch uses its own request code: 4 here, 5 for the success screen, 3 for
				// registration.
				activity.startActivityForResult(j, 4);

			} else if (activity.lastQueryResult != null) {
				activity.showErrorMessage();

			} else if (activity.requestSent) {
				// Reached when the send was marked but no reply was stored, for example because
				// QueryClient.query threw.
				Toast.makeText(activity.context, "对不起，服务器异常，请稍候再试！", Toast.LENGTH_SHORT)
						.show();

			}
			else 
			GlobalUtil.checkNetwork(activity,false);	

			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else if (activity.taskType ==  2) {
			if (activity.lastQueryResult != null
					&& activity.lastQueryResult.getQueryStatus().equals("200")) {
				Intent j = new Intent(activity, SuccessActivity.class);
				j.putExtra("queryResult", activity.lastQueryResult);
				activity.startActivityForResult(j, 5);
			} else if (activity.lastQueryResult != null) {
				activity.showErrorMessage();

			} else if (activity.requestSent) {
				Toast.makeText(activity.context, "对不起，服务器异常，请稍候再试！", Toast.LENGTH_SHORT)
						.show();

			}
			else 
			GlobalUtil.checkNetwork(activity,false);	
			
		}
		else if (activity.taskType == 3) {
			if (activity.lastQueryResult != null
					&& activity.lastQueryResult.getQueryStatus().equals("200")) {
				Intent j = new Intent(activity, RegistActivity.class);
				j.putExtra("queryResult", activity.lastQueryResult);
				activity.startActivityForResult(j, 3);

			} else if (activity.lastQueryResult != null) {
				activity.showErrorMessage();

			} else if (activity.requestSent) {
				Toast.makeText(activity.context, "对不起，服务器异常，请稍候再试！", Toast.LENGTH_SHORT)
						.show();

			}
			else 
			GlobalUtil.checkNetwork(activity,false);	
			
		}
		// Runs after every outcome, including task types with no branch, so the screen can rotate
		// freely again.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onPostExecute(result);
	}

}
