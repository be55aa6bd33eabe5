/*
 * Shows a text passed in the launching intent under "agreementText", under a title from the
 * "titleName" extra, in a near-full-screen window with one button at the bottom. onCreate loads
 * seven bitmaps through GlobalUtil, takes the text from saved state first and the intent second,
 * builds the whole view tree in code, and then resizes the window. onSaveInstanceState stores the
 * text for a recreated instance, and onDestroy recycles each bitmap onCreate loaded. The button's
 * touch and click events go to AgreementTouchListener and AgreementConfirmListener, which are
 * handed this activity.
 */
package cc.recharge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.ezz.util.GlobalUtil;

public class AgreementActivity extends Activity {
	Button returnButton;
	private Context context;
	private String agreementText;
	
    public BitmapDrawable	middle;				//装载背景图片
    
    /**
     * Loaded in onCreate and kept until onDestroy recycles them; they are public fields, so any
     * code handed this activity can read them.
     */
    public 	BitmapDrawable 	buttonLongInactive;
    public 	BitmapDrawable 	buttonLongActive;
    public 	BitmapDrawable 	buttonLongHover;
    
    public 	BitmapDrawable 	buttonShortInactive;
    public 	BitmapDrawable 	buttonShortActive;
	public 	BitmapDrawable 	buttonShortHover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //获取相关图片资源
        //获取背景色
        middle = (BitmapDrawable)GlobalUtil.returnDrawAble("middle.png", this);

        buttonLongInactive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_inactive.png", this);
        buttonLongActive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_active.png", this);
        buttonLongHover = (BitmapDrawable)GlobalUtil.returnDrawAble("button_long_hover.png", this);
        
        buttonShortInactive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_short_inactive.png", this);
        buttonShortActive = (BitmapDrawable)GlobalUtil.returnDrawAble("button_short_active.png", this);
        buttonShortHover = (BitmapDrawable)GlobalUtil.returnDrawAble("button_short_hover.png", this);
        
        // The text is saved with putSerializable and read back with getString, which works because
        // the stored object is a String; a null saved text fails the getSerializable check and
        // falls back to the intent extra, and if that is null too the TextView shows nothing.
        if(savedInstanceState != null && savedInstanceState.getSerializable("agreementText") != null){
        	agreementText = savedInstanceState.getString("agreementText");
        }else{
        	agreementText = getIntent().getStringExtra("agreementText");
        }
		context = this;
	  	
	  	// requestWindowFeature must run before setContentView at the end of onCreate, or Android
	  	// throws.
	  	requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout middleLinearLayout = new LinearLayout(this);
		middleLinearLayout.setLayoutParams(GlobalUtil.getMyWindowLayoutParams(this));
		middleLinearLayout.setBackgroundDrawable(middle);
		middleLinearLayout.setOrientation(LinearLayout.VERTICAL);
		middleLinearLayout.addView(GlobalUtil.initNewTitle(this, this.getIntent().getStringExtra("titleName")));
	    
