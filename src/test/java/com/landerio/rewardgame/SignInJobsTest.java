/*
 * Walks each sign-in route from the launcher: WelcomeActivity to SplashActivity to LoginActivity,
 * then Google, Facebook or phone. A known account ends on MainActivity, and a new one goes on to
 * PhoneActivity and RegisterActivity. answer plays the host's part of each external sign-in: it
 * takes the result request the activity started and feeds back a chosen result, while
 * PhoneAuthProvider.lastSentSms supplies the code the SMS step sent. account creates a backend
 * user and then clears the app's own session, so the app must sign in again by itself; assertions
 * then read the saved session keys through pref.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.PhoneAuthProvider;
import com.landerio.rewardgame.activity.LoginActivity;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.OTPActivity;
import com.landerio.rewardgame.activity.PhoneActivity;
import com.landerio.rewardgame.activity.RegisterActivity;
import com.landerio.rewardgame.activity.SplashActivity;
import com.landerio.rewardgame.activity.WelcomeActivity;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.utility.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

/** J4 Google, J5 Facebook, J6 phone sign-in and J7 registration, from the launcher to the main screen. */
public class SignInJobsTest extends AppTestBase {

    /** A returning, signed-out user: onboarding seen, disclosure accepted; the launcher leads to login. */
    private LoginActivity launcherToLogin() {
        // Both stored flags are needed: with onboarding unseen WelcomeActivity shows its slides,
        // and without IS_ACCEPT the splash stops at the disclosure sheet instead of moving on to
        // login.
        new PrefManager(context).setFirstTimeLaunch(false);
        context.getSharedPreferences("Disclosure", 0).edit().putBoolean("IS_ACCEPT", true).apply();
        SplashActivity splash = follow(launch(WelcomeActivity.class), SplashActivity.class);
        // The splash starts its next screen only after a timed delay, so waitOnClock advances the
        // clock until an intent is queued.
        waitOnClock(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, LoginActivity.class);
    }

    /** An account known to the backend, with the app's session cleared again. */
    private UserModel account(String username) throws Exception {
        UserModel user = signIn(username, "");
        // commit writes synchronously, so the session is gone before the launcher starts. Only the
        // "Preferences" file is cleared, so the backend account, the onboarding flag and the
        // disclosure flag all stay.
        context.getSharedPreferences("Preferences", 0).edit().clear().commit();
        return user;
    }

    /** The host answers the sign-in screen (account picker / login dialog) that the activity started. */
    private static void answer(Activity activity, int resultCode, Intent data) {
        // The sign-in screen is started for a result, and the same start is also recorded in the
        // plain started list. The extra getNextStartedActivity call drops that entry, so later
        // peeks see only the screen opened after the result. receiveResult then delivers
        // resultCode and data to the activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, resultCode, data);
    }

    private static Intent google(String email, String name) {
        // Builds the reply extras the app reads for a Google account. The photo path ends in the
        // display name's first letter, and the id is "g-" plus the name's length, so a
        // ten-character name gives g-10.
        return new Intent().putExtra("email", email).putExtra("display_name", name)
                .putExtra("photo_url", "https://photos.test/" + name.charAt(0) + ".png").putExtra("id", "g-" + name.length());
    }

    private static <T extends Activity> T await(Activity activity, Class<T> next) {
        // Waits until the activity has queued its next start, which here usually follows a backend
        // reply, then follows it as an activity of type next.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return follow(activity, next);
    }

    /** Phone screen with the number typed, through the SMS code to whatever the login answer opens. */
    private <T extends Activity> T phoneToNext(PhoneActivity phone, String number, Class<T> next) {
        type(phone, R.id.phoneEt, number);
        phone.findViewById(R.id.loginTv).performClick();
        OTPActivity otp = follow(phone, OTPActivity.class);
        settle();
        // lastSentSms is keyed by the full number with the +91 prefix, matching country code 91 on
        // the phone screen. The settle before it lets the OTP screen send the code before it is
        // read.
        enterCode(otp, PhoneAuthProvider.lastSentSms("+91" + number));
        return await(otp, next);
    }

