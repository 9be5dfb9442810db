/*
 * Runs a timed three-color prediction round. On start it fetches a rules text, the current round
 * and a winner list through the Retrofit service, and it loads a rewarded ad when the global ad
 * flag is 1. A round answer fills the shared fields (contest id, fee type, prize values, chosen
 * color code) and sets the state of the three cards. A status 200 answer then starts a countdown
 * of the server's remaining seconds and posts a delayed runnable one second after it ends, while a
 * status 201 answer posts one after two seconds. A local broadcast received between onResume and
 * onPause passes a fee, a fee type and a color code to joinContest, or shows the rewarded ad. A
 * successful join marks the chosen card and refreshes the global coin and ticket totals.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.adapter.ColorPredictionWinnerAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetColorBet;
import com.landerio.rewardgame.bottomsheet.BottomSheetSuccessful;
import com.landerio.rewardgame.bottomsheet.BottomSheetTutorial;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.ColorPredictionModel;
import com.landerio.rewardgame.model.ContestModel;
import com.landerio.rewardgame.model.RulesModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.model.WinnerModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * colorCode, contestId, fee and the prize and fee fields are public, so code outside this class
 * can read or overwrite the values that the bet sheets and joinContest use.
 */
public class ColorPredictionActivity extends AppCompatActivity {

    private static final String TAG = ColorPredictionActivity.class.getName();
    /**
     * Action string the local receiver is registered for. A sender must broadcast through
     * LocalBroadcastManager with exactly this action, or neither the join nor the ad path is
     * reached.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    private CardView orangeCv, whiteCv, greenCv;
    private TextView roundIdTv, orangeTv, whiteTv, greenTv, contentTv, countDownTv;
    private TextView firstTv, secondTv, slitTv, thirdTv, fourthTv, remarkTv;
    private String startTime, joinedStatus, rules, title;
    /**
     * endTime holds the seconds left in the current round, taken from diff_time. It is multiplied
     * by 1000 for the countdown, and one second is added to it for the reload delay.
     */
    private int duration, endTime;
    /**
     * colorCode is 0 until a pick is known, or 8, 9 or 10, the codes that the orange, white and
     * green cards pass to the bet sheet. Both the round answer and the broadcast overwrite it, and
     * every card layout branches on it.
     */
    public int colorCode = 0, contestId, fee;
    /**
     * These three values are copied from each round answer and handed unchanged to every bet
     * sheet. feeType is also the argument of the winner-list request, and the broadcast overwrites
     * it.
     */
    public int prizeMultiplication, prizeType, feeType;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private String currentTime;
    /**
     * isLoading is true while a rewarded ad request is in flight, and the load callback sets it
     * back to false on success or failure.
     */
    private boolean isLoading;
    private ColorPredictionWinnerAdapter adapter;
    /**
     * mMilliSeconds is the countdown length set by setTime. mMinutes and mSeconds hold the split
     * of the latest tick, which displayText reads.
     */
    private long mMilliSeconds = 0, mMinutes = 0, mSeconds = 0;
    private CountDownTimer mCountDownTimer;
    /**
     * Optional observer of the countdown. Both timer callbacks check it for null, so leaving it
     * unset only skips the notification.
     */
    public TimerListener mListener;
    private ApiCalling api;
    private RelativeLayout tutorialTv;
    private RewardedAd rewardedAd;
    /**
     * All delayed round reloads are posted on this main-thread handler, so onDestroy can remove
     * every pending one with a single call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_prediction);

        // The Retrofit service has to exist before getRules, getTriColor and getTriColorWinner are
        // called below, because each of them enqueues on it.
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        initToolbar();
        // initView must run before initListener, which attaches click listeners to the views found
        // here. initToolbar does not depend on either.
        initView();
        initListener();

        // With no connection none of the three requests is made, so the cards, the remark and the
        // shimmer keep their layout defaults.
        if (Function.checkNetworkConnection(this)) {
            getRules();
            getTriColor();
            // The first winner list is requested with fee type 1. Each later status 200 round
            // answer requests it again with that round's fee type.
            getTriColorWinner(1);
        }

        // Ads are loaded only when this global flag equals 1. The receiver checks the same flag
        // before it calls showRewardedVideo.
        if (AppConstant.rewardedVideoAds == 1) {
            loadRewardedVideoAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer write to this activity's views, and drops
        // the pending reloads so no round is requested after the screen is gone.
        stopCountDown();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and removed in onPause, so broadcasts sent while the
        // screen is paused are not delivered and trigger no join.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(someBroadcastReceiver,
                new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Lets other code follow the countdown. onTick receives the remaining milliseconds after the
     * digits are redrawn, and onFinish runs after the time-out state has been drawn.
     */
    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Stores the length and builds a new timer. initCounter already calls start, so the countdown
     * runs without startCountDown. For example, setTime(90 * 1000L) counts down ninety seconds.
     */
    public void setTime(long milliSeconds) {
        this.mMilliSeconds = milliSeconds;
        initCounter();
    }

