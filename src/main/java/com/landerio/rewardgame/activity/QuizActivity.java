/*
 * Runs paid quiz rounds, one question at a time. The fee and prize come from the launching intent,
 * the question is fetched with that fee, and a countdown timer measures how many seconds the
 * player takes. Picking an option colours it against the locally held correct answer, then sends
 * the choice and elapsed seconds to the server. The server's reply message picks a won, lost,
 * timeout or exit dialog, and wins and losses then refresh the coin wallet. Round state lives in
 * shared fields that each play-again handler clears before fetching the next question. Leaving
 * goes through the back dispatcher, where isExit decides between asking for confirmation and
 * finishing.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.QuizModel;
import com.landerio.rewardgame.model.UserRewardModel;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit's enqueue callbacks on Android and a CountDownTimer started on the main thread both run
 * on the main looper, so the round fields below are read and written from one thread only.
 */
public class QuizActivity extends AppCompatActivity {

    private static final String TAG = QuizActivity.class.getName();
    /**
     * Built in onCreate before initIntent runs, because initIntent may call getQuiz straight away.
     */
    private ApiCalling api;
    private TextView coinTv, amountTv;
    private TextView counterTv, questionTv;
    private TextView optOneTv, optTwoTv, optThirdTv, optFourTv;
    private ProgressBar progressBar;
    private TextView progressText;
    public RelativeLayout progressLayout;
    private TextView contentTv;
    private LinearLayout mainLyt, scoreLyt;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Stays null until the first question arrives, and is replaced by a new timer on every
     * startQuiz. timerPause and onDestroy cancel whichever timer is current.
     */
    private CountDownTimer mCountDownTimer;
    private final int index = 0;
    /**
     * Questions shown by this activity instance. Play-again never resets it, so the counter keeps
     * rising across rounds.
     */
    private int count = 0;
    /**
     * answer is 0 for no choice (timeout or back press) and 1 to 4 for the option picked.
     * correctAnswer only drives the right or wrong colouring. timeTaken is in whole seconds and is
     * sent with the result.
     */
    private int correctAnswer = 0, fee = 0, prize = 0, answer = 0, quizId = 0, timeTaken = 0;

    /**
     * Read by the back callback: false shows the exit-confirmation dialog, true finishes. Every
     * path that closes the screen sets it to true before dispatching back.
     */
    private boolean isExit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        api = MyApplication.getRetrofit().create(ApiCalling.class);

