/*
 * Shows a betting sheet where the player picks a stake, and either dismisses it or confirms the
 * bet by broadcasting it inside the app. The remark and the two type values travel through the
 * fragment arguments, so they survive recreation. The stake lives in the shared field fee. Four
 * sources write fee: view setup, the seek bar listener, and the four select methods. Each write
 * refreshes the bid label, the win label (fee * prize) and the highlighted preset button. The
 * buttons route through QuizBetClickListener into the static bridges, and those call the private
 * handlers. confirmBet compares fee against AppConstant.totCoin before it broadcasts.
 */
package com.landerio.rewardgame.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.helper.AppConstant;

/**
 * A BottomSheetDialogFragment whose views and fee are set in onCreateView. Every handler after
 * that assumes onCreateView has already run.
 */
public class BottomSheetQuizBet extends BottomSheetDialogFragment {
    private Activity activity;
    private String remark;
    private AppCompatSeekBar seekBar;
    /**
     * Public view references, assigned in onCreateView. They stay null until the view is inflated.
     */
    public TextView titleTv, bidTv, winTv, subtitleTv;
    public AppCompatButton firstBt, secondBt, thirdBt, fourBt, confirmBt, closeBt;
    /**
     * Only prize is initialised, to 2, so the win shown is always twice the stake. fee starts at 0
     * until onCreateView sets it.
     */
    public int fee, prize = 2;
    /**
     * The action string for the local broadcast sent by confirmBet. A receiver must register for
     * this exact action.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";
    /**
     * feeType and prizeType are stored and restored through the arguments, but nothing in this
     * class reads them.
     */
    public int feeType;
    public int prizeType;


    /**
     * The fragment framework uses this constructor when it recreates the sheet. onCreate then
     * reads remark and both types back from the arguments.
     */
    public BottomSheetQuizBet(){

    }
    /**
     * Writes each value both to a field and to the arguments Bundle. The keys must match the ones
     * onCreate reads, or the values are lost when the framework recreates the sheet through the
     * no-argument constructor.
     */
    public BottomSheetQuizBet(String remark, int feeType, int prizeType){
        this.remark = remark;
        this.feeType = feeType;
        this.prizeType = prizeType;
        Bundle args = new Bundle();
        args.putString("REMARK", remark);
        args.putInt("FEE_TYPE", feeType);
        args.putInt("PRIZE_TYPE", prizeType);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity stays null when the host context is not an Activity. The insufficient-balance
        // Toast in confirmBet passes this field as its context.
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the custom bottom sheet
        // theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // The arguments win over the constructor fields, so the values are the same whether the
        // sheet was built directly or recreated.
        if (getArguments() != null) {
            remark = getArguments().getString("REMARK");
            feeType = getArguments().getInt("FEE_TYPE");
            prizeType = getArguments().getInt("PRIZE_TYPE");
        }
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_quiz_bet, container, false);
        titleTv = view.findViewById(R.id.titleTv);
        subtitleTv = view.findViewById(R.id.subtitleTv);
        bidTv = view.findViewById(R.id.bidTv);
        winTv = view.findViewById(R.id.winTv);
        seekBar = view.findViewById(R.id.seekBar);
        firstBt = view.findViewById(R.id.firstBt);
        secondBt = view.findViewById(R.id.secondBt);
        thirdBt = view.findViewById(R.id.thirdBt);
        fourBt = view.findViewById(R.id.fourBt);
        closeBt = view.findViewById(R.id.closeBt);
        confirmBt = view.findViewById(R.id.confirmBt);

        // The labels start at a stake of 10 and a win of 10 * 2 = 20.
        fee = 10;
        bidTv.setText(String.valueOf(fee));
        winTv.setText(String.valueOf(fee * prize));
        // fee then takes the seek bar's starting progress from the layout. Confirming without
        // touching the bar or a preset button stakes that progress value.
        fee = seekBar.getProgress();

