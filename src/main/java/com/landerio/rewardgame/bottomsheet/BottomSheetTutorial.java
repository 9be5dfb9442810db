/*
 * Shows a bottom sheet with a title and an HTML rules string rendered in a WebView. Both strings
 * are kept in the fragment arguments so they survive recreation. Releasing the back key inside the
 * WebView posts message 1 to a main-looper Handler, which TutorialMessageCallback routes back here
 * to step the WebView back through its history. MyWebViewClient shows a progress dialog while a
 * page loads and keeps link navigation inside the same WebView. onCreateView uses the activity
 * captured in onAttach, so attachment has to happen first.
 */
package com.landerio.rewardgame.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.progress.ProgressBar;

public class BottomSheetTutorial extends BottomSheetDialogFragment {

    public ImageView closeIv;
    public TextView titleTv;
    private WebView webView;
    /**
     * Bound to the main looper, so goBack runs on the UI thread. Every message it receives is
     * passed to onHandleMessage.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new TutorialMessageCallback(this, 0));
    private Activity activity;
    private ProgressBar progressBar;

    private String title, rules;

    public BottomSheetTutorial() {
    }

    /**
     * Title and rules go into the "TITLE" and "RULES" arguments so onCreate can restore them after
     * recreation.
     */
    public BottomSheetTutorial(String title, String rules) {
        this.title = title;
        this.rules = rules;
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("RULES", rules);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null when the host context is not an Activity. Both the progress dialog and the
        // error toast receive this value.
        activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            title = getArguments().getString("TITLE");
            rules = getArguments().getString("RULES");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_tutorial, container, false);
        // Created with the activity from onAttach. The WebViewClient callbacks below show and hide
        // it.
        progressBar = new ProgressBar(activity, false);
        closeIv = view.findViewById(R.id.closeIv);
        titleTv = view.findViewById(R.id.titleTv);
        webView = view.findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Only the key-up of BACK is consumed, and only when the WebView has history. The
        // key-down, and back with no history, return false so the dialog can handle back itself.
        webView.setOnKeyListener((v, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    handler.sendEmptyMessage(1);
                    return true;
                }
            }
            return false;
        });
        // If setting the title or loading the HTML throws, the sheet dismisses itself instead of
        // showing partial content.
        try {
            titleTv.setText(title);
            // The rules string is loaded as UTF-8 HTML with no base URL. This triggers
            // onPageStarted, which shows the progress dialog.
            webView.loadDataWithBaseURL(null, rules, "text/html", "UTF-8", null);
        } catch (Exception e) {
            dismiss();
        }
        closeIv.setOnClickListener(v -> dismissSheet(v));
        return view;
    }

    private void dismissSheet(View view) {
        dismiss();
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.hideProgressDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.showProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Toast.makeText(activity, "Error:" + description, Toast.LENGTH_SHORT).show();
        }

        /**
         * Loading the link in this same view adds to its history, so the back key can return to
         * the rules page. Returning true marks the link as handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Static entry point that TutorialMessageCallback calls with the sheet it holds.
     */
    public static boolean handleMessage(BottomSheetTutorial tutorial, Message msg) {
        return tutorial.onHandleMessage(msg);
    }

    /**
     * Returns true even for codes other than 1. The Handler therefore treats every message as
     * handled, but only code 1 triggers goBack.
     */
    private boolean onHandleMessage(Message msg) {
        if (msg.what == 1) {
            webViewGoBack();
        }
        return true;
    }

    private void webViewGoBack() {
        webView.goBack();
    }
}
