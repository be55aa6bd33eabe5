/*
 * Entry screen that a game launches. It checks the launch extras and copies them into static
 * fields of GlobalUtil, shows an animated loading screen, then starts WelcomeQueryTask if the
 * network check passes. A bad or missing extra sends the game's activity an errorCode from 1001 to
 * 1012 and finishes; a bad class name only finishes. Later, onNewIntent sends the outcome back to
 * that same class as is_recharge_successful.
 */
package cc.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.ezz.net.QueryResult;
import cc.ezz.util.GlobalUtil;

public class WelcomeActivity extends Activity{
	
	/**
	 * Six-frame loading loop built in onCreate and started in onWindowFocusChanged.
	 */
	private AnimationDrawable frameAnimation = null; 
	private Drawable loadingDrawable=null;
	
	QueryResult queryResult = null;
	private String errorText = "";
	private String tempText = "";
	private String lastText = "";
	private Integer status = 0;
	boolean requestSent=false;
	/**请求发出前调用：之后无应答即为服务器异常，而非无网络*/
	final void markRequestSent(){
		requestSent=true;
	}
	/**
	 * The game activity named by MAIN_ACTIVITY_NAME; every error code and result goes back to it,
	 * and it stays null if the name fails to load.
	 */
	Class mainActivityClass;
	Context context;
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        
        context=this;
        //获取游戏主程序类名称
		String main_activity_name = this.getIntent().getStringExtra("MAIN_ACTIVITY_NAME");
		// 参数校验出错时跳出校验，但仍然继续创建loading界面
		checkParams: {
		try {
			// A missing extra makes this Class.forName(null) and throws, as does an unknown name,
			// so both end up in the catch below.
			mainActivityClass=Class.forName(main_activity_name);
		}catch (Exception e) {
			// 游戏类名无效或缺失：无法带errorCode返回游戏，只结束，不发送订单
			Log.e("tag", ">>>error message is :" + e);
			finish();
			break checkParams;
		}
		
		//获取SID的值
		String cpsid = this.getIntent().getStringExtra("SID");
		// The checks run in a fixed order and stop at the first failure, so the game sees one code
		// only; for example, a missing SID gives 1001 even if every other extra is also missing.
		if (cpsid!=null && !cpsid.equals("")) {
			// GlobalUtil fields are static, so values set here are seen by later screens and tasks
			// in the same process, such as SID and TRANSEQ in AccountQueryTask.
			GlobalUtil.SID=cpsid;
		} else {
			
			Intent j = new Intent(this, mainActivityClass);
			j.putExtra("errorCode", "1001");
			startActivity(j);
			finish();
			break checkParams;

		}
		//获取游戏充值金额
		String rechage_value = this.getIntent().getStringExtra("RECHAGE_VALUE");
		// A missing or empty amount gives 1004.
		if (rechage_value!=null && !rechage_value.equals("")) {
			// "6.0" parses, "abc" throws and gives 1002, while "0" or "-1" parse but are rejected
			// below with 1003.
			try{GlobalUtil.RECHAGE_VALUE=Double.parseDouble(rechage_value);}
			catch(Exception e){
				
				Intent j = new Intent(this, mainActivityClass);
				j.putExtra("errorCode", "1002");
				startActivity(j);
				finish();
				break checkParams;								
			}
			if(GlobalUtil.RECHAGE_VALUE<=0){			
				
				Intent j = new Intent(this, mainActivityClass);
				j.putExtra("errorCode", "1003");
				startActivity(j);
				finish();
				break checkParams;
			}
			
		} else {
			
			Intent j = new Intent(this, mainActivityClass);
			j.putExtra("errorCode", "1004");
			startActivity(j);
			finish();
			break checkParams;
		}
		//获取游戏充值商品名称
		String commodity_name = this.getIntent().getStringExtra("COMMODITY_NAME");
		if (commodity_name!=null && !commodity_name.equals("")) {
			GlobalUtil.COMMODITY_NAME=commodity_name;
		} else {
			
			Intent j = new Intent(this, mainActivityClass);
			j.putExtra("errorCode", "1005");
			startActivity(j);
			finish();
			break checkParams;

		}
		//游戏订单号
		String transeq = this.getIntent().getStringExtra("TRANSEQ");
		if (transeq!=null && !transeq.equals("")) {
			// Must be a whole number in long range: "12345" passes, while "12.5" or a value past
			// Long.MAX_VALUE throws and gives 1006; missing or empty gives 1007.
			try{GlobalUtil.TRANSEQ=Long.parseLong(transeq);}
			catch(Exception e){
				
				Intent j = new Intent(this, mainActivityClass);
				j.putExtra("errorCode", "1006");
				startActivity(j);
				finish();
				break checkParams;								
			}							
		} else {
			
			Intent j = new Intent(this, mainActivityClass);
			j.putExtra("errorCode", "1007");
			startActivity(j);
			finish();
			break checkParams;
		}
		//游戏充值币数量
		String coins_number = this.getIntent().getStringExtra("COINS_NUMBER");
		if (coins_number!=null && !coins_number.equals("")) {
			// Parsed the same way: a parse failure gives 1008 and missing gives 1009; unlike the
			// amount, a zero or negative count is accepted.
			try{GlobalUtil.COINS_NUMBER=Long.parseLong(coins_number);}
			catch(Exception e){
				
				Intent j = new Intent(this, mainActivityClass);
				j.putExtra("errorCode", "1008");
				startActivity(j);
				finish();
				break checkParams;								
			}							
		} else {
			
			Intent j = new Intent(this, mainActivityClass);
			j.putExtra("errorCode", "1009");
			startActivity(j);
			finish();
			break checkParams;
		}
		//获取游戏名称
		String game_name = this.getIntent().getStringExtra("GAME_NAME");
		if (game_name!=null && !game_name.equals("")) {
			GlobalUtil.GAME_NAME=game_name;
		} else {
			
			Intent j = new Intent(this, mainActivityClass);
			j.putExtra("errorCode", "1010");
			startActivity(j);
			finish();
			break checkParams;

		}
		//游戏传过来的MD5特征字串
		String md5_info = this.getIntent().getStringExtra("MD5INFO");
		if (md5_info!=null && !md5_info.equals("")) {
			// Stored as given; AccountQueryTask attaches it to its outgoing requests.
			GlobalUtil.MD5INFO=md5_info;
		} else {
			
			Intent j = new Intent(this, mainActivityClass);
			j.putExtra("errorCode", "1011");
			startActivity(j);
			finish();
			break checkParams;

		}
		//充值时间
		String itime = this.getIntent().getStringExtra("ITIME");
		if (itime!=null && !itime.equals("")) {
			// Only checked for presence; its format is never parsed.
			GlobalUtil.ITIME=itime;
		} else {
			
			Intent j = new Intent(this, mainActivityClass);
			j.putExtra("errorCode", "1012");
			startActivity(j);
			finish();
			break checkParams;

		}
		}
		
      
        // Has to run before setContentView, or Android rejects the feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
        
