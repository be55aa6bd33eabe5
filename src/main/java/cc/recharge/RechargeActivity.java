/*
 * Builds a recharge screen: the balance from a QueryResult passed in the intent, card number and
 * password fields, a message line, an agreement checkbox with a link, and a submit button that
 * starts gray and not clickable. Input, checkbox, link, touch and click events go to Recharge*
 * listener objects that are handed this activity. isFormValid, showLastError and markRequestSent
 * are left at public or package access for such code. Typed values come back from saved state
 * after the text watchers are attached, and onDestroy recycles the three bitmaps loaded in
 * onCreate.
 */
package cc.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.ezz.net.QueryResult;
import cc.ezz.util.GlobalUtil;

/**
 * 充值界面
 */
public class RechargeActivity extends Activity {
	/**
	 * Assigned each time createAgreementRow runs, which onCreate does only in landscape or
	 * portrait; in any other orientation it stays null and isFormValid returns false.
	 */
	private CheckBox agreementCheckBox;//同意条款勾选框
	
	/**
	 * Read from the "queryResult" intent extra in onCreate; only its balance is used here.
	 */
	QueryResult queryResult;
	/**
	 * When non-null, showLastError turns its query status into the red message text.
	 */
	QueryResult lastQueryResult;
	Context context;
	/**
	 * Starts false; markRequestSent is the only code in this class that sets it, and nothing here
	 * resets it.
	 */
	boolean requestSent = false;
	/**请求发出前调用：之后无应答即为服务器异常，而非无网络*/
	final void markRequestSent(){
		requestSent = true;
	}
	private TextView messageView;
	private double balance;
	private Handler handler;
	public EditText userNameEditText;
	public EditText passwordEditText;
	Button submitButton;
	
	ProgressDialog progressDialog;
	
    public BitmapDrawable	middle;				//装载背景图片
    public 	BitmapDrawable 	buttonLongInactive;
    public 	BitmapDrawable 	buttonLongActive;
    public 	BitmapDrawable 	buttonLongHover;
    
    /**
     * 创建同意充值说明的一行
     */
    private LinearLayout createAgreementRow(){
    	LinearLayout agreementRow = new LinearLayout(this);
    	LinearLayout.LayoutParams lp1 =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	agreementRow.setOrientation(LinearLayout.HORIZONTAL);
    	agreementRow.setLayoutParams(lp1);
    	// Kept in the field so isFormValid can read its state; check changes go to
    	// RechargeCheckListener.
    	agreementCheckBox = new CheckBox(this);
		LinearLayout.LayoutParams cb = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cb.setMargins(10,0,0,0);
		agreementCheckBox.setLayoutParams(cb);
		agreementCheckBox.setText("同意");
		agreementCheckBox.setTextSize(GlobalUtil.getFontSize(this,17));
		agreementCheckBox.setTextColor(0xff989898);
		agreementCheckBox.setTextSize(GlobalUtil.getFontSize(this,17));
		agreementCheckBox.setOnCheckedChangeListener(new RechargeCheckListener(this));
		agreementRow.addView(agreementCheckBox);
		TextView agreement = new TextView(this);
        agreement.setText("充值说明");
        agreement.setTextSize(GlobalUtil.getFontSize(this,17));
        agreement.setTextColor(0xff3676D7);
        // Only a tap on the blue label, not on the checkbox, reaches RechargeAgreementListener.
        agreement.setOnClickListener(new RechargeAgreementListener(this));
        agreementRow.addView(agreement);
        return agreementRow;
    }
    
