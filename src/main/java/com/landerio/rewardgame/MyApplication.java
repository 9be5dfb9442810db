/*
 * Holds the state every screen shares: the application context, a Retrofit client built on first
 * use, and at most one app-open ad. onCreate stores the context and starts the first ad load, so
 * getRetrofit works only once onCreate has run. The splash screen calls showAdIfAvailable, which
 * either shows the ready ad or calls back at once. Each closed or failed show clears the ad and
 * starts loading the next one, so a later splash can find a fresh ad.
 */
package com.landerio.rewardgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.landerio.rewardgame.helper.Preferences;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API client for every screen and keeps an app-open ad ready for the splash screen.
 */
public class MyApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static Retrofit retrofit;
    /**
     * Null until a load succeeds, after a failed load, and from the moment a shown ad closes or
     * fails until the next load completes.
     */
    private AppOpenAd appOpenAd;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The load is asynchronous, so a splash screen that asks for the ad before it arrives
        // finds it null and goes on without one.
        loadAd();
    }

    /**
     * The base URL is the base_url string resource. Each request carries the stored KEY_TOKEN,
     * read when it is sent, as login and logout change it. Callbacks run on the main thread.
     */
    public static Retrofit getRetrofit() {
        // Built once on first use and reused by every later call, so the base URL, interceptor and
        // executor stay fixed for the life of the process.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String token = Preferences.getInstance(context).getString("KEY_TOKEN");
                        // With no stored token the request goes out without an Authorization
                        // header, as before login.
                        if (!token.isEmpty())
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    private void loadAd() {
        AppOpenAd.load(this, getString(R.string.app_open_ad_unit_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad, showAdIfAvailable calls back straight away; no new load is
                        // started here, since loads only start at startup and after a show.
                        appOpenAd = null;
                    }
                });
    }

    /**
     * Shows the loaded app-open ad and calls back once it is gone; with no ad ready it calls back
     * at once.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        if (appOpenAd == null) {
            listener.onShowAdComplete();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared before the listener runs, so a call to showAdIfAvailable made from the
                // listener finds no ad and cannot show this used one again.
                appOpenAd = null;
                listener.onShowAdComplete();
                // The next load starts after the listener has run; dismissal and failure take the
                // same three steps, so the caller is called back once whichever way the ad ends.
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                listener.onShowAdComplete();
                loadAd();
            }
        });
        appOpenAd.show(activity);
    }
}
