/*
 * Robolectric tests cover the profile tab and the screens it opens. These are profile editing with
 * date picker, gender and gallery picture, feedback form checks, information web pages with an
 * optional banner ad, the notification switch, logout, and the exit sheet on back. Each test signs
 * a user in and calls profileTab, which opens MainActivity and stores it in main. tab, openProfile
 * and the follow calls all read that field, so profileTab, or a direct assignment as in the back
 * test, must come first or main is null. The tests then drive the UI by clicks and check stored
 * preferences, toasts, dialogs and started activities. MediaStoreHost answers the gallery lookup
 * with a file path the test chooses.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.landerio.rewardgame.activity.FeedbackActivity;
import com.landerio.rewardgame.activity.LoginActivity;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.ProfileActivity;
import com.landerio.rewardgame.activity.WebviewActivity;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileJobsTest extends AppTestBase {

    /**
     * JUnit makes a new test instance per method, so this field never carries an activity from one
     * test into another.
     */
    private MainActivity main;

    private Fragment profileTab() {
        main = openMain();
        return tab(R.id.nav_profile);
    }

    /**
     * Clicks a navigation item on main and returns whatever fragment mainContainer now holds,
     * which is null if none is attached.
     */
    private Fragment tab(int item) {
        main.findViewById(item).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /**
     * accountRl on the profile tab must lead to ProfileActivity, which follow looks for among the
     * activities main started.
     */
    private ProfileActivity openProfile(Fragment tab) {
        tab.requireView().findViewById(R.id.accountRl).performClick();
        return follow(main, ProfileActivity.class);
    }

    /**
     * Blocks until the success toast appears, so the save's network round trip is over before a
     * caller asserts on preferences.
     */
    private static void save(ProfileActivity profile) {
        profile.findViewById(R.id.updateTv).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j33_editProfileSavesNameDateAndGenderAndTheTabShowsThem() throws Exception {
        signIn("bob", "");
        ProfileActivity profile = openProfile(profileTab());
        type(profile, R.id.nameEt, "Bob Builder");
        profile.findViewById(R.id.dobEt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero based, so month 4 is May; it is stored below as 17-5-1990,
        // day-month-year without zero padding.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Choosing female is what the test expects to be stored as KEY_GENDER 2.
        profile.findViewById(R.id.femaleRb).performClick();
        save(profile);

        assertEquals("17-5-1990", pref("KEY_DOB"));
        assertEquals("2", pref("KEY_GENDER"));
        // Leaving for home and coming back shows the profile tab afresh, so the saved name is
        // checked on a newly shown tab rather than the old view.
        tab(R.id.nav_home);
        Fragment tabAgain = tab(R.id.nav_profile);
        assertEquals("Bob Builder", text(tabAgain.requireView(), R.id.nameTv));
        ProfileActivity again = openProfile(tabAgain);
        assertEquals("17-5-1990", text(again.getWindow().getDecorView(), R.id.dobEt));
        assertTrue(((RadioButton) again.findViewById(R.id.femaleRb)).isChecked());
    }

    /** The gallery's answer: MediaStore resolves the picked content Uri to the image file's path. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself. Each test sets the path before
         * registering the provider, and query reads it on every call.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its uri, projection or selection, returns a one-row cursor
            // whose only column is DATA holding path. A null path gives a row with a null value.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes change nothing here: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void j33_editProfileWithPickedPictureUploadsIt() throws Exception {
        signIn("carol", "");
        ProfileActivity profile = openProfile(profileTab());
        // Clicking the picture requests READ_MEDIA_IMAGES. Granting it on the application and then
        // replaying onRequestPermissionsResult with GRANTED is what must lead the activity to
        // start its ACTION_PICK request.
        profile.findViewById(R.id.profileIv).performClick();
        // The host asks for the image permission and the user allows it.
        ShadowActivity.PermissionsRequest ask = shadowOf(profile).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, ask.requestedPermissions[0]);
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        profile.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 8 by 8 JPEG is written to a temp file so the preview has an image to decode; its
        // width of 8 is checked below.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreHost.path = photo.getPath();
        Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // the preview shows the picked file
        assertEquals(8, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profileIv)).getDrawable()).getBitmap().getWidth());
        save(profile);

        // The stored photo key must be a relative path of the form
        // public/profile/digits-digits.jpg. The actual value is passed as the failure message.
        assertTrue(pref("KEY_PROFILE_PHOTO"), pref("KEY_PROFILE_PHOTO").matches("public/profile/\\d+-\\d+\\.jpg"));
        // The name was not edited, so it keeps the value the sign-in gave: Test followed by the
        // user's name.
        assertEquals("Test carol", pref("KEY_FULL_NAME"));
    }

    @Test
    public void j33_saveAnsweredWithAnErrorStatusClosesTheProgress() throws Exception {
        signIn("erin", "");
        ProfileActivity profile = openProfile(profileTab());
        // From here the backend answers with status 500 and an empty body. The test passes only
        // once the progress dialog closes instead of staying up.
        backendAnswers(500, "");
        profile.findViewById(R.id.updateTv).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // again with a picked picture
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        profile.findViewById(R.id.profileIv).performClick();
        // This temp file is left empty, so the picked file holds no image; saving must still end
        // with the progress dialog closed.
        MediaStoreHost.path = File.createTempFile("photo", ".jpg").getPath();
        Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        profile.findViewById(R.id.updateTv).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j33_emptyNameOrDateOrCancelledPickSavesNothing() throws Exception {
        signIn("dora", "");
        ProfileActivity profile = openProfile(profileTab());
        // A lone space must count as an empty name, so the check is made on trimmed text.
        type(profile, R.id.nameEt, " ");
        profile.findViewById(R.id.updateTv).performClick();
        assertEquals(profile.getString(R.string.validation_name), ((EditText) profile.findViewById(R.id.nameEt)).getError().toString());
        type(profile, R.id.nameEt, "Dora");
        type(profile, R.id.dobEt, "");
        profile.findViewById(R.id.updateTv).performClick();
        assertEquals(profile.getString(R.string.validation_date), ((EditText) profile.findViewById(R.id.dobEt)).getError().toString());
        // Neither save got past its field check: no toast appeared and the stored full name is
        // still the sign-in value.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Test dora", pref("KEY_FULL_NAME"));

        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        profile.findViewById(R.id.profileIv).performClick();
        // A cancelled pick with no data intent must show the picked_image toast.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(profile.getString(R.string.picked_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j34_feedbackIsSentAndSubjectAndMessageCleared() throws Exception {
        signIn("erin", "");
        profileTab().requireView().findViewById(R.id.feedbackRl).performClick();
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        View form = feedback.getWindow().getDecorView();
        // The name field comes filled in from the signed-in account.
        assertEquals("Test erin", text(form, R.id.edtName));
        type(feedback, R.id.edtSubject, "Withdrawal");
        type(feedback, R.id.edtMessage, "When does my redeem request arrive?");
        feedback.findViewById(R.id.btnSend).performClick();
        waitFor(() -> "Feedback submitted".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, subject and message are cleared while the email stays filled in
        // for the next message.
        assertEquals("", text(form, R.id.edtSubject));
        assertEquals("", text(form, R.id.edtMessage));
        assertEquals("erin@mail.test", text(form, R.id.edtEmailId));
    }

    @Test
    public void j34_feedbackFieldChecksStopTheSend() throws Exception {
        signIn("fred", "");
        profileTab().requireView().findViewById(R.id.feedbackRl).performClick();
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        // Each row gives the field set wrong, its bad value, and the string resource of the
        // message that must appear for it.
        Object[][] cases = {
                {R.id.edtName, "Fred 2", R.string.validation_name},
                {R.id.edtEmailId, "fred@", R.string.validation_email},
                {R.id.edtPhoneNo, "call me", R.string.validation_phone_required},
                {R.id.edtSubject, "", R.string.enter_subject},
                {R.id.edtMessage, "Too short to send.", R.string.validation_message},
        };
        View form = feedback.getWindow().getDecorView();
        // These pass every check: the phone with country code and spaces, and a 38-character
        // message, while the 18-character message in the last case is refused.
        String[] good = {"Fred", "fred@mail.test", "+91 9876543210", "Subject", "A message of twenty characters or more"};
        for (Object[] c : cases) {
            int[] ids = {R.id.edtName, R.id.edtEmailId, R.id.edtPhoneNo, R.id.edtSubject, R.id.edtMessage};
            // All five fields are retyped every round, so only the current case's field is wrong
            // and an earlier bad value cannot cause the message.
            for (int i = 0; i < ids.length; i++) type(feedback, ids[i], ids[i] == (int) c[0] ? (String) c[1] : good[i]);
            feedback.findViewById(R.id.btnSend).performClick();
            String message = feedback.getString((int) c[2]);
            // The message is looked for among the texts visible anywhere in the form, not as an
            // EditText error.
            waitFor(() -> visibleTexts(form).contains(message));
            // A Snackbar sent while another is on screen waits for it, held by SnackbarManager only weakly, so a GC
            // may drop it: the user sends again once the message has gone (LENGTH_LONG, then its exit animation).
            waitOnClock(() -> form.findViewById(R.id.snackbar_text) == null);
        }
        // No send went through: there was no toast, and the last bad message is still in its field
        // rather than cleared.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Too short to send.", text(form, R.id.edtMessage));
    }

    @Test
    public void j35_informationPagesOpenTheirUrlsWithTheConfiguredBanner() throws Exception {
        signIn("gina", "");
        // With is_banner_ad set to 1, every information page must put an AdView as the first child
        // of its adView container.
        server.config().addProperty("is_banner_ad", 1);
        View tab = profileTab().requireView();
        // Each row is the tile to click, the toolbar title resource, and the URL the WebView must
        // load.
        Object[][] pages = {
                {R.id.aboutRl, R.string.about_us, "https://portal.example/app/about"},
                {R.id.contactRl, R.string.contact_us, "https://portal.example/app/contact"},
                {R.id.faqRl, R.string.help_amp_faq, "https://portal.example/app/faq"},
                {R.id.termsRl, R.string.terms_amp_condition, "https://portal.example/app/terms-and-conditions"},
                {R.id.privacyRl, R.string.privacy_policy, "https://portal.example/app/privacy-policy"},
                {R.id.refundRl, R.string.refund_policy, "https://portal.example/app/refund-policy"},
        };
        for (Object[] page : pages) {
            tab.findViewById((int) page[0]).performClick();
            WebviewActivity web = follow(main, WebviewActivity.class);
            assertEquals(web.getString((int) page[1]), text(web.toolbar, R.id.titleTv));
            assertEquals(page[2], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            assertTrue(((ViewGroup) web.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void j35_noBannerWhenTheConfigurationTurnsItOff() throws Exception {
        signIn("hank", "");
        profileTab().requireView().findViewById(R.id.aboutRl).performClick();
        WebviewActivity web = follow(main, WebviewActivity.class);
        // Without is_banner_ad in the configuration, the adView container stays empty.
        assertEquals(0, ((ViewGroup) web.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void j36_notificationSwitchUnsubscribesSubscribesAndIsRemembered() throws Exception {
        signIn("ivan", "");
        SwitchCompat toggle = profileTab().requireView().findViewById(R.id.notificationSwitch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        settle();
        // The choice is kept as the string false or true under KEY_SUBSCRIPTION in the
        // Notification preferences. The tab shown again must read it back, which is why the switch
        // is found unchecked below.
        assertEquals("false", context.getSharedPreferences("Notification", 0).getString("KEY_SUBSCRIPTION", null));

        tab(R.id.nav_home);
        toggle = tab(R.id.nav_profile).requireView().findViewById(R.id.notificationSwitch);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        settle();
        assertEquals("true", context.getSharedPreferences("Notification", 0).getString("KEY_SUBSCRIPTION", null));
    }

    /**
     * Clicking logoutRl must add a child fragment tagged BottomSheet; the result is null if none
     * was added.
     */
    private DialogFragment logoutSheet(Fragment tab) {
        tab.requireView().findViewById(R.id.logoutRl).performClick();
        settle();
        return (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("BottomSheet");
    }

    @Test
    public void j37_logoutEndsTheSessionOnBackendAndPhoneAndOpensLogin() throws Exception {
        UserModel user = signIn("jane", "");
        DialogFragment sheet = logoutSheet(profileTab());
        sheet.requireDialog().findViewById(R.id.confirmBt).performClick();
        // The emptied KEY_TOKEN shows the phone session is cleared; waitFor covers the
        // asynchronous logout call.
        waitFor(() -> pref("KEY_TOKEN").isEmpty());

        follow(main, LoginActivity.class);
        assertEquals("", pref("KEY_IS_AUTO_LOGIN"));
        // Putting the old token back and calling the reward endpoint must return 401, which shows
        // the backend ended that token too, not only the phone.
        Preferences.getInstance(context).setString("KEY_TOKEN", user.getToken());
        assertEquals(401, MyApplication.getRetrofit().create(ApiCalling.class).getUserReward().execute().body().getStatus());
    }

    @Test
    public void j37_logoutSheetClosesAndRefusedLogoutKeepsTheSession() throws Exception {
        signIn("kate", "");
        Fragment tab = profileTab();
        // Both the close icon and the close button must dismiss the sheet and remove its fragment.
        for (int close : new int[]{R.id.closeIv, R.id.closeBt}) {
            DialogFragment sheet = logoutSheet(tab);
            sheet.requireDialog().findViewById(close).performClick();
            settle();
            assertNull(tab.getChildFragmentManager().findFragmentByTag("BottomSheet"));
        }
        // Signing in on another phone ends this phone's token: the backend refuses the logout.
        MyApplication.getRetrofit().create(ApiCalling.class).loginUser("kate@mail.test", "12345678", "fcm").execute();
        logoutSheet(tab).requireDialog().findViewById(R.id.confirmBt).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unauthenticated, please login again.", ShadowToast.getTextOfLatestToast());
        // A refused logout keeps auto-login on and starts nothing. nextStarted is expected to give
        // an empty string here, against the LoginActivity name after a logout that went through.
        assertEquals("1", pref("KEY_IS_AUTO_LOGIN"));
        assertEquals("", nextStarted(main));
    }

    @Test
    public void j37_logoutWithoutNetworkStillEndsTheSession() throws Exception {
        signIn("liam", "");
        Fragment tab = profileTab();
        // With the backend stopped the request fails, yet the stored user id must still be cleared
        // and LoginActivity started.
        server.stop();
        logoutSheet(tab).requireDialog().findViewById(R.id.confirmBt).performClick();
        waitFor(() -> pref("KEY_USER_ID").isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void j37_logoutAnsweredWithAServerErrorClosesTheWaitAndSaysSo() throws Exception {
        signIn("nora", "");
        Fragment tab = profileTab();
        backendAnswers(500, "");
        logoutSheet(tab).requireDialog().findViewById(R.id.confirmBt).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The 500 status text is shown as a toast, the wait dialog closes, and auto-login stays
        // on.
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", pref("KEY_IS_AUTO_LOGIN"));
    }

    @Test
    public void j38_backOnMainShowsTheExitSheetWhichClosesOrLeaves() throws Exception {
        signIn("mona", "");
        main = openMain();
        // confirmBt comes last because it must finish the activity, while the close icon and close
        // button only dismiss the exit sheet and leave main running for the next round.
        for (int close : new int[]{R.id.closeIv, R.id.closeBt, R.id.confirmBt}) {
            main.getOnBackPressedDispatcher().onBackPressed();
            settle();
            DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomSheet");
            sheet.requireDialog().findViewById(close).performClick();
            settle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("BottomSheet"));
            assertEquals(close == R.id.confirmBt, main.isFinishing());
        }
    }
}