	/**
	 * True only when both fields hold non-empty text and the agreement checkbox exists and is
	 * checked; e.g. card "123" and password "abc" with the box unchecked give false. The || chain
	 * short-circuits, so each null test runs before the call it guards (toString, isChecked).
	 */
	public final boolean isFormValid(){
		boolean valid = true;
		if(userNameEditText.getText() == null 
				|| passwordEditText.getText() == null
				|| userNameEditText.getText().toString().equals("") 
				|| passwordEditText.getText().toString().equals("")
				|| agreementCheckBox == null 
				|| !agreementCheckBox.isChecked()){
			valid = false;
		}
		return valid;
	}

	
	/**
	 * Restyles the submit button with the (1,2,2) background and white text even when there is
	 * nothing to report; only a non-null lastQueryResult then puts the message
	 * GlobalUtil.getErrorMessag gives for its status, in red, into messageView.
	 */
	public final void showLastError(){
		String buttonResource = GlobalUtil.returnDrawAbleNameByOrientation(1,2, 2, this);
		submitButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, buttonResource));
		submitButton.setTextColor(Color.WHITE);
		if(lastQueryResult != null){
			messageView.setTextColor(Color.RED);
			messageView.setText(GlobalUtil.getErrorMessag(lastQueryResult.getQueryStatus()));
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //获取背景色
        middle = (BitmapDrawable)GlobalUtil.returnDrawAble("middle.png", this);

        buttonLongInactive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_inactive.png", this);
        buttonLongActive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_active.png", this);
        buttonLongHover = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_hover.png", this);
        
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		// The intent must carry a QueryResult under "queryResult": getBalance is called on it
		// without a null check. A non-null balance must parse as a double, or parseDouble throws
		// NumberFormatException. A null balance leaves balance at 0.0.
		queryResult = (QueryResult)getIntent().getSerializableExtra("queryResult");
		if(queryResult.getBalance() != null){
			balance = Double.parseDouble(queryResult.getBalance());
		}
		
		LinearLayout middleLinearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams mainTableLayoutLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		middleLinearLayout.setLayoutParams(GlobalUtil.getMyWindowLayoutParams(this));
		middleLinearLayout.setBackgroundDrawable(middle);
		middleLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		middleLinearLayout.addView(GlobalUtil.initNewTitle(this, "充值会员"));
		
	     ScrollView scrollView = new ScrollView(this);
	    scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.0f));
	    scrollView.setFillViewport(true);
		
	    LinearLayout scrollViewLayout = new LinearLayout(this);
	    LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
	    scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
	    scrollViewLayout.setLayoutParams(lp);
		

		LinearLayout topLayout = new LinearLayout(this);
		LinearLayout.LayoutParams topLayoutLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		topLayout.setLayoutParams(topLayoutLP);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		// Changes the params object already set on topLayout, so the margins still apply when it
		// is laid out.
		topLayoutLP.setMargins(10, 10, 10, 0);
		
		TextView balanceTipTextView = new TextView(this);
		balanceTipTextView.setText("账户余额:  ￥" + GlobalUtil.dataFormate(balance));
		// Zero or negative balances show in red, positive ones in the blue also used for the
		// "充值说明" link; e.g. "0.00" parses to 0.0 and is red, "12.5" is blue.
		if(balance <= 0){
			balanceTipTextView.setTextColor(Color.RED);
		}else{
			balanceTipTextView.setTextColor(0xff3676D7);
		}
		
		balanceTipTextView.setTextSize(GlobalUtil.getFontSize(this,7));
		balanceTipTextView.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams balanceTipTVLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		balanceTipTVLP.setMargins(20, 0, 0, 0);
		balanceTipTextView.setLayoutParams(balanceTipTVLP);
		topLayout.addView(balanceTipTextView);
		
		userNameEditText = new EditText(this);
		userNameEditText.setHint("32一卡通号");
		userNameEditText.setTextSize(GlobalUtil.getFontSize(this,6));
		userNameEditText.setSingleLine(true);
		LinearLayout.LayoutParams userNameELP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		userNameELP.setMargins(0, 10, 0, 0);
		userNameEditText.setLayoutParams(userNameELP);
		
		topLayout.addView(userNameEditText);
		
		passwordEditText = new EditText(this);
		passwordEditText.setHint("密码");
		passwordEditText.setTextSize(GlobalUtil.getFontSize(this,6));
		passwordEditText.setSingleLine(true);
		// setRawInputType sets the keyboard type without installing a transformation; the masking
		// comes from the PasswordTransformationMethod set just after the field is added.
		passwordEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout.LayoutParams pdELP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pdELP.setMargins(0, 10, 0, 0);
		passwordEditText.setLayoutParams(pdELP);
		
		topLayout.addView(passwordEditText);
		passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		// 添加显示信息
		userNameEditText.addTextChangedListener(new RechargeInputWatcher(this));
		// Each field gets its own RechargeInputWatcher, attached before the saved text is restored
		// at the end of onCreate, so the watchers also see the restored values.
		passwordEditText.addTextChangedListener(new RechargeInputWatcher(this));
		
		scrollViewLayout.addView(topLayout);
		
		LinearLayout checkboxLayout = new LinearLayout(this);
		LinearLayout.LayoutParams chkboxLayoutLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		checkboxLayout.setLayoutParams(chkboxLayoutLP);
		chkboxLayoutLP.setMargins(0, 8, 0, 0);
		checkboxLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Starts empty and black; showLastError later writes red error text here.
		messageView = new TextView(this);
		messageView.setText("");
		messageView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams msgViewLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		msgViewLP.setMargins(8,0,8,0);
		messageView.setLayoutParams(msgViewLP);
		checkboxLayout.addView(messageView);
		
		scrollViewLayout.addView(checkboxLayout);
		
		//按屏幕方向添加同意条款行
		Configuration mConfiguration = getResources().getConfiguration();
			// Only landscape and portrait add the agreement row. Landscape uses a horizontal
			// container with a 3-pixel top margin, portrait a vertical one with 10. Any other
			// orientation value gets no row and no checkbox.
			int ori = mConfiguration.orientation; //获取屏幕方向
			if(ori == Configuration.ORIENTATION_LANDSCAPE){
				LinearLayout buttonLayout = new LinearLayout(this);
				LinearLayout.LayoutParams buttonLayoutLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				buttonLayoutLP.setMargins(10, 3, 10, 0);
				buttonLayout.setLayoutParams(buttonLayoutLP);
				buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
				buttonLayout.addView(this.createAgreementRow());
				scrollViewLayout.addView(buttonLayout);
			}else if(ori == Configuration.ORIENTATION_PORTRAIT){
				LinearLayout buttonLayout = new LinearLayout(this);
				LinearLayout.LayoutParams buttonLayoutLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				buttonLayoutLP.setMargins(10, 10, 10, 0);
				buttonLayout.setLayoutParams(buttonLayoutLP);
				buttonLayout.setOrientation(LinearLayout.VERTICAL);
				buttonLayout.addView(this.createAgreementRow());
				scrollViewLayout.addView(buttonLayout);
			}
			scrollView.addView(scrollViewLayout);
	    middleLinearLayout.addView(scrollView);
		
		LinearLayout line6 = new LinearLayout(this);
		line6.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		line6.setOrientation(LinearLayout.VERTICAL);
		line6.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		LinearLayout line7 = new LinearLayout(this);
		line7.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		line7.setOrientation(LinearLayout.HORIZONTAL);
		line7.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		submitButton = new Button(this);
		// The first look pairs the (1,1,2) background with gray text, unlike the (1,2,2)
		// background and white text that showLastError sets.
		String buttonResource = GlobalUtil.returnDrawAbleNameByOrientation(1,1, 2, this);
		submitButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, buttonResource));
		submitButton.setTextColor(Color.GRAY);
		submitButton.setText("立即充值会员");
		submitButton.setTextSize(GlobalUtil.getFontSize(this,3));
		LinearLayout.LayoutParams submitButtonLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		submitButtonLP.setMargins(25, 3, 25, 5);
		submitButton.setLayoutParams(submitButtonLP);
		submitButton.setOnTouchListener(new RechargeTouchListener(this));
		submitButton.setOnClickListener(new RechargeSubmitListener(this));
		line7.addView(submitButton);
		// setOnClickListener makes a view clickable, so this call must come after it to leave the
		// button unclickable; the touch listener is still called on touches.
		submitButton.setClickable(false);
		line6.addView(line7);
		
		middleLinearLayout.addView(line6);
		LinearLayout line = GlobalUtil.getMyWindowLayout(this);
		line.addView(middleLinearLayout);
    

		setContentView(line);
		
		// Same sizing as the agreement screen: 95% of the display height, truncated by the cast
		// (800 gives 760), and the full display width.
		Display d  = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.height = (int)(d.getHeight() * 0.95);
		attrs.width = d.getWidth();
		getWindow().setAttributes(attrs);
    
    // The no-argument Handler binds to the looper of the thread running onCreate, the main thread.
    handler = new Handler();
    // setText here fires the watchers attached above. A key missing from the bundle makes
    // getString return null, which setText shows as an empty field.
    if(savedInstanceState != null){
    	this.userNameEditText.setText(savedInstanceState.getString("userName"));
    	this.passwordEditText.setText(savedInstanceState.getString("password"));
    }
    }
	
    /**
	 * 回收内存
	 */
	@Override
	protected void onDestroy() {
		// Frees the pixel memory of each non-null bitmap from onCreate, then nulls all three
		// fields.
		super.onDestroy();
        if(middle != null){
			middle.getBitmap().recycle();
		}
		middle = null;
		if(buttonLongInactive != null){
			buttonLongInactive.getBitmap().recycle();
		}
		buttonLongInactive = null;
		if(buttonLongActive != null){
			buttonLongActive.getBitmap().recycle();
		}
		buttonLongActive = null;
		if(buttonLongHover != null){
			buttonLongHover.getBitmap().recycle();
		}
		buttonLongHover = null;
	}
	
	/**
	 * The card number is saved on every call. The password is saved only under the condition
	 * below, so after any other recreation onCreate gets null for it and the field starts empty.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The password is kept under "password" for onCreate only across a configuration change
		// (rotation), whose saved state stays in this process; a screen sent to the background keeps none.
		outState.putString("userName", userNameEditText.getText().toString());
		if(isChangingConfigurations()) outState.putString("password", passwordEditText.getText().toString());
		super.onSaveInstanceState(outState);
	}
	
}
