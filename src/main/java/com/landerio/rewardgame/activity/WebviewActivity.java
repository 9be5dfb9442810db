/*
 * Shows a web page in a WebView, titled and addressed by the PAGE_KEY and URL_KEY intent extras,
 * with an optional banner ad below. Links load inside the same WebView, so browsing stays in this
 * screen. The hardware back key is intercepted on the WebView: while it has history, a message is
 * posted to a main-thread Handler that steps back one page; otherwise the key falls through to the
 * activity. The toolbar back icon always leaves the screen through the back dispatcher.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.progress.ProgressBar;

public class WebviewActivity extends AppCompatActivity {

    private WebView webView;
    public Toolbar toolbar;
    private TextView titleTv;
    public String pageSt, urlSt;
    public ProgressBar progressBar;

    // message 1 steps back in the web history
    Handler handler = new Handler(Looper.getMainLooper(), new MessageHandlerRouter(this, 1));

    /**
     * Inner class, so its error toast can use the enclosing activity as the context.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps every link inside this WebView
            // instead of handing it to an external browser.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows a short toast with the error description; the page is left as the WebView
            // renders it.
            Toast.makeText(WebviewActivity.this,"Error:" + description, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean handleWebMessage(WebviewActivity activity, Message msg) {
        return activity.handleWebMessage(msg);
    }

    private boolean handleWebMessage(Message msg) {
        // Only message 1 does anything; every other message is ignored.
        if (msg.what == 1) {
            webViewGoBack();
        }
        // Returns true for every message, so the Handler treats each one as consumed.
        return true;
    }

    private void initAdmob() {
        // Ads are set up only when the banner flag is exactly 1; otherwise the container stays
        // empty and no ad SDK call is made.
        if (AppConstant.bannerAds == 1) {
            MobileAds.initialize(this, new AdInitializationRouter(7));
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            // The banner is created in code and added into the layout's adView container.
            LinearLayout adContainerView = findViewById(R.id.adView);
            adContainerView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleTv = toolbar.findViewById(R.id.titleTv);
        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new ActivityClickRouter(this, 14));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = findViewById(R.id.webView);
        // Software layer rendering applies to this WebView only.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The key listener is what allows the back key to step through web history.
        webView.setOnKeyListener(new KeyEventRouter(this, 1));

        // Without extras nothing is loaded and the title stays empty; initToolbar must already
        // have run because titleTv is set here.
        if (getIntent().getExtras() != null) {
            pageSt = getIntent().getExtras().getString("PAGE_KEY");
            urlSt = getIntent().getExtras().getString("URL_KEY");

            titleTv.setText(pageSt);
            loadPage(urlSt);
        }
    }

    public static void toolbarBackClicked(WebviewActivity activity, View view) {
        activity.toolbarBackClicked(view);
    }

    private void toolbarBackClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public static boolean webViewKeyPressed(WebviewActivity activity, View view, int keyCode, KeyEvent event) {
        return activity.webViewKeyPressed(view, keyCode, event);
    }

    private boolean webViewKeyPressed(View view, int keyCode, KeyEvent event) {
        // Checks ACTION_UP only, so a single back press acts once rather than on both down and up.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            if (webView.canGoBack()) {
                // The step back is posted through the Handler instead of being called directly,
                // and the true return consumes the key.
                handler.sendEmptyMessage(1);
                return true;
            }
        }
        // With no history, or for any other key, false lets the activity handle it, so back leaves
        // the screen.
        return false;
    }

    private void loadPage(String url) {
        webView.loadUrl(url);
    }

    private void webViewGoBack() {
        webView.goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        progressBar = new ProgressBar(this,false);

        // Order matters: the toolbar's title view must exist before initWebView writes the page
        // title into it.
        initToolbar();
        initWebView();
        initAdmob();
    }
}