        //loading窗口的布局容器
    	LinearLayout loading_container=new LinearLayout(this);
    	loading_container.setGravity(Gravity.CENTER);
    	loading_container.setLayoutParams(GlobalUtil.getMyLoadingWindowLayoutParams(this));
    	loading_container.setBackgroundDrawable(GlobalUtil.returnDrawAble("loading.png", this));
    	loading_container.setOrientation(LinearLayout.VERTICAL);
        
        //中间部分的布局容器以及添加相应的View-frame(main body of GIF) and titile(wordgif)
    	LinearLayout middle_container=new LinearLayout(this);
    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
    	// Codes 11 and 21 from getDensityAndOrientation get a 20-pixel top margin; all other codes
    	// get 30.
    	if(GlobalUtil.getDensityAndOrientation(this)==11||GlobalUtil.getDensityAndOrientation(this)==21)lp.setMargins(0, 20, 0, 0);
    	else lp.setMargins(0, 30, 0, 0);    		
    	middle_container.setLayoutParams(lp);
    	middle_container.setOrientation(LinearLayout.VERTICAL);
    	middle_container.setGravity(Gravity.CENTER);
    	
	    	//加载GIF的部分
	    	frameAnimation = new AnimationDrawable();
			// Six frames of 180 ms each, so one cycle takes 1080 ms.
			frameAnimation.addFrame(GlobalUtil.returnDrawAble("loading_GIF_1.png", this), 180);
			frameAnimation.addFrame(GlobalUtil.returnDrawAble("loading_GIF_2.png", this), 180);
			frameAnimation.addFrame(GlobalUtil.returnDrawAble("loading_GIF_3.png", this), 180);
			frameAnimation.addFrame(GlobalUtil.returnDrawAble("loading_GIF_4.png", this), 180);
			frameAnimation.addFrame(GlobalUtil.returnDrawAble("loading_GIF_5.png", this), 180);
			frameAnimation.addFrame(GlobalUtil.returnDrawAble("loading_GIF_6.png", this), 180);
	        // Not one-shot, so the cycle repeats instead of stopping on the last frame.
	        frameAnimation.setOneShot(false);
	        
