package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cc.recharge.WelcomeActivity;

/**
 * The game's part: starts the recharge SDK with an order and prints what comes back.
 */
public class GameActivity extends Activity {

	/** What the SDK handed back, "" before it has. */
	public String outcome = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent back = getIntent();
		// The SDK comes back here with errorCode or is_recharge_successful. Either extra marks a
		// return, so the order is not sent again.
		if (back.hasExtra("errorCode") || back.hasExtra("is_recharge_successful")) {
			outcome = "errorCode=" + back.getStringExtra("errorCode")
					+ " is_recharge_successful=" + back.getBooleanExtra("is_recharge_successful", false);
			System.out.println("game: " + outcome);
			TextView view = new TextView(this);
			view.setText(outcome);
			setContentView(view);
			return;
		}
		// Without those extras this is a fresh start, so the order goes out.
		startActivity(order(this));
	}

	/** The order a game hands to the SDK: the nine extras that WelcomeActivity reads. */
	public static Intent order(Activity game) {
		Intent intent = new Intent(game, WelcomeActivity.class);
		// Every value is a string. GlobalUtil keeps RECHAGE_VALUE as a double and TRANSEQ and
		// COINS_NUMBER as longs, so those must be numeric text.
		intent.putExtra("MAIN_ACTIVITY_NAME", GameActivity.class.getName());
		intent.putExtra("SID", "1001");
		intent.putExtra("RECHAGE_VALUE", "10");
		intent.putExtra("COMMODITY_NAME", "金币");
		intent.putExtra("TRANSEQ", "20261212001");
		intent.putExtra("COINS_NUMBER", "100");
		intent.putExtra("GAME_NAME", "Demo");
		intent.putExtra("MD5INFO", "0f1e2d3c4b5a");
		intent.putExtra("ITIME", "20261212120000");
		return intent;
	}
}
