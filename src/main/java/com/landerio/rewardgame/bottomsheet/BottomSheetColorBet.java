/*
 * Shows a bottom-sheet dialog where the player picks a stake for a bet on one colour and sends
 * that choice to the rest of the app. The values for the bet come in through the constructor and
 * are stored as fragment arguments, and onCreate reads them back into fields. onCreateView fills
 * the title, icons and "you win" line from those fields, then connects the seek bar and four
 * preset buttons. Both controls write the shared fee field and highlight the matching preset.
 * Confirm sends fee, feeType, colorCode and remark as a local broadcast and closes the sheet.
 */
package com.landerio.rewardgame.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landerio.rewardgame.R;

public class BottomSheetColorBet extends BottomSheetDialogFragment {

    /**
     * Public view references are assigned in onCreateView, so they are null before the view is
     * inflated.
     */
    public TextView titleTv, subtitleTv, bidTv, winTv;
    public AppCompatButton firstBt, secondBt, thirdBt, fourBt, closeBt, confirmBt;
    private AppCompatSeekBar seekBar;
    /**
     * Set in onAttach and used for the string lookups in onCreateView, the seek bar listener and
     * the bid handlers; it is null when the host context is not an Activity.
     */
    private Activity activity;

    /**
     * Selects the title text and tint in onCreateView: 1 red, 2 or 8 orange, 3 yellow, 4 or 10
     * green, 5 blue, 6 indigo, 7 violet, 9 white. Any other value keeps the layout's own title.
     */
    private int colorCode = 0;
    private String remark;
    /**
     * A value of 2 shows the ticket icon next to the bid; every other value, including 0 from
     * missing arguments, shows the money icon.
     */
    private int feeType;
    /**
     * Current stake. It is written by onCreateView, the seek bar listener and the four bid
     * handlers, and it is the value that confirm sends.
     */
    private int fee;
    /**
     * Multiplier for the displayed winnings (fee * prize). It is not part of the confirm
     * broadcast.
     */
    private int prize;
    private int prizeType;

    /**
     * The fragment framework recreates the sheet through this constructor, so every field here is
     * filled only from the arguments in onCreate.
     */
    public BottomSheetColorBet() {

    }

    /**
     * These values are also put into the arguments, from which onCreate reads them back when the
     * framework recreates the sheet through the no-arg constructor.
     */
    public BottomSheetColorBet(String remark, int colorCode, int feeType, int prize, int prizeType) {

        // The fields are set here and set again from the arguments in onCreate, so both paths end
        // with the same values.
        this.remark = remark;
        this.colorCode = colorCode;
        this.feeType = feeType;
        this.prize = prize;
        this.prizeType = prizeType;
        Bundle args = new Bundle();
        args.putString("REMARK", remark);
        args.putInt("COLOR_CODE", colorCode);
        args.putInt("FEE_TYPE", feeType);
        args.putInt("PRIZE", prize);
        args.putInt("PRIZE_TYPE", prizeType);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The guard leaves activity null for non-Activity hosts instead of throwing a
        // ClassCastException.
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            this.activity = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Keys that are absent give null for remark and 0 for the ints. colorCode 0 matches no
        // title branch, and feeType or prizeType 0 falls to the money/coin display. fee is not
        // stored, so a recreated sheet starts again from the values set in onCreateView.
        if (getArguments() != null) {
            remark = getArguments().getString("REMARK");
            colorCode = getArguments().getInt("COLOR_CODE");
            feeType = getArguments().getInt("FEE_TYPE");
            prize = getArguments().getInt("PRIZE");
            prizeType = getArguments().getInt("PRIZE_TYPE");
        }
    }

    @Nullable
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated root, so the dialog can attach it
        // itself.
        View v = inflater.inflate(R.layout.bottomsheet_color_bid, container, false);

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