	        ImageView gif_frame = new ImageView(this);
	        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			if(GlobalUtil.getDensityAndOrientation(this)==11||GlobalUtil.getDensityAndOrientation(this)==21)lp1.setMargins(2, 5, 2, 0);
	    	else lp1.setMargins(2, 30, 2, 0);
			gif_frame.setLayoutParams(lp1);
			gif_frame.setBackgroundDrawable(frameAnimation);        
	        
			//loading word 
	        ImageView gif_word = new ImageView(this);
	        LinearLayout.LayoutParams lp2;
	        // Size of the word image by code: 13 or 23 gives 239x19, 12 or 22 gives 131x10, and
	        // any other code gives 115x9.
	        if(GlobalUtil.getDensityAndOrientation(this)==13||GlobalUtil.getDensityAndOrientation(this)==23)
	        lp2 = new LinearLayout.LayoutParams(239,19);
			else if(GlobalUtil.getDensityAndOrientation(this)==12||GlobalUtil.getDensityAndOrientation(this)==22){
				 lp2 = new LinearLayout.LayoutParams(131,10);
			}
			else 
				lp2 = new LinearLayout.LayoutParams(115,9);
			if(GlobalUtil.getDensityAndOrientation(this)==11||GlobalUtil.getDensityAndOrientation(this)==21)lp2.setMargins(0, 5, 0, 0);
	    	else lp2.setMargins(0, 10, 0, 0);
	        gif_word.setLayoutParams(lp2);
	        gif_word.setBackgroundDrawable(GlobalUtil.returnDrawAble("loadin-wordgif-1.png", this));       

	        middle_container.addView(gif_frame);
	        middle_container.addView(gif_word);
        
        loading_container.addView(middle_container);
        
        //将loading窗口的布局容器添加到loading main widow page        
        LinearLayout main_frame=GlobalUtil.getMyLoadingWindowLayout(this);
        main_frame.addView(loading_container);
        // The loading container sits inside the layout GlobalUtil provides, and that layout
        // becomes the whole content.
        this.setContentView(main_frame);
        
        //判断当前屏幕的方向并设定AcitivtyinfoScreenOrientation属性
    	GlobalUtil.setOritation(this);
        
        // 参数出错时已返回游戏，不再发送订单
        if(!isFinishing() && GlobalUtil.checkNetwork(this, true)){new WelcomeQueryTask(this).execute((Object[]) null);}
  } 
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
	// A back key-down is consumed by returning true, so the back key cannot leave this screen;
	// every other key goes to the default handling.
	boolean handled = false;
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		Log.v("tag", "back button >>");
		
		// 拦截返回键
		
		handled = true;
		
	} else {
		handled = super.onKeyDown(keyCode, event);
	}
	return handled;
	}
  
  
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Does nothing while mainActivityClass is null, that is, when the game's class failed to
		// load.
		if (mainActivityClass != null) {		
			
			// The flag passed on copies returngame, so true stays true and a missing or false
			// extra gives false; both branches then finish this screen.
			if (intent.getBooleanExtra("returngame", false)) {
				Intent j = new Intent(this, mainActivityClass);
				j.putExtra("is_recharge_successful", intent.getBooleanExtra(
						"returngame", false));
				startActivity(j);
				finish();
			} else {
				Intent j = new Intent(this, mainActivityClass);
				j.putExtra("is_recharge_successful", false);
				startActivity(j);
				finish();
			}
		
		}
	}
	

    /**
     * frameAnimation is built in onCreate even after a failed check, so it is set here; this runs
     * whenever focus is gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {

    //动画的开始同步在view绘制完之后
    frameAnimation.start();

    super.onWindowFocusChanged(hasFocus);
    }

}
