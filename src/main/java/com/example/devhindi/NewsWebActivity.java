/*
 * Fullscreen screen that loads the privacy_policy_url string resource into a WebView, with a back
 * icon that acts as the system back.
 */
package com.example.devhindi;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * The privacy policy page.
 */
public class NewsWebActivity extends BaseActivity {

    WebView webView;
    ImageView imgback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_news_web);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the icon closes the screen the same way the
                // system back key does.
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webView);
        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // The URL is read from resources, so changing the page needs no code change.
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }
}