        // Initial preset stake. For example, with prize 3 the labels read "10" and the you_win
        // text followed by " 30".
        fee = 10;
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_win)+" "+(fee * prize));


        // The condition is true for every value except 2, so only feeType 2 gives the ticket icon.
        if (feeType ==1 || feeType !=2)
            bidTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_money_14, 0);
        else
            bidTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_ticket_14, 0);

        // As with feeType, only prizeType 2 switches the subtitle and win icon to tickets. Any
        // other value shows coins.
        if(prizeType ==1 || prizeType !=2) {
            subtitleTv.setText(getText(R.string.bid_higher_to_win_more_coins));
            winTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_money_14, 0);

        } else {
            subtitleTv.setText(getText(R.string.bid_higher_to_win_more_tickets));
            winTv.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_ticket_14, 0);
        }

        // The colour branches are exclusive. Each one sets the label text, the text colour that
        // contrasts with it, and a background tint, so a new colour code needs all three.
        if (colorCode == 1) {
            titleTv.setText(activity.getText(R.string.red));
            titleTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
            titleTv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorRed)));
        } else if (colorCode == 3) {
            titleTv.setText(activity.getText(R.string.yellow));
            titleTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextDark));
            titleTv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorYellow)));
        } else if (colorCode == 4 || colorCode == 10) {
            titleTv.setText(activity.getText(R.string.green));
            titleTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
            titleTv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorGreen)));
        } else if (colorCode == 5) {
            titleTv.setText(activity.getText(R.string.blue));
            titleTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
            titleTv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorBlue)));
        } else if (colorCode == 6) {
            titleTv.setText(activity.getText(R.string.indigo));
            titleTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
            titleTv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorIndigo)));
        } else if (colorCode == 7) {
            titleTv.setText(activity.getText(R.string.violet));
            titleTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
            titleTv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorViolet)));
        } else if (colorCode == 9) {
            titleTv.setText(activity.getText(R.string.white));
            titleTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
            // White uses colorText as its tint, not a dedicated colour resource.
            titleTv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorText)));
        } else if (colorCode == 2 || colorCode == 8) {
            titleTv.setText(activity.getText(R.string.orange));
            titleTv.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
            titleTv.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorOrange)));
        }

        // fee now becomes the progress the layout gives the seek bar. bidTv and winTv still show
        // the values computed from 10 until the first progress change or button click.
        fee = seekBar.getProgress();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {

                    fee = progress;
                    bidTv.setText(String.valueOf(fee));
                    winTv.setText(activity.getText(R.string.you_win) + " " + (fee * prize));

                    // Only the exact preset values 10, 20, 50 and 100 highlight a button. Dragging
                    // to 11, for example, falls to the final branch and shows all four buttons
                    // outlined.
                    if (fee == 10) {
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));

                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));

                    }else if (fee == 20){
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));

                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));

                    }else if (fee == 50){
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));

                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));

                    }else if (fee == 100){
                        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));

                        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
                        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
                        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));

                    }else{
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

        // The six listeners get indices 0 to 5 in the order first, second, third, fourth, close,
        // confirm. Each also gets this sheet so it can call the static bridges below.
        firstBt.setOnClickListener(new ColorBetClickListener(this, 0));

        secondBt.setOnClickListener(new ColorBetClickListener(this, 1));

        thirdBt.setOnClickListener(new ColorBetClickListener(this, 2));

        fourBt.setOnClickListener(new ColorBetClickListener(this, 3));

        closeBt.setOnClickListener(new ColorBetClickListener(this, 4));

        confirmBt.setOnClickListener(new ColorBetClickListener(this, 5));

        return v;
    }

    // Static bridges for ColorBetClickListener.
    public static void onFirstBidClick(BottomSheetColorBet sheet, View v) {
        sheet.onFirstBidClick(v);
    }

    public static void onSecondBidClick(BottomSheetColorBet sheet, View v) {
        sheet.onSecondBidClick(v);
    }

    public static void onThirdBidClick(BottomSheetColorBet sheet, View v) {
        sheet.onThirdBidClick(v);
    }

    public static void onFourthBidClick(BottomSheetColorBet sheet, View v) {
        sheet.onFourthBidClick(v);
    }

    public static void onCloseClick(BottomSheetColorBet sheet, View v) {
        sheet.onCloseClick(v);
    }

    public static void onConfirmClick(BottomSheetColorBet sheet, View v) {
        sheet.onConfirmClick(v);
    }

    private void onFirstBidClick(View v) {
        // The stake comes from the button's visible text. Text that is not a plain integer throws
        // NumberFormatException here, and this handler does not catch it.
        fee = Integer.parseInt(firstBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_win) + " " + (fee * prize));
        firstBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorTextWhite));
        firstBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet));

        secondBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        secondBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));

        thirdBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        thirdBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));
        fourBt.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
        fourBt.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_button_bet_outline));

        // Moving the bar triggers onProgressChanged when the value changes, which recomputes fee
        // from progress. ProgressBar clamps to its range, so a button value above the bar's max
        // ends as that max (for example 100 on a bar with max 50 becomes 50).
        seekBar.setProgress(fee);
    }

    private void onSecondBidClick(View v) {
        // Same flow as the first preset: parse the label, update the texts, highlight only this
        // button, then sync the seek bar.
        fee = Integer.parseInt(secondBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_win) + " " + (fee * prize));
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

    private void onThirdBidClick(View v) {
        // Same flow for the third preset. The highlight set here is reapplied by the seek bar
        // listener when the parsed value is 50.
        fee = Integer.parseInt(thirdBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_win) + " " + (fee * prize));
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

    private void onFourthBidClick(View v) {
        // Same flow for the fourth preset. When the parsed value is 100, the seek bar listener
        // repeats this highlight.
        fee = Integer.parseInt(fourBt.getText().toString());
        bidTv.setText(String.valueOf(fee));
        winTv.setText(activity.getText(R.string.you_win) + " " + (fee * prize));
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

    private void onCloseClick(View v) {
        // Closes the sheet without any broadcast, so listeners receive no bet.
        dismiss();
    }

    private void onConfirmClick(View v) {
        // The action must match the filter that receivers register with LocalBroadcastManager.
        // Delivery stays inside this app's process.
        Intent intent = new Intent(SOME_INTENT_FILTER_NAME);
        // The remark is sent under the "IS_SHOW" key. prize and prizeType are not included, so
        // receivers get only what the player chose and its fee type.
        intent.putExtra("IS_SHOW", remark);
        intent.putExtra("FEE", fee);
        intent.putExtra("FEE_TYPE", feeType);
        intent.putExtra("COLOR_CODE", colorCode);
        // sendBroadcast queues the intent for registered receivers, and the sheet is dismissed
        // afterwards.
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        dismiss();
    }


    private void redirectWeb(String url) {
        // Builds a Custom Tabs intent with default settings and opens the URL in it against the
        // host activity. Uri.parse does no validation of the string.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(requireActivity(), Uri.parse(url));
    }


    /**
     * Action string for the confirm broadcast. A receiver must use the same constant when it
     * registers.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";
}
