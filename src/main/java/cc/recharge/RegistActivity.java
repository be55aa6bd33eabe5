/*
 * Shows the member registration form, built entirely in code. It has a title bar, a scrolling area
 * with the user name, password and confirm fields, an agreement check box with a link and an error
 * line, and a register button beneath. The activity is started with the sign step's reply in its
 * "queryResult" extra. The button starts unclickable, and its listeners, the field watchers and
 * the check listener are all constructed with this activity. isInputValid checks the form, and
 * updateRegistButton re-enables the button with the server's message once lastQueryResult holds a
 * register reply. The four bitmaps decoded in onCreate are recycled in onDestroy.
 */
package cc.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
 * 注册界面
 */
public class RegistActivity extends Activity {
	private CheckBox agreeCheckBox;//同意服务协议勾选框
	
	/**
	 * Read from the launching intent in onCreate; null when the intent carries no such extra.
	 */
	QueryResult queryResult;//签约步骤的应答
	/**
	 * Stays null until a register reply is stored; updateRegistButton shows an error only once it
	 * is set.
	 */
	QueryResult lastQueryResult;//注册的应答
	Context context;
	boolean requestSent = false;
	public EditText userNameEditText;
	public EditText passwordEditText;
	public EditText confirmPasswordEditText;
	TextView errorTextView;
	Button registButton;
	
	ProgressDialog progressDialog;
	
    /**
     * Each is decoded freshly by returnDrawAble in onCreate, so onDestroy can recycle them without
     * touching bitmaps held elsewhere.
     */
    public BitmapDrawable	middle;				//装载背景图片
    public 	BitmapDrawable 	buttonLongInactive;
    public 	BitmapDrawable 	buttonLongActive;
    public 	BitmapDrawable 	buttonLongHover;
    
	/**请求发出前调用：之后无应答即为服务器异常，而非无网络*/
	final void markRequestSent(){
		requestSent = true;
	}
	
	/**
	 * 三个输入框都有内容且勾选了同意服务协议
	 */
	public final boolean isInputValid(){
		// Only emptiness is tested: a single space counts as content, and the two passwords are
		// not compared here.
		return userNameEditText.getText().length() > 0
				&& passwordEditText.getText().length() > 0
				&& confirmPasswordEditText.getText().length() > 0
				&& agreeCheckBox.isChecked();
	}
	
