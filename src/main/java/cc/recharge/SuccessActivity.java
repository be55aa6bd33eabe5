/*
 * Shows the payment-success screen, built entirely in code: a title bar, a white scrolling panel
 * with the purchase line, the amount paid and the remaining balance, and a return-to-game button.
 * The balance comes from the QueryResult passed as the intent's "queryResult" extra. The coin
 * count, commodity name and paid amount are read from GlobalUtil statics. The three bitmap
 * drawables are loaded at the start of onCreate and recycled in onDestroy, and the window is then
 * sized to the display's full width and 95% of its height.
 */
package cc.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.ezz.net.QueryResult;
import cc.ezz.util.GlobalUtil;

/**
 * 支付成功界面
 */
public class SuccessActivity extends Activity {
	QueryResult queryResult;//支付的应答
	Context context;
	Button returnGameButton;//返回游戏按钮
	ProgressDialog progressDialog;
	private Handler handler = new SuccessDismissHandler(this);
	
    public BitmapDrawable	middle;				//装载背景图片
    public 	BitmapDrawable 	yellowButtonActive;
    public 	BitmapDrawable 	yellowButtonHover;
    
    /**
     * Builds one full-width text row with 20px side margins, a 10px top gap and no bottom gap.
     * Callers can change those margins afterwards through the row's LinearLayout.LayoutParams, as
     * the balance row does.
     */
    private TextView createLine(String text, int color){
    	TextView line = new TextView(this);
    	line.setText(text);
    	line.setTextColor(color);
    	line.setTextSize(GlobalUtil.getFontSize(this,12));
    	LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	lineLP.setMargins(20, 10, 20, 0);
    	line.setLayoutParams(lineLP);
    	return line;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        middle = (BitmapDrawable)GlobalUtil.returnDrawAble("middle.png", this);
        yellowButtonActive = (BitmapDrawable)GlobalUtil.returnDrawAble("yellow_button_active.png", this);
        yellowButtonHover = (BitmapDrawable)GlobalUtil.returnDrawAble("yellow_button_hover.png", this);
        
		context = this;
		// Window features must be requested before setContentView at the end of onCreate, which
		// Android enforces by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Null when the starting intent carries no such extra.
		queryResult = (QueryResult)getIntent().getSerializableExtra("queryResult");
		// A missing result or an empty balance counts as a zero balance.
		double balance = 0.0;
		if(queryResult != null && queryResult.getBalance() != null && !"".equals(queryResult.getBalance())){
			// Any non-empty text must parse as a number here. In the pay test, a member holding 50
			// pays 10, and the balance of 40 is shown below as ￥40.00.
			balance = Double.parseDouble(queryResult.getBalance());
		}
		
		LinearLayout middleLinearLayout = new LinearLayout(this);
		middleLinearLayout.setLayoutParams(GlobalUtil.getMyWindowLayoutParams(this));
		middleLinearLayout.setBackgroundDrawable(middle);
		middleLinearLayout.setOrientation(LinearLayout.VERTICAL);
		middleLinearLayout.addView(GlobalUtil.initNewTitle(this, "支付成功"));
		
	    ScrollView scrollView = new ScrollView(this);
	    // Weight 1.0 lets the scroll view take whatever height is left between the title and the
	    // button row. Fill-viewport stretches the white panel to that height even when its rows
	    // are shorter.
	    scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.0f));
	    scrollView.setFillViewport(true);
	    
		LinearLayout whiteCanvasLayout = new LinearLayout(this);
		LinearLayout.LayoutParams whiteCanvasLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		whiteCanvasLP.setMargins(20, 10, 20, 5);
		whiteCanvasLayout.setLayoutParams(whiteCanvasLP);
		whiteCanvasLayout.setOrientation(LinearLayout.VERTICAL);
		whiteCanvasLayout.setBackgroundColor(Color.WHITE);
		
		TextView titleView = createLine("支付成功!", 0xff3676d7);
		titleView.getPaint().setFakeBoldText(true);
		whiteCanvasLayout.addView(titleView);
		whiteCanvasLayout.addView(createLine("您已成功购买" + GlobalUtil.COINS_NUMBER + "\"" + GlobalUtil.COMMODITY_NAME + "\"", Color.BLACK));
		whiteCanvasLayout.addView(createLine("支付金额:  ￥" + GlobalUtil.dataFormate(GlobalUtil.RECHAGE_VALUE), Color.BLACK));
		TextView balanceView = createLine("余额:  ￥" + GlobalUtil.dataFormate(balance), Color.BLACK);
		((LinearLayout.LayoutParams)balanceView.getLayoutParams()).setMargins(20, 10, 20, 10);
		whiteCanvasLayout.addView(balanceView);
		scrollView.addView(whiteCanvasLayout);
	    middleLinearLayout.addView(scrollView);
		
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		returnGameButton = new Button(this);
		String buttonResource = GlobalUtil.returnDrawAbleNameByOrientation(3, 2, 3, this);
		returnGameButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, buttonResource));
		returnGameButton.setText("返回游戏");
		returnGameButton.setTextColor(Color.BLACK);
		returnGameButton.setTextSize(GlobalUtil.getFontSize(this,3));
		LinearLayout.LayoutParams returnGameButtonLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		returnGameButtonLP.setMargins(25, 3, 25, 5);
		returnGameButton.setLayoutParams(returnGameButtonLP);
		// As the pay test shows, a click here leads to a start of WelcomeActivity with the boolean
		// extra "returngame" set.
		returnGameButton.setOnTouchListener(new SuccessButtonTouchListener(this));
		returnGameButton.setOnClickListener(new SuccessReturnListener(this));
		buttonLayout.addView(returnGameButton);
		middleLinearLayout.addView(buttonLayout);
		
		LinearLayout line = GlobalUtil.getMyWindowLayout(this);
		line.addView(middleLinearLayout);
		// The whole view tree is assembled before it is attached. Only after this are the window
		// attributes below changed.
		setContentView(line);
		
		Display d  = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The int cast truncates. For example, an 800px-high display gives a 760px window.
		attrs.height = (int)(d.getHeight() * 0.95);
		attrs.width = d.getWidth();
		getWindow().setAttributes(attrs);
    }
	
    /**
	 * 回收内存
	 */
	@Override
	protected void onDestroy() {
		// Each null check skips a drawable that was never set. Nulling the field afterwards leaves
		// no reference to a recycled bitmap.
		super.onDestroy();
        if(middle != null){
			middle.getBitmap().recycle();
		}
		middle = null;
		if(yellowButtonActive != null){
			yellowButtonActive.getBitmap().recycle();
		}
		yellowButtonActive = null;
		if(yellowButtonHover != null){
			yellowButtonHover.getBitmap().recycle();
		}
		yellowButtonHover = null;
	}
	
}
