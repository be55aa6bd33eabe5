/*
 * Shows a purchase confirmation screen built entirely in code: the account (or card) balance, the
 * price taken from requiredValue, and the balance left after paying. The pay button is enabled
 * only when that remainder is not negative. onCreate loads bitmaps, takes its state from the saved
 * Bundle or from the launching Intent's QueryResult, computes totalBalance, then builds a
 * scrolling content area and a bottom button bar whose layout differs between landscape and
 * portrait. onActivityResult refreshes the figures when a recharge screen returns,
 * onSaveInstanceState writes the keys that onCreate reads back, and onDestroy recycles the bitmaps
 * loaded at startup.
 */
package cc.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.ezz.net.QueryResult;
import cc.ezz.util.GlobalUtil;

public class AccountActivity extends Activity{

	//===================中间部分================================
	
	//UI标题
	public TextView accountNameTextView;
	/**
	 * Replaced with the new balance in onActivityResult after a recharge returns, so it must
	 * already exist by then; onCreate creates it.
	 */
	public TextView accountValueTextView;
	public TextView buyNameTextView;
	public TextView buyValueTextView;
	public TextView nameTextView;
	public TextView totalNameTextView;
	/**
	 * Recoloured and rewritten in onActivityResult: red when the remainder is negative, black
	 * otherwise.
	 */
	public TextView totalValueTextView;

	//====================button======================
	Context context;
	
	/**
	 * All eight are loaded from image assets at the start of onCreate, and their bitmaps are
	 * recycled and the fields nulled in onDestroy.
	 */
	public BitmapDrawable yellowButtonActive,yellowButtonHover,
	buttonLongActive,buttonLongHover,buttonLongInactive,
	buttonShortActive,buttonShortHover,buttonShortInactive;
	
    /**
     * middle is the background of the main layout and infoIcon marks the shortage message when
     * there is no user name; both must be loaded before the views are built.
     */
    public BitmapDrawable middle,line,infoIcon;
	//支付、充值按钮
	Button payButton,rechargeButton;
	
	//===========================================
	private TextView errorTextView;
	
	/**
	 * Source of the user name, the starting balance and the scrolling notice text. After a
	 * successful recharge it is replaced by the QueryResult the recharge screen returns, and that
	 * replacement is what onSaveInstanceState stores.
	 */
	QueryResult queryResult;
	
	private String pendingText = "";
	//是否已经最充值了
	private boolean hasRecharge = false;
	private double  account = 0.0 ;//账户余额 
	/**
	 * Never reassigned in this class, so every remainder is computed against the same price, and
	 * it is not saved in the Bundle because the initializer restores it.
	 */
	private double  requiredValue = GlobalUtil.RECHAGE_VALUE;//应付金额
	/**
	 * Holds account minus requiredValue, parsed back from GlobalUtil.dataFormate's string so it
	 * carries that method's rounding. Its sign decides the red text, the disabled grey pay button
	 * and the shortage message.
	 */
	private double totalBalance = 0.0;//账户结余 
	
	/**
	 * Set only in onActivityResult as the new balance minus the old one. It is saved under
	 * "rechargeValue" and restored so it survives recreation.
	 */
	private double rechargeDelta = 0.0;
	
	Integer taskType = 0;//AccountQueryTask发送的请求：0 充值前签约，1 其他充值(不发送)，2 支付，3 注册前签约
	private boolean isLoaded = false;
	boolean requestSent = false;
	/**请求发出前调用：之后无应答即为服务器异常，而非无网络*/
	final void markRequestSent(){
		requestSent = true;
	}
	
    ProgressDialog progressDialog;
	
    private MarqueeTextView noticeView;
    
    private boolean isRegister = false;
    
    //用户的用户名
    String userName;
	
    /**
     * Created together with the activity and given a reference to it; this class sends it nothing
     * itself.
     */
    private Handler handler = new AccountDismissHandler(this);
    
    //最近一次请求的应答，失败时以红色提示显示
    QueryResult lastQueryResult;
    /**
     * Fills the error line with the text GlobalUtil.getErrorMessag maps from the last reply's
     * status, in red. It does nothing while lastQueryResult or its status is null. errorTextView
     * must already exist, so onCreate calls this only after creating that view and only when the
     * balance covers the price.
     */
    public final void showErrorMessage(){
    	if(lastQueryResult != null && lastQueryResult.getQueryStatus() != null){
    		Log.v("tag", lastQueryResult.getQueryStatus() + ">>>>>>>>>error message is >>>>>" + GlobalUtil.getErrorMessag(lastQueryResult.getQueryStatus()) );
    		errorTextView.setText( GlobalUtil.getErrorMessag(lastQueryResult.getQueryStatus()));
    		errorTextView.setTextColor(Color.RED);
    		errorTextView.invalidate();
    	}
    }
 
    /**
     * Shadowed by the parameter of onActivityResult, which is why the assignment there is written
     * as this.requestCode. Set to 4 after a recharge returns OK, and saved and restored under the
     * key "requestCodes".
     */
    private int requestCode;
    
