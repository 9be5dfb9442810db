/*
 * Shows a bottom sheet where the player picks a bet amount with a seek bar or four preset buttons,
 * then announces the choice to the rest of the app through a local broadcast. The constructor
 * packs remark and the two type values into the fragment arguments, onCreate reads them back, and
 * onCreateView binds the views and wires the listeners. The field fee holds the current bet: the
 * seek bar listener and the four select methods all write it and redraw the bid and win texts, and
 * the confirm path reads it. Each select method pushes its value back into the seek bar, so both
 * inputs stay in step.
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

public class BottomSheetSpinBet extends BottomSheetDialogFragment {
    /**
     * Passed through unchanged as the IS_SHOW string extra of the confirm broadcast.
     */
    private String remark;
    public int feeType;
    public int prizeType;
    private Activity activity;
    private AppCompatSeekBar seekBar;
    /**
     * Current bet. It starts at AppConstant.slotFeesMin in onCreateView and afterwards holds the
     * latest seek bar progress or the parsed label of the last tapped preset button.
     */
    public int fee;
    public TextView titleTv;
    public TextView subtitleTv;
    public TextView bidTv;
    public TextView winTv;
    public AppCompatButton firstBt, secondBt, thirdBt, fourBt, closeBt, confirmBt;

    /**
     * Action string of the confirm broadcast. BottomSheetSuccessful uses the same value, so a
     * receiver registered for it gets intents from both sheets.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";
    /**
     * Copies the values into the argument bundle as well as the fields, because only the bundle
     * survives when the framework re-creates the fragment through the no-argument constructor.
     */
    public BottomSheetSpinBet(String remark, int feeType, int prizeType) {
        this.remark = remark;
        this.feeType = feeType;
        this.prizeType = prizeType;
        Bundle args = new Bundle();
        args.putString("REMARK", remark);
        args.putInt("FEE_TYPE", feeType);
        args.putInt("PRIZE_TYPE", prizeType);
        setArguments(args);
    }

    /**
     * The framework uses this to re-create the fragment. onCreate then reads the values from the
     * other constructor back from the arguments.
     */
    public BottomSheetSpinBet() {
    }

    /**
     * Keeps the host as an Activity for the getText calls that build the win text; any other kind
     * of Context leaves the field null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            this.activity = null;
        }
    }

    /**
     * Applies the custom bottom sheet theme and restores remark and the two type values. This runs
     * on both first creation and re-creation, so the fields match the arguments either way.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            remark = getArguments().getString("REMARK");
            feeType = getArguments().getInt("FEE_TYPE");
            prizeType = getArguments().getInt("PRIZE_TYPE");
        }

    }

    /**
     * SetTextI18n is suppressed because the win text is built by string concatenation rather than
     * from a formatted resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the dialog places the returned view
        // itself.
        View v = inflater.inflate(R.layout.bottomsheet_spin_bid, container, false);
        titleTv = v.findViewById(R.id.titleTv);
        subtitleTv = v.findViewById(R.id.subtitleTv);
        bidTv = v.findViewById(R.id.bidTv);
        winTv = v.findViewById(R.id.winTv);
        seekBar = v.findViewById(R.id.seekBar);
        firstBt = v.findViewById(R.id.firstBt);
        secondBt = v.findViewById(R.id.secondBt);
        thirdBt = v.findViewById(R.id.thirdBt);
        fourBt = v.findViewById(R.id.fourBt);
        closeBt = v.findViewById(R.id.closeBt);
        confirmBt = v.findViewById(R.id.confirmBt);

        // The sheet starts at the minimum fee. setProgress runs before the listener is registered,
        // so this first value does not go through the button highlighting below.
        fee = AppConstant.slotFeesMin;
        bidTv.setText(String.valueOf(fee));
        // The win text is the you_can_win string, a space, the fee, then jackpot_combinations with
        // no separator. For fee 5 it reads "<you_can_win> 5<jackpot_combinations>".
        winTv.setText(activity.getText(R.string.you_can_win) + " " + fee + getText(R.string.jackpot_combinations));
        // No minimum is set, so the bar runs from 0 to slotFeesMax and dragging can reach values
        // below slotFeesMin.
        seekBar.setMax(AppConstant.slotFeesMax);
        seekBar.setProgress(fee);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Every progress change, whether from a drag or from setProgress in a select
                    // method, replaces fee and redraws both texts.
                    fee = progress;
                    bidTv.setText(String.valueOf(fee));
                    winTv.setText(activity.getText(R.string.you_can_win) + " " + fee + getText(R.string.jackpot_combinations));

                    // Highlighting is keyed on the fixed values 1, 2, 5 and 10, not on the button
                    // labels. The matching button gets white text and the filled background, and
                    // the other three get accent text and the outline. If a label is changed
                    // without changing these numbers, moving the bar can no longer highlight that
                    // button.
                    if (fee == 1) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                    } else if (fee == 2) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                    } else if (fee == 5) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                    } else if (fee == 10) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                    } else {
                        // Any other value, such as 3 or 7, outlines all four buttons so no preset
                        // looks selected.
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                    }
                } catch (Exception e) {
                    // requireActivity throws IllegalStateException once the fragment is detached.
                    // The catch prints any such exception and skips the rest of this update.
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

        // Each button gets a listener built from this sheet and a distinct index from 0 to 5.
        firstBt.setOnClickListener(new SpinBetClickListener(this, 0));
        secondBt.setOnClickListener(new SpinBetClickListener(this, 1));
        thirdBt.setOnClickListener(new SpinBetClickListener(this, 2));
        fourBt.setOnClickListener(new SpinBetClickListener(this, 3));
        closeBt.setOnClickListener(new SpinBetClickListener(this, 4));
        confirmBt.setOnClickListener(new SpinBetClickListener(this, 5));
        return v;
    }

    // Static bridges for SpinBetClickListener.
    public static void selectFirstBid(BottomSheetSpinBet sheet, View v) {
        sheet.selectFirstBid(v);
    }

    public static void selectSecondBid(BottomSheetSpinBet sheet, View v) {
        sheet.selectSecondBid(v);
    }

    public static void selectThirdBid(BottomSheetSpinBet sheet, View v) {
        sheet.selectThirdBid(v);
    }

    public static void selectFourthBid(BottomSheetSpinBet sheet, View v) {
        sheet.selectFourthBid(v);
    }

    public static void closeSheet(BottomSheetSpinBet sheet, View v) {
        sheet.closeSheet(v);
    }

    public static void sendConfirmBroadcast(BottomSheetSpinBet sheet, View v) {
        sheet.sendConfirmBroadcast(v);
    }

    /**
     * Reads the bet from the button's own label, so the label must be a plain integer; otherwise
     * parseInt throws NumberFormatException, which nothing here catches. The method sets fee, the
     * texts and the highlight directly, then moves the bar to match.
     */
    private void selectFirstBid(View v){
        fee = Integer.parseInt(firstBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_can_win) + " " + fee + getText(R.string.jackpot_combinations));
        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        // If the progress actually changes, this fires onProgressChanged, which writes fee and the
        // texts again. A label above slotFeesMax is clamped by the bar, and the listener then
        // overwrites fee with the maximum. Tapping a button labeled 5 while the bar is at 3 ends
        // with fee 5 and the third button filled.
        seekBar.setProgress(fee);
    }

    /**
     * Does the same steps as selectFirstBid, but reads the second button's label and fills that
     * button.
     */
    private void selectSecondBid(View v){
        fee = Integer.parseInt(secondBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_can_win) + " " + fee + getText(R.string.jackpot_combinations));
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

    /**
     * Does the same steps as selectFirstBid, but reads the third button's label and fills that
     * button.
     */
    private void selectThirdBid(View v){
        fee = Integer.parseInt(thirdBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_can_win) + " " + fee + getText(R.string.jackpot_combinations));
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

    /**
     * Does the same steps as selectFirstBid, but reads the fourth button's label and fills that
     * button.
     */
    private void selectFourthBid(View v){
        fee = Integer.parseInt(fourBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_can_win) + " " + fee + getText(R.string.jackpot_combinations));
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

    /**
     * Closes the sheet without sending a broadcast, so no receiver learns the chosen fee.
     */
    private void closeSheet(View v){
        dismiss();
    }

    private void sendConfirmBroadcast(View v){

        // The intent carries remark under IS_SHOW and the current fee under FEE. A receiver can
        // tell it from the BottomSheetSuccessful broadcast by the FEE extra, which only this sheet
        // adds.
        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        intent.putExtra("IS_SHOW", remark);
        intent.putExtra("FEE", fee);
        // LocalBroadcastManager delivers only to receivers registered with it in this process,
        // never to other apps.
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        dismiss();
    }


    /**
     * Opens the given URL in a Custom Tab launched from the host activity.
     */
    private void redirectWeb(String url){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(requireActivity(), Uri.parse(url));
    }

}
