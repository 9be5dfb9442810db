/*
 * Shows a progress indicator, fetches the game configuration from the server and copies it into
 * the shared AppConstant fields that later screens read, such as the ad switches, limits and
 * payment settings. After a five-second countdown, it either goes through the application's
 * app-open ad when startAds is 1, or calls startMainActivity directly. startMainActivity stops at
 * a disclosure sheet until the user has accepted it and stops at a maintenance message when
 * maintenance mode is on. Otherwise it schedules ContestStartRunnable. Any network or server
 * failure leaves the maintenance message on screen and navigates nowhere.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetDisclosure;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.ConfigurationModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses its own layout as the launch screen, so the platform's custom splash-screen lint warning is
 * suppressed.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getName();

    private ApiCalling api;
    private ProgressBar progressBar;
    private TextView errorTv;
    /**
     * Set by onBackPressed; once true, startMainActivity stops before any navigation, so a user
     * who backed out is not sent on.
     */
    private boolean mIsBackButtonPressed;

    // Length of the splash countdown, in seconds.
    private static final long COUNTER_TIME = 5;

    // Seconds left on the countdown.
    private long secondsRemaining;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        api = MyApplication.getRetrofit().create(ApiCalling.class);

        errorTv = findViewById(R.id.errorTv);
        progressBar = findViewById(R.id.progressBar);
        // The screen starts in the loading state, and every failure path below swaps it for the
        // error text.
        progressBar.setVisibility(View.VISIBLE);
        errorTv.setVisibility(View.GONE);

        printHashKey();
        // Without a connection, the configuration is never requested and the screen stays on the
        // maintenance message.
        if (Function.checkNetworkConnection(this)) {
            getGameConfiguration();
        } else {
            Function.showToast(this, getString(R.string.app_is_under_maintenance));
            progressBar.setVisibility(View.GONE);
            errorTv.setVisibility(View.VISIBLE);
            errorTv.setText(getString(R.string.app_is_under_maintenance));
        }
    }

    private void getGameConfiguration() {
        final Call<ConfigurationModel> call = api.getGameConfiguration();
        call.enqueue(new Callback<ConfigurationModel>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(@NonNull Call<ConfigurationModel> call, @NonNull Response<ConfigurationModel> response) {
                // An error status, a null body or a reply without its configuration stops here, as a failure does.
                if (!response.isSuccessful() || response.body() == null || response.body().getStatus() != 200 || response.body().getData() == null) {
                    progressBar.setVisibility(View.GONE);
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(getString(R.string.app_is_under_maintenance));
                }
                // The check above has already shown the error for every rejected reply. This block
                // acts only when the status is 200 and data is present, and then copies all the
                // values.
                if (response.isSuccessful()) {
                    ConfigurationModel model = response.body();
                    if (model != null)
                        if (model.getStatus() == 200 && model.getData() != null) {
                            ConfigurationModel.Data data = model.getData();
                            // Every value is copied before any countdown starts, so screens opened
                            // afterwards see the server's settings.
                            AppConstant.referSharedCoin = data.getReferer_coin();
                            AppConstant.referSharedTicket = data.getReferer_ticket();
                            AppConstant.referUsedCoin = data.getReferral_coin();
                            AppConstant.referUsedTicket = data.getReferral_ticket();
                            AppConstant.watchCoinBonus = data.getWatch_dis_ticket_max();
                            AppConstant.dailyMaxBonus = data.getDaily_dis_coin_max();
                            AppConstant.weeklyMaxBonus = data.getWeekly_dis_coin_max();
                            AppConstant.monthlyMaxBonus = data.getMonthly_dis_coin_max();
                            // Read by startMainActivity, where only 0 lets navigation go ahead.
                            AppConstant.modeOfMaintenance = data.getMaintenance_mode();
                            AppConstant.slotFeesMax = data.getSlot_fees();
                            AppConstant.paytmMerchantId = data.getPaytm_mer_id();
                            AppConstant.razorPayApiKey = data.getRazorpay_api_key();

                            AppConstant.phonePeMerchantId = data.getPhonepe_mer_id();
                            AppConstant.phonePeSalt = data.getPhonepe_salt_key();

                            // For dynamic UPI details
                            AppConstant.upiPa = data.getUpi();
                            AppConstant.upiPn = data.getUpi_pn();
                            AppConstant.upiTn = data.getUpi_tn();
                            AppConstant.upiMc = data.getUpi_mc();

                            // For Game Property ids
                            AppConstant.gamePropertyId = data.getGamezop_id();
                            AppConstant.quizPropertyId = data.getQuizop_id();
                            AppConstant.newsPropertyId = data.getNewszop_id();
                            AppConstant.astrologyPropertyId = data.getAstro_id();
                            AppConstant.sportsPropertyId = data.getCricket_id();

                            //For Ads show/hide option
                            AppConstant.startAds = data.getIs_app_open_ad();
                            AppConstant.bannerAds = data.getIs_banner_ad();
                            AppConstant.interstitialAds = data.getIs_interstitial_ad();
                            // Read by SpinnerActivity, where 1 makes it load and show a rewarded
                            // interstitial.
                            AppConstant.rewardedInterstitialAds = data.getIs_rewarded_interstitial_ad();
                            AppConstant.rewardedVideoAds = data.getIs_rewarded_video_ad();

                            //For Deposit/Transaction/Rewards Activity show hide
                            AppConstant.depositActivity = data.getShow_deposit();
                            AppConstant.rewardActivity = data.getShow_rewards();
                            AppConstant.transactionActivity = data.getShow_transaction();

                            // Both branches wait COUNTER_TIME seconds, which is 5000 ms with a
                            // tick each second. Only the value 1 goes through the ad timer.
                            if (AppConstant.startAds == 1) {
                                createTimer();
                            } else {
                                // A plain countdown with an empty onTick, used when the app-open
                                // ad is off.
                                new CountDownTimer(COUNTER_TIME * 1000, 1000) {
                                    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
                                    public void onFinish() {
                                        startMainActivity();
                                    }

                                    @SuppressLint("SetTextI18n")
                                    public void onTick(long millisUntilFinished) {

                                    }
                                }.start();
                            }
                        }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ConfigurationModel> call, @NonNull Throwable t) {
                // Transport failures show the error text as a toast as well as the maintenance
                // message.
                Log.e(TAG, "error: " + t.getMessage());
                Function.showToast(SplashActivity.this, t.getMessage());
                progressBar.setVisibility(View.GONE);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(getString(R.string.app_is_under_maintenance));
            }
        });
    }

    /**
     * Logs, under the tag KeyHash:, a Base64 SHA digest of each signature the package reports. A
     * failed package lookup or digest only prints a stack trace.
     */
    private void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(digest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached when the countdown ends on either path. It clears the indicator and, unless back was
     * pressed, shows the disclosure sheet while the IS_ACCEPT flag in the Disclosure preferences
     * is false, and continues only once the flag is true.
     */
    private void startMainActivity() {
        progressBar.setVisibility(View.GONE);
        errorTv.setVisibility(View.GONE);

        if (!mIsBackButtonPressed) {

            SharedPreferences disclosurePref = getSharedPreferences("Disclosure", Context.MODE_PRIVATE);
            boolean isAccept = disclosurePref.getBoolean("IS_ACCEPT", false);
            if (!isAccept) {
                FragmentManager manager = getSupportFragmentManager();
                // Avoids showing the sheet through a fragment manager that is already destroyed,
                // which can happen if the countdown ends after the screen is gone.
                if (!manager.isDestroyed()) {
                    BottomSheetDisclosure bottomSheetDisclosure = new BottomSheetDisclosure();
                    bottomSheetDisclosure.show(manager, "BottomSheet");
                }
            } else {

                try {

                    if (AppConstant.modeOfMaintenance == 0) {

                        // Waits one second on the current thread's looper, then runs
                        // ContestStartRunnable with this activity.
                        new Handler().postDelayed(new ContestStartRunnable(this, 3), 1000);

                    } else {
                        // A nonzero maintenance mode keeps the user on this screen with the
                        // message shown.
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(getString(R.string.app_is_under_maintenance));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static entry point that lets code outside the class reach the private openNextScreen.
     */
    public static void openNextScreen(SplashActivity activity) {
        activity.openNextScreen();
    }

    private void openNextScreen() {
        Intent intent;
        // Only the stored string "1" counts as auto-login; any other value leads to the login
        // screen.
        if (Preferences.getInstance(this).getString("KEY_IS_AUTO_LOGIN").equals("1")) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        }
        intent.putExtra("finish", true);
        // Clearing the task removes this splash screen from the back stack, so back from the next
        // screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Create the countdown timer, which counts down to zero and show the app open ad.
     */
    private void createTimer() {
        new SplashTimer().start();
    }

    /**
     * Countdown for the ad path. It keeps secondsRemaining current and, at the end, hands control
     * to the application's app-open ad.
     */
    class SplashTimer extends CountDownTimer {
        SplashTimer() {
            super(COUNTER_TIME * 1000, 1000);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onFinish() {
            secondsRemaining = 0;

            Application application = getApplication();

            // If the application is not an instance of MyApplication, log an error message and
            // start the MainActivity without showing the app open ad.
            if (!(application instanceof MyApplication)) {
                Log.e(TAG, "Failed to cast application to MyApplication.");
                startMainActivity();
                return;
            }

            // Show the app open ad.
            ((MyApplication) application)
                    .showAdIfAvailable(
                            SplashActivity.this,
                            new MultiCallbackRouter(this, 0));
        }

        /**
         * Static entry point that reaches startMainActivity through a given timer instance.
         */
        public static void startMainFromTimer(SplashTimer timer) {
            timer.startMainFromTimer();
        }

        private void startMainFromTimer() {
            startMainActivity();
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Rounds up to whole seconds: 4300 ms left gives 4 + 1 = 5, and 300 ms gives 1.
            // onFinish then sets the value to 0.
            secondsRemaining = ((millisUntilFinished / 1000) + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is recorded before the default handling, so a countdown that is still running
        // will not navigate when it finishes.
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }

}
