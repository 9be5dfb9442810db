/*
 * Builds the profile tab: it shows the stored name, username, photo and wallet totals, and opens
 * wallet, account, feedback, web-page and logout screens from a list of rows. onCreateView
 * inflates the layout and runs the init steps in a fixed order, and onResume repeats the session
 * and wallet refresh and registers a local broadcast receiver until onPause. Row clicks and
 * topic-subscription results go through ProfileClickListener and ProfileTaskListener objects,
 * which call back into the private handlers through the public static bridge methods. A logout
 * broadcast calls the logout API and then signs out of Google, Facebook or the local session, and
 * a daily-bonus broadcast shows an interstitial ad loaded earlier.
 */
package com.landerio.rewardgame.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.activity.FeedbackActivity;
import com.landerio.rewardgame.activity.ProfileActivity;
import com.landerio.rewardgame.activity.WalletActivity;
import com.landerio.rewardgame.activity.WebviewActivity;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetLogout;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;
import com.landerio.rewardgame.progress.ProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs an empty public constructor so the framework can recreate it; all state is set up in
 * onAttach and onCreateView rather than in the constructor.
 */
public class ProfileFragment extends Fragment {

    private static final String TAG = ProfileFragment.class.getName();

    /**
     * Read during logout to pick the Google sign-out path; Google sign-out is chosen only when
     * this is non-null and a last signed-in account exists.
     */
    public GoogleSignInClient googleApiClient;
    public CallbackManager callbackManager;

    private RelativeLayout coinRl, ticketRl, accountRl, rewardsRl, aboutRl, contactRl, feedbackRl, faqRl;
    private RelativeLayout termsRl, privacyRl, refundRl, logoutRl;

    public TextView nameTv, usernameTv;
    public TextView coinTv, ticketTv, versionTv;
    private CircularImageView profileIv;
    private SwitchCompat notificationSwitch;

    private SharedPreferences sharedPreferences;
    /**
     * Holds the stored subscription flag as text; any value other than empty or "false" counts as
     * subscribed.
     */
    public String isSubscribe;

    private View view;
    private ApiCalling api;
    private ProgressBar progressBar;
    private Activity activity;

    /**
     * Filled by initSession from Preferences on every create and resume; strUsername is also used
     * as the invite code in the share text.
     */
    public String strName;
    public String strUsername;
    public String strProfile;

    /**
     * Holds the last loaded interstitial; it is set to null after the ad is dismissed, fails to
     * show or fails to load, so showInterstitial then loads a new one.
     */
    private InterstitialAd interstitialAd;
    /**
     * Action name for the local broadcast this fragment listens for while resumed; senders must
     * use the same string.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Copies text to the system clipboard and confirms with a toast; uses the attached activity,
     * so it must run only while the fragment is attached.
     */
    private void copyToClipBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        clip = ClipData.newPlainText("label", text);
        // With no clipboard service, the method returns without copying or showing the toast.
        if (clipboard == null) return;

        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, getString(R.string.id_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each ProfileClickListener gets this fragment and an integer code and calls back through the
     * static bridges; the code given to each row decides which handler runs.
     */
    private void initListener() {
        coinRl.setOnClickListener(new ProfileClickListener(this, 0));
        ticketRl.setOnClickListener(new ProfileClickListener(this, 8));
        usernameTv.setOnClickListener(new ProfileClickListener(this, 6));

        // The listener is attached after initNotification has already set the switch, so the
        // stored state restored at startup does not fire it; only user toggles reach
        // ProfileTaskListener, and through it the handlers that write the preference.
        notificationSwitch.setOnCheckedChangeListener((compoundButton, b) -> {

            if (notificationSwitch.isChecked()){
                FirebaseMessaging.getInstance().subscribeToTopic("Global").addOnCompleteListener(new ProfileTaskListener(this, 0));
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("Global").addOnCompleteListener(new ProfileTaskListener(this, 1));
            }
        });

        accountRl.setOnClickListener(new ProfileClickListener(this, 7));
        rewardsRl.setOnClickListener(new ProfileClickListener(this, 5));
        aboutRl.setOnClickListener(new ProfileClickListener(this, 9));
        contactRl.setOnClickListener(new ProfileClickListener(this, 11));
        feedbackRl.setOnClickListener(new ProfileClickListener(this, 10));
        faqRl.setOnClickListener(new ProfileClickListener(this, 12));

        termsRl.setOnClickListener(new ProfileClickListener(this, 1));
        privacyRl.setOnClickListener(new ProfileClickListener(this, 2));
        refundRl.setOnClickListener(new ProfileClickListener(this, 3));
        logoutRl.setOnClickListener(new ProfileClickListener(this, 4));
    }

    /**
     * Restores the switch from the "Notification" preferences and subscribes to or unsubscribes
     * from the "Global" topic to match, so the messaging state follows the stored choice on each
     * view creation.
     */
    private void initNotification() {
        sharedPreferences = activity.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        // A missing key defaults to "true", so a first launch starts subscribed.
        isSubscribe = sharedPreferences.getString("KEY_SUBSCRIPTION", "true");

        // Example: "true" or any other non-empty text checks the switch; "false" or an empty
        // string unchecks it.
        if (!TextUtils.isEmpty(isSubscribe) && !isSubscribe.equals("false")) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }

        // These completion lambdas only log; they do not rewrite the preference, because the value
        // just came from it.
        if (notificationSwitch.isChecked()) {
            FirebaseMessaging.getInstance().subscribeToTopic("Global").addOnCompleteListener(task -> onNotificationSubscribeComplete(task));
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Global").addOnCompleteListener(task -> onNotificationUnsubscribeComplete(task));
        }
    }

