/*
 * Builds, entirely in code, a two-tab sign-in screen: the left tab takes a member account and
 * password, the right tab a card number and password, and each form is laid out differently in
 * landscape and portrait. onCreate loads shared bitmaps, adds a title, fills the tab bar through
 * createTabBar and the body through createFormView, then sizes the window. The builder methods
 * reassign userNameEditText, passwordEditText, loginButton, registerButton and messageView, so
 * these fields point at the widgets of the form built last, which isFormFilled, showErrorMessage
 * and the state save read. Saved credentials in private preferences prefill the member form and
 * decide whether the submit button starts enabled. The typed text and the selected tab survive
 * recreation through onSaveInstanceState, and onDestroy recycles the loaded bitmaps.
 */
package cc.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.ezz.net.QueryResult;
import cc.ezz.util.GlobalUtil;

/**
 * Every view is created in code rather than from layout resources. The many listener objects are
 * built with this activity as an argument, so its public and package-visible fields are reachable
 * from them.
 */
public class LoginActivity extends Activity{
	/**
	 * Ten bitmap drawables, loaded from named image files in onCreate and recycled in onDestroy;
	 * middle becomes the window background and infoIcon the icon of every info row.
	 */
	public BitmapDrawable middle;
	public BitmapDrawable infoIcon;
	public BitmapDrawable buttonLongInactive;
	public BitmapDrawable buttonLongActive;
	public BitmapDrawable buttonLongHover;
	public BitmapDrawable buttonShortInactive;
	public BitmapDrawable buttonShortActive;
	public BitmapDrawable buttonShortHover;
	public BitmapDrawable yellowButtonActive;
	public BitmapDrawable yellowButtonHover;
	
	/**
	 * These point at the buttons of the form built last: createLoginRow sets both, while in
	 * portrait createActionButton sets registerButton and createSubmitButton sets loginButton.
	 */
	Button loginButton;
	Button registerButton;
	/**
	 * Created in onCreate: tabBarLayout receives the tab row from createTabBar, bodyLayout
	 * receives the scroll area and buttons from createFormView, and mainLayout stacks the title, a
	 * spacer, the tab bar and the body.
	 */
	LinearLayout mainLayout = null;
	LinearLayout tabBarLayout = null;
	LinearLayout bodyLayout = null;
	/**
	 * Created in onCreate before createTabBar runs, because createTabBar sets their layout params
	 * and adds children to them directly.
	 */
	FrameLayout leftTab;
	FrameLayout rightTab;
	/**
	 * Read from the intent extra named queryResult in onCreate, and null when that extra is
	 * absent.
	 */
	QueryResult queryResult = null;
	Context activityContext;
	Integer taskType = 0;//LoginTask发送的请求：0 会员登录，1、2 注册前签约，3 一卡通登录，4 切换到一卡通
	/**
	 * showErrorMessage reads this to pick the error text, and shows nothing while it or its status
	 * is null.
	 */
	QueryResult lastQueryResult = null;
	boolean requestSent = false;
	//切换login 和recharge 
	public boolean isLeft = true;
	/**
	 * The message view of the info row built last; each createInfoRow call replaces it.
	 */
	private TextView messageView;
	public EditText userNameEditText;//登录界面用户名输入控件
	public EditText passwordEditText;//登录界面密码输入控件
	public String userName;
	public String password;
	//一卡通32账户
	public String cardUserName;
	public String cardPassword;
	private Handler handler = new LoginDismissHandler(this);
	/**
	 * The scroll view made by the latest createFormView call.
	 */
	ScrollView scrollView;
	ProgressDialog progressDialog;
	
	boolean rememberPassword;
	//提示信息行
	private View createInfoRow(Context context,String message) {


		// Builds a horizontal row holding the info icon followed by the message, centred
		// vertically and placed 8 px below the view before it. The new TextView is also stored in
		// messageView, so later error messages appear in the row created most recently.
		LinearLayout infoRow = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 8, 0, 0);
		infoRow.setLayoutParams(layoutParams);

		infoRow.setOrientation(LinearLayout.HORIZONTAL);

		ImageView iconImageView = new ImageView(context);
		iconImageView.setImageDrawable(infoIcon);
		LinearLayout.LayoutParams iconImageViewLayoutParams;
		// Density/orientation codes 11 and 21 force the icon to 25 by 25 pixels. Every other code
		// keeps the image's own size; code 22, for example, gets WRAP_CONTENT.
		if(GlobalUtil.getDensityAndOrientation(context)!=11 && GlobalUtil.getDensityAndOrientation(context)!=21 )
		{
			iconImageViewLayoutParams = new LinearLayout.LayoutParams(

					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}else
		{
			iconImageViewLayoutParams = new LinearLayout.LayoutParams(
					25,25);
		}
		iconImageViewLayoutParams.setMargins(8, 0, 0, 0); 
		iconImageView.setLayoutParams(iconImageViewLayoutParams);
		infoRow.addView(iconImageView);

		messageView = new TextView(context);
		messageView.setText(message);
		// The text stays grey until showErrorMessage turns it red.
		messageView.setTextColor(0xFF989898);
		infoRow.setGravity(Gravity.CENTER_VERTICAL);
		messageView.setTextSize(GlobalUtil.getFontSize(this, 4));


	

		LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.setMargins(8, 0, 8, 0); 
		messageView.setLayoutParams(textViewLayoutParams);
		infoRow.addView(messageView);



		return infoRow;
	}
	//注册按钮
	private View createActionButton(Context context,String btnText,int tab) {


		// Wraps the register button in a full-width column with weight 1 and bottom gravity.
		// Inside the scroll content, where fillViewport is on, that column takes the leftover
		// height and pushes the button to the bottom right. It reassigns registerButton, and tab
		// is handed on to the click listener.
		LinearLayout superLayout = new LinearLayout(context);
		LinearLayout.LayoutParams superLayoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT,1);

		superLayout.setLayoutParams(superLayoutParams);