	    ScrollView scrollView = new ScrollView(this);
	    // Weight 1.0 with FILL_PARENT lets the scroll area take the height left after the title
	    // and the bottom bar, so the button stays on screen however long the text is.
	    scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1.0f));
	    // Stretches scrollViewLayout to the viewport height when its content is shorter.
	    scrollView.setFillViewport(true);
		
	    LinearLayout scrollViewLayout = new LinearLayout(this);
	    LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
	    scrollViewLayout.setLayoutParams(lp);
	    
	     LinearLayout textViewContainer = new LinearLayout(this);
	    LinearLayout.LayoutParams tvContainerLP =  new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    tvContainerLP.setMargins(0, 5, 0, 0);
	    textViewContainer.setLayoutParams(tvContainerLP);
	    textViewContainer.setOrientation(LinearLayout.VERTICAL);
	    
	    LinearLayout textViewMargin = new LinearLayout(this);
	    LinearLayout.LayoutParams tvMarginLP =  new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    tvMarginLP.setMargins(10, 10, 10, 10);
	    textViewMargin.setLayoutParams(tvMarginLP);
	    textViewMargin.setOrientation(LinearLayout.VERTICAL);
	    // This gray shows only in the 1-pixel margins around the white textContainer below,
	    // forming a thin frame around the text.
	    textViewMargin.setBackgroundColor(0xffE6E6E6);
	    
	     TextView tv = new TextView(this);
	    tv.setBackgroundColor(Color.WHITE);
	    tv.setTextColor(Color.BLACK);
	    tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    tv.setText(agreementText);

	    // The inner ScrollView scrolls the text itself; its scroll bar and fading edge are turned
	    // off.
	    ScrollView textContainer = new ScrollView(this);
	    LinearLayout.LayoutParams textContainerLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    textContainer.setLayoutParams(textContainerLP);
	    // Changes the params object already handed to textContainer; the next set call applies it
	    // again.
	    textContainerLP.setMargins(1, 1, 1, 1);
	    textContainer.setBackgroundColor(Color.WHITE);
	    textContainer.setLayoutParams(textContainerLP);
	    textContainer.setVerticalFadingEdgeEnabled(false);
	    textContainer.setVerticalScrollBarEnabled(false);
	    textContainer.addView(tv);
	    textViewMargin.addView(textContainer);
		textViewContainer.addView(textViewMargin);
	    scrollViewLayout.addView(textViewContainer);
	    scrollView.addView(scrollViewLayout);
	    
	    middleLinearLayout.addView(scrollView);
		
		LinearLayout bottom = new LinearLayout(this);
		bottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		bottom.setOrientation(LinearLayout.VERTICAL);
		bottom.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		// RechargeActivity.showLastError passes the same three numbers for its submit button, also
		// with white text.
		String returnButtonBGImageResourceName = GlobalUtil.returnDrawAbleNameByOrientation(1,2, 2, this);
		
		returnButton = new Button(this);
		returnButton.setText("返   回");
		returnButton.setTextColor(Color.WHITE);
		returnButton.setTextSize(GlobalUtil.getFontSize(this, 3));
		LinearLayout.LayoutParams lpb = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lpb.setMargins(25, 3, 25, 5);
		returnButton.setLayoutParams(lpb);
		returnButton.setOnTouchListener(new AgreementTouchListener(this));
		returnButton.setOnClickListener(new AgreementConfirmListener(this));
		returnButton.setBackgroundDrawable(GlobalUtil.getDrawbleByName(this, returnButtonBGImageResourceName));
		buttonLayout.addView(returnButton);
		bottom.addView(buttonLayout);
		
		middleLinearLayout.addView(bottom);
		LinearLayout line = GlobalUtil.getMyWindowLayout(this);
		line.addView(middleLinearLayout);
		setContentView(line);
		
		// Runs after setContentView on the window's current attributes: the height becomes 95% of
		// the display height, truncated by the cast (854 gives 811), and the width is the full
		// display width.
		Display d  = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.height = (int)(d.getHeight() * 0.95);
		attrs.width = d.getWidth();
		getWindow().setAttributes(attrs);
    }
    
    /**
	 * 回收内存
	 */
	@Override
	protected void onDestroy() {
		// Each non-null drawable's bitmap is recycled to free its pixel memory, and every field is
		// nulled whether or not it held one.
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
		if(buttonShortInactive != null){
			buttonShortInactive.getBitmap().recycle();
		}
		buttonShortInactive = null;
		if(buttonShortActive != null){
			buttonShortActive.getBitmap().recycle();
		}
		buttonShortActive = null;
		if(buttonShortHover != null){
			buttonShortHover.getBitmap().recycle();
		}
		buttonShortHover = null;
	}
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the key onCreate checks first, so a recreated activity shows the same text.
		outState.putSerializable("agreementText", agreementText);
		super.onSaveInstanceState(outState);
	}
	
}
