package com.jaltalor.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.StringDecoder;

/**
 * Shows the agreement page whose URL the link put in the intent.
 */
public class WActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))));
    }
}
