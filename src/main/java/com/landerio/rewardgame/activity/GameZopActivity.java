/*
 * Hosts a web page full screen in a WebView, taking the page URL and a title from the URL_KEY and
 * TITLE_KEY extras, as GameActivity sets them. The title picks the system bar colour. With no
 * extras at all, the URL is built from AppConstant.quizPropertyId. A released back key is turned
 * into message 1 on a main-looper Handler, which steps the WebView back in its history.
 * CustomWebViewClient keeps network links inside the WebView and hands other schemes to outside
 * apps.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.progress.ProgressBar;
import com.landerio.rewardgame.utility.ExtraOperations;

public class GameZopActivity extends AppCompatActivity {
    public static final String TAG = GameZopActivity.class.getName();


    public ProgressBar progressBar;
    /**
     * Static, so the last URL and title stay set across instances until the next initIntent
     * overwrites them.
     */
    public static String urlSt;
    public static String titleSt;
    private WebView webView;
    /**
     * Bound to the main looper, so its messages run on the UI thread, where WebView calls must be
     * made.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new MessageHandlerRouter(this, 0));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_zop);
        progressBar = new ProgressBar(this, false);
        // initIntent has to run first, because it sets urlSt, which initWebView loads.
        initIntent();
        initWebView();
    }

    public static boolean handleMessage(GameZopActivity activity, Message msg) {
        return activity.handleMessage(msg);
    }

    /**
     * Every message is reported as handled; only what 1 triggers a back step, and any other value
     * is dropped.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            webViewGoBack();
        }
        return true;
    }

    private void initIntent() {
        if (getIntent().getExtras() != null) {
            titleSt = getIntent().getStringExtra("TITLE_KEY");
            urlSt = getIntent().getStringExtra("URL_KEY");
            // Unknown titles fall through to the game colour, the same as gamezop. Only newszop
            // switches to a light bar instead of a colour.
            switch (titleSt) {
                case "astrozop":
                    ExtraOperations.setSystemBarColor(this, R.color.colorAstrology);
                    break;
                case "quizzop":
                    ExtraOperations.setSystemBarColor(this, R.color.colorQuiz);
                    break;
                case "sportszop":
                    ExtraOperations.setSystemBarColor(this, R.color.colorSports);
                    break;
                case "newszop":
                    ExtraOperations.setSystemBarLight(this);
                    break;
                case "gamezop":
                default:
                    ExtraOperations.setSystemBarColor(this, R.color.colorGame);
                    break;
            }
        } else {
            // Without extras, titleSt keeps whatever value it already had, and the page is a host
            // built from the quiz property id.
            urlSt = "https://" + AppConstant.quizPropertyId + ".play.quizzop.com";
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setSoundEffectsEnabled(true);
        // These settings must all be applied before loadPage at the end, so the first load already
        // uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // An alpha of 1 out of 255 makes the background black but almost fully transparent.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cached copies are used whenever present, even if expired; the network is used only on a
        // cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSaveFormData(true);
        webView.setOnKeyListener(new KeyEventRouter(this, 0));
        loadPage(urlSt);
    }

    public static boolean onWebViewKey(GameZopActivity activity, View v, int keyCode, KeyEvent event) {
        return activity.onWebViewKey(v, keyCode, event);
    }

    private boolean onWebViewKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP gives one back step per press, since the listener also sees the
        // down event. With no history it returns false, so the activity handles back and closes as
        // usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
            handler.sendEmptyMessage(1);
            return true;
        }
        return false;
    }

    private void loadPage(String urlString) {
        webView.loadUrl(urlString);
    }

    private void webViewGoBack() {
        webView.goBack();
    }

    /**
     * Static nested class, so it keeps no reference to the activity and takes its Context from the
     * WebView when needed.
     */
    public static class CustomWebViewClient extends WebViewClient {
        final String NO_APPLICATION_ERROR = "You do not have an application to run this.";

        private void loadOutsideWebView(WebView view, String url) {
            Uri uriCall = Uri.parse(url);
            Intent inCall = new Intent(Intent.ACTION_VIEW, uriCall);
            // Checks that some activity accepts the VIEW intent before starting it, so a missing
            // handler shows a toast instead of an ActivityNotFoundException.
            boolean isCallAppExists = view.getContext().getPackageManager().queryIntentActivities(inCall, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
            Context context = view.getContext();
            if (isCallAppExists) {
                context.startActivity(inCall);
            } else {
                Toast.makeText(context, NO_APPLICATION_ERROR, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "domain: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "domain: " + url);
        }

        /**
         * Web links are loaded in this same WebView; any other scheme (phone, mail, store, intent)
         * goes to an outside app. Returning true marks the navigation as handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The superclass result is discarded; the decision is made by the branch below.
            super.shouldOverrideUrlLoading(view, url);
            Log.d(TAG, "domain: " + url);
            if (URLUtil.isNetworkUrl(url)) {
                view.loadUrl(url);
            } else {
                loadOutsideWebView(view, url);
            }
            return true;
        }
    }
}