        // initView must run first, since initIntent writes amountTv and may call response(), which
        // touches the layouts. initWallet must follow initIntent because it reads fee.
        initView();
        initToolbar();
        initListener();
        initIntent();
        initWallet();
    }

    @Override
    public void onDestroy() {
        // The quiz timer would otherwise run on and open its dialog on a closed screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        coinTv = findViewById(R.id.coinTv);
        amountTv = findViewById(R.id.amountTv);

        counterTv = findViewById(R.id.counterTv);
        questionTv = findViewById(R.id.questionTv);
        optOneTv = findViewById(R.id.optOneTv);
        optTwoTv = findViewById(R.id.optTwoTv);
        optThirdTv = findViewById(R.id.optThirdTv);
        optFourTv = findViewById(R.id.optFourTv);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        progressLayout = findViewById(R.id.progressLayout);

        mainLyt = findViewById(R.id.mainLyt);
        scoreLyt = findViewById(R.id.scoreLyt);
        contentTv = findViewById(R.id.contentTv);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView titleTv = toolbar.findViewById(R.id.titleTv);
        final ImageView backIv = toolbar.findViewById(R.id.backIv);

        backIv.setOnClickListener(new QuizClickListener(this, 0));
    }

    private void initListener() {
        optOneTv.setOnClickListener(new QuizClickListener(this, 1));
        optTwoTv.setOnClickListener(new QuizClickListener(this, 2));
        optThirdTv.setOnClickListener(new QuizClickListener(this, 3));
        optFourTv.setOnClickListener(new QuizClickListener(this, 4));

        // Every exit path dispatches here, either a real back press or an explicit onBackPressed()
        // call, so this one callback decides whether the screen asks first or closes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!isExit) {
                    // Clears any pending choice while the confirmation dialog is up. The countdown
                    // keeps running in the meantime.
                    answer = 0;
                    dialogExit();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Reads the round's fee and prize, then loads a question. Any failure is routed to response(),
     * which shows the message and closes the screen.
     */
    private void initIntent() {
        String msg = "Error";

        if (getIntent().getExtras() != null) {
            // Missing keys default to 0, so an intent with extras but no fee requests a quiz with
            // fee 0.
            fee = getIntent().getIntExtra("FEES_KEY", 0);
            prize = getIntent().getIntExtra("PRIZE_KEY", 0);

            amountTv.setText(String.valueOf(prize));

            if (Function.checkNetworkConnection(this)) {
                getQuiz();
            } else {
                msg = "No Internet Connection";
                response(msg);
            }
        } else {
            response(msg);
        }
    }

    /**
     * Shows the stored total minus this quiz's fee, for example 500 coins with fee 50 shows 450.
     * It only changes the displayed text and never writes AppConstant.totCoin.
     */
    private void initWallet() {
        try {
            int total = (AppConstant.totCoin - fee);
            coinTv.setText(String.valueOf(total));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the wallet after a win or loss. It stores the three coin kinds in AppConstant and
     * shows their sum without subtracting the fee, unlike initWallet.
     */
    private void getUserRewards() {

        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {

                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model != null) {
                        if (model.getStatus() == 200) {
                            UserRewardModel.Data modelData = model.getData();

                            try {
                                AppConstant.depositCoin = modelData.getDeposit_coin();
                                AppConstant.wonCoin = modelData.getWon_coin();
                                AppConstant.bonusCoin = modelData.getBonus_coin();

                                // For example, deposit 100, won 40 and bonus 10 give a total of
                                // 150, which is stored and shown.
                                AppConstant.totCoin = (AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin);

                                coinTv.setText(String.valueOf(AppConstant.totCoin));

                            } catch (NullPointerException ignored) {
                                // If modelData is null, the first getter throws before anything is
                                // assigned, so the previously stored total is shown unchanged.
                                coinTv.setText(String.valueOf(AppConstant.totCoin));
                            }

                        } else {
                            coinTv.setText(String.valueOf(AppConstant.totCoin));
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t);
                Function.showToast(QuizActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Swaps the quiz and score areas for a shimmer placeholder while the request is in flight. The
     * next step is either startQuiz or response().
     */
    private void getQuiz() {
        mainLyt.setVisibility(View.GONE);
        scoreLyt.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // The fee is sent with the request.
        api.getQuiz(fee).enqueue(new Callback<QuizModel>() {
            @Override
            public void onResponse(@NonNull Call<QuizModel> call, @NonNull Response<QuizModel> response) {
                Log.d(TAG, "tag:" + response);
                // A question that arrives after the screen has closed starts no timer.
                if (isDestroyed()) {
                    return;
                }

                if (response.isSuccessful()) {
                    QuizModel model = response.body();
                    String msg = "Quiz not available, try again letter.";

                    if (model != null) {
                        // Both checks are needed, since a 200 reply without data falls through to
                        // the message branch below.
                        if (model.getStatus() == 200 && model.getData() != null) {
                            QuizModel.Data modelData = model.getData();

                            mainLyt.setVisibility(View.VISIBLE);
                            scoreLyt.setVisibility(View.VISIBLE);
                            contentTv.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();

                            // The view swap happens before startQuiz, so the question is already
                            // visible when the timer begins.
                            startQuiz(modelData.getId(), modelData.getQuestion(),
                                    modelData.getOpt1(), modelData.getOpt2(), modelData.getOpt3(),
                                    modelData.getOpt4(), modelData.getAnswer(), modelData.getDuration());

                        } else if (model.getStatus() == 201) {
                            response(msg);
                        } else {
                            // Any other status shows whatever message the server sent.
                            msg = model.getMessage();
                            response(msg);
                        }
                    } else {
                        response(msg);
                    }

                } else {
                    response("Error");
                }
            }

            @Override
            public void onFailure(@NonNull Call<QuizModel> call, @NonNull Throwable t) {
                // Any transport failure shows "Error" and closes the screen.
                response("Error");
            }
        });
    }

    /**
     * Shared terminal path for errors. It shows the message, sets isExit so the back callback
     * finishes instead of asking, and then dispatches back, so the screen closes right after the
     * text is set.
     */
    public void response(String response) {
        mainLyt.setVisibility(View.GONE);
        scoreLyt.setVisibility(View.GONE);
        contentTv.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();

        contentTv.setText(response);

        isExit = true;
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Throws NullPointerException if no question has started a timer yet. quizResult catches that
     * case.
     */
    public void timerPause() {
        mCountDownTimer.cancel();
    }

    /**
     * Fills in one question and starts its countdown. The correct answer and quiz id are kept in
     * fields for the click handlers and quizResult.
     */
    private void startQuiz(int qid, String question, String optOne, String optTwo, String optThird, String optFour,
                           int answerId, final int duration) {

        count = count + 1;
        counterTv.setText(String.valueOf(count));

        quizId = qid;
        questionTv.setText(question);
        optOneTv.setText(optOne);
        optTwoTv.setText(optTwo);
        optThirdTv.setText(optThird);
        optFourTv.setText(optFour);

        correctAnswer = answerId;

        // The duration arrives in seconds and the timer and progress bar work in milliseconds, so
        // a 15-second question gives 15000.
        int max = (duration * 1000);

        progressBar.setMax(max);
        progressBar.setProgress(0);

        // Ticks once per second. Each tick refreshes the seconds label, timeTaken and the bar.
        mCountDownTimer = new CountDownTimer(max, 1000) {

            public void onTick(long millisUntilFinished) {

                Log.v("Log_tag", "Tick of Progress" + index + millisUntilFinished);

                if (millisUntilFinished != 0) {
                    // For example, 7400 ms left gives 7 seconds. With a 10-second duration,
                    // timeTaken becomes 3.
                    final long sec = millisUntilFinished / 1000;
                    progressText.setText(String.valueOf(sec));
                    timeTaken = (duration - (int) sec);
                    // The progress value and the max are both in milliseconds, so the bar starts
                    // full and shrinks toward empty.
                    progressBar.setProgress((int) millisUntilFinished);
                } else {
                    progressText.setText("0");
                    progressBar.setProgress(duration);
                    timeTaken = duration;
                    answer = 0;
                    quizResult();
                }
            }

            // Expiry sets answer to 0, so quizResult shows the timeout dialog locally without
            // contacting the server.
            public void onFinish() {
                progressText.setText("0");
                progressBar.setProgress(duration);
                timeTaken = duration;
                answer = 0;
                quizResult();
            }
        }.start();
    }

    /**
     * Colours option one green with a check or red with a cross, based only on the local
     * correctAnswer. The real outcome comes from the server reply handled in quizResult.
     */
    private void optionOneClicked(View v) {
        answer = 1;

        if (correctAnswer == 1) {
            optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_answer_right));
            optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

            optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
            optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

            optOneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_answer_wrong));
            optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

            optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
            optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

            optOneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear, 0);
        }

        // Removes icons from the other options so only the chosen one carries a mark.
        optTwoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optThirdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optFourTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Submits the choice. The timer is still running until the server replies.
        quizResult();
    }

    /**
     * Same steps as optionOneClicked, with option two as the chosen one.
     */
    private void optionTwoClicked(View v) {
        answer = 2;

        if (correctAnswer == 2) {
            optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_answer_right));
            optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

            optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
            optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

            optTwoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_answer_wrong));
            optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

            optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
            optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

            optTwoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear, 0);
        }

        optOneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optThirdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optFourTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        quizResult();
    }

    /**
     * Same steps as optionOneClicked, with option three as the chosen one.
     */
    private void optionThreeClicked(View v) {
        answer = 3;

        if (correctAnswer == 3) {
            optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_answer_right));
            optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

            optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
            optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

            optThirdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_answer_wrong));
            optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

            optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));
            optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

            optThirdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear, 0);
        }

        optOneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optTwoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optFourTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        quizResult();
    }

    /**
     * Same steps as optionOneClicked, with option four as the chosen one.
     */
    private void optionFourClicked(View v) {
        answer = 4;

        if (correctAnswer == 4) {
            optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_answer_right));

            optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));

            optFourTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
            optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_answer_wrong));

            optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
            optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite));

            optFourTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear, 0);
        }

        optOneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optTwoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optThirdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        quizResult();
    }

    /**
     * Clears isExit so the dispatched back press opens the confirmation dialog instead of closing
     * the screen.
     */
    private void onBackClicked(View view) {
        isExit = false;
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Reports the round. A non-zero answer is posted with quizId and timeTaken, and the reply text
     * selects the dialog. An answer of 0 skips the server and shows the timeout dialog.
     */
    private void quizResult() {

        if (answer != 0) {
            api.quizResult(quizId, answer, timeTaken).enqueue(new Callback<QuizModel>() {
                @Override
                public void onResponse(@NonNull Call<QuizModel> call, @NonNull Response<QuizModel> response) {

                    if (response.isSuccessful()) {
                        QuizModel model = response.body();
                        int status;

                        if (model != null) {
                            try {
                                // The countdown is cancelled only once a reply body arrives, so it
                                // keeps counting while the request is in flight.
                                timerPause();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            status = model.getStatus();

                            // The switch matches exact reply strings, so any change to the
                            // server's wording falls to the default exit dialog.
                            if (status == 200 && model.getMessage() != null) {
                                String msg = model.getMessage();

                                switch (msg) {
                                    case "Exit":
                                        // Finishes directly, without showing the message or any
                                        // dialog.
                                        finish();
                                        break;
                                    case "Timeout":
                                        dialogTimeOut();
                                        break;
                                    case "Congratulation you won the quiz.":
                                        dialogWon();
                                        // The wallet is refreshed after the won dialog is shown,
                                        // and coinTv updates when that second request returns.
                                        getUserRewards();
                                        break;
                                    case "Wrong answer.":

                                        // The correct option index, expected to be 1 to 4, comes
                                        // from the reply, not from the local correctAnswer.
                                        int ans = model.getCorrect_ans();

                                        dialogLost(ans);
                                        getUserRewards();
                                        break;
                                    default:
                                        dialogExit();
                                        break;
                                }

                            } else {
                                // A non-200 status or a missing message closes the screen through
                                // response(), showing the server's message.
                                String msg = model.getMessage();
                                response(msg);
                            }
                        } else {
                            response("Error");
                        }

                    } else {
                        response("Error");
                    }

                }

                @Override
                public void onFailure(@NonNull Call<QuizModel> call, @NonNull Throwable t) {
                    // Shows the failure text as a toast, then closes with "Error".
                    Function.showToast(QuizActivity.this, t.getMessage());
                    response("Error");
                }
            });

        } else
            dialogTimeOut();
    }

    /**
     * Asks the player to confirm leaving. The dialog cannot be cancelled, so only its two views
     * act on it.
     */
    private void dialogExit() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_exit);

        TextView closeTv = dialog.findViewById(R.id.closeTv);
        ImageView closeIv = dialog.findViewById(R.id.closeIv);

        closeIv.setOnClickListener(new DialogClickListener(dialog, 1));
        closeTv.setOnClickListener(new QuizClickListener(this, 5));

        // setCancelable(false) also stops the back key from dismissing the dialog, so back presses
        // do not reach the activity's callback while it is up.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the prize taken from the intent, not an amount from the server reply.
     */
    private void dialogWon() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_won);

        TextView wonAmountTv = dialog.findViewById(R.id.amountTv);
        ImageView closeIv = dialog.findViewById(R.id.closeIv);
        TextView closeTv = dialog.findViewById(R.id.playTv);

        wonAmountTv.setText(String.valueOf(prize));

        closeIv.setOnClickListener(new QuizDialogClickListener(this, dialog, 0));
        closeTv.setOnClickListener(new QuizDialogClickListener(this, dialog, 1));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the text of the correct option. Values outside 1 to 4 leave the layout's default text
     * in answerTv.
     */
    private void dialogLost(int ans) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_lost);

        TextView answerTv = dialog.findViewById(R.id.answerTv);
        ImageView closeIv = dialog.findViewById(R.id.closeIv);
        TextView closeTv = dialog.findViewById(R.id.playTv);

        if (ans == 1) {
            // The option views still hold the current question, since nothing is reset until
            // play-again.
            answerTv.setText(optOneTv.getText().toString().trim());
        } else if (ans == 2) {
            answerTv.setText(optTwoTv.getText().toString().trim());
        } else if (ans == 3) {
            answerTv.setText(optThirdTv.getText().toString().trim());
        } else if (ans == 4) {
            answerTv.setText(optFourTv.getText().toString().trim());
        }

        closeIv.setOnClickListener(new QuizDialogClickListener(this, dialog, 2));
        closeTv.setOnClickListener(new QuizDialogClickListener(this, dialog, 3));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shown both for a server "Timeout" reply and for local expiry with no answer.
     */
    private void dialogTimeOut() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_quiz_timeout);

        ImageView closeIv = dialog.findViewById(R.id.closeIv);
        TextView closeTv = dialog.findViewById(R.id.playTv);

        closeIv.setOnClickListener(new QuizDialogClickListener(this, dialog, 4));
        closeTv.setOnClickListener(new QuizDialogClickListener(this, dialog, 5));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // Static bridges for QuizClickListener and QuizDialogClickListener.
    public static void onBackClicked(QuizActivity activity, View v) {
        activity.onBackClicked(v);
    }

    public static void optionOneClicked(QuizActivity activity, View v) {
        activity.optionOneClicked(v);
    }

    public static void optionTwoClicked(QuizActivity activity, View v) {
        activity.optionTwoClicked(v);
    }

    public static void optionThreeClicked(QuizActivity activity, View v) {
        activity.optionThreeClicked(v);
    }

    public static void optionFourClicked(QuizActivity activity, View v) {
        activity.optionFourClicked(v);
    }

    public static void onExitConfirmed(QuizActivity activity, View v) {
        activity.onExitConfirmed(v);
    }

    public static void onWonCloseClicked(QuizActivity activity, Dialog dialog, View v) {
        activity.onWonCloseClicked(dialog, v);
    }

    public static void onWonPlayAgainClicked(QuizActivity activity, Dialog dialog, View v) {
        activity.onWonPlayAgainClicked(dialog, v);
    }

    public static void onLostCloseClicked(QuizActivity activity, Dialog dialog, View v) {
        activity.onLostCloseClicked(dialog, v);
    }

    public static void onLostPlayAgainClicked(QuizActivity activity, Dialog dialog, View v) {
        activity.onLostPlayAgainClicked(dialog, v);
    }

    public static void onTimeOutCloseClicked(QuizActivity activity, Dialog dialog, View v) {
        activity.onTimeOutCloseClicked(dialog, v);
    }

    public static void onTimeOutPlayAgainClicked(QuizActivity activity, Dialog dialog, View v) {
        activity.onTimeOutPlayAgainClicked(dialog, v);
    }

    /**
     * Only dismisses the dialog. The view argument is not used.
     */
    static void dismissDialog(final Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Setting isExit first makes the dispatched back press finish the screen instead of reopening
     * the confirmation dialog.
     */
    private void onExitConfirmed(View v) {
        isExit = true;
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Starts another round with the same fee. It clears the round fields so nothing from the
     * finished question carries over, restores the neutral option look, and fetches a new
     * question.
     */
    private void onWonPlayAgainClicked(Dialog dialog, View v) {
        dialog.dismiss();

        correctAnswer = 0;
        answer = 0;
        quizId = 0;
        timeTaken = 0;

        optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

        optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

        optOneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optTwoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optThirdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optFourTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // The shimmer replaces the old question until the new one arrives. The counter then
        // increments, so a third question shows 3.
        getQuiz();
    }

    /**
     * Closes the won dialog and leaves, with isExit set so the back callback finishes the screen.
     */
    private void onWonCloseClicked(Dialog dialog, View v) {
        dialog.dismiss();

        isExit = true;
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Same reset and refetch as onWonPlayAgainClicked, reached from the lost dialog.
     */
    private void onLostPlayAgainClicked(Dialog dialog, View v) {
        dialog.dismiss();

        correctAnswer = 0;
        answer = 0;
        quizId = 0;
        timeTaken = 0;

        optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

        optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

        optOneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optTwoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optThirdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optFourTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        getQuiz();
    }

    /**
     * Same exit path as onWonCloseClicked, reached from the lost dialog.
     */
    private void onLostCloseClicked(Dialog dialog, View v) {
        dialog.dismiss();

        isExit = true;
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Same reset and refetch as onWonPlayAgainClicked, reached from the timeout dialog.
     */
    private void onTimeOutPlayAgainClicked(Dialog dialog, View v) {
        dialog.dismiss();

        correctAnswer = 0;
        answer = 0;
        quizId = 0;
        timeTaken = 0;

        optOneTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optTwoTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optThirdTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));
        optFourTv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_option));

        optOneTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optTwoTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optThirdTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));
        optFourTv.setTextColor(ContextCompat.getColor(this, R.color.colorTextDark));

        optOneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optTwoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optThirdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        optFourTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        getQuiz();
    }

    /**
     * Same exit path as onWonCloseClicked, reached from the timeout dialog.
     */
    private void onTimeOutCloseClicked(Dialog dialog, View v) {
        dialog.dismiss();

        isExit = true;
        getOnBackPressedDispatcher().onBackPressed();
    }
}
