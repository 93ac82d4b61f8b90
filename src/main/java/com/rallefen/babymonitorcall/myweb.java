/*
 * Shows in a WebView the address passed as the starting intent's "url" string extra, loaded once
 * on creation.
 */
package com.rallefen.babymonitorcall;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page named by the "url" extra.
 */
public class myweb extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myweb);
		WebView web = findViewById(R.id.myweb);
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