    /**
     * Reads the name, username and photo path from Preferences and shows them; called from
     * onCreateView and again from onResume so edits made in other screens appear on return.
     */
    private void initSession() {
        strName = Preferences.getInstance(getActivity()).getString("KEY_FULL_NAME");
        strUsername = Preferences.getInstance(getActivity()).getString("KEY_USERNAME");
        strProfile = Preferences.getInstance(getActivity()).getString("KEY_PROFILE_PHOTO");
        nameTv.setText(strName);
        usernameTv.setText(strUsername);

        // Photo addresses from the two social sign-in providers are loaded as full addresses; any
        // other value is treated as a server-relative path.
        if (strProfile.startsWith("https://graph.facebook.com/")) {
            // 120x120 override with disk and memory caching off makes Glide refetch the image each
            // time, so a changed photo appears at once; the gray user icon is shown while loading
            // and on error.
            Glide.with(requireActivity())
                    .load(strProfile)
                    .apply(new RequestOptions().override(120, 120))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user_gray).error(R.drawable.ic_user_gray))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .into(profileIv);
        }else if (strProfile.startsWith("https://lh3.googleusercontent.com/")) {
            Glide.with(requireActivity())
                    .load(strProfile)
                    .apply(new RequestOptions().override(120, 120))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user_gray).error(R.drawable.ic_user_gray))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .into(profileIv);
        }else {

            try {
                // Drops the first seven characters of the stored value and appends the rest to the
                // storage base address; example: "abcdefgphoto.png" becomes the base plus
                // "photo.png". A value shorter than seven characters throws
                // StringIndexOutOfBoundsException, caught below, and no image request is made.
                String strImg = "https://portal.example/storage//" + strProfile.substring(7);
                Glide.with(requireActivity())
                        .load(strImg)
                        .apply(new RequestOptions().override(120, 120))
                        .apply(new RequestOptions().placeholder(R.drawable.ic_user_gray).error(R.drawable.ic_user_gray))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .apply(RequestOptions.skipMemoryCacheOf(true))
                        .into(profileIv);

            } catch (StringIndexOutOfBoundsException | NullPointerException exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Binds every view field from the inflated layout; must run before initNotification,
     * initListener, initSession and initWallet, which all use these fields.
     */
    private void initView () {
        profileIv = view.findViewById(R.id.profileIv);
        coinRl = view.findViewById(R.id.coinRl);
        ticketRl = view.findViewById(R.id.ticketRl);
        notificationSwitch = view.findViewById(R.id.notificationSwitch);
        nameTv = view.findViewById(R.id.nameTv);
        usernameTv = view.findViewById(R.id.usernameTv);
        coinTv = view.findViewById(R.id.coinTv);
        ticketTv = view.findViewById(R.id.ticketTv);
        versionTv = view.findViewById(R.id.versionTv);
        accountRl = view.findViewById(R.id.accountRl);
        rewardsRl = view.findViewById(R.id.rewardsRl);
        aboutRl = view.findViewById(R.id.aboutRl);
        contactRl = view.findViewById(R.id.contactRl);
        feedbackRl = view.findViewById(R.id.feedbackRl);
        faqRl = view.findViewById(R.id.faqRl);
        termsRl = view.findViewById(R.id.termsRl);
        privacyRl = view.findViewById(R.id.privacyRl);
        refundRl = view.findViewById(R.id.refundRl);
        logoutRl = view.findViewById(R.id.logoutRl);

        // Shows the build-version label followed by a space and the fixed text "1.1.1".
        versionTv.setText(String.format("%s %s", getString(R.string.build_version), "1.1.1"));
    }

    /**
     * Shows the coin and ticket totals held in the static AppConstant fields; a
     * NullPointerException from the views is caught and printed, leaving the old text in place.
     */
    private void initWallet() {
        try {
            coinTv.setText(String.valueOf(AppConstant.totCoin));
            ticketTv.setText(String.valueOf(AppConstant.totTicket));
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    // Static bridges for ProfileClickListener, ProfileTaskListener and FragmentGraphCallback.
    public static void onCoinWalletClick(ProfileFragment fragment, View view) {
        fragment.onCoinWalletClick(view);
    }

    public static void onTermsClick(ProfileFragment fragment, View view) {
        fragment.onTermsClick(view);
    }

    public static void onPrivacyClick(ProfileFragment fragment, View view) {
        fragment.onPrivacyClick(view);
    }

    public static void onRefundClick(ProfileFragment fragment, View view) {
        fragment.onRefundClick(view);
    }

    public static void onLogoutClick(ProfileFragment fragment, View view) {
        fragment.onLogoutClick(view);
    }

    public static void onRewardWalletClick(ProfileFragment fragment, View view) {
        fragment.onRewardWalletClick(view);
    }

    public static void onShareClick(ProfileFragment fragment, View view) {
        fragment.onShareClick(view);
    }

    public static void onAccountClick(ProfileFragment fragment, View view) {
        fragment.onAccountClick(view);
    }

    public static void onTicketWalletClick(ProfileFragment fragment, View view) {
        fragment.onTicketWalletClick(view);
    }

    public static void onAboutClick(ProfileFragment fragment, View view) {
        fragment.onAboutClick(view);
    }

    public static void onFeedbackClick(ProfileFragment fragment, View view) {
        fragment.onFeedbackClick(view);
    }

    public static void onContactClick(ProfileFragment fragment, View view) {
        fragment.onContactClick(view);
    }

    public static void onFaqClick(ProfileFragment fragment, View view) {
        fragment.onFaqClick(view);
    }

    /**
     * The Task is passed on unchanged to the typed handler below.
     */
    public static void onSubscribeComplete(ProfileFragment fragment, Task task) {
        fragment.onSubscribeComplete(task);
    }

    public static void onUnsubscribeComplete(ProfileFragment fragment, Task task) {
        fragment.onUnsubscribeComplete(task);
    }

    public static void onSignOutFacebookResponse(ProfileFragment fragment, GraphResponse response) {
        fragment.onSignOutFacebookResponse(response);
    }

    private void onAboutClick (View view) {
        redirectWeb(getString(R.string.about_us), "https://portal.example/app/about");
    }

    private void onFeedbackClick (View view) {

        Intent intent = new Intent(activity, FeedbackActivity.class);
        startActivity(intent);
    }

    private void onContactClick (View view) {
        redirectWeb(getString(R.string.contact_us), "https://portal.example/app/contact");
    }

    private void onFaqClick (View view) {
        redirectWeb(getString(R.string.help_amp_faq), "https://portal.example/app/faq");
    }

    private void onTermsClick (View view) {
        redirectWeb(getString(R.string.terms_amp_condition), "https://portal.example/app/terms-and-conditions");
    }

    private void onPrivacyClick (View view) {
        redirectWeb(getString(R.string.privacy_policy), "https://portal.example/app/privacy-policy");
    }

    private void onRefundClick (View view) {
        redirectWeb(getString(R.string.refund_policy), "https://portal.example/app/refund-policy");
    }

    /**
     * Logout itself is not started here; the bottom sheet is shown in the child fragment manager,
     * and logoutUser runs only when the receiver gets the logout broadcast.
     */
    private void onLogoutClick (View view) {
        BottomSheetLogout bottomSheetLogout = new BottomSheetLogout();
        bottomSheetLogout.show(getChildFragmentManager(), "BottomSheet");
    }

    private void onCoinWalletClick (View view) {
        Intent intent = new Intent(activity, WalletActivity.class);
        startActivity(intent);
    }

    private void onRewardWalletClick (View view) {
        Intent intent = new Intent(activity, WalletActivity.class);
        startActivity(intent);
    }

    /**
     * Builds an invite message holding the username as the bonus code and a store link made from
     * this app's package name, then copies it to the clipboard instead of opening a share dialog.
     */
    private void onShareClick (View view) {

        String linkShare = "Win Cash and Prize by playing Free games and complete task.\n\n"
                + "Earn Real Money and Gift Cards\n\n"
                + "Input my code and get bonus \n\n"
                + "Code:" + strUsername + "\n\n"
                + "Install " + activity.getText(R.string.app_name) + " Android App - https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        copyToClipBoard(linkShare);
    }

    /**
     * Stores "true" whether or not the subscription task succeeded, so the preference follows the
     * switch position; only the log line tells success from failure.
     */
    private void onSubscribeComplete(Task<Void> task) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_SUBSCRIPTION", "true");
        editor.apply();

        String msg = task.isSuccessful() ? "Subscribed" : "Subscribe failed";
        Log.d(TAG, msg);
    }

    /**
     * Stores "false" whatever the unsubscribe outcome, matching the unchecked switch; failure is
     * only logged.
     */
    private void onUnsubscribeComplete(Task<Void> task) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_SUBSCRIPTION", "false");
        editor.apply();

        String msg = task.isSuccessful() ? "Unsubscribed" : "Unsubscribed failed";
        Log.d(TAG, msg);
    }

    private void onAccountClick (View view) {

        Intent intent = new Intent(activity, ProfileActivity.class);
        startActivity(intent);
    }

    private void onTicketWalletClick (View view) {
        Intent intent = new Intent(activity, WalletActivity.class);
        startActivity(intent);
    }

    /**
     * Static log-only callbacks used by initNotification; they read no fragment state and write no
     * preference.
     */
    private static void onNotificationSubscribeComplete(Task<Void> task) {

        String msg = task.isSuccessful() ? "Subscribed" : "Subscribe failed";
        Log.d(TAG, msg);
    }

    private static void onNotificationUnsubscribeComplete(Task<Void> task) {
        String msg = task.isSuccessful() ? "Unsubscribed" : "Unsubscribed failed";
        Log.d(TAG, msg);
    }

    /**
     * Shows the progress dialog, posts the stored user id to the logout endpoint, and on
     * completion picks one sign-out path: Google when a client and last account exist, else
     * Facebook when an access token exists, else only the local session is cleared.
     */
    public void logoutUser() {
        progressBar.showProgressDialog();
        String userId = Preferences.getInstance(getActivity()).getString("KEY_USER_ID");

        api.logoutUser(userId).enqueue(new Callback<UserModel>() {
            @Override
            public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                // A network failure still signs the user out locally after showing the error, so
                // logout does not depend on reaching the server.
                progressBar.hideProgressDialog();
                Function.showToast(activity, t.getMessage());

                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(requireActivity());
                if (googleApiClient != null && account != null) {
                    signOutGoogle();
                } else if(AccessToken.getCurrentAccessToken() != null) {
                    signOutFacebook();
                } else {
                    Preferences.getInstance(getActivity()).setLogout();
                }
            }
            @Override
            public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                // An unsuccessful response or a null body closes the progress dialog and shows
                // the HTTP message, keeping the user logged in.
                if (!response.isSuccessful() || response.body() == null) {
                    progressBar.hideProgressDialog();
                    Function.showToast(activity, response.message());
                }
                // A successful response with a null body was handled above and does nothing more
                // here.
                if (response.isSuccessful()) {
                    UserModel model = response.body();

                    if (model != null) {
                        // Only status 200 in the body signs out; any other status hides the dialog
                        // and shows the server's message, keeping the session.
                        if (model.getStatus() == 200) {
                            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(requireActivity());
                            if (googleApiClient != null && account != null) {
                                signOutGoogle();
                            } else if(AccessToken.getCurrentAccessToken() != null) {
                                signOutFacebook();
                            } else {
                                Preferences.getInstance(getActivity()).setLogout();
                            }
                        } else {
                            progressBar.hideProgressDialog();
                            Function.showToast(activity, model.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the Google sign-out and clears the stored session right away without waiting for the
     * sign-out task.
     */
    public void signOutGoogle () {
        googleApiClient.signOut();
        Preferences.getInstance(getActivity()).setLogout();
    }

    /**
     * Sends a Graph API DELETE on the user's permissions with the current token; the result comes
     * back through FragmentGraphCallback.
     */
    public void signOutFacebook() {
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new FragmentGraphCallback(this, 1)).executeAsync();
    }

    /**
     * Ignores the response content: the SDK login is cleared and the stored session is cleared
     * whether or not the revoke succeeded.
     */
    private void onSignOutFacebookResponse(GraphResponse response) {
        LoginManager.getInstance().logOut();
        Preferences.getInstance(getActivity()).setLogout();
    }

    /**
     * Keeps the host as an Activity; a non-Activity context leaves it null, and the handlers that
     * use it would then fail.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Creates the API client and progress dialog before the init steps, since logoutUser and the
     * listeners use them; the init order matters because initView binds every field the later
     * steps read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);

        callbackManager = CallbackManager.Factory.create();
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        progressBar = new ProgressBar(activity, false);

        initView();
        initNotification();
        initListener();
        initSession();
        initWallet();

        // The ad is preloaded only with a network connection; otherwise it is first requested when
        // showInterstitial finds none.
        if (Function.checkNetworkConnection(requireActivity())) {
            loadInterstitialAd();
        }

        return view;
      }

    /**
     * Requests an interstitial for the configured ad unit; on load it is kept in the field with a
     * full-screen callback that clears the field once the ad is closed or cannot show.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // load interstitial ad
        InterstitialAd.load(activity, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                ProfileFragment.this.interstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        ProfileFragment.this.interstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        ProfileFragment.this.interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // Clears the fragment's field, not a local, so the next showInterstitial call
                // retries the load.
                interstitialAd = null;
            }
        });
    }

    /**
     * Opens WebviewActivity with the page title and address under the PAGE_KEY and URL_KEY extras.
     */
    private void redirectWeb(String mPage, String mUrl) {
        Intent intent = new Intent (getActivity(), WebviewActivity.class);
        intent.putExtra("PAGE_KEY", mPage);
        intent.putExtra("URL_KEY", mUrl);
        // Starts the web view in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Refreshes the session and wallet views after returning from other screens and registers the
     * receiver, so broadcasts are handled only between onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        initSession();
        initWallet();
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(someBroadcastReceiver,
                new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
    }

    /**
     * Shows the ad when one is loaded; otherwise starts a load and shows nothing, so only a later
     * request can show it.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(requireActivity());
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Reads the IS_SHOW extra and compares it with the localized logout and daily-bonus strings;
     * the sender must put the same resource text, and any other or missing value is ignored.
     */
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String strShow = intent.getStringExtra("IS_SHOW");

                if (strShow != null && strShow.equals(getString(R.string.logout))) {
                    logoutUser();
                } else if (strShow != null && strShow.equals(getString(R.string.daily_bonus))) {
                    showInterstitial();
                }
            }
        }
    };
}