    /**
     * CountDownTimer.start begins again from the full length the timer was built with, so this
     * restarts the countdown rather than resuming it. Before the first setTime it does nothing.
     */
    public void startCountDown() {
        if (mCountDownTimer != null)
            mCountDownTimer.start();
    }

    /**
     * Does nothing while no timer has been built. After cancel, no further onTick or onFinish
     * arrives, so the digits stop changing.
     */
    public void stopCountDown() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    private void initView() {
        tutorialTv = findViewById(R.id.tutorialTv);
        roundIdTv = findViewById(R.id.roundIdTv);
        countDownTv = findViewById(R.id.countDownTv);
        firstTv = findViewById(R.id.firstTv);
        secondTv = findViewById(R.id.secondTv);
        slitTv = findViewById(R.id.slitTv);
        thirdTv = findViewById(R.id.thirdTv);
        fourthTv = findViewById(R.id.fourthTv);
        remarkTv = findViewById(R.id.remarkTv);

        orangeCv = findViewById(R.id.orangeCv);
        whiteCv = findViewById(R.id.whiteCv);
        greenCv = findViewById(R.id.greenCv);

        orangeTv = findViewById(R.id.orangeTv);
        whiteTv = findViewById(R.id.whiteTv);
        greenTv = findViewById(R.id.greenTv);

        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);