		superLayout.setOrientation(LinearLayout.VERTICAL);
		superLayout.setGravity(Gravity.BOTTOM);


		LinearLayout actionButton =
			new LinearLayout(context);

		LinearLayout.LayoutParams actionButtonLayoutParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
					);
		// The bottom margin depends on the density/orientation code: 10 px for 21, 20 px for 22
		// and 30 px for any other code. The right margin is 20 px in all three cases.
		if(GlobalUtil.getDensityAndOrientation(context)==21)
		{
			actionButtonLayoutParams.setMargins(0, 0, 20, 10); 

		}else if(GlobalUtil.getDensityAndOrientation(context)==22)
		{
			actionButtonLayoutParams.setMargins(0, 0, 20, 20); 
		}else
		{
			actionButtonLayoutParams.setMargins(0, 0, 20, 30); 
		}
	

		actionButton.setLayoutParams(
				actionButtonLayoutParams);
		actionButton.setOrientation(LinearLayout.VERTICAL);
		actionButton.setGravity(Gravity.RIGHT);


		registerButton=new Button(context);
		// The register drawable comes from arguments (2, 2, 2), the same ones the landscape
		// register button uses.
		String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(2, 2, 2, this);
		registerButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
		registerButton.setText(btnText);
		registerButton.setTextSize(GlobalUtil.getFontSize(this, 6));
		LinearLayout.LayoutParams btnLayoutParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		registerButton.setLayoutParams(btnLayoutParams);
		// This later call overrides the size set earlier in this method, so size index 3 is the
		// one that takes effect.
		registerButton.setTextSize(GlobalUtil.getFontSize(this, 3));
		registerButton.setTextColor(Color.WHITE);
		registerButton.setOnTouchListener(new LoginRegisterTouchListener(this));
		registerButton.setOnClickListener(new LoginRegisterListener(this,tab));

		actionButton.addView(registerButton);
		superLayout.addView(actionButton);

		return superLayout;
	}
	/**
	 * Builds the landscape button row. A left section with weight 1 holds the submit button
	 * between two 2-px spacers, and a wrap-content right section holds the register button. Both
	 * button fields are reassigned, and the submit button's starting look depends on the saved
	 * credentials.
	 */
	private View createLoginRow(Context context,String loginString,String regString,int tab) {

		LinearLayout loginRow =
			new LinearLayout(context);

		LinearLayout.LayoutParams loginRowLayoutParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
					);
		loginRow.setLayoutParams(
				loginRowLayoutParams);
		loginRow.setOrientation(LinearLayout.HORIZONTAL);
		// Centre gravity keeps the two sections together in the middle of the row.
		loginRow.setGravity(Gravity.CENTER);

		LinearLayout loginSection =
			new LinearLayout(context);

		LinearLayout.LayoutParams loginSectionLayoutParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT,1);
		loginSection.setLayoutParams(
				loginSectionLayoutParams);
		loginSection.setOrientation(LinearLayout.VERTICAL);
		loginSection.setGravity(Gravity.LEFT);

		loginButton=new Button(context);
		// The button starts with the drawable chosen by arguments (1, 1, 2) and grey text; the
		// enabled look further down uses (1, 2, 2) and white text.
		String drawableName = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 2, this);
		loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, drawableName));
		loginButton.setText(loginString);
		loginButton.setTextSize(GlobalUtil.getFontSize(this, 3));
		loginButton.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams btnLayoutParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		//判断div密度以及是portraite还是landscape
		if(GlobalUtil.getDensityAndOrientation(context)!=11 && GlobalUtil.getDensityAndOrientation(context)!=21 )
		{
				// Codes other than 11 and 21 get wider side margins, 25 px on the left and 30 px
				// on the right, where those two codes get 10 px on each side.
				btnLayoutParams.setMargins(25, 12,30, 5);
		}else
		{
			btnLayoutParams.setMargins(10, 12,10, 5);
		}
		loginButton.setLayoutParams(btnLayoutParams);
		// The touch and click handlers receive this activity, and tab is the form index the caller
		// passed: 0 for the left form, 1 for the right.
		loginButton.setOnTouchListener(new LoginButtonTouchListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this,tab));

		LinearLayout registerSection =
			new LinearLayout(context);

		LinearLayout.LayoutParams registerParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		registerSection.setLayoutParams(
				registerParams
		);
		registerSection.setOrientation(
				LinearLayout.VERTICAL
		);
		registerSection.setGravity(Gravity.RIGHT);

		registerButton=new Button(context);
		String registerDrawable = GlobalUtil.returnDrawAbleNameByOrientation(2, 2, 2, this);
		registerButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, registerDrawable));
		registerButton.setText(regString);


		LinearLayout.LayoutParams registerButtonParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		//判断div密度以及是portraite还是landscape
		if(GlobalUtil.getDensityAndOrientation(context)!=11 &&  GlobalUtil.getDensityAndOrientation(context)!=21)
		{
			// This uses the same code test as the submit button: a right margin of 20 px normally
			// and 10 px for codes 11 and 21.
			registerButtonParams.setMargins(0,12,20,5);
		}else
		{
			registerButtonParams.setMargins(0, 12, 10, 5); 
		}
		registerButton.setLayoutParams(registerButtonParams);
		registerButton.setTextSize(GlobalUtil.getFontSize(this, 3));
		registerButton.setTextColor(Color.WHITE);
		// This touch listener class differs from the one on the portrait register button built by
		// createActionButton.
		registerButton.setOnTouchListener(new LoginRowRegisterTouchListener(this));
		registerButton.setOnClickListener(new LoginRegisterListener(this,tab));
		registerSection.addView(registerButton);

		// The 2-px spacer views above and below give the submit button a small vertical gap inside
		// its section.
		TextView spaceTop =new TextView(context);
		LinearLayout.LayoutParams spaceTopParams= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,2
		);
		spaceTop.setLayoutParams(spaceTopParams);
		loginSection.addView(spaceTop);
		loginSection.addView(loginButton);
		TextView spaceBottom = new TextView(context);
		LinearLayout.LayoutParams spaceBottomParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				2
				);
		spaceBottom.setLayoutParams(spaceBottomParams);
		loginSection.addView(spaceBottom);

		// The starting button state comes only from the saved username and password, for either
		// tab and whatever the fields contain. Both saved values must be non-null and non-empty to
		// enable the button; for example, a saved username with an empty saved password leaves the
		// button grey and unclickable.
		SharedPreferences sdkPref = this.getSharedPreferences("ezzsdk",Context.MODE_PRIVATE);
		String saveUserName = sdkPref.getString("username", null);
		String savePassword = sdkPref.getString("password", null);
		if((saveUserName!=null&&!saveUserName.equals(""))&&(savePassword!=null&&!savePassword.equals("")))
		{
			String loginDrawable = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, this);
			loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, loginDrawable));
			loginButton.setTextColor(Color.WHITE);
			loginButton.setTextSize(GlobalUtil.getFontSize(this, 3));
			loginButton.setClickable(true);
		}else
		{
			loginButton.setClickable(false);
			loginButton.setTextColor(Color.GRAY);
		}
		// The weighted login section is added first and takes the remaining width, while the
		// register section stays at its natural size on the right.
		loginRow.addView(loginSection);
		loginRow.addView(registerSection);

		return loginRow;
	}


	//竖屏登录表单
	private View createCredentialForm(Context context,String message,String username,String password,int tab) {

		// Builds the portrait form: stacked username and password fields, a remember-password
		// checkbox, then an info row. Only tab 0 is prefilled from preferences; other tabs show
		// the hint strings even when values are saved. The method reassigns userNameEditText and
		// passwordEditText.
		SharedPreferences sdkPref = this.getSharedPreferences("ezzsdk",Context.MODE_PRIVATE);
		String saveUserName = sdkPref.getString("username", null);
		String savePassword = sdkPref.getString("password", null);

		// This is the starting checkbox state, stored under the key remembers, and false when that
		// key is absent.
		boolean remenberedBoolean = sdkPref.getBoolean("remembers", false);


		LinearLayout formView = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		formView.setLayoutParams(layoutParams);
		formView.setOrientation(LinearLayout.VERTICAL);

		//初始化用户名文本控件
		userNameEditText =  new EditText(context);
		// Prefill needs a non-empty saved value and tab 0. With tab 1 and a saved username, for
		// example, the field still shows the hint.
		if(saveUserName!=null&&!saveUserName.equals(""))
		{
			if(tab==0)
			{
				userNameEditText.setText(saveUserName);
			}else{
				userNameEditText.setHint(username);
			}
		}else{
			userNameEditText.setHint(username);
		}

		userNameEditText.setTextSize(GlobalUtil.getFontSize(this, 6));
		userNameEditText.setSingleLine(true);
		LinearLayout.LayoutParams layoutParamsEdittext = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsEdittext.setMargins(10,10,10,0);

		userNameEditText.setLayoutParams(layoutParamsEdittext);




		formView.addView(userNameEditText);
		//密码
		passwordEditText = new EditText(context);
		// The password follows the same rule on its own, so a saved username can be prefilled
		// while an empty saved password leaves the hint.
		if(savePassword!=null&&!savePassword.equals(""))
		{
			if(tab==0)
			{
				passwordEditText.setText(savePassword);
			}else{
				passwordEditText.setHint(password);

			}
		}else{
			passwordEditText.setHint(password);

		}

		passwordEditText.setTextSize(GlobalUtil.getFontSize(this, 6));
		passwordEditText.setSingleLine(true);
		passwordEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		LinearLayout.LayoutParams layoutParamsEdittextPass = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsEdittextPass.setMargins(10,10,10,0);

		passwordEditText.setLayoutParams(layoutParamsEdittextPass);

		formView.addView(passwordEditText);
		// setRawInputType does not change how the text is drawn, so this transformation method is
		// what masks the typed characters.
		passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The watchers are attached after any prefill, so setting the saved text does not fire
		// them.
		userNameEditText.addTextChangedListener(new UsernameTextWatcher(this));
		passwordEditText.addTextChangedListener(new LoginInputWatcher(this));
		//记住密码
		CheckBox remember = new CheckBox(context);
		// Tab 1 hides the checkbox with GONE so that it takes no space, and tab 0 shows it; any
		// other tab value leaves the default visibility.
		if(tab==1)
		{
			remember.setVisibility(View.GONE);
		}

		if(tab==0)
		{

			remember.setVisibility(View.VISIBLE);
		}

		LinearLayout.LayoutParams layoutparamsRem= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparamsRem.setMargins(10,0,0,0);
		remember.setLayoutParams(layoutparamsRem);
		remember.setText("记住密码");
		remember.setTextColor(0xFF989898);
		remember.setTextSize(GlobalUtil.getFontSize(this, 17));
		if(remenberedBoolean)
		{
			remember.setChecked(true);
		}
		// The listener is attached after setChecked, so restoring the saved state does not fire
		// it.
		remember.setOnCheckedChangeListener(new RememberPasswordListener(this));
		formView.addView(remember);


		// The info row comes last, and building it replaces messageView.
		formView.addView(createInfoRow(context,message));

		return formView;
	}

	/**
	 * Fills bodyLayout with a white scroll area for the chosen tab and places the submit controls
	 * outside that scroll area, so the buttons stay visible while the form scrolls. Each call
	 * appends to bodyLayout without removing its existing children. Orientations other than
	 * landscape and portrait add nothing and return bodyLayout unchanged.
	 */
	final View createFormView(boolean isLeft) {
		Configuration config = getResources().getConfiguration();
		scrollView = new ScrollView(this);
		// fillViewport stretches short content to the scroll view's height, which lets the
		// weighted register column in portrait sit at the bottom.
		scrollView.setFillViewport(true);
		LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT,1);
		// Weight 1 lets the scroll area take whatever height the button row below leaves free.
		scrollView.setLayoutParams(scrollViewLayoutParams);
		scrollView.setBackgroundColor(Color.WHITE);


		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutParams);

		if(config.orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			// In landscape this builds the member form (tab 0) or the card form (tab 1), and the
			// login/register row is added below the scroll area.
			if(isLeft)
			{
				layout.addView(createLoginForm(this,"您需要输入32会员账户信息进行游戏充值!","手机号码或email地址","登录密码",0));

			}else{
				layout.addView(createLoginForm(this,"请输入一卡通卡号和密码立即安全充值!","32一卡通号","密码",1));

			}
			// The form goes into the scroll view, and the button row is added to bodyLayout after
			// it, outside the scrolling part.
			scrollView.addView(layout);
			bodyLayout.addView(scrollView);
			if(isLeft)
			{
				bodyLayout.addView(createLoginRow(this,"登   录","免费注册会员",0));
			}else{
				bodyLayout.addView(createLoginRow(this,"立即购买","免费注册会员",1));
			}
		}else if(config.orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			// In portrait the register button sits inside the scroll content, and only the submit
			// button is placed below the scroll area.
			if(isLeft)
			{
				layout.addView(createCredentialForm(this,"您需要输入32会员账户信息进行游戏充值!","手机号码或email地址","登录密码",0));

				layout.addView(createActionButton(this,"免费注册会员",0));
			}else{
				layout.addView(createCredentialForm(this,"请输入一卡通卡号和密码\n立即安全充值!","32一卡通号","密码",1));
				layout.addView(createActionButton(this,"免费成为会员",1));
			}
			scrollView.addView(layout);
			bodyLayout.addView(scrollView);
			if(isLeft)
			{
				bodyLayout.addView(createSubmitButton(this,"登   录",0));
			}else{
				bodyLayout.addView(createSubmitButton(this,"立即购买",1));
			}
		}
		// The method returns the shared bodyLayout field, not a new view.
		return bodyLayout;
	}

	//提交按钮
	private View createSubmitButton(Context context,String submitText,int tab) {



		// Builds the portrait submit control: a centred, full-width button between two 2-px
		// spacers with 25-px side margins. It reassigns loginButton and, like createLoginRow,
		// enables it only when the saved username and password are both non-empty.
		LinearLayout superLayout = new LinearLayout(context);
		LinearLayout.LayoutParams superLayoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		superLayout.setLayoutParams(superLayoutParams);

		superLayout.setOrientation(LinearLayout.VERTICAL);
		superLayout.setGravity(Gravity.CENTER);


		LinearLayout submitButtonLS =
			new LinearLayout(context);

		LinearLayout.LayoutParams submitButtonLayoutParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
					);
		submitButtonLS.setLayoutParams(
				submitButtonLayoutParams);
		submitButtonLS.setOrientation(LinearLayout.VERTICAL);
		submitButtonLS.setGravity(Gravity.CENTER);




		loginButton=new Button(context);
		String loginDrawable = GlobalUtil.returnDrawAbleNameByOrientation(1, 1, 2, this);
		loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, loginDrawable));
		loginButton.setText(submitText);
		loginButton.setTextSize(GlobalUtil.getFontSize(this, 3));
		loginButton.setTextColor(Color.GRAY);

		LinearLayout.LayoutParams btnLayoutParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLayoutParams.setMargins(25, 12,25, 5);
		loginButton.setLayoutParams(btnLayoutParams);
		loginButton.setOnTouchListener(new LoginButtonTouchListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this,tab));



		TextView spacerViewTop =new TextView(context);
		LinearLayout.LayoutParams spacerViewTopLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,2);

		spacerViewTop.setLayoutParams(spacerViewTopLP);


		TextView spacerViewBottom =new TextView(context);
		LinearLayout.LayoutParams spacerViewBottomLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,2);
		spacerViewBottom.setLayoutParams(spacerViewBottomLP);

		submitButtonLS.addView(spacerViewTop);
		submitButtonLS.addView(loginButton);

		submitButtonLS.addView(spacerViewBottom);

		superLayout.addView(submitButtonLS);

		SharedPreferences sdkPref = this.getSharedPreferences("ezzsdk",Context.MODE_PRIVATE);
		String saveUserName = sdkPref.getString("username", null);
		String savePassword = sdkPref.getString("password", null);
		if((saveUserName!=null&&!saveUserName.equals(""))&&(savePassword!=null&&!savePassword.equals("")))
		{
			String loginDrawable2 = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, this);
			loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, loginDrawable2));
			loginButton.setTextColor(Color.WHITE);
			loginButton.setTextSize(GlobalUtil.getFontSize(this, 3));
			loginButton.setClickable(true);
		}else
		{
			loginButton.setClickable(false);
			loginButton.setTextColor(Color.GRAY);
		}


		return superLayout;
	}


	//横屏登录表单
	private View createLoginForm(Context context,String message,String username,String password,int tab) {

		// Builds the landscape form: the username and password fields sit side by side in one row,
		// and the remember checkbox and info row form a second row below. Prefill follows the
		// portrait rule, using saved values only for tab 0. The method reassigns both text-field
		// fields.
		SharedPreferences sdkPref = this.getSharedPreferences("ezzsdk",Context.MODE_PRIVATE);
		String saveUserName = sdkPref.getString("username", null);
		String savePassword = sdkPref.getString("password", null);
		boolean remenberedBoolean = sdkPref.getBoolean("remembers", false);
		LinearLayout formView = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT,1);
		formView.setLayoutParams(layoutParams);
		formView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout userNameLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams userNameViewLayoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		userNameLinearLayout.setLayoutParams(userNameViewLayoutParams);
		userNameLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		//初始化用户名文本控件
		userNameEditText =  new EditText(context);
		if(saveUserName!=null&&!saveUserName.equals(""))
		{
			if(tab==0)
			{

				userNameEditText.setText(saveUserName);
			}else{
				userNameEditText.setHint(username);

			}
		}else{
			userNameEditText.setHint(username);
		}

		userNameEditText.setTextSize(GlobalUtil.getFontSize(this, 6));
		userNameEditText.setSingleLine(true);
		Display display = getWindowManager().getDefaultDisplay(); 
		Log.i("view", "height:"+display.getHeight());	
		Log.i("view", "width:"+display.getWidth());
		// Each field asks for half the display width with weight 1. On an 800-px-wide display, for
		// example, each requests 400 px before margins, and the equal weights keep the two fields
		// the same width.
		LinearLayout.LayoutParams layoutParamsEdittext = new LinearLayout.LayoutParams(
				display.getWidth()/2,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		layoutParamsEdittext.setMargins(10,10,10,0);

		userNameEditText.setLayoutParams(layoutParamsEdittext);



		userNameLinearLayout.addView(userNameEditText);
		//密码
		passwordEditText = new EditText(context);
		if(savePassword!=null&&!savePassword.equals(""))
		{
			if(tab==0)
			{
				passwordEditText.setText(savePassword);
			}else{
				passwordEditText.setHint(password);

			}
		}else{
			passwordEditText.setHint(password);

		}

		passwordEditText.setTextSize(GlobalUtil.getFontSize(this, 6));
		passwordEditText.setSingleLine(true);
		passwordEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		LinearLayout.LayoutParams layoutParamsEdittextPass = new LinearLayout.LayoutParams(
				display.getWidth()/2,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		layoutParamsEdittextPass.setMargins(10,10,10,0);

		passwordEditText.setLayoutParams(layoutParamsEdittextPass);
		userNameLinearLayout.addView(passwordEditText);
		// Here too, the transformation, not the raw input type, masks the characters.
		passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The landscape fields use different watcher classes from the portrait form; both are
		// attached after prefill, so the saved text does not fire them.
		userNameEditText.addTextChangedListener(new LoginSizedInputWatcher(this));
		passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));




		LinearLayout remenberedLinearlayout = new LinearLayout(context);

		LinearLayout.LayoutParams remenberedLayoutParams = new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		remenberedLinearlayout.setLayoutParams(remenberedLayoutParams);
		remenberedLinearlayout.setOrientation(LinearLayout.HORIZONTAL);

		//记住密码
		CheckBox remember = new CheckBox(context);
		LinearLayout.LayoutParams layoutparamsRem= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparamsRem.setMargins(10,0,0,0);
		remember.setLayoutParams(layoutparamsRem);
		remember.setText("记住密码");
		remember.setTextColor(0xFF989898);
		remember.setTextSize(GlobalUtil.getFontSize(this, 17));
		if(remenberedBoolean)
		{
			remember.setChecked(true);
		}
		// The listener is attached after the saved checked state has been applied.
		remember.setOnCheckedChangeListener(new RememberCheckListener(this));
		// For tab 1 the checkbox is never added to a layout, so the second row holds only the info
		// row; for tab 0 the checkbox comes before the info row.
		if(tab==1)
		{
			remember.setVisibility(View.INVISIBLE);
		}

		if(tab==0)
		{

			remember.setVisibility(View.VISIBLE);
			remenberedLinearlayout.addView(remember);
		}


		remenberedLinearlayout.addView(createInfoRow(context,message));


		formView.addView(userNameLinearLayout);
		formView.addView(remenberedLinearlayout);

		return formView;
	}	
	//初始化tabs	
	public final View createTabBar(Context context,String leftTitle,String rightTitle,boolean isLeft) {

		// Fills the leftTab and rightTab frames and lays out tabBarLayout in this order: left edge
		// line, left tab, centre line, right tab, right edge line. Each tab frame draws a
		// three-part background, made of a left cap, a stretching middle and a right cap, beneath
		// a centred title. The selected side uses the tab-selected images and a blue title, the
		// other side the plain images and a grey title. The method also stores isLeft in the
		// field.
		this.isLeft = isLeft;
		Display display = getWindowManager().getDefaultDisplay(); 
		// Both tabs request half the display width with equal weight, so they share the width
		// evenly.
		LinearLayout.LayoutParams leftTabLayoutParams = new LinearLayout.LayoutParams(
				display.getWidth()/2, 
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		leftTab.setLayoutParams(leftTabLayoutParams);  
		LinearLayout layoutLeftBackground = new LinearLayout(context);
		LinearLayout.LayoutParams layoutLeftBackgroundParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutLeftBackground.setLayoutParams(layoutLeftBackgroundParms);

		layoutLeftBackground.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleLayoutParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		titleLayout.setLayoutParams(titleLayoutParms);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER);
		TextView leftTitltTopTextView = new TextView(context);
		leftTitltTopTextView.setText(leftTitle);

		// With isLeft true, the left title is blue (0xFF3676D7) on the selected images and the
		// right title is grey (0xFF939394) on plain images; false swaps the two.
		if(isLeft)
		{
			leftTitltTopTextView.setTextColor(0xFF3676D7);
		}
		else{
			leftTitltTopTextView.setTextColor(0xFF939394);
		}
		if(isLeft)
		{
			ImageView topLeftDrawbale = new ImageView(context);
			topLeftDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-selected-left.png", this));
			LinearLayout.LayoutParams leftLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			topLeftDrawbale.setLayoutParams(leftLP);

			layoutLeftBackground.addView(topLeftDrawbale);
			ImageView topMiddleDrawbale = new ImageView(context);
			topMiddleDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-selected-middle.png", this));
			// Weight 1 on the middle image stretches it across the tab width left between the two
			// end caps.
			LinearLayout.LayoutParams middleLeftLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT,1);
			topMiddleDrawbale.setLayoutParams(middleLeftLP);
			layoutLeftBackground.addView(topMiddleDrawbale);

			ImageView topRightDrawbale = new ImageView(context);
			topRightDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-selected-right.png", this));
			LinearLayout.LayoutParams rightLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			topRightDrawbale.setLayoutParams(rightLP);
			layoutLeftBackground.addView(topRightDrawbale);

		}else
		{
			ImageView topLeftDrawbale = new ImageView(context);
			topLeftDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-left.png", this));
			LinearLayout.LayoutParams leftLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			topLeftDrawbale.setLayoutParams(leftLP);

			layoutLeftBackground.addView(topLeftDrawbale);
			ImageView topMiddleDrawbale = new ImageView(context);
			topMiddleDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-middle.png", this));
			LinearLayout.LayoutParams middleLeftLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT,1);
			topMiddleDrawbale.setLayoutParams(middleLeftLP);
			layoutLeftBackground.addView(topMiddleDrawbale);

			ImageView topRightDrawbale = new ImageView(context);
			topRightDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-right.png", this));
			LinearLayout.LayoutParams rightLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			topRightDrawbale.setLayoutParams(rightLP);
			layoutLeftBackground.addView(topRightDrawbale);

		}
		// The background is added to the frame before the title, so the title is drawn on top of
		// it.
		leftTab.addView(layoutLeftBackground);

		leftTitltTopTextView.setTextSize(GlobalUtil.getFontSize(this, 2));
		leftTitltTopTextView.setGravity(Gravity.CENTER);
		leftTitltTopTextView.setPadding(0, 5, 0, 0);
		LinearLayout.LayoutParams leftTitltButtonTextViewParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		leftTitltButtonTextViewParms.setMargins(0, 0, 8, 2);
		leftTitltTopTextView.setLayoutParams(leftTitltButtonTextViewParms);

		titleLayout.addView(leftTitltTopTextView);

		leftTab.addView(titleLayout);	

		//初始化Tab 右边栏目 
		LinearLayout.LayoutParams rightTabLayoutParams = new LinearLayout.LayoutParams(
				display.getWidth()/2, 
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		rightTab.setLayoutParams(rightTabLayoutParams);
		LinearLayout layoutRightBackground = new LinearLayout(context);
		LinearLayout.LayoutParams layoutRightBackgroundParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutRightBackground.setLayoutParams(layoutRightBackgroundParms);
		layoutRightBackground.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout titleRightLayout = new LinearLayout(context);
		LinearLayout.LayoutParams titleRightLayoutParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		titleRightLayout.setLayoutParams(titleRightLayoutParms);
		titleRightLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleRightLayout.setGravity(Gravity.CENTER);
		TextView rightTitltTopTextView = new TextView(context);
		rightTitltTopTextView.setText(rightTitle);

		// The right tab mirrors the left: it is plain when the left is selected and selected
		// otherwise.
		if(isLeft)
		{

			rightTitltTopTextView.setTextColor(0xFF939394);
			ImageView topLeftDrawbale = new ImageView(context);
			topLeftDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-left.png", this));
			LinearLayout.LayoutParams leftLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			topLeftDrawbale.setLayoutParams(leftLP);

			layoutRightBackground.addView(topLeftDrawbale);
			ImageView topMiddleDrawbale = new ImageView(context);
			topMiddleDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-middle.png", this));
			LinearLayout.LayoutParams middleLeftLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT,1);
			topMiddleDrawbale.setLayoutParams(middleLeftLP);
			layoutRightBackground.addView(topMiddleDrawbale);

			ImageView topRightDrawbale = new ImageView(context);
			topRightDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-right.png", this));
			LinearLayout.LayoutParams rightLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			topRightDrawbale.setLayoutParams(rightLP);
			layoutRightBackground.addView(topRightDrawbale);

		}
		else
		{

			rightTitltTopTextView.setTextColor(0xFF3676D7);
			ImageView topLeftDrawbale = new ImageView(context);
			topLeftDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-selected-left.png", this));
			LinearLayout.LayoutParams leftLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			topLeftDrawbale.setLayoutParams(leftLP);

			layoutRightBackground.addView(topLeftDrawbale);
			ImageView topMiddleDrawbale = new ImageView(context);
			topMiddleDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-selected-middle.png", this));
			LinearLayout.LayoutParams middleLeftLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT,1);
			topMiddleDrawbale.setLayoutParams(middleLeftLP);
			layoutRightBackground.addView(topMiddleDrawbale);

			ImageView topRightDrawbale = new ImageView(context);
			topRightDrawbale.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-selected-right.png", this));
			LinearLayout.LayoutParams rightLP=			
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
			topRightDrawbale.setLayoutParams(rightLP);
			layoutRightBackground.addView(topRightDrawbale);

		}

		rightTab.addView(layoutRightBackground);

		rightTitltTopTextView.setTextSize(GlobalUtil.getFontSize(this, 2));
		rightTitltTopTextView.setGravity(Gravity.CENTER);
		rightTitltTopTextView.setPadding(0, 5, 0, 0);
		LinearLayout.LayoutParams rightTitltButtonTextViewParms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rightTitltButtonTextViewParms.setMargins(0, 0, 8, 2);
		rightTitltTopTextView.setLayoutParams(rightTitltButtonTextViewParms);

		titleRightLayout.addView(rightTitltTopTextView);

		rightTab.addView(titleRightLayout);


		//界面左边，中间，右边的线条
		LinearLayout.LayoutParams tableftlineLinearLayoutParams = new LinearLayout.LayoutParams(10,LinearLayout.LayoutParams.FILL_PARENT);
		// Each 10-px-wide line column holds a weighted blank filler above the bottom-line image,
		// so the image sits at the bottom edge of the tab row.
		LinearLayout tableftlineLinearLayout = new LinearLayout(context);
		tableftlineLinearLayout.setLayoutParams(tableftlineLinearLayoutParams);
		tableftlineLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams tableftlineAblankLlPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		LinearLayout blankLayout = new LinearLayout(context);
		blankLayout.setLayoutParams(tableftlineAblankLlPa);
		tableftlineLinearLayout.addView(blankLayout);

		ImageView leftLineImageView = new ImageView(this);
		leftLineImageView.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-bottomline.png", this));

		LinearLayout.LayoutParams tableftIVPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		leftLineImageView.setLayoutParams(tableftIVPa);

		tableftlineLinearLayout.addView(leftLineImageView);


		LinearLayout.LayoutParams tabcenterlineLinearLayoutParams = new LinearLayout.LayoutParams(10,LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout tabcenterlineLinearLayout = new LinearLayout(context);
		tabcenterlineLinearLayout.setLayoutParams(tabcenterlineLinearLayoutParams);
		tabcenterlineLinearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout centerLineView = new LinearLayout(context);


		LinearLayout.LayoutParams centerLineViewParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		centerLineView.setLayoutParams(centerLineViewParms);
		ImageView centerLineImageView = new ImageView(this);

		centerLineImageView.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-bottomline.png", this));

		LinearLayout.LayoutParams tabcenterIVPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		centerLineImageView.setLayoutParams(tabcenterIVPa);
		tabcenterlineLinearLayout.addView(centerLineView);
		tabcenterlineLinearLayout.addView(centerLineImageView);


		LinearLayout.LayoutParams tabrigthlineLinearLayoutParams = new LinearLayout.LayoutParams(10,LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout tabrigthlineLinearLayout = new LinearLayout(context);
		tabrigthlineLinearLayout.setLayoutParams(tabrigthlineLinearLayoutParams);
		tabrigthlineLinearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams tabrTopblankLlPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);

		LinearLayout rigthBlankLayout = new LinearLayout(context);
		rigthBlankLayout.setLayoutParams(tabrTopblankLlPa);
		ImageView rightLineImageView = new ImageView(this);
		rightLineImageView.setBackgroundDrawable(GlobalUtil.returnDrawAble("tab-bottomline.png", this));
		LinearLayout.LayoutParams tabrIVPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		rightLineImageView.setLayoutParams(tabrIVPa);
		tabrigthlineLinearLayout.addView(rigthBlankLayout);
		tabrigthlineLinearLayout.addView(rightLineImageView);




		// The order in which views are added sets their left-to-right order. Because leftTab and
		// rightTab are added here, a second call on the same frames would fail: Android refuses to
		// add a view that already has a parent.
		tabBarLayout.addView(tableftlineLinearLayout);	
		tabBarLayout.addView(leftTab);
		tabBarLayout.addView(tabcenterlineLinearLayout);
		tabBarLayout.addView(rightTab);	


		tabBarLayout.addView(tabrigthlineLinearLayout);


		return tabBarLayout;
	}

	//登陆界面判断用户名密码是否填充
	public final boolean isFormFilled() {
		// Returns true only when both fields return text and neither text is empty, with no
		// trimming. For example, a username "a" with an empty password gives false, while a
		// username of a single space counts as filled. It reads whichever fields were built last,
		// so a form must exist before this is called.
		if(userNameEditText.getText()!=null&&passwordEditText.getText()!=null)
		{
			if(userNameEditText.getText().toString().equals("")||passwordEditText.getText().toString().equals("")) {
				return false;
			}else {
				return true;
			}
		}

		return false;
	}

	//显示错误信息
	public final void showErrorMessage() {
		// Switches the button to its enabled look, drawable arguments (1, 2, 2) with white text.
		// When lastQueryResult and its status are non-null, it also shows the message GlobalUtil
		// maps from that status, in red, in the latest info row. With no status, only the button
		// changes.
		String loginDrawable = GlobalUtil.returnDrawAbleNameByOrientation(1, 2, 2, this);
		loginButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, loginDrawable));
		loginButton.setTextColor(Color.WHITE);
		loginButton.setTextSize(GlobalUtil.getFontSize(this, 3));
		if(lastQueryResult!=null&&lastQueryResult.getQueryStatus()!=null)
		{
			Log.v("tag",lastQueryResult.getQueryStatus()+">>>>>>>>>error message is >>>>>"+GlobalUtil.getErrorMessag(lastQueryResult.getQueryStatus()));
			messageView.setText(GlobalUtil.getErrorMessag(lastQueryResult.getQueryStatus()));
			messageView.setTextColor(Color.RED);
			messageView.invalidate();
		}
	}

	/**
	 * The bitmaps are loaded before any view is built, because createInfoRow uses infoIcon and the
	 * root layout uses middle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		middle = (BitmapDrawable) GlobalUtil.returnDrawAble("middle.png",this);

		infoIcon = (BitmapDrawable) GlobalUtil.returnDrawAble("info-icon.png",this);

		buttonLongInactive = (BitmapDrawable) GlobalUtil.returnDrawAble("button_long_inactive.png",this);

		buttonLongActive = (BitmapDrawable) GlobalUtil.returnDrawAble("button_long_active.png",this);

		buttonLongHover = (BitmapDrawable) GlobalUtil.returnDrawAble("button_long_hover.png",this);

		buttonShortInactive  = (BitmapDrawable) GlobalUtil.returnDrawAble("button_short_inactive.png",this);

		buttonShortActive  = (BitmapDrawable) GlobalUtil.returnDrawAble("button_short_active.png",this);


		buttonShortHover  = (BitmapDrawable) GlobalUtil.returnDrawAble("button_short_hover.png",this);

		yellowButtonActive = (BitmapDrawable) GlobalUtil.returnDrawAble("yellow_button_active.png",this);

		yellowButtonHover = (BitmapDrawable) GlobalUtil.returnDrawAble("yellow_button_hover.png",this);

		Intent intent = getIntent();
		// getSerializableExtra returns null when no queryResult extra was sent.
		queryResult = (QueryResult) intent.getSerializableExtra("queryResult");

		activityContext = this;

		// This must run before setContentView, because Android rejects window features requested
		// after the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);



		tabBarLayout = new LinearLayout(this);
		tabBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams tabBarLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tabBarLayout.setLayoutParams(tabBarLayoutParams);

		bodyLayout = new LinearLayout(this);
		LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT,1);
		bodyLayout.setLayoutParams(bodyLayoutParams);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);

		leftTab = new FrameLayout(this);
		rightTab = new FrameLayout(this);

		mainLayout = GlobalUtil.getMyWindowLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// The restored tab is read before anything is built, so the title, tab bar and form match
		// the tab shown before recreation. Without saved state, the field's default of true
		// selects the member tab.
		if(savedInstanceState!=null)
		{
			isLeft = savedInstanceState.getBoolean("isLeft");
		}


		// The two branches differ only in the title text and the selected tab; both put a 10-px
		// spacer between the title and the tab bar.
		if(!isLeft)
		{
			mainLayout.addView(GlobalUtil.initNewTitle(this,"一卡通登录"));
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(

					LinearLayout.LayoutParams.FILL_PARENT,
					10);
			layout.setLayoutParams(layoutParams);	
			mainLayout.addView(layout);
			mainLayout.addView(createTabBar(this,"登录会员","一卡通充值",false));
			mainLayout.addView(createFormView(false));

		}else{
			mainLayout.addView(GlobalUtil.initNewTitle(this,"会员登录"));
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(

					LinearLayout.LayoutParams.FILL_PARENT,
					10);
			layout.setLayoutParams(layoutParams);	
			mainLayout.addView(layout);

			mainLayout.addView(createTabBar(this,"登录会员","一卡通充值",true));
			mainLayout.addView(createFormView(true));

		}
		// A second window layout from GlobalUtil wraps mainLayout and carries the middle bitmap as
		// its background.
		LinearLayout parentLayout = GlobalUtil.getMyWindowLayout(this);
		parentLayout.setBackgroundDrawable(middle);
		parentLayout.addView(mainLayout);
		setContentView(parentLayout);
		//设置ui
		Display display = getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams params = getWindow().getAttributes(); 

		// The window height is 95% of the display height, truncated to an int: 800 px gives 760,
		// and 854 px gives 811.
		params.height = (int)(display.getHeight()*0.95);
		
		params.width = display.getWidth(); 

		getWindow().setAttributes(params); 


		// The tab click listeners receive this activity and are set once the tab frames are in the
		// layout.
		leftTab.setOnClickListener(new LoginPanelResetListener(this));
		rightTab.setOnClickListener(new RechargeClickListener(this));

		// The text is restored only after createFormView, because the edit-text fields exist only
		// once the form is built. The key pair read here matches the pair onSaveInstanceState
		// wrote for the same tab. A password key is present only when the state was saved during a
		// configuration change; otherwise getString returns null for it.
		if (savedInstanceState != null) {
		
		      if(isLeft){
		      	userNameEditText.setText(savedInstanceState.getString("userName"));
		      	passwordEditText.setText(savedInstanceState.getString("password"));
		      }else{
		    	userNameEditText.setText(savedInstanceState.getString("cardUserName"));
		      	passwordEditText.setText(savedInstanceState.getString("cardPassword"));
		      }


		}
	}

	/**
	 * Recycles each loaded bitmap and clears its field, and the null checks skip drawables that
	 * were never loaded. A recycled bitmap can no longer be drawn, so this relies on the
	 * activity's views no longer drawing these images.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		if(middle!=null)
		{
			middle.getBitmap().recycle();
		}
		middle =null;

		if(infoIcon!=null)
		{
			infoIcon.getBitmap().recycle();
		}
		infoIcon =null;
		if(buttonLongInactive!=null)
		{
			buttonLongInactive.getBitmap().recycle();
		}
		buttonLongInactive = null;
		if(buttonLongActive!=null)
		{
			buttonLongActive.getBitmap().recycle();
		}
		buttonLongActive = null; 
		if(buttonLongHover!=null)
		{
			buttonLongHover.getBitmap().recycle();
		}
		buttonLongHover = null;
		if(buttonShortInactive !=null)
		{
			buttonShortInactive.getBitmap().recycle();
		}
		buttonShortInactive=null;
		if(buttonShortActive!=null)
		{
			buttonShortActive.getBitmap().recycle();
		}
		buttonShortActive =null;

		if(buttonShortHover!=null)
		{
			buttonShortHover.getBitmap().recycle();
		}

		buttonShortHover = null; 
		if(yellowButtonActive!=null)
		{
			yellowButtonActive.getBitmap().recycle();
		}
		yellowButtonActive = null;
		if(yellowButtonHover!=null)
		{
			yellowButtonHover.getBitmap().recycle();
		}
		yellowButtonHover = null;

	}
	//按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {



		// Back opens the welcome screen with is_recharge_successful set to false and finishes this
		// activity. Every key, Back included, is then passed on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{

			Intent i = new Intent(LoginActivity.this,WelcomeActivity.class);
			i.putExtra("is_recharge_successful", false);
			startActivity(i);
			finish();
		}


		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Saves the current tab's username under userName or cardUserName, chosen by isLeft, so that
	 * onCreate can refill the matching fields. It reads the text fields directly, so a form must
	 * already have been built.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	      if(isLeft){
	      	outState.putString("userName", userNameEditText.getText().toString());
	      	// 密码只在旋转时保存(状态留在本进程)，转入后台时不保存
	      	if(isChangingConfigurations()) outState.putString("password", passwordEditText.getText().toString());
	      }else{
	    	outState.putString("cardUserName", userNameEditText.getText().toString());
	      	if(isChangingConfigurations()) outState.putString("cardPassword", passwordEditText.getText().toString());
	      }

	      // The tab is written on every save so that onCreate can choose it before building any
	      // views.
	      outState.putBoolean("isLeft",isLeft);


	      super.onSaveInstanceState(outState);
	}
	

}