	/**
	 * 注册被拒绝后恢复注册按钮，并以红色显示服务器的提示
	 */
	public final void updateRegistButton(){
		// Kind 1 with state 2 names button_long_active, the clickable look.
		String buttonResource = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 3, this);
		registButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, buttonResource));
		registButton.setTextColor(Color.WHITE);
		registButton.setClickable(true);
		// Without a stored register reply, only the button is restored.
		if(lastQueryResult != null){
			errorTextView.setTextColor(Color.RED);
			// The status picks the message; for example, "402" says the name is already taken.
			errorTextView.setText(GlobalUtil.getErrorMessag(lastQueryResult.getQueryStatus()));
		}
	}
	
	private EditText createField(String hint, boolean masked){
		EditText field = new EditText(this);
		field.setHint(hint);
		field.setTextSize(GlobalUtil.getFontSize(this,6));
		field.setSingleLine(true);
		if(masked){
			// The input type selects the password variation for the keyboard, and the
			// transformation method masks the shown characters; an unmasked field keeps the
			// default type.
			field.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			field.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		LinearLayout.LayoutParams fieldLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// A 10 px gap above each field.
		fieldLP.setMargins(0, 10, 0, 0);
		field.setLayoutParams(fieldLP);
		return field;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        middle = (BitmapDrawable)GlobalUtil.returnDrawAble("middle.png", this);
        buttonLongInactive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_inactive.png", this);
        buttonLongActive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_active.png", this);
        buttonLongHover = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_hover.png", this);
        
		context = this;
		// Must run before setContentView, which comes later in this method; Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		queryResult = (QueryResult)getIntent().getSerializableExtra("queryResult");
		
		LinearLayout middleLinearLayout = new LinearLayout(this);
		middleLinearLayout.setLayoutParams(GlobalUtil.getMyWindowLayoutParams(this));
		middleLinearLayout.setBackgroundDrawable(middle);
		middleLinearLayout.setOrientation(LinearLayout.VERTICAL);
		middleLinearLayout.addView(GlobalUtil.initNewTitle(this, "注册会员"));
		
	    ScrollView scrollView = new ScrollView(this);
	    // A weight of 1 lets the scroll area take all the height the button row leaves, so the
	    // button stays on screen while the fields scroll.
	    scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.0f));
	    // Stretches the content to at least the scroll area's height when the form is short.
	    scrollView.setFillViewport(true);
		
		LinearLayout topLayout = new LinearLayout(this);
		LinearLayout.LayoutParams topLayoutLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		topLayoutLP.setMargins(10, 10, 10, 0);
		topLayout.setLayoutParams(topLayoutLP);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		
		userNameEditText = createField("手机号码或email地址", false);
		passwordEditText = createField("密码(6位以上字母或数字)", true);
		confirmPasswordEditText = createField("确认密码", true);
		// Each field gets its own watcher class, and each is given this activity.
		userNameEditText.addTextChangedListener(new RegistFieldWatcher(this));
		passwordEditText.addTextChangedListener(new RegistFormWatcher(this));
		confirmPasswordEditText.addTextChangedListener(new RegistTextWatcher(this));
		topLayout.addView(userNameEditText);
		topLayout.addView(passwordEditText);
		topLayout.addView(confirmPasswordEditText);
		
		//同意服务协议一行
		LinearLayout agreementRow = new LinearLayout(this);
		agreementRow.setOrientation(LinearLayout.HORIZONTAL);
		agreementRow.setGravity(Gravity.CENTER_VERTICAL);
		agreeCheckBox = new CheckBox(this);
		agreeCheckBox.setText("同意");
		agreeCheckBox.setTextColor(0xff989898);
		agreeCheckBox.setTextSize(GlobalUtil.getFontSize(this,17));
		// The check box is part of isInputValid, so its listener is given this activity as well.
		agreeCheckBox.setOnCheckedChangeListener(new RegistCheckListener(this));
		agreementRow.addView(agreeCheckBox);
		TextView agreement = new TextView(this);
        agreement.setText("服务协议");
        agreement.setTextSize(GlobalUtil.getFontSize(this,17));
        agreement.setTextColor(0xff3676D7);
        agreement.setOnClickListener(new AgreementClickListener(this));
        agreementRow.addView(agreement);
        topLayout.addView(agreementRow);
		
		errorTextView = new TextView(this);
		errorTextView.setText("");
		errorTextView.setTextColor(Color.RED);
		LinearLayout.LayoutParams errorLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorLP.setMargins(8, 0, 8, 0);
		errorTextView.setLayoutParams(errorLP);
		topLayout.addView(errorTextView);
		
		scrollView.addView(topLayout);
	    middleLinearLayout.addView(scrollView);
		
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		registButton = new Button(this);
		// Starts inactive; the watchers and the check listener switch it once the form is valid.
		String buttonResource = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 3, this);
		registButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, buttonResource));
		registButton.setTextColor(Color.GRAY);
		registButton.setText("立即注册");
		registButton.setTextSize(GlobalUtil.getFontSize(this,3));
		LinearLayout.LayoutParams registButtonLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		registButtonLP.setMargins(25, 3, 25, 5);
		registButton.setLayoutParams(registButtonLP);
		registButton.setOnTouchListener(new RegistButtonTouchListener(this));
		registButton.setOnClickListener(new RegistSubmitListener(this));
		// After setOnClickListener, which makes a view clickable again.
		registButton.setClickable(false);
		buttonLayout.addView(registButton);
		middleLinearLayout.addView(buttonLayout);
		
		LinearLayout line = GlobalUtil.getMyWindowLayout(this);
		line.addView(middleLinearLayout);
		setContentView(line);
		
		Display d  = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The window is 95% of the display's height at full width: a display 800 px tall gives 760
		// px.
		attrs.height = (int)(d.getHeight() * 0.95);
		attrs.width = d.getWidth();
		getWindow().setAttributes(attrs);
		
		// Restored after the watchers are attached, so the button follows the restored text.
		if(savedInstanceState != null){
			// The password keys are absent unless the state came from a configuration change;
			// getString then returns null, and setText leaves the field empty.
			userNameEditText.setText(savedInstanceState.getString("userName"));
			passwordEditText.setText(savedInstanceState.getString("password"));
			confirmPasswordEditText.setText(savedInstanceState.getString("confirmPassword"));
		}
    }
	
    /**
	 * 回收内存
	 */
	@Override
	protected void onDestroy() {
		// Each bitmap is recycled only if its drawable was created, and the field is then cleared
		// so nothing here still refers to the recycled bitmap.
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
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These views have no ids, so the framework does not save their text itself; the user name
		// is kept on every save.
		outState.putString("userName", userNameEditText.getText().toString());
		// Passwords are kept only across a rotation, whose saved state stays in this process.
		if(isChangingConfigurations()){
			outState.putString("password", passwordEditText.getText().toString());
			outState.putString("confirmPassword", confirmPasswordEditText.getText().toString());
		}
		super.onSaveInstanceState(outState);
	}
	
}