        // Draws a divider between winner rows, using the app's divider drawable in place of the
        // default one.
        DividerItemDecoration itemDecoration = new
                DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_divider_line);
        // Fails at once with a NullPointerException if the divider drawable can't be resolved,
        // instead of failing later inside setDrawable.
        Objects.requireNonNull(drawable);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        // Tells RecyclerView that adapter changes don't change its own size, so a new winner list
        // does not force the list to be measured again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initListener() {
        // Indices 0 to 3 go to the tutorial bar and the orange, white and green cards. Index 4 is
        // given to the toolbar back arrow in initToolbar.
        tutorialTv.setOnClickListener(new ColorPredictionClickListener(this, 0));
        orangeCv.setOnClickListener(new ColorPredictionClickListener(this, 1));
        whiteCv.setOnClickListener(new ColorPredictionClickListener(this, 2));
        greenCv.setOnClickListener(new ColorPredictionClickListener(this, 3));
    }

    // Static bridges for ColorPredictionClickListener and ColorPredictionRunnable.
    public static void onTutorialClick(ColorPredictionActivity activity, View v) {
        activity.onTutorialClick(v);
    }

    public static void onOrangeCardClick(ColorPredictionActivity activity, View v) {
        activity.onOrangeCardClick(v);
    }

    public static void onWhiteCardClick(ColorPredictionActivity activity, View v) {
        activity.onWhiteCardClick(v);
    }

    public static void onGreenCardClick(ColorPredictionActivity activity, View v) {
        activity.onGreenCardClick(v);
    }

    public static void onBackClick(ColorPredictionActivity activity, View v) {
        activity.onBackClick(v);
    }

    /**
     * Starts a fresh round fetch. getTriColor's answer handler returns early once the activity is
     * destroyed, so a late call changes no views.
     */
    public static void loadTriColor(ColorPredictionActivity activity) {
        activity.getTriColor();
    }

    /**
     * Shows whatever title and rules getRules has stored. Before that answer arrives, or when it
     * failed or held an empty list, both fields are still null.
     */
    private void onTutorialClick(View v) {
        new BottomSheetTutorial(title, rules)
                .show(getSupportFragmentManager(), "BottomSheet");
    }

    /**
     * Opens the bet sheet with the bid text, the orange card's code 8 and the fee type and prize
     * values left by the latest round answer or broadcast.
     */
    private void onOrangeCardClick(View v) {
        new BottomSheetColorBet(getString(R.string.bid_successful), 8, feeType,
                prizeMultiplication, prizeType).show(getSupportFragmentManager(), "BottomSheet");
    }

    private void onWhiteCardClick(View v) {
        new BottomSheetColorBet(getString(R.string.bid_successful), 9, feeType,
                prizeMultiplication, prizeType).show(getSupportFragmentManager(), "BottomSheet");
    }

    private void onGreenCardClick(View v) {
        new BottomSheetColorBet(getString(R.string.bid_successful), 10, feeType,
                prizeMultiplication, prizeType).show(getSupportFragmentManager(), "BottomSheet");
    }

    private void onBackClick(View v) {
        // Sends the toolbar arrow through the back dispatcher, so any registered back callbacks
        // run just as they do for the system back key.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.color_prediction));

        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new ColorPredictionClickListener(this, 4));
    }

    private void initCounter() {

        mCountDownTimer = null;

        // The timer ticks every 1000 ms for mMilliSeconds, and start is chained so it runs as soon
        // as it is built. The field then holds the running timer for stopCountDown.
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick redraws the four digits and resets their color to the dark text color,
                // which also undoes the red left by an earlier time-out.
                calculateTime(millisUntilFinished);
                if (mListener != null)
                    mListener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Passing 0 selects the time-out branch of calculateTime, which zeroes the digits,
                // shows the result remark and disables the cards.
                calculateTime(0);
                if (mListener != null)
                    mListener.onFinish();
            }
        }.start();
    }

    /**
     * Zero is the only value that means the end. Any other value draws minutes and seconds, so a
     * last tick below 1000 ms still shows 00:00 in dark text until onFinish turns it red.
     */
    private void calculateTime(long millisUntilFinished) {
        if (millisUntilFinished != 0) {

            try {
                countDownTv.setText(getString(R.string.count_down));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            firstTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorTextDark));
            secondTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorTextDark));
            slitTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorTextDark));
            thirdTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorTextDark));
            fourthTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorTextDark));

            // Example: 125 400 ms gives 125 whole seconds, so mSeconds = 125 % 60 = 5 and mMinutes
            // = 125 400 / 60 000 = 2, drawn as 0 2 : 0 5. Minutes are not wrapped into hours, so
            // 61 minutes shows as 6 1.
            mSeconds = (millisUntilFinished / 1000) % 60;
            mMinutes = ((millisUntilFinished / (1000 * 60)));
            displayText();

        } else {

            try {
                countDownTv.setText(getString(R.string.time_out));
                remarkTv.setText(getString(R.string.result_publish_soon));
                remarkTv.setVisibility(View.VISIBLE);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            firstTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorRed));
            secondTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorRed));
            slitTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorRed));
            thirdTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorRed));
            fourthTv.setTextColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorRed));

            // slitTv is recolored but not rewritten, so it keeps the text it already shows, while
            // the four digit boxes are set to 0.
            firstTv.setText("0");
            secondTv.setText("0");
            thirdTv.setText("0");
            fourthTv.setText("0");

            // The cards stay disabled after time-out until a later status 200 round answer with no
            // pick enables them again.
            orangeCv.setEnabled(false);
            whiteCv.setEnabled(false);
            greenCv.setEnabled(false);
        }
    }

    @SuppressLint("SetTextI18n")
    private void displayText() {
        try {
            // Each box gets one character of the padded value. For 7 seconds getTwoDigitNumber
            // returns "07", so thirdTv shows 0 and fourthTv shows 7. Three-digit minutes show only
            // their first two characters.
            firstTv.setText(getTwoDigitNumber(mMinutes).substring(0, 1));
            secondTv.setText(getTwoDigitNumber(mMinutes).substring(1, 2));
            thirdTv.setText(getTwoDigitNumber(mSeconds).substring(0, 1));
            fourthTv.setText(getTwoDigitNumber(mSeconds).substring(1, 2));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, so 5 gives "05". Values of 10 or more, and negative values,
     * are returned as they are, so 42 gives "42".
     */
    private String getTwoDigitNumber(long number) {
        if (number >= 0 && number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    private void getRules() {
        // Requests the rules with the fixed argument 4. A status 200 answer fills only the title
        // and rules fields that the tutorial sheet reads.
        Call<RulesModel> call = api.getRules(4);
        call.enqueue(new Callback<RulesModel>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(@NonNull Call<RulesModel> call, @NonNull Response<RulesModel> response) {
                if (response.isSuccessful()) {
                    RulesModel rulesModel = response.body();
                    // Any status other than 200, and an unsuccessful response, is ignored with no
                    // message. Only a transport failure reaches the toast in onFailure.
                    if (rulesModel != null && rulesModel.getStatus() == 200) {
                        List<RulesModel.Data> data = rulesModel.getData();

                        try {
                            // Only the first rules entry is used. An empty or missing list leaves
                            // title and rules unchanged.
                            title = data.get(0).getTitle();
                            rules = data.get(0).getRules();

                        } catch (IndexOutOfBoundsException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<RulesModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: " + t.getMessage());

                Function.showToast(ColorPredictionActivity.this, t.getMessage());
            }
        });
    }

    private void getTriColor() {
        Call<ColorPredictionModel> call = api.getTriColor();
        call.enqueue(new Callback<ColorPredictionModel>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(@NonNull Call<ColorPredictionModel> call, @NonNull Response<ColorPredictionModel> response) {
                // An answer that arrives after onDestroy starts no countdown and schedules no reload.
                if (isDestroyed()) {
                    return;
                }
                if (response.isSuccessful()) {
                    ColorPredictionModel colorPredictionModel = response.body();
                    if (colorPredictionModel != null) {
                        // diff_time is read before the status is checked, so a status 201 answer
                        // also updates endTime, although only the status 200 path starts a
                        // countdown with it.
                        endTime = colorPredictionModel.getDiff_time();

                        if (colorPredictionModel.getStatus() == 200) {

                            ColorPredictionModel.Data data = colorPredictionModel.getData();

                            try {

                                // data is used without a null check. If it is null, the first
                                // getter throws, and the outer catch hides the remark without
                                // starting a countdown or scheduling a reload.
                                contestId = data.getId();
                                feeType = data.getFees_type();
                                prizeMultiplication = data.getPrize_multiplication();
                                prizeType = data.getPrize_type();
                                startTime = data.getStart_time();
                                duration = data.getDuration();
                                joinedStatus = data.getJoined_status();
                                colorCode = data.getPred_color();

                                // Shows the round number with a leading hash, so contest id 57 is
                                // shown as #57.
                                roundIdTv.setText(String.format("#%d", contestId));

                                try {

                                    // Codes 8, 9 and 10 mark an orange, white or green pick. The
                                    // picked card gets its joined label and keeps its current
                                    // background, the other two are tinted light, and all three
                                    // are disabled so no second bet can be placed. Any other code,
                                    // such as 0, enables all three with full colors.
                                    if (colorCode == 8) {

                                        orangeTv.setText(getString(R.string.joined_orange));
                                        whiteTv.setText(getString(R.string.join_white));
                                        greenTv.setText(getString(R.string.join_green));

                                        orangeCv.setEnabled(false);
                                        whiteCv.setEnabled(false);
                                        greenCv.setEnabled(false);

                                        whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhiteLight));
                                        greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreenLight));
                                        remarkTv.setText(getString(R.string.please_wait_for_the_result));
                                        remarkTv.setVisibility(View.VISIBLE);

                                    } else if (colorCode == 9) {

                                        orangeTv.setText(getString(R.string.join_orange));
                                        whiteTv.setText(getString(R.string.joined_white));
                                        greenTv.setText(getString(R.string.join_green));

                                        orangeCv.setEnabled(false);
                                        whiteCv.setEnabled(false);
                                        greenCv.setEnabled(false);

                                        orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrangeLight));
                                        greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreenLight));
                                        remarkTv.setText(getString(R.string.please_wait_for_the_result));
                                        remarkTv.setVisibility(View.VISIBLE);

                                    } else if (colorCode == 10) {

                                        orangeTv.setText(getString(R.string.join_orange));
                                        whiteTv.setText(getString(R.string.join_white));
                                        greenTv.setText(getString(R.string.joined_green));

                                        orangeCv.setEnabled(false);
                                        whiteCv.setEnabled(false);
                                        greenCv.setEnabled(false);

                                        orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrangeLight));
                                        whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhiteLight));
                                        remarkTv.setText(getString(R.string.please_wait_for_the_result));
                                        remarkTv.setVisibility(View.VISIBLE);

                                    } else {

                                        orangeTv.setText(getString(R.string.join_orange));
                                        whiteTv.setText(getString(R.string.join_white));
                                        greenTv.setText(getString(R.string.join_green));

                                        orangeCv.setEnabled(true);
                                        whiteCv.setEnabled(true);
                                        greenCv.setEnabled(true);

                                        orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrange));
                                        whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhite));
                                        greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreen));
                                        remarkTv.setText(getString(R.string.please_predict_the_color));
                                        remarkTv.setVisibility(View.VISIBLE);
                                    }

                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                    remarkTv.setVisibility(View.GONE);
                                }

                                // The countdown runs endTime seconds, and the reload is posted one
                                // second later. For example, endTime 45 gives a 45 000 ms
                                // countdown and a reload at 46 000 ms, after onFinish has drawn
                                // the time-out state.
                                setTime(endTime * 1000L);
                                // The winner list is requested again with this round's fee type,
                                // so it follows the fee type of the round on screen.
                                getTriColorWinner(feeType);
                                reloadContest((endTime + 1) * 1000L);

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                remarkTv.setVisibility(View.GONE);
                            }
                            // Returning here keeps the unavailable layout at the end of onResponse
                            // from overwriting the round just drawn, even after the null-data
                            // catch.
                            return;

                        } else if (colorPredictionModel.getStatus() == 201) {

                            ColorPredictionModel.Data data = colorPredictionModel.getData();
                            try {

                                contestId = data.getId();
                                feeType = data.getFees_type();
                                prizeMultiplication = data.getPrize_multiplication();
                                prizeType = data.getPrize_type();
                                startTime = data.getStart_time();
                                duration = data.getDuration();
                                joinedStatus = data.getJoined_status();
                                colorCode = data.getPred_color();

                                roundIdTv.setText(String.format("#%d", contestId));

                                try {

                                    if (colorCode == 8) {

                                        orangeTv.setText(getString(R.string.joined_orange));
                                        whiteTv.setText(getString(R.string.join_white));
                                        greenTv.setText(getString(R.string.join_green));

                                        orangeCv.setEnabled(false);
                                        whiteCv.setEnabled(false);
                                        greenCv.setEnabled(false);

                                        whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhiteLight));
                                        greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreenLight));
                                        remarkTv.setText(getString(R.string.please_wait_for_the_result));
                                        remarkTv.setVisibility(View.VISIBLE);

                                    } else if (colorCode == 9) {

                                        orangeTv.setText(getString(R.string.join_orange));
                                        whiteTv.setText(getString(R.string.joined_white));
                                        greenTv.setText(getString(R.string.join_green));

                                        orangeCv.setEnabled(false);
                                        whiteCv.setEnabled(false);
                                        greenCv.setEnabled(false);

                                        orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrangeLight));
                                        greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreenLight));
                                        remarkTv.setText(getString(R.string.please_wait_for_the_result));
                                        remarkTv.setVisibility(View.VISIBLE);

                                    } else if (colorCode == 10) {

                                        orangeTv.setText(getString(R.string.join_orange));
                                        whiteTv.setText(getString(R.string.join_white));
                                        greenTv.setText(getString(R.string.joined_green));

                                        orangeCv.setEnabled(false);
                                        whiteCv.setEnabled(false);
                                        greenCv.setEnabled(false);

                                        orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrangeLight));
                                        whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhiteLight));
                                        remarkTv.setText(getString(R.string.please_wait_for_the_result));
                                        remarkTv.setVisibility(View.VISIBLE);

                                    } else {

                                        orangeTv.setText(getString(R.string.join_orange));
                                        whiteTv.setText(getString(R.string.join_white));
                                        greenTv.setText(getString(R.string.join_green));

                                        // Unlike the status 200 path, a round with no pick keeps
                                        // all three cards disabled here and shows the start-soon
                                        // remark.
                                        orangeCv.setEnabled(false);
                                        whiteCv.setEnabled(false);
                                        greenCv.setEnabled(false);

                                        orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrange));
                                        whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhite));
                                        greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreen));
                                        remarkTv.setText(getString(R.string.contest_start_soon));
                                        remarkTv.setVisibility(View.VISIBLE);
                                    }

                                } catch (IllegalStateException e) {
                                    // If building the layout throws, the cards are still drawn
                                    // disabled with full colors and the not-available remark, and
                                    // the retry below is still scheduled.
                                    e.printStackTrace();
                                    orangeTv.setText(getString(R.string.join_orange));
                                    whiteTv.setText(getString(R.string.join_white));
                                    greenTv.setText(getString(R.string.join_green));

                                    orangeCv.setEnabled(false);
                                    whiteCv.setEnabled(false);
                                    greenCv.setEnabled(false);

                                    orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrange));
                                    whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhite));
                                    greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreen));
                                    remarkTv.setText(getString(R.string.contest_temporary_not_available));
                                    remarkTv.setVisibility(View.VISIBLE);
                                }
                                // Every handled status 201 answer posts the delayed runnable
                                // through reloadAgainContest, and onDestroy removes any that is
                                // still pending.
                                reloadAgainContest();
                                return;

                            } catch (NullPointerException e) {
                                // A null data object lands here and falls through to the
                                // unavailable layout below without scheduling a retry.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Unsuccessful, empty or unexpected response: show the contest as unavailable
                orangeTv.setText(getString(R.string.join_orange));
                whiteTv.setText(getString(R.string.join_white));
                greenTv.setText(getString(R.string.join_green));

                orangeCv.setEnabled(false);
                whiteCv.setEnabled(false);
                greenCv.setEnabled(false);

                orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrange));
                whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhite));
                greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreen));
                remarkTv.setText(getString(R.string.contest_temporary_not_available));
                remarkTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<ColorPredictionModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: " + t.getMessage());

                Function.showToast(ColorPredictionActivity.this, t.getMessage());

                orangeTv.setText(getString(R.string.join_orange));
                whiteTv.setText(getString(R.string.join_white));
                greenTv.setText(getString(R.string.join_green));

                orangeCv.setEnabled(false);
                whiteCv.setEnabled(false);
                greenCv.setEnabled(false);

                orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrange));
                whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhite));
                greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreen));
                remarkTv.setText(getString(R.string.contest_temporary_not_available));
                remarkTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the list and the empty text and starts the shimmer before the request. Each answer
     * path that stops the shimmer then shows either the filled list or contentTv, never both.
     */
    private void getTriColorWinner(int feesType) {
        // The shimmer stays visible until an answer arrives or the call fails.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        Call<WinnerModel> call = api.getTriColorWinner(feesType);
        call.enqueue(new Callback<WinnerModel>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onResponse(@NonNull Call<WinnerModel> call, @NonNull Response<WinnerModel> response) {
                Log.d(TAG, "response=" + response);
                // An unsuccessful response or a null body shows the empty text, as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                if (response.isSuccessful()) {
                    WinnerModel winnerModel = response.body();
                    if (winnerModel != null) {
                        // The list is shown only for status 200 when both data levels are present.
                        // A null body, another status or an empty result shows contentTv.
                        if (winnerModel.getStatus() == 200 && winnerModel.getData() != null && winnerModel.getData().getData() != null) {
                            List<WinnerModel.Data.Result> result = winnerModel.getData().getData();
                            // A new adapter is built for every answer and replaces the previous
                            // one. Its item count decides whether the list or the empty text is
                            // shown.
                            adapter = new ColorPredictionWinnerAdapter(ColorPredictionActivity.this, result);
                            if (adapter.getItemCount() != 0) {
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                contentTv.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                contentTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }
                        // With a non-null body the shimmer is stopped here in every branch. With a
                        // null body it was already stopped by the check above.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WinnerModel> call, @NonNull Throwable t) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(ColorPredictionActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Passes id, a fixed 0, the color choice, the fee and the fee type to api.joinContest in that
     * order. A status 200 answer shows the success sheet, redraws the cards for colorCode and
     * refreshes the balances. Any other status only toasts the server message.
     */
    private void joinContest(int id, int fees, int feesType, int choice) {

        Call<ContestModel> call = api.joinContest(id, 0, choice, fees, feesType);
        call.enqueue(new Callback<ContestModel>() {
            @Override
            public void onResponse(@NonNull Call<ContestModel> call, @NonNull Response<ContestModel> response) {
                if (response.isSuccessful()) {
                    ContestModel contestModel = response.body();
                    if (contestModel != null) {
                        if (contestModel.getStatus() == 200) {

                            BottomSheetSuccessful bottomSheetSuccessful = new BottomSheetSuccessful(getString(R.string.entry_successful),
                                    getString(R.string.tri_color_desc), getString(R.string.color_prediction));
                            bottomSheetSuccessful.show(getSupportFragmentManager(), "BottomSheet");

                            // The broadcast sets colorCode before it calls this method, so the
                            // joined label drawn here matches the code that was sent with the
                            // request.
                            if (colorCode == 8) {

                                orangeTv.setText(getString(R.string.joined_orange));
                                whiteTv.setText(getString(R.string.join_white));
                                greenTv.setText(getString(R.string.join_green));

                                orangeCv.setEnabled(false);
                                whiteCv.setEnabled(false);
                                greenCv.setEnabled(false);

                                whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhiteLight));
                                greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreenLight));

                            } else if (colorCode == 9) {

                                orangeTv.setText(getString(R.string.join_orange));
                                whiteTv.setText(getString(R.string.joined_white));
                                greenTv.setText(getString(R.string.join_green));

                                orangeCv.setEnabled(false);
                                whiteCv.setEnabled(false);
                                greenCv.setEnabled(false);

                                orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrangeLight));
                                greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreenLight));

                            } else if (colorCode == 10) {

                                orangeTv.setText(getString(R.string.join_orange));
                                whiteTv.setText(getString(R.string.join_white));
                                greenTv.setText(getString(R.string.joined_green));

                                orangeCv.setEnabled(false);
                                whiteCv.setEnabled(false);
                                greenCv.setEnabled(false);

                                orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrangeLight));
                                whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhiteLight));

                            } else {

                                orangeTv.setText(getString(R.string.join_orange));
                                whiteTv.setText(getString(R.string.join_white));
                                greenTv.setText(getString(R.string.join_green));

                                // A code outside 8 to 10 enables all three cards again, even
                                // though the join itself succeeded.
                                orangeCv.setEnabled(true);
                                whiteCv.setEnabled(true);
                                greenCv.setEnabled(true);

                                orangeCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorOrange));
                                whiteCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorWhite));
                                greenCv.setCardBackgroundColor(ContextCompat.getColor(ColorPredictionActivity.this, R.color.colorGreen));
                            }

                            // Balances are refreshed only while a connection is present. Otherwise
                            // AppConstant keeps the totals from before the join.
                            if (Function.checkNetworkConnection(ColorPredictionActivity.this)) {
                                getUserRewards();
                            }

                        } else if (contestModel.getStatus() == 101) {
                            Function.showToast(ColorPredictionActivity.this, contestModel.getMessage());
                        } else if (contestModel.getStatus() == 401) {
                            Function.showToast(ColorPredictionActivity.this, contestModel.getMessage());
                        } else {
                            Function.showToast(ColorPredictionActivity.this, contestModel.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ContestModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(ColorPredictionActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Copies the six coin and ticket counts into static AppConstant fields and recomputes both
     * totals, so other screens that read them see the new values. For example, deposit 50, won 20
     * and bonus 5 coins give totCoin 75.
     */
    private void getUserRewards() {

        Call<UserRewardModel> call = api.getUserReward();
        call.enqueue(new Callback<UserRewardModel>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()) {

                    UserRewardModel rewardModel = response.body();
                    if (rewardModel != null && rewardModel.getStatus() == 200) {

                        UserRewardModel.Data data = rewardModel.getData();

                        // If data is null, the first getter throws before any assignment, so every
                        // AppConstant value stays as it was.
                        try {

                            AppConstant.depositCoin = data.getDeposit_coin();
                            AppConstant.wonCoin = data.getWon_coin();
                            AppConstant.bonusCoin = data.getBonus_coin();
                            AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;

                            AppConstant.depositTicket = data.getDeposit_ticket();
                            AppConstant.wonTicket = data.getWon_ticket();
                            AppConstant.bonusTicket = data.getBonus_ticket();
                            AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(ColorPredictionActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Requests an ad only while none is held. On success the callback stores the ad in rewardedAd,
     * and on failure it clears rewardedAd. Both callbacks reset isLoading.
     */
    private void loadRewardedVideoAd() {
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad unit id comes from a string resource, and the request is built without extra
            // targeting.
            RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d(TAG, "onAdLoaded");
                            isLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.getMessage());
                            rewardedAd = null;
                            isLoading = false;
                        }
                    });
        }
    }

    /**
     * With no ad loaded it shows a short toast and returns. Nothing is queued to show the ad once
     * it has loaded.
     */
    private void showRewardedVideo() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            Toast.makeText(this, "Video Loading...", Toast.LENGTH_SHORT).show();
            return;
        }

        // The callback is set before show so that dismissal and show failures are reported. Both
        // clear the used ad and request a new one, because a rewarded ad object can be shown only
        // once.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                Log.d(TAG, "onAdDismissedFullScreenContent");
                loadRewardedVideoAd();
                loadRewardedVideoAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                rewardedAd = null;
                loadRewardedVideoAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent");
            }
        });

        // The reward listener only writes a log line. No coin or ticket value changes here.
        rewardedAd.show(this, rewardItem -> Log.d("TAG", "The user earned the reward."));
    }

    /**
     * Fixed 2000 ms delay, used by the status 201 path. The runnable is built with index 0, while
     * reloadContest builds it with index 1.
     */
    private void reloadAgainContest() {
        // Using Handler class for delay
        handler.postDelayed(new ColorPredictionRunnable(this, 0), 2000);
    }

    /**
     * The delay comes from the round's end time plus one second. It is posted on the shared
     * handler so that onDestroy can remove it.
     */
    private void reloadContest(long time) {
        // Using Handler class for delay
        handler.postDelayed(new ColorPredictionRunnable(this, 1), time);
    }

    /**
     * Handles two messages by comparing the IS_SHOW extra with string resources. The bid text
     * starts a join, and the color-prediction title shows the rewarded ad when the ad flag is 1. A
     * null or any other message is ignored.
     */
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String msg = intent.getStringExtra("IS_SHOW");

                if ((msg != null) && (msg.equals(getString(R.string.bid_successful)))) {

                    // Missing extras default to 0. The values are kept in fields, so the join
                    // callback's card layout and later bet sheets use the same color code and fee
                    // type.
                    fee = intent.getIntExtra("FEE", 0);
                    feeType = intent.getIntExtra("FEE_TYPE", 0);
                    colorCode = intent.getIntExtra("COLOR_CODE", 0);

                    if (Function.checkNetworkConnection(ColorPredictionActivity.this)) {
                        // contestId comes from the latest round answer. If no answer has filled it
                        // yet, it is still 0 when the join is sent.
                        ColorPredictionActivity.this.joinContest(contestId, fee, feeType, colorCode);
                    }

                } else if ((msg != null) && (msg.equals(getString(R.string.color_prediction)))) {

                    if (AppConstant.rewardedVideoAds == 1) {
                        showRewardedVideo();
                    }
                }
            }
        }
    };
}