	/**
	 * 充值返回时候执行
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent backIntent) {
		// Only RESULT_OK is acted on for both request codes; any other result code leaves the
		// screen unchanged.
		super.onActivityResult(requestCode, resultCode, backIntent);       
	      // For request code 5, the returned intent is passed on as this activity's own OK result
	      // and the screen closes, so the caller receives whatever that screen sent back.
	      if(requestCode == 5){
		        switch (resultCode) {
		            case Activity.RESULT_OK:  
		            setResult(RESULT_OK , backIntent);
			      	finish();			      	
		            break;
		        }
	      }
		  //充值
	      if(requestCode == 4){
		        switch (resultCode) {
		            case Activity.RESULT_OK:
		            	
		            
				       	 // From here the returned intent is expected to carry the serialized
				       	 // QueryResult under "queryResult_recharge"; its balance becomes the new
				       	 // account value.
				       	 this.requestCode = 4;//充值
					     //充值的时候返回的
					     queryResult = (QueryResult )backIntent.getSerializableExtra("queryResult_recharge");
					     
					     //如果充值以后，那么充值按钮变为“继续充值”
					     rechargeButton.setText("继续充值");
					     // hasRecharge is saved in the Bundle, so a screen recreated after
					     // rotation keeps the "continue recharging" label chosen in onCreate.
					     hasRecharge = true;		
										  				
						//充值增加的金额
						double tempRechargeAccount = account ;					
						// The empty-string test comes first because "".equals(null) is false
						// rather than throwing; a null or empty balance is treated as 0.0.
						if("".equals(queryResult.getBalance()) || queryResult.getBalance() == null){
							account = 0.0;
						}else{
							account = Double.parseDouble(queryResult.getBalance());	
						}	
						
						// Example: with 10.00 shown before and a returned balance of "60.00",
						// account becomes 60.0 and rechargeDelta becomes 50.0.
						rechargeDelta = account - tempRechargeAccount;//此次充值金额为多少
						
						// Example: if requiredValue were 30, a new balance of 60.0 gives a
						// remainder of 30.0 and takes the branch that enables paying, while 20.0
						// gives -10.0 and the red branch.
						totalBalance = Double.parseDouble(GlobalUtil.dataFormate(account - requiredValue));		      		
			      		//如果账户结余小于0，那么设置支付失败
			      		if(totalBalance < 0){
			      			totalValueTextView.setTextColor(Color.RED);
			      			// The three numeric arguments pick an asset name through GlobalUtil;
			      			// the resulting name is then resolved to a drawable for the pay
			      			// button's background.
			      			String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 1, this);
			      			payButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
			      			payButton.setTextColor(Color.GRAY);
			      		}else{
			      			totalValueTextView.setTextColor(Color.BLACK);	
			      			// Clicking is turned back on here because onCreate calls
			      			// setClickable(false) when the starting balance was short.
			      			payButton.setClickable(true);
			      			
			      			String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 1, this);
			      			payButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
			      			
			      			// Clears the shortage message that onCreate wrote when the balance did
			      			// not cover the price.
			      			errorTextView.setText("");
			      			payButton.setTextColor(Color.WHITE);
			      		}
			      		
			      		totalValueTextView.setText("" +  GlobalUtil.dataFormate(totalBalance));
					    
					     Log.v("tag", ">>>>TO_RECHARGE account" + account);		     		    
					     
					     
					     // invalidate asks for a redraw of the balance column after its text
					     // changes.
					     accountValueTextView.setText("" + GlobalUtil.dataFormate(account));
					     accountValueTextView.invalidate();
		            break;
		        }
	      }
	}

	private Button otherRechargeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bitmaps are loaded before any view is built, because the layout code below uses
        // middle and infoIcon directly.
        super.onCreate(savedInstanceState);
        
     	  //图片初始化
          middle = (BitmapDrawable)GlobalUtil.returnDrawAble("middle.png", this);
          line = (BitmapDrawable)GlobalUtil.returnDrawAble("line.png", this);
          infoIcon = (BitmapDrawable)GlobalUtil.returnDrawAble("info-icon.png", this);
          
          buttonLongInactive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_inactive.png", this);
          buttonLongActive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_active.png", this);
          buttonLongHover = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_hover.png", this);
          buttonShortInactive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_short_inactive.png", this);
          buttonShortActive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_short_active.png", this);
          buttonShortHover = (BitmapDrawable)GlobalUtil.returnDrawAble("button_short_hover.png", this);
          
          yellowButtonActive = (BitmapDrawable)GlobalUtil.returnDrawAble("yellow_button_active.png", this);
          yellowButtonHover = (BitmapDrawable)GlobalUtil.returnDrawAble("yellow_button_hover.png", this);

	      Log.v("tag", ">>>>>>>accountactivity oncreate");
	      // State is restored only when the Bundle holds a non-null "queryResult"; otherwise
	      // everything comes from the launching Intent. The key strings must match those written
	      // in onSaveInstanceState.
	      if(savedInstanceState != null && savedInstanceState.getSerializable("queryResult") != null){
		      	queryResult = (QueryResult)savedInstanceState.getSerializable("queryResult");
		      	 
		      	userName = savedInstanceState.getString("userName");
		      	requestCode = savedInstanceState.getInt("requestCodes");		
		      	isRegister = savedInstanceState.getBoolean("isRegist");
		      	//是否从卡充值进来的
		        isCardRecharge = savedInstanceState.getBoolean("isRecharge");
		       
		        // account is restored directly rather than parsed again from queryResult, which
		        // keeps the balance seen after a recharge.
		        rechargeDelta = savedInstanceState.getDouble("rechargeValue");
		        account = savedInstanceState.getDouble("account");		       	 
		     	
		     	hasRecharge = savedInstanceState.getBoolean("hasRecharge");
	      }else{
		      	//从前一个界面传来的用户名密码
		      	queryResult = (QueryResult )getIntent().getSerializableExtra("queryResult");
		      	userName = queryResult.getUserName();
		      	//设置是否是游戏注册
		        Intent intent = getIntent();
		        //是否从注册返回的
		        isRegister = intent.getBooleanExtra("isRegist", false);
		        //是否从卡充值进来的
		        isCardRecharge = intent.getBooleanExtra("isRecharge", false);
		       
		        // A missing, null or empty balance counts as 0. The account value derived here is
		        // used below to compute totalBalance as account minus requiredValue.
		        if(queryResult == null || queryResult.getBalance() == null || "".equals(queryResult.getBalance())){
		        	account = 0;
		        }else{
		        	 account = Double.parseDouble(queryResult.getBalance());
		        }
	      
	      }	

	      //结余
	      totalBalance = Double.parseDouble(GlobalUtil.dataFormate(account - requiredValue));    
	        
	         // The title-removal request that follows has to come before setContentView at the end
	         // of this method for the framework to accept it.
	         context = this;
	        
	        
	        //去掉上面的标题
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        //设置最底层背景
	        LinearLayout accountMainLayout =  new LinearLayout(this);
	        // The main layout stacks, from top to bottom, the title bar, the scrolling content and
	        // the orientation-specific button bar.
	        accountMainLayout.setLayoutParams(GlobalUtil.getMyWindowLayoutParams(this));
	        accountMainLayout.setBackgroundDrawable(middle);
	        accountMainLayout.setOrientation(LinearLayout.VERTICAL);
	        
	         // GlobalUtil builds the title row with the given caption; it is added first so it
	         // stays above the scrolling area.
	         LinearLayout secondLayout  = GlobalUtil.initNewTitle(this, "产品购买");
		     accountMainLayout.addView(secondLayout);
		        
		     //放置TitleLayout和contentLayout
	     ScrollView accountScrollView = new ScrollView(this);
	     // Weight 1 lets the scroll view take all remaining height, which keeps the button bar
	     // added after it on screen; fill-viewport stretches short content to the full height.
	     accountScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
	     accountScrollView.setFillViewport(true);
	    	          
	        //contentLayout初始化
	        LinearLayout contentLayout = new LinearLayout(this);
	        LinearLayout.LayoutParams contentLayoutLayoutParam = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
	        contentLayout.setOrientation(LinearLayout.VERTICAL);
	        contentLayout.setLayoutParams(contentLayoutLayoutParam);
	        //1.加入最顶部widget
	        LinearLayout topLayout = new LinearLayout(this);
	        LinearLayout.LayoutParams topLayoutLayoutParams = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT, 5);
	        topLayoutLayoutParams.setMargins(10, 0, 10, 0);
	        topLayout.setLayoutParams(topLayoutLayoutParams);
	        topLayout.setOrientation(LinearLayout.HORIZONTAL);
	        
	        
	        // Its scrolling text is set only at the end of onCreate, from queryResult's system
	        // message.
	        noticeView = new MarqueeTextView(this);
	        noticeView.setTextColor(0xff3676d7);
	    	LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(
	        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    	noticeParams.setMargins(8, 0, 8, 0);
	    	noticeView.setLayoutParams(noticeParams);
	        topLayout.addView(noticeView);
	        
	        contentLayout.addView(topLayout);
	        
	        //2.第一个白色画布初始化
	        LinearLayout whiteCanvasLayout = new LinearLayout(this);
	        LinearLayout.LayoutParams whiteCanvasLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        whiteCanvasLayout.setLayoutParams(whiteCanvasLayoutParams);
	        whiteCanvasLayout.setOrientation(LinearLayout.VERTICAL);
	        whiteCanvasLayoutParams.setMargins(20, 7, 20, 5);
	        whiteCanvasLayout.setBackgroundColor(0xffe6e6e6);
	        
	        LinearLayout whiteCanvasThirdLayout = new LinearLayout(this);
			LinearLayout.LayoutParams whiteCanvasThirdLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			whiteCanvasThirdLayout.setLayoutParams(whiteCanvasThirdLayoutParams);
			whiteCanvasThirdLayout.setOrientation(LinearLayout.VERTICAL);
			whiteCanvasThirdLayoutParams.setMargins(1, 1, 1, 1);
			whiteCanvasThirdLayout.setBackgroundColor(Color.WHITE);
			//名字,hi, 
			LinearLayout fourthLayout = new LinearLayout(this);
			LinearLayout.LayoutParams fourthLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fourthLayout.setLayoutParams(fourthLayoutParams);
			fourthLayoutParams.setMargins(20, 10, 20, 0);
			fourthLayout.setOrientation(LinearLayout.HORIZONTAL);
			nameTextView = new TextView(this);
			// An empty user name gets a generic greeting. The same empty-name test also switches
			// the prompt area to its grey style and labels the recharge button as sign-up.
			if(!userName.equals("")){
				nameTextView.setText(Html.fromHtml(userName + ",  <font color=\"#000000\" >您好!</font>"));  
			}else{
				nameTextView.setText(Html.fromHtml("32一卡通用户" + ",  <font color=\"#000000\" >您好!</font> ")); 
			}

			nameTextView.setTextColor(0xff3676d7);
			nameTextView.setTextSize(GlobalUtil.getFontSize(this, 10));
			nameTextView.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams nameTextViewParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			nameTextView.setLayoutParams(nameTextViewParams);
			fourthLayout.addView(nameTextView);
			whiteCanvasThirdLayout.addView(fourthLayout);
			//购买
			LinearLayout sixthLayout = new LinearLayout(this);
			LinearLayout.LayoutParams sixthLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			sixthLayout.setLayoutParams(sixthLayoutParams);
			sixthLayoutParams.setMargins(20, 10, 20, 0);
			sixthLayout.setOrientation(LinearLayout.HORIZONTAL);
			TextView buyTextView = new TextView(this);
			
			// The product line is built from GlobalUtil.COINS_NUMBER and the commodity name
			// wrapped in quotes.
			buyTextView.setText(("购买"+ GlobalUtil.COINS_NUMBER+ "\"" + GlobalUtil.COMMODITY_NAME + "\""));
			buyTextView.setTextColor(Color.BLACK);
			buyTextView.setTextSize(GlobalUtil.getFontSize(this, 10));
			buyTextView.getPaint().setFakeBoldText(true);//加粗
			buyTextView.setGravity(Gravity.CENTER);
			
			sixthLayout.setGravity(Gravity.CENTER);
			sixthLayout.addView(buyTextView);
			whiteCanvasThirdLayout.addView(sixthLayout);
			//显示当前账户余额
			LinearLayout accountBackLayout = new LinearLayout(this);
			LinearLayout.LayoutParams accountBackLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			accountBackLayout.setLayoutParams(accountBackLayoutParams);
			// Landscape and portrait get different top margins; any other orientation keeps the
			// default margins.
			Configuration myConfiguration = getResources().getConfiguration();
			if(myConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE){
				accountBackLayoutParams.setMargins(20, 20, 20, 0);
			}else if(myConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT){
				accountBackLayoutParams.setMargins(20, 30, 20, 0);
			}
			accountBackLayout.setOrientation(LinearLayout.HORIZONTAL);
			//账户余额
			accountNameTextView = new TextView(this);
			// isCardRecharge only relabels the balance rows as card balance; the arithmetic is the
			// same.
			if(isCardRecharge){
				accountNameTextView.setText("卡片余额:");
			}else{
				accountNameTextView.setText("账户余额:");
			}
			accountNameTextView.setTextColor(Color.BLACK);
			accountNameTextView.setTextSize(GlobalUtil.getFontSize(this, 12));
			accountNameTextView.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams accountNameTextViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			accountNameTextView.setLayoutParams(accountNameTextViewParams);
			
			TextView yenTextView1 = new TextView(this);
			yenTextView1.setText("￥");
			yenTextView1.setTextColor(Color.BLACK);
			yenTextView1.setTextSize(GlobalUtil.getFontSize(this, 12));
			yenTextView1.setGravity(Gravity.RIGHT);
			yenTextView1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			accountValueTextView = new TextView(this);
			accountValueTextView.setText(GlobalUtil.dataFormate(account));  
			accountValueTextView.setTextColor(Color.BLACK);
			accountValueTextView.setGravity(Gravity.RIGHT);
			accountValueTextView.setTextSize(GlobalUtil.getFontSize(this, 12));
			yenTextView1.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams accountValueTextViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			accountValueTextView.setLayoutParams(accountValueTextViewParams);
			
			//金额栏宽度按屏幕密度和方向决定
			int valueLength = 130;
			// Value column width by GlobalUtil's density-and-orientation code: 22 or 12 gives 90
			// px, 11 or 21 gives 50 px, and anything else 130 px. The same table is repeated for
			// all three money rows so their columns line up.
			if(GlobalUtil.getDensityAndOrientation(this) == 22
					|| GlobalUtil.getDensityAndOrientation(this) == 12){
				valueLength = 90;
			}else if(GlobalUtil.getDensityAndOrientation(this) == 11
					|| GlobalUtil.getDensityAndOrientation(this) == 21){
				valueLength = 50;
			}else{
				valueLength = 130;
			}
			// A fixed-width box holding the currency sign and the value, so the amounts in the
			// three rows end at the same position.
			LinearLayout tempLayout1 = new LinearLayout(this);
			tempLayout1.setLayoutParams(new LinearLayout.LayoutParams(valueLength,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tempLayout1.addView(yenTextView1);
			tempLayout1.addView(accountValueTextView);
			accountBackLayout.addView(accountNameTextView);
			accountBackLayout.addView(tempLayout1);
			whiteCanvasThirdLayout.addView(accountBackLayout);
			//   消费金额
			LinearLayout forthLayout = new LinearLayout(this);
			LinearLayout.LayoutParams forthLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			forthLayout.setLayoutParams(forthLayoutParams);
			forthLayoutParams.setMargins(20, 10, 20, 0);
			forthLayout.setOrientation(LinearLayout.HORIZONTAL);
			//消费金额
			buyNameTextView = new TextView(this);
			buyNameTextView.setText("消费金额:");
			buyNameTextView.setTextColor(Color.BLACK);
			buyNameTextView.setGravity(Gravity.LEFT);
			buyNameTextView.setTextSize(GlobalUtil.getFontSize(this, 12));
			LinearLayout.LayoutParams buyNameTextViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			buyNameTextView.setLayoutParams(buyNameTextViewParams);
			
			TextView yenTextView2 = new TextView(this);
			yenTextView2.setText("￥");
			yenTextView2.setTextColor(Color.BLACK);
			yenTextView2.setGravity(Gravity.RIGHT);
			yenTextView2.setTextSize(GlobalUtil.getFontSize(this, 12));
			yenTextView2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			buyValueTextView = new TextView(this);
			
			buyValueTextView.setTextSize(GlobalUtil.getFontSize(this, 12));
			// The price is shown with a leading minus sign in red, as the amount taken from the
			// balance.
			buyValueTextView.setText("-" + GlobalUtil.dataFormate(requiredValue));
			buyValueTextView.setTextColor(Color.RED);
			buyValueTextView.setGravity(Gravity.RIGHT);
			
			LinearLayout.LayoutParams buyValueTextViewParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buyValueTextView.setLayoutParams(buyValueTextViewParams);
			
			
			if(GlobalUtil.getDensityAndOrientation(this) == 22
					|| GlobalUtil.getDensityAndOrientation(this) == 12){
				valueLength = 90;
			}else if(GlobalUtil.getDensityAndOrientation(this) == 11
					|| GlobalUtil.getDensityAndOrientation(this) == 21){
				valueLength = 50;
			}else{
				valueLength = 130;
			}
			LinearLayout tempLayout2 = new LinearLayout(this);
			tempLayout2.setLayoutParams(new LinearLayout.LayoutParams(valueLength,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tempLayout2.addView(yenTextView2);
			tempLayout2.addView(buyValueTextView);
			forthLayout.addView(buyNameTextView);
			forthLayout.addView(tempLayout2);
			whiteCanvasThirdLayout.addView(forthLayout);
			//分割线
			LinearLayout fifthLayout = new LinearLayout(this);
			LinearLayout.LayoutParams fifthLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fifthLayout.setLayoutParams(fifthLayoutParams);
			fifthLayoutParams.setMargins(20, 0, 20, 0);
			fifthLayout.setOrientation(LinearLayout.HORIZONTAL);
			// A divider row using the "line" drawable, separating the price from the remainder.
			fifthLayout.setBackgroundDrawable(GlobalUtil.getDrawbleByName(
			this, "line"));
			whiteCanvasThirdLayout.addView(fifthLayout);
			//账户结余，  项目结余:
			LinearLayout farthestLayout = new LinearLayout(this);
			LinearLayout.LayoutParams farthestLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			farthestLayout.setLayoutParams(farthestLayoutParams);
			farthestLayoutParams.setMargins(20, 10, 20, 9);
			farthestLayout.setOrientation(LinearLayout.HORIZONTAL);
			//账户结余
			totalNameTextView = new TextView(this);
			if(isCardRecharge){
				totalNameTextView.setText("卡片结余:");
			}else{
				totalNameTextView.setText("账户结余:");
			}
			totalNameTextView.setTextSize(GlobalUtil.getFontSize(this, 12));
			
			totalNameTextView.getPaint().setFakeBoldText(true);//加粗
			totalNameTextView.setTextColor(Color.BLACK);
			totalNameTextView.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams totalNameTextViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			totalNameTextView.setLayoutParams(totalNameTextViewParams);
			
			TextView yenTextView3 = new TextView(this);
			yenTextView3.setText("￥");
			yenTextView3.getPaint().setFakeBoldText(true);//加粗
			yenTextView3.setTextSize(GlobalUtil.getFontSize(this, 12));
			yenTextView3.setTextColor(Color.BLACK);
			yenTextView3.setGravity(Gravity.RIGHT);
			yenTextView3.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			totalValueTextView = new TextView(this);
			totalValueTextView.setText("" + GlobalUtil.dataFormate(totalBalance));
			totalValueTextView.setTextSize(GlobalUtil.getFontSize(this, 12));
			totalValueTextView.getPaint().setFakeBoldText(true);//加粗
			// Same sign rule as onActivityResult: red when the remainder is negative.
			if(totalBalance < 0){
				totalValueTextView.setTextColor(Color.RED);
			}else{
				totalValueTextView.setTextColor(Color.BLACK);	
			}
			
			totalValueTextView.setGravity(Gravity.RIGHT);
			LinearLayout.LayoutParams totalValueTextViewParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			totalValueTextView.setLayoutParams(totalValueTextViewParams);

			if(GlobalUtil.getDensityAndOrientation(this) == 22
					|| GlobalUtil.getDensityAndOrientation(this) == 12){
				valueLength = 90;
			}else if(GlobalUtil.getDensityAndOrientation(this) == 11
					|| GlobalUtil.getDensityAndOrientation(this) == 21){
				valueLength = 50;
			}else{
				valueLength = 130;
			}
			
			LinearLayout tempLayout3 = new LinearLayout(this);
			tempLayout3.setLayoutParams(new LinearLayout.LayoutParams(valueLength,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tempLayout3.addView(yenTextView3);
			tempLayout3.addView(totalValueTextView);
			farthestLayout.addView(totalNameTextView);
			farthestLayout.addView(tempLayout3);
			whiteCanvasThirdLayout.addView(farthestLayout);
			whiteCanvasLayout.addView(whiteCanvasThirdLayout);
			contentLayout.addView(whiteCanvasLayout);
			//错误提示
			LinearLayout promptLayout = new LinearLayout(this);
			LinearLayout.LayoutParams promptLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			promptLayout.setLayoutParams(promptLayoutParams);
			promptLayout.setOrientation(LinearLayout.VERTICAL);
			promptLayoutParams.setMargins(20, 0, 20, 0);
			// Two prompt styles follow. With a user name the line is plain red text. Without one
			// it is a smaller grey line, preceded by the info icon only when the balance is short.
			if(!userName.equals("")){
				errorTextView = new TextView(this);
				errorTextView.setText("");
				errorTextView.setTextColor(Color.RED);
				LinearLayout.LayoutParams errorTextViewParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				errorTextViewParams.setMargins(10, 2, 8, 10);
				errorTextView.setLayoutParams(errorTextViewParams);
	            // A shortage message takes priority; only when the balance covers the price can
	            // showErrorMessage put the last reply's error here.
	            if(totalBalance < 0){
	            	errorTextView.setText("金额不足,现不支持组合卡支付,请将一卡通余额充值到会员账号，再进行游戏充值!");
	            }else{
	            	showErrorMessage();
	            }
				promptLayout.addView(errorTextView);
			}else{
				LinearLayout promptSecondLayout = new LinearLayout(this);
				LinearLayout.LayoutParams promptSecondLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				promptSecondLayout.setLayoutParams(promptSecondLayoutParams);
				promptSecondLayoutParams.setMargins(10, 0, 0, 0);
				promptSecondLayout.setOrientation(LinearLayout.HORIZONTAL);
				if(totalBalance < 0){
					ImageView promptImageView = new ImageView(this);
					promptImageView.setImageDrawable(infoIcon);
					LinearLayout.LayoutParams promptImageViewParams = new LinearLayout.LayoutParams(
							45, 45);
					promptImageViewParams.setMargins(0, 0, 0, 0);
					promptImageView.setLayoutParams(promptImageViewParams);
					promptSecondLayout.addView(promptImageView);
				}
				
				errorTextView = new TextView(this);
				errorTextView.setText("");
				errorTextView.setTextColor(0xff989898);
				errorTextView.setTextSize(GlobalUtil.getFontSize(this, 4));
				LinearLayout.LayoutParams errorTextViewParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				errorTextViewParams.setMargins(10, 2, 8, 0);
				errorTextView.setLayoutParams(errorTextViewParams);
	            if(totalBalance < 0){
	            	errorTextView.setText("金额不足，,现不支持组合卡支付,请将一卡通余额充值到会员账号，再进行游戏充值!");
	            }else{
	            	showErrorMessage();
	            }
				promptSecondLayout.addView(errorTextView);
				
				promptLayout.addView(promptSecondLayout);
			}
			contentLayout.addView(promptLayout);
			//充值按钮
			LinearLayout buttonLayout = new LinearLayout(this);
			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
			buttonLayout.setLayoutParams(buttonLayoutParams);
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
			// Weight 1 and fill-parent let the button area take the leftover height of the
			// content, so the portrait buttons can sit at its bottom.
			buttonLayoutParams.setMargins(20, 0, 0, 0);
			buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
			
	         //手机充值按钮，竖屏的时候 
		     Configuration conf1 = getResources().getConfiguration();
		     // In portrait the recharge button lives inside the scrolling content. In landscape it
		     // is created later in the fixed bottom bar, so exactly one of the two blocks assigns
		     // rechargeButton.
		     if (conf1.orientation == Configuration.ORIENTATION_PORTRAIT) {
		    	//如果竖屏
		        LinearLayout finalLL = new LinearLayout(this);
		        LinearLayout.LayoutParams finalLayoutParams = new LinearLayout.LayoutParams(
		        		LinearLayout.LayoutParams.FILL_PARENT, 
		        		LinearLayout.LayoutParams.FILL_PARENT);
				// Code 21 centres the button row; every other code pushes it to the bottom. Bottom
				// margins follow in the next step: 0 for code 21, 20 for code 22, and 30
				// otherwise.
				if(GlobalUtil.getDensityAndOrientation(this) == 21){
					finalLL.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				}else{
					finalLL.setGravity(Gravity.BOTTOM);
				}
				finalLL.setLayoutParams(finalLayoutParams);
				finalLL.setOrientation(LinearLayout.HORIZONTAL);
	
				if(GlobalUtil.getDensityAndOrientation(this) == 21){
					finalLayoutParams.setMargins(0, 0, 0, 0);
				}else if(GlobalUtil.getDensityAndOrientation(this) == 22){
					finalLayoutParams.setMargins(0, 0, 0, 20);
				}else{
					finalLayoutParams.setMargins(0, 0, 0, 30);
				}


				//{{===============充值按钮===================
 		        rechargeButton = new Button(this);
 		        rechargeButton.setGravity(Gravity.CENTER);
				String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(2, 2, 2, this);
				rechargeButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
				
 			 	// Label choice: a user who has already recharged sees "continue recharging", a
 			 	// user who has not sees "recharge with card", and an empty user name sees the
 			 	// sign-up text.
 			 	if(!userName.equals("")){
 					//如果已经储值
 					 if(hasRecharge){
 						rechargeButton.setText("继续充值");
 					 }else{
 						rechargeButton.setText("用32卡充值"); 						 
 					 }
 				}else{
 					rechargeButton.setText("免费注册会员");
 					
 				}
 				rechargeButton.setTextColor(Color.WHITE);
 				
 		        rechargeButton.setTextSize(GlobalUtil.getFontSize(this, 3));
				LinearLayout.LayoutParams rechargeButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				if(GlobalUtil.getDensityAndOrientation(this) == 11
						|| GlobalUtil.getDensityAndOrientation(this) == 21){
					rechargeButtonParams.setMargins(0, 0, 10, 0);
				}else{
					rechargeButtonParams.setMargins(0, 3, 20, 0);    
				}
 		        rechargeButton.setLayoutParams(rechargeButtonParams);
 		        // The touch listener and the click listener both get this activity, which is how
 		        // they reach its fields and views.
 		        rechargeButton.setOnTouchListener(new AccountVoucherTouchListener(this));
 		       rechargeButton.setOnClickListener(new AccountSubmitListener(this));
 		      //{{===============其他充值按钮===================
 		       otherRechargeButton = new Button(this);
 		       // INVISIBLE still reserves layout space, so this weight-1 button pushes the
 		       // recharge button to the right of the row without being shown or clickable. It
 		       // exists only in portrait, so the field stays null in landscape.
 		       otherRechargeButton.setVisibility(View.INVISIBLE);
 		       otherRechargeButton.setText("其他充值");
 		        LinearLayout.LayoutParams otherRechargeButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);    
 		       otherRechargeButton.setTextSize(GlobalUtil.getFontSize(this, 3));
 		      otherRechargeButtonParams.setMargins(10, 3, 0, 0);
 		     otherRechargeButton.setLayoutParams(otherRechargeButtonParams);
				otherRechargeButton.setOnClickListener(new OtherRechargeListener(this));
 		   //=====================				
				finalLL.addView(otherRechargeButton);
  		        finalLL.addView(rechargeButton);
				buttonLayout.addView(finalLL);
		     }   
			
		   contentLayout.addView(buttonLayout);
	      
		   accountScrollView.addView(contentLayout);
		   accountMainLayout.addView(accountScrollView);
		   
		   Configuration conf = getResources().getConfiguration();
		   
		   // The landscape bar puts the pay button, which grows to fill the row, and the recharge
		   // button side by side under the scroll view.
		   if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	 
		         // 横屏
	        	LinearLayout horizontalFinalLL = new LinearLayout(this);
    		    horizontalFinalLL.setLayoutParams(new LinearLayout.LayoutParams(
    		    		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    		    horizontalFinalLL.setOrientation(LinearLayout.HORIZONTAL);
    		    horizontalFinalLL.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

		        //============提交按钮=================
    		    LinearLayout submitButtonLayout = new LinearLayout(this);	
    		    LinearLayout.LayoutParams submitButtonLayoutParams = 
    		    	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
    		    			LinearLayout.LayoutParams.WRAP_CONTENT,1);   	   
    		    submitButtonLayout.setLayoutParams(submitButtonLayoutParams);
    		    submitButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
    		    submitButtonLayout.setGravity(Gravity.LEFT);
    		     
				payButton = new Button(this);
				payButton.setText("立即支付");
		        payButton.setTextSize(GlobalUtil.getFontSize(this, 3));
		        LinearLayout.LayoutParams payButtonParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		        
				// Codes 11 and 21 get narrower side margins than the other codes.
				if(GlobalUtil.getDensityAndOrientation(this) == 11
						|| GlobalUtil.getDensityAndOrientation(this) == 21){
					payButtonParams.setMargins(10, 12, 10, 5);
				}else{
					payButtonParams.setMargins(25, 12, 30, 5);    
				}
		        payButton.setLayoutParams(payButtonParams);
		        payButton.setOnTouchListener(new AccountPrimaryTouchListener(this));
		        //设置提交以后的监听器		        
		        payButton.setOnClickListener(new PurchaseClickListener(this));
				submitButtonLayout.addView(payButton);    
				// A short balance leaves the button visible but not clickable and greys its text.
				// onActivityResult turns clicking back on once a recharge covers the price.
				if(totalBalance < 0){
					payButton.setClickable(false);
					payButton.setTextColor(Color.GRAY);
					String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 2, this);
					payButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
				}else{
					payButton.setClickable(true);
					payButton.setTextColor(Color.WHITE);			
					String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, this);
					payButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
				}
			    // 将提交按钮添加到horizontalFinalLL
				horizontalFinalLL.addView(submitButtonLayout);
				
				LinearLayout rechargeButtonLayout = new LinearLayout(this);	
				rechargeButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				rechargeButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
				rechargeButtonLayout.setGravity(Gravity.RIGHT);
				
				  // This is the only recharge button in landscape; the portrait block above did
				  // not run, so nothing is replaced.
				  rechargeButton = new Button(this);
				  String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(2, 2, 1, this);
					rechargeButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
					
				 	if(!userName.equals("")){
	 					//如果已经储值
	 					 if(hasRecharge){
	 						rechargeButton.setText("继续充值");
	 					 }else{
	 						rechargeButton.setText("用32卡充值"); 						 
	 					 }
	 				}else{
	 					rechargeButton.setText("免费注册会员");		
	 				}
	 				rechargeButton.setTextColor(Color.WHITE);
	 				
					rechargeButton.setTextSize(GlobalUtil.getFontSize(this, 3));
	 		        LinearLayout.LayoutParams rechargeButtonParams = new LinearLayout.LayoutParams(
	 		        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if(GlobalUtil.getDensityAndOrientation(this) == 11
							|| GlobalUtil.getDensityAndOrientation(this) == 21){
						rechargeButtonParams.setMargins(0, 12, 10, 5);
					}else{
						rechargeButtonParams.setMargins(0, 12, 20, 5);    
					}
	 		        rechargeButton.setLayoutParams(rechargeButtonParams);
	 		       // The landscape recharge button uses a different click listener from the
	 		       // portrait one.
	 		       rechargeButton.setOnTouchListener(new AccountVoucherTouchListener(this));
	 		       rechargeButton.setOnClickListener(new AccountRechargeListener(this));	 
	 		       rechargeButtonLayout.addView(rechargeButton);
				
				horizontalFinalLL.addView(rechargeButtonLayout);
				//===========充值按钮end========
				

    	    	accountMainLayout.addView(horizontalFinalLL);
		     } else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
		         // 竖屏
		    	 //{{==========提交按钮==============
		    	 LinearLayout verticalFinalLL = new LinearLayout(this);
			     // The portrait bar holds only the pay button, centred in a nested horizontal row,
			     // since the recharge button already sits in the content area.
			     verticalFinalLL.setLayoutParams(new LinearLayout.LayoutParams(
			     LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		         verticalFinalLL.setOrientation(LinearLayout.VERTICAL);
		         verticalFinalLL.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				 
			LinearLayout verticalFinalLL2 = new LinearLayout(this);
			verticalFinalLL2.setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			verticalFinalLL2.setOrientation(LinearLayout.HORIZONTAL);
			verticalFinalLL2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				 // The portrait pay button also has its own touch listener class, separate from the
				 // landscape one.
				 payButton = new Button(this);
				 payButton.setText("立即支付");
		         payButton.setTextSize(GlobalUtil.getFontSize(this, 3));
			        LinearLayout.LayoutParams payButtonParams = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				payButtonParams.setMargins(25, 3, 25, 5);
				payButton.setLayoutParams(payButtonParams);
				payButton.setOnTouchListener(new AccountSecondaryTouchListener(this));
				payButton.setOnClickListener(new PurchaseClickListener(this));
			    verticalFinalLL2.addView(payButton);
			        //判断是否可以点击
				if(totalBalance < 0){
					payButton.setClickable(false);
					payButton.setTextColor(Color.GRAY);	
					String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 2, this);
					payButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
				}else{
					payButton.setClickable(true);
					payButton.setTextColor(Color.WHITE);			
					String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, this);
					payButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
				}
			    // 将提交按钮添加到verticalFinalLL
			    verticalFinalLL.addView(verticalFinalLL2);

			    accountMainLayout.addView(verticalFinalLL);
			 }
		     
			//================中间结束===================
	         LinearLayout myWindowLayout = GlobalUtil.getMyWindowLayout(this);
	         
	         //放置窗体第二层
			 myWindowLayout.addView(accountMainLayout);
			//设置上面的
			this.setContentView(myWindowLayout); 
			
			 // The window is sized after setContentView. Example: a display 800 px high and 480 px
			 // wide gives a window 760 px high and 480 px wide.
			 Display display = getWindowManager().getDefaultDisplay();
				// 二话不说,先拿到 当前对话框的窗口对象
				WindowManager.LayoutParams windowParams = getWindow()
						.getAttributes();
			windowParams.height = (int) (0.95*display.getHeight()); // 以 屏幕高的0.95倍 为对话框的高度
			windowParams.width = display.getWidth(); // 对话框的宽跟屏幕一样,也是整个屏幕的宽
			getWindow().setAttributes(windowParams);
		// The notice text comes from whichever QueryResult is current: the restored one, the
		// launching one, or the one returned by a recharge.
		if(queryResult != null){
			noticeView.setScrollText(queryResult.getSysMsg());
		}
    }
    /**
     * Declared after the methods that use it; its false initializer has already run by the time
     * onCreate reads or overwrites it.
     */
    private boolean isCardRecharge = false;
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
	      // Each block recycles the bitmap behind one drawable loaded in onCreate and then clears
	      // the field. The null check skips a drawable that was never loaded, and clearing the
	      // field means a later pass would skip it too.
	      if(middle != null){
	            middle.getBitmap().recycle();
	         }
	         middle =null;
	         if(line != null){
	            line.getBitmap().recycle();
	         }
	         line =null;
	         if(infoIcon != null){
	            infoIcon.getBitmap().recycle();
	         }
	         infoIcon =null;
	         if(buttonLongInactive != null){
	            buttonLongInactive.getBitmap().recycle();
	         }
	         buttonLongInactive =null;
	         if(buttonLongActive != null){
	            buttonLongActive.getBitmap().recycle();
	         }
	         buttonLongActive =null;
	         if(buttonLongHover != null){
	            buttonLongHover.getBitmap().recycle();
	         }
	         buttonLongHover =null;
	         if(buttonShortInactive != null){
	            buttonShortInactive.getBitmap().recycle();
	         }
	         buttonShortInactive =null;
	         if(buttonShortActive != null){
	            buttonShortActive.getBitmap().recycle();
	         }
	         buttonShortActive =null;
	         if(buttonShortHover != null){
	            buttonShortHover.getBitmap().recycle();
	         }
	         buttonShortHover =null;
	         if(yellowButtonActive != null){
	            yellowButtonActive.getBitmap().recycle();
	         }
	         yellowButtonActive =null;
	         if(yellowButtonHover != null){
	            yellowButtonHover.getBitmap().recycle();
	         }
	         yellowButtonHover =null;
		}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys here must match those read in onCreate. A non-null queryResult is what makes
		// onCreate take the restore branch. requiredValue and totalBalance are not stored: the
		// first comes from its initializer and the second is recomputed from account.
		outState.putSerializable("queryResult", queryResult);
		outState.putString("userName", userName);
		outState.putInt("requestCodes", requestCode);
		outState.putBoolean("isRegist", isRegister);
		//是否从卡充值进来的
		outState.putBoolean("isRecharge", isCardRecharge);
		

		// rechargeDelta is stored under "rechargeValue" and account under "account", so a
		// recreated screen shows the post-recharge balance without querying again.
		outState.putDouble("rechargeValue", rechargeDelta);
		outState.putDouble("account", account);	

		outState.putBoolean("hasRecharge", hasRecharge);
		// Called after the values are put; the framework then adds its own view state to the same
		// Bundle.
		super.onSaveInstanceState(outState);
	}
}
