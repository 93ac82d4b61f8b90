/*
 * Shows a home menu of five buttons and sends each tap to another screen; all five share one click
 * listener that picks the target by the tapped view's id, and the tips, help and about buttons all
 * open the same web screen with a different "url" extra.
 */
package com.rallefen.babymonitorcall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Mcrystalsmenu extends Activity {



	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_home);
	       context=this;

	    // Each id must exist in activity_home, or the lookup returns null and the matching
	    // setOnClickListener call below fails.
	    Button bt_main = findViewById(R.id.btn_main);
	    Button bt_setting = findViewById(R.id.btn_setting);
	    Button bt_about = findViewById(R.id.btn_aboutus);
	    Button bt_help = findViewById(R.id.btn_help);
	    Button bt_tips = findViewById(R.id.btn_tips);
	  
	    bt_main.setOnClickListener(onClickListener);
	    bt_setting.setOnClickListener(onClickListener);
	    bt_about.setOnClickListener(onClickListener);
	    bt_help.setOnClickListener(onClickListener);
	    bt_tips.setOnClickListener(onClickListener);
	  }
	   Context context;

	/**
	 * This field initializer runs before onCreate, so the listener already exists when the buttons
	 * are wired.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_main:
				Intent intent_main = new Intent(Mcrystalsmenu.this,
						Magiccrystals.class);
				startActivity(intent_main);
				break;
			case R.id.btn_setting:
				Intent intent_setting = new Intent(Mcrystalsmenu.this, Preferences.class);
				startActivity(intent_setting);
				break;
			case R.id.btn_tips:
				Intent intent_tips = new Intent(Mcrystalsmenu.this,
						myweb.class);
				intent_tips.putExtra("url", "file:///android_asset/babytips.html");
				startActivity(intent_tips);
				break;
			case R.id.btn_help:
				Intent intent_help = new Intent(Mcrystalsmenu.this,
						myweb.class);
				intent_help.putExtra("url", "file:///android_asset/help.html");
				startActivity(intent_help);
				break;
			case R.id.btn_aboutus:
				Intent intent_aboutus = new Intent(Mcrystalsmenu.this,
						myweb.class);
				intent_aboutus.putExtra("url", "file:///android_asset/about.html");
				startActivity(intent_aboutus);
				break;		
			// Views with any other id are ignored.
			default:
				break;
			}

		}
	};
}
