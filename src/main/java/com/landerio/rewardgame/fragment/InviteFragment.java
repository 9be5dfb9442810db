/*
 * Shows the user's referral code and the coin and ticket rewards for sharing or using it, with
 * buttons that copy an invite message or share it through particular apps. onCreateView inflates
 * the layout, then initView finds the widgets and fills the reward texts, initListener attaches a
 * numbered listener to each button, and initSession loads the stored username as the code. The
 * listeners call back through public static bridge methods that forward to private handlers. Those
 * handlers build the invite from the activity captured in onAttach and from strUsername.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.bottomsheet.DisclosureInviteClickListener;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;

public class InviteFragment extends Fragment {

    View view;
    TextView referCodeTv, validateTv, referTv, referralTv;
    ImageView telegramIv, whatsappIv, facebookIv, mailIv, shareIv;
    EditText codeEt;

    /**
     * Set in onAttach, and null when the host context is not an Activity.
     */
    Activity activity;
    /**
     * Serves as the referral code and stays null until initSession runs.
     */
    private String strUsername;

    /*
     * copy id
     * */
    private void copyToClipBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = android.content.ClipData.newPlainText("label", text);
        // When no clipboard service is available, the method returns silently and shows no toast.
        if (clipboard == null) return;
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, getString(R.string.id_copied), Toast.LENGTH_SHORT).show();
    }

    private void initListener() {

        // Each button gets this fragment and its own number from 0 to 5, so one listener class can
        // serve all six buttons.
        referCodeTv.setOnClickListener(new InviteClickListener(this, 0));
        telegramIv.setOnClickListener(new InviteClickListener(this, 1));
        whatsappIv.setOnClickListener(new InviteClickListener(this, 2));
        facebookIv.setOnClickListener(new InviteClickListener(this, 3));
        mailIv.setOnClickListener(new InviteClickListener(this, 4));
        shareIv.setOnClickListener(new InviteClickListener(this, 5));
        // Unlike the share buttons, the validate button's listener gets only a number and no
        // fragment reference.
        validateTv.setOnClickListener(new DisclosureInviteClickListener(1));

    }

    private void initSession() {
        // The stored username is the referral code, shown on screen and embedded in every copied
        // or shared invite.
        strUsername = Preferences.getInstance(getActivity()).getString("KEY_USERNAME");
        referCodeTv.setText(strUsername);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        referCodeTv = view.findViewById(R.id.referCodeTv);
        telegramIv = view.findViewById(R.id.telegramIv);
        whatsappIv = view.findViewById(R.id.whatsappIv);
        facebookIv = view.findViewById(R.id.facebookIv);
        mailIv = view.findViewById(R.id.mailIv);
        shareIv = view.findViewById(R.id.shareIv);
        codeEt = view.findViewById(R.id.codeEt);
        validateTv = view.findViewById(R.id.validateTv);
        referTv = view.findViewById(R.id.referTv);
        referralTv = view.findViewById(R.id.referralTv);

        // The "shared" constants go in referTv and the "used" constants in referralTv. For
        // example, with 50 coins and 2 tickets this reads "<you_will_get> 50 <coins> & 2
        // <tickets>".
        referTv.setText(getString(R.string.you_will_get) + " " + AppConstant.referSharedCoin + " " + getString(R.string.coins) + " & " + AppConstant.referSharedTicket + " " + getString(R.string.tickets));
        referralTv.setText(getString(R.string.you_will_get) + " " + AppConstant.referUsedCoin + " " + getString(R.string.coins) + " & " + AppConstant.referUsedTicket + " " + getString(R.string.tickets));

    }

    // Static bridges for InviteClickListener and DisclosureInviteClickListener.
    public static void copyCodeClick(InviteFragment fragment, View view) {
        // These static bridges let listeners outside this class reach the private handlers. The
        // View argument is ignored.
        fragment.onCopyCodeClick();
    }

    public static void shareTelegramClick(InviteFragment fragment, View view) {
        fragment.onShareTelegramClick();
    }

    public static void shareWhatsappClick(InviteFragment fragment, View view) {
        fragment.onShareWhatsappClick();
    }

    public static void shareFacebookClick(InviteFragment fragment, View view) {
        fragment.onShareFacebookClick();
    }

    public static void shareGmailClick(InviteFragment fragment, View view) {
        fragment.onShareGmailClick();
    }

    public static void shareGenericClick(InviteFragment fragment, View view) {
        fragment.onShareGenericClick();
    }

    /**
     * Takes no fragment and calls an empty handler, so the click has no effect.
     */
    public static void doNothingClick(View view) {
        onDoNothingClick();
    }

    private void onCopyCodeClick() {
        // String concatenation turns a null code into "Code:null". The Play Store link is built
        // from the app's own package name.
        copyToClipBoard("Win Cash and Prize by playing Free games and complete task.\n\nEarn Real Money and Gift Cards\n\nInput my code and get bonus \n\nCode:" + strUsername + "\n\nInstall " + activity.getText(R.string.app_name) + " Android App - https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    private void onShareTelegramClick() {
        // Each package name directs the share to one specific app through Function.shareApp.
        shareApp("org.telegram.messenger");
    }

    private void onShareWhatsappClick() {
        shareApp("com.whatsapp");
    }

    private void onShareFacebookClick() {
        shareApp("com.facebook.katana");
    }

    private void onShareGmailClick() {
        shareApp("com.google.android.gm");
    }

    private void onShareGenericClick() {
        // Passes no package name, unlike shareApp below.
        Function.shareApp(activity, strUsername);
    }

    private static void onDoNothingClick() {
    }

    private void shareApp(String pkg) {
        Function.shareApp(activity, strUsername, pkg);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_invite, container, false);
        // initView must run first because initListener and initSession use the widgets it finds.
        // Running either of them earlier would dereference null fields.
        initView();
        initListener();
        initSession();
        return view;
    }
}