    private static void enterCode(OTPActivity otp, String code) {
        EditText pin = otp.findViewById(R.id.pinView);
        // Focus is set on the view and also recorded as the activity's current focus before
        // typing, so the code is entered as if the user had tapped the field.
        pin.requestFocus();
        shadowOf(otp).setCurrentFocus(pin);
        pin.setText(code);
        otp.findViewById(R.id.verifyTv).performClick();
        // settle runs the verification and any backend reply before the caller checks toasts or
        // started screens.
        settle();
    }

    private void grantPhonePermission() {
        // Granted on the application, so every screen launched afterwards sees READ_PHONE_STATE as
        // held.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Converts the field's error to a String, or returns null when none is set, so
        // assertEquals compares plain text rather than styled spans.
        return error == null ? null : error.toString();
    }

    private UserRewardModel.Data rewards(String token) throws Exception {
        // KEY_TOKEN is set before the call so the synchronous reward request is made for that
        // token's user; j7 uses this to read both users' totals in turn.
        Preferences.getInstance(context).setString("KEY_TOKEN", token);
        return MyApplication.getRetrofit().create(ApiCalling.class).getUserReward().execute().body().getData();
    }

    @Test
    public void j4_googleSignInKnownAccountReachesMain() throws Exception {
        UserModel user = account("gina");
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.btnGoogle).performClick();
        answer(login, Activity.RESULT_OK, google("gina@mail.test", "Gina G"));
        MainActivity main = await(login, MainActivity.class);
        // The stored id must equal the backend id from signIn, and KEY_FULL_NAME is the backend's
        // "Test " plus username rather than the Google display name. Together they show the
        // session came from the login answer, not from the Google data.
        assertEquals(String.valueOf(user.getId()), pref("KEY_USER_ID"));
        assertEquals("gina", pref("KEY_USERNAME"));
        assertEquals("Test gina", pref("KEY_FULL_NAME"));
        assertEquals("1", pref("KEY_IS_AUTO_LOGIN"));
        assertFalse(pref("KEY_TOKEN").isEmpty());
        assertFalse(main.isFinishing());
    }

    @Test
    public void j4_googleUnknownAccountGoesThroughPhoneToRegistration() {
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.btnGoogle).performClick();
        // An email the backend does not know leads through phone verification to registration. The
        // registration fields are prefilled from the Google reply, and the username is the part of
        // the email before '@'.
        answer(login, Activity.RESULT_OK, google("hugo.b@gmail.com", "Hugo Brand"));
        grantPhonePermission();
        PhoneActivity phone = await(login, PhoneActivity.class);
        RegisterActivity register = phoneToNext(phone, "9811122233", RegisterActivity.class);
        assertEquals("Hugo Brand", ((TextView) register.findViewById(R.id.nameEt)).getText().toString());
        assertEquals("hugo.b", ((TextView) register.findViewById(R.id.usernameEt)).getText().toString());
        assertEquals("hugo.b@gmail.com", ((TextView) register.findViewById(R.id.emailEt)).getText().toString());
        type(register, R.id.dobEt, "2-3-1998");
        register.findViewById(R.id.registerTv).performClick();
        await(register, MainActivity.class);
        // Photo and mobile are stored only once registration succeeds: the photo comes from the
        // Google reply and the mobile from the number typed on the phone screen.
        assertEquals("https://photos.test/H.png", pref("KEY_PROFILE_PHOTO"));
        assertEquals("9811122233", pref("KEY_MOBILE"));
    }

    @Test
    public void j4_loginAnsweredWithAnErrorStatusClosesTheProgress() throws Exception {
        LoginActivity login = launcherToLogin();
        // With the backend answering 500 and an empty body, the login request fails after Google
        // succeeds. The progress dialog must close and no screen may open.
        backendAnswers(500, "");
        login.findViewById(R.id.btnGoogle).performClick();
        answer(login, Activity.RESULT_OK, google("gina@mail.test", "Gina G"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void j4_j5_signInCancelledOrOfflineGoesNowhere() {
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.btnGoogle).performClick();
        // A cancelled Google result must neither open a screen nor show a toast.
        answer(login, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no active network, both the Google and Facebook buttons stop at the no_connection
        // toast before starting any sign-in screen. ShadowToast.reset clears the first toast, so
        // the second check proves the Facebook click showed its own.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        login.findViewById(R.id.btnGoogle).performClick();
        assertEquals(context.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        login.findViewById(R.id.btnFb).performClick();
        assertEquals(context.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void j5_facebookSignInKnownAccountReachesMain() throws Exception {
        UserModel user = account("fred");
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.btnFb).performClick();
        answer(login, Activity.RESULT_OK, new Intent().putExtra("id", "fb77").putExtra("name", "Fred F").putExtra("email", "fred@mail.test"));
        await(login, MainActivity.class);
        // The Facebook reply's email is stored as KEY_EMAIL, and the user id comes from the
        // backend account that matched it.
        assertEquals(String.valueOf(user.getId()), pref("KEY_USER_ID"));
        assertEquals("fred@mail.test", pref("KEY_EMAIL"));
        assertEquals("1", pref("KEY_IS_AUTO_LOGIN"));
    }

    @Test
    public void j5_facebookWithoutEmailOrNameIsAnUnknownGuest() {
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.btnFb).performClick();
        // With only an id, the app builds a guest profile: the email is the id plus "@demo.com",
        // the username is the id, and the photo address is built from the id. Such a profile is
        // unknown to the backend, so the flow goes on to PhoneActivity.
        answer(login, Activity.RESULT_OK, new Intent().putExtra("id", "fb88"));
        await(login, PhoneActivity.class);
        assertEquals("fb88@demo.com", pref("KEY_EMAIL"));
        assertEquals("Guest User", pref("KEY_FULL_NAME"));
        assertEquals("fb88", pref("KEY_USERNAME"));
        assertEquals("https://graph.facebook.com/fb88/picture?type=large", pref("KEY_PROFILE_PHOTO"));
    }

    @Test
    public void j5_facebookCancelAndErrorAreToasted() {
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.btnFb).performClick();
        // Cancel and error each show their own toast. The error case is chosen by the "error"
        // extra, not the result code, since that reply arrives as RESULT_OK.
        answer(login, Activity.RESULT_CANCELED, null);
        assertEquals(context.getString(R.string.cancel_with_facebook), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btnFb).performClick();
        answer(login, Activity.RESULT_OK, new Intent().putExtra("error", "Login dialog failed"));
        assertEquals(context.getString(R.string.error_with_facebook), ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void j6_phoneSignInWithSmsCodeReachesMain() throws Exception {
        UserModel user = account("pia");
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.btnPhone).performClick();
        PhoneActivity phone = follow(login, PhoneActivity.class);
        // the host grants the phone permission the screen asks for
        assertEquals(Manifest.permission.READ_PHONE_NUMBERS, shadowOf(phone).getLastRequestedPermission().requestedPermissions[0]);
        grantPhonePermission();
        phone.onRequestPermissionsResult(100, PhoneActivity.permissions, new int[]{-1, 0});
        assertEquals("91", ((com.hbb20.CountryCodePicker) phone.findViewById(R.id.codeEt)).getSelectedCountryCode());
        // The number is the backend account's phone, so once the code is verified the login finds
        // that account and opens MainActivity.
        phoneToNext(phone, user.getPhone(), MainActivity.class);
        assertEquals(String.valueOf(user.getId()), pref("KEY_USER_ID"));
        assertEquals("pia@mail.test", pref("KEY_EMAIL"));
    }

    @Test
    public void j6_wrongOrEmptyCodeAndBlankNumberAreRefused() {
        grantPhonePermission();
        PhoneActivity phone = launch(PhoneActivity.class);
        TextView loginTv = phone.findViewById(R.id.loginTv);
        // A number of only spaces leaves loginTv disabled, so whitespace counts as blank; a real
        // number enables it.
        type(phone, R.id.phoneEt, "   ");
        assertFalse(loginTv.isEnabled());
        type(phone, R.id.phoneEt, "9700011122");
        assertTrue(loginTv.isEnabled());
        loginTv.performClick();
        OTPActivity otp = follow(phone, OTPActivity.class);
        settle();
        String sms = PhoneAuthProvider.lastSentSms("+919700011122");

        // The wrong code can never equal the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        enterCode(otp, sms.equals("000000") ? "111111" : "000000");
        assertEquals(context.getString(R.string.invalid_verification), ShadowToast.getTextOfLatestToast());
        enterCode(otp, "");
        // The empty code's message is toasted word for word, and neither refusal may open a
        // screen.
        assertEquals("Given String is empty or null", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).peekNextStartedActivity());
        // The right code for a number with no account leads to registration rather than
        // MainActivity.
        enterCode(otp, sms);
        await(otp, RegisterActivity.class);
    }

    @Test
    public void j6_deniedPhonePermissionsStillSendTheCodeAndALoginErrorStopsTheSpinner() throws Exception {
        // No phone permission is granted here, so OTPActivity asks again. Both an empty answer and
        // a double denial ({-1, -1}) must still let it send the SMS, which lastSentSms being
        // non-null confirms.
        PhoneActivity phone = launch(PhoneActivity.class);
        type(phone, R.id.phoneEt, "9700033344");
        phone.findViewById(R.id.loginTv).performClick();
        OTPActivity otp = follow(phone, OTPActivity.class);
        ShadowActivity.PermissionsRequest ask = shadowOf(otp).getLastRequestedPermission();
        // an interrupted ask answers with no permissions, then the user denies both
        otp.onRequestPermissionsResult(ask.requestCode, new String[0], new int[0]);
        otp.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, -1});
        settle();
        String sms = PhoneAuthProvider.lastSentSms("+919700033344");
        assertNotNull(sms);

        // With the backend failing, a valid code must end with progressBar hidden and no next
        // screen started.
        backendAnswers(500, "");
        enterCode(otp, sms);
        waitFor(() -> otp.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(nextIntent(otp));
    }

    @Test
    public void j6_phoneScreenWithoutASimOrAfterAnInterruptedAskStillTakesANumber() {
        // A null subscription list leaves the device with no active SIM, so the phone screen has
        // no number to prefill.
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(null);
        PhoneActivity phone = launch(PhoneActivity.class);
        // the permission dialog was interrupted: the answer carries no permissions
        phone.onRequestPermissionsResult(100, new String[0], new int[0]);
        grantPhonePermission();
        // After the empty answer, a full grant ({0, 0}) is delivered. A freshly launched screen
        // must then still accept a typed number and reach OTPActivity.
        phone.onRequestPermissionsResult(100, PhoneActivity.permissions, new int[]{0, 0});
        PhoneActivity again = launch(PhoneActivity.class);
        type(again, R.id.phoneEt, "9700044455");
        again.findViewById(R.id.loginTv).performClick();
        follow(again, OTPActivity.class);
    }

    @Test
    public void j6_simNumberSignsInWithoutSms() throws Exception {
        UserModel user = account("sim");
        grantPhonePermission();
        ShadowSubscriptionManager sims = shadowOf(context.getSystemService(SubscriptionManager.class));
        // One active SIM is set up whose number is the account's phone with the +91 prefix and
        // country ISO "in".
        sims.setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setCountryIso("in").setNumber("+91" + user.getPhone()).buildSubscriptionInfo());
        PhoneActivity phone = launch(PhoneActivity.class);
        // The phone screen fills phoneEt from the SIM with the prefix removed, matching the
        // account's bare phone.
        assertEquals(user.getPhone(), ((TextView) phone.findViewById(R.id.phoneEt)).getText().toString());
        phone.findViewById(R.id.loginTv).performClick();
        OTPActivity otp = follow(phone, OTPActivity.class);
        await(otp, MainActivity.class);
        // No SMS was sent for this number: a SIM-matched number skips the code step and logs in
        // straight to MainActivity.
        assertNull(PhoneAuthProvider.lastSentSms("+91" + user.getPhone()));
        assertEquals(String.valueOf(user.getId()), pref("KEY_USER_ID"));
    }

    @Test
    public void j7_registrationWithReferralCodeCreditsBothUsers() throws Exception {
        // The friend's account is made first, so its username works as the referral code. The
        // newcomer registers through the phone flow, and afterwards both reward totals are read
        // from the backend with each user's token.
        UserModel friend = account("rita");
        LoginActivity login = launcherToLogin();
        login.findViewById(R.id.btnPhone).performClick();
        grantPhonePermission();
        RegisterActivity register = phoneToNext(follow(login, PhoneActivity.class), "9822233344", RegisterActivity.class);
        type(register, R.id.nameEt, "Ravi Kumar");
        type(register, R.id.usernameEt, "ravi_k");
        type(register, R.id.emailEt, "ravi@mail.test");
        register.findViewById(R.id.dobEt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so updateDate(1995, 6, 14) is July. The field shows
        // 14-7-1995, day-month-year with no zero padding.
        picker.updateDate(1995, 6, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("14-7-1995", ((TextView) register.findViewById(R.id.dobEt)).getText().toString());
        register.findViewById(R.id.femaleRb).performClick();
        type(register, R.id.codeEt, "rita");
        register.findViewById(R.id.registerTv).performClick();
        await(register, MainActivity.class);
        assertEquals("ravi_k", pref("KEY_USERNAME"));
        // Choosing femaleRb is stored as gender "2".
        assertEquals("2", pref("KEY_GENDER"));

        UserRewardModel.Data mine = rewards(pref("KEY_TOKEN"));
        // The newcomer's bonus is 25 coins and 2 tickets. The referrer's bonus is 50 coins and 5
        // tickets, and refer_coin records the same 50 as earned by referral.
        assertEquals(25, mine.getBonus_coin());
        assertEquals(2, mine.getBonus_ticket());
        UserRewardModel.Data theirs = rewards(friend.getToken());
        assertEquals(50, theirs.getBonus_coin());
        assertEquals(5, theirs.getBonus_ticket());
        assertEquals(50, theirs.getRefer_coin());
    }

    @Test
    public void j7_registrationFieldChecks() {
        RegisterActivity register = launch(RegisterActivity.class);
        TextView registerTv = register.findViewById(R.id.registerTv);
        // Each click reports only the first failing rule, in a fixed order: presence of name,
        // username, email and date, then the format of email and then username. That is why "nia@"
        // and "n!" are flagged only after a date is filled.
        registerTv.performClick();
        assertEquals(context.getString(R.string.validation_name), error(register, R.id.nameEt));
        type(register, R.id.nameEt, "Nia");
        registerTv.performClick();
        assertEquals(context.getString(R.string.validation_username_required), error(register, R.id.usernameEt));
        type(register, R.id.usernameEt, "n!");
        registerTv.performClick();
        assertEquals(context.getString(R.string.validation_email_required), error(register, R.id.emailEt));
        type(register, R.id.emailEt, "nia@");
        registerTv.performClick();
        assertEquals(context.getString(R.string.validation_date), error(register, R.id.dobEt));
        type(register, R.id.dobEt, "1-2-2001");
        registerTv.performClick();
        assertEquals(context.getString(R.string.validation_email), error(register, R.id.emailEt));
        type(register, R.id.emailEt, "nia@mail.test");
        registerTv.performClick();
        assertEquals(context.getString(R.string.validation_username), error(register, R.id.usernameEt));
        // settle lets anything pending run, confirming that none of the refused clicks started a
        // screen.
        settle();
        assertNull(shadowOf(register).peekNextStartedActivity());
    }

    @Test
    public void j7_registrationAnsweredWithAnErrorStatusStopsTheSpinner() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.nameEt, "Una");
        type(register, R.id.usernameEt, "una");
        type(register, R.id.emailEt, "una@mail.test");
        type(register, R.id.dobEt, "6-6-2006");
        // A 500 answer to the register call must hide the spinner and keep the user on the form.
        backendAnswers(500, "");
        register.findViewById(R.id.registerTv).performClick();
        waitFor(() -> register.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(shadowOf(register).peekNextStartedActivity());
    }

    @Test
    public void j7_serverFieldErrorsAndRefusalsAreShown() throws Exception {
        // account creates this username on the backend, so the server rather than the local checks
        // rejects it. Its per-field messages are set as errors on the username and email fields.
        account("taken");
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.nameEt, "Tom");
        type(register, R.id.usernameEt, "taken");
        type(register, R.id.emailEt, "taken@mail.test");
        type(register, R.id.dobEt, "5-5-2005");
        register.findViewById(R.id.registerTv).performClick();
        waitFor(() -> error(register, R.id.usernameEt) != null);
        assertEquals("The username has already been taken.", error(register, R.id.usernameEt));
        assertEquals("The email has already been taken.", error(register, R.id.emailEt));

        // With a free username and email, an unknown referral code is refused by the server and
        // shown as a toast instead of a field error, and registration stays open.
        type(register, R.id.usernameEt, "tom");
        type(register, R.id.emailEt, "tom@mail.test");
        type(register, R.id.codeEt, "nobody");
        register.findViewById(R.id.registerTv).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid referral code.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).peekNextStartedActivity());
    }
}