        // The bar drives fee directly. This callback also fires when the select methods call
        // setProgress, because fromUser is never checked.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // requireActivity throws IllegalStateException if the fragment is detached. The
                // catch logs the error so the callback cannot crash the sheet.
                try {
                    fee = progress;
                    bidTv.setText(String.valueOf(progress));
                    winTv.setText(String.valueOf(fee * prize));
                    // Only exact values 10, 20, 50 and 100 highlight a preset button, with a
                    // filled background and white text. Any other value falls through to the else
                    // branch, which outlines all four. For example, dragging to 35 leaves no
                    // button highlighted while bid shows 35 and win shows 70.
                    if (fee == 10) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                    } else if (fee == 20) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                    } else if (fee == 50) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                    } else if (fee == 100) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                    } else {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        // Each button gets its own listener holding this sheet and a distinct index from 0 to 5.
        // The listener picks one of the static bridges below.
        firstBt.setOnClickListener(new QuizBetClickListener(this, 0));

        secondBt.setOnClickListener(new QuizBetClickListener(this, 1));

        thirdBt.setOnClickListener(new QuizBetClickListener(this, 2));

        fourBt.setOnClickListener(new QuizBetClickListener(this, 3));

        closeBt.setOnClickListener(new QuizBetClickListener(this, 4));

        confirmBt.setOnClickListener(new QuizBetClickListener(this, 5));
        return view;
    }

    // Static bridges for QuizBetClickListener.
    public static void selectFirstBid(BottomSheetQuizBet sheet, View v) {
        // Each bridge only forwards to the private instance handler of the same name, so the
        // listener class can reach private logic.
        sheet.selectFirstBid(v);
    }

    public static void selectSecondBid(BottomSheetQuizBet sheet, View v) {
        sheet.selectSecondBid(v);
    }

    public static void selectThirdBid(BottomSheetQuizBet sheet, View v) {
        sheet.selectThirdBid(v);
    }

    public static void selectFourthBid(BottomSheetQuizBet sheet, View v) {
        sheet.selectFourthBid(v);
    }

    public static void dismissSheet(BottomSheetQuizBet sheet, View v) {
        sheet.dismissSheet(v);
    }

    public static void confirmBet(BottomSheetQuizBet sheet, View v) {
        sheet.confirmBet(v);
    }

    /**
     * The stake comes from the button's own label, so the label text must parse as an integer.
     * Otherwise Integer.parseInt throws NumberFormatException, and nothing here catches it.
     */
    private void selectFirstBid(View v) {
        fee = Integer.parseInt(firstBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(String.valueOf(fee * prize));
        // This highlight matches the listener's fee == 10 branch only if the label reads 10. The
        // two are kept in step by hand.
        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        // This call comes last, after fee and the labels are set. If the progress changes,
        // onProgressChanged runs and rewrites fee from the bar. SeekBar clamps the value to its
        // range, so a label above the bar's maximum leaves fee at the clamped value.
        seekBar.setProgress(fee);
    }

    private void selectSecondBid(View v) {
        // Same steps as selectFirstBid, with the second button highlighted.
        fee = Integer.parseInt(secondBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(String.valueOf(fee * prize));
        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        seekBar.setProgress(fee);
    }

    private void selectThirdBid(View v) {
        // Same steps as selectFirstBid, with the third button highlighted.
        fee = Integer.parseInt(thirdBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(String.valueOf(fee * prize));
        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        seekBar.setProgress(fee);
    }

    private void selectFourthBid(View v) {
        // Same steps as selectFirstBid, with the fourth button highlighted.
        fee = Integer.parseInt(fourBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(String.valueOf(fee * prize));
        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
        seekBar.setProgress(fee);
    }

    private void dismissSheet(View v) {
        dismiss();
    }

    private void confirmBet(View v) {
        // The balance check is inclusive: with totCoin 50 and fee 50 the bet goes through, and
        // with fee 51 the Toast shows instead. fee is whatever the last writer left, whether bar
        // or button.
        if(AppConstant.totCoin >= fee){
            // The sheet is dismissed before the broadcast is built. requireActivity below still
            // needs the fragment attached at that point.
            dismiss();
            // The receiver reads these keys: "IS_SHOW" carries remark, "FEES_KEY" the stake, and
            // "PRIZE_KEY" the multiplier.
            Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
            intent.putExtra("IS_SHOW", remark);
            intent.putExtra("FEES_KEY", fee);
            intent.putExtra("PRIZE_KEY", prize);
            // LocalBroadcastManager delivers only inside this app's process, to receivers
            // registered for SOME_INTENT_FILTER_NAME.
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        }else{
            Toast.makeText(activity, "You don't have enough deposit or bonus coins in your wallet to play quiz, please add balance in your wallet.", Toast.LENGTH_SHORT).show();
        }
    }

    private void redirectWeb(String url) {
        // Opens the url in a Chrome Custom Tab on the host activity. requireActivity means this
        // only works while the fragment is attached.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(requireActivity(), Uri.parse(url));
    }
}
