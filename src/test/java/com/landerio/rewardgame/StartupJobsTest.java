/*
 * Covers the launcher path and first-run screens: WelcomeActivity's onboarding pager, and
 * SplashActivity's configuration load, maintenance and network checks and disclosure sheet. It
 * also checks the first permission request MainActivity makes. Backend configuration is set
 * through server.config() before the splash starts, and timed steps are driven by advancing the
 * main looper's clock. returningUser sets the two stored flags that otherwise route a start
 * through onboarding and the disclosure sheet.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.landerio.rewardgame.activity.LoginActivity;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.SplashActivity;
import com.landerio.rewardgame.activity.WebviewActivity;
import com.landerio.rewardgame.activity.WelcomeActivity;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.utility.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** J1 launch, J2 onboarding, J3 disclosure: each from the launcher, WelcomeActivity. */
public class StartupJobsTest extends AppTestBase {

    private void returningUser() {
        // Both flags must be stored before launch: without the first, WelcomeActivity shows its
        // slides, and without IS_ACCEPT the splash shows the disclosure sheet (see the j2 and j3
        // tests).
        new PrefManager(context).setFirstTimeLaunch(false);
        context.getSharedPreferences("Disclosure", 0).edit().putBoolean("IS_ACCEPT", true).apply();
    }

    private SplashActivity splashFromLauncher() {
        return follow(launch(WelcomeActivity.class), SplashActivity.class);
    }

    private static void idleSeconds(int seconds) {
        // settle first runs what is already queued; idleFor then advances the main looper's clock
        // so posts delayed up to that many seconds run.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the pager's smooth scroll run out; the host's next drawn frame would end it. */
    private static void slide(ViewPager pager) {
        idleSeconds(1);
        pager.computeScroll();
    }

    private static DialogFragment sheet(SplashActivity splash) {
        // Returns null until the splash has shown the disclosure sheet, which is why callers wait
        // on it before reading its view.
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("BottomSheet");
    }

    @Test
    public void j1_launchLoadsConfigurationThenOpensLogin() {
        returningUser();
        // Config values set on the server reach AppConstant statics once the splash has loaded
        // them; for example, slot_fees 35 becomes slotFeesMax.
        server.config().addProperty("slot_fees", 35);
        server.config().addProperty("referer_coin", 70);
        SplashActivity splash = splashFromLauncher();
        idleSeconds(3);
        assertEquals(35, AppConstant.slotFeesMax);
        assertEquals(70, AppConstant.referSharedCoin);
        // After three seconds of clock the splash has still started nothing, so moving on is on a
        // longer delay that waitOnClock then runs out.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        waitOnClock(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).peekNextStartedActivity();
        // FLAG_ACTIVITY_CLEAR_TASK on the login intent removes the splash from the task, so back
        // cannot return to it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity login = follow(splash, LoginActivity.class);
        assertTrue(visibleTexts(login.getWindow().getDecorView()).contains("Continue with Google"));
    }

    @Test
    public void j1_autoLoginGoesToMainOnceTheAppOpenAdCloses() throws Exception {
        returningUser();
        signIn("ann", "");
        // With is_app_open_ad on, the application loads an app-open ad. Its private appOpenAd
        // field is read by reflection after settle to keep the loaded instance for comparison.
        server.config().addProperty("is_app_open_ad", 1);
        Field ad = MyApplication.class.getDeclaredField("appOpenAd");
        ad.setAccessible(true);
        settle();
        Object loaded = ad.get(context);
        assertNotNull(loaded);

        SplashActivity splash = splashFromLauncher();
        waitOnClock(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(1, AppConstant.startAds);
        // shown, closed and replaced by a fresh load before the app went on
        assertNotSame(loaded, ad.get(context));
        follow(splash, MainActivity.class);
    }

    @Test
    public void j1_maintenanceOrNoNetworkStopsAtSplash() throws Exception {
        returningUser();
        signIn("ben", "");
        // maintenance_mode 1 stops the splash even for a signed-in user: errorTv shows
        // app_is_under_maintenance, and 20 seconds of clock start nothing.
        server.config().addProperty("maintenance_mode", 1);
        SplashActivity splash = splashFromLauncher();
        idleSeconds(20);
        TextView errorTv = splash.findViewById(R.id.errorTv);
        assertEquals(View.VISIBLE, errorTv.getVisibility());
        assertEquals(context.getString(R.string.app_is_under_maintenance), errorTv.getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Maintenance is turned back off so the second run fails only on the network. The WiFi
        // NetworkInfo exists but is DISCONNECTED, unlike the null network used in SignInJobsTest.
        server.config().addProperty("maintenance_mode", 0);
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity offline = splashFromLauncher();
        idleSeconds(20);
        // the app shows its maintenance text for a missing network too
        assertEquals(context.getString(R.string.app_is_under_maintenance), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offline.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.errorTv).getVisibility());
        assertNull(shadowOf(offline).peekNextStartedActivity());
    }

    @Test
    public void j1_configurationErrorOrFailureStopsTheSpinnerAndShowsTheError() throws Exception {
        returningUser();
        // an error status, a refusal, a reply without its data, an answer that is no reply (a failure)
        for (String[] answer : new String[][]{{"500", ""}, {"200", "{\"status\":401}"}, {"200", "{\"status\":200}"}, {"200", "busy"}}) {
            backendAnswers(Integer.parseInt(answer[0]), answer[1]);
            SplashActivity splash = splashFromLauncher();
            waitFor(() -> splash.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            TextView errorTv = splash.findViewById(R.id.errorTv);
            assertEquals(View.VISIBLE, errorTv.getVisibility());
            assertEquals(context.getString(R.string.app_is_under_maintenance), errorTv.getText().toString());
            idleSeconds(10);
            assertNull(shadowOf(splash).peekNextStartedActivity());
        }
    }

    @Test
    public void j1_mainAsksForTheImagePermissionWhenNotificationsAreAlreadyAllowed() throws Exception {
        signIn("nell", "");
        // With POST_NOTIFICATIONS already granted, MainActivity's first request must be
        // READ_MEDIA_IMAGES.
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = openMain();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void j1_mainBelowApi33AsksForStorageWhenOnlyTheCameraIsAllowed() throws Exception {
        signIn("olga", "");
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        // SDK_INT is set to S_V2 (API 32) by reflection and restored in finally, so later tests in
        // the same run see the real level. Below 33 the request must include both external-storage
        // permissions.
        int sdk = Build.VERSION.SDK_INT;
        // the host runs API 35 only: the app reads the device's API level from here
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            MainActivity main = openMain();
            assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                    .containsAll(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void j2_onboardingNextThroughSlidesOpensSplash() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        TextView next = welcome.findViewById(R.id.txtNext);
        View skip = welcome.findViewById(R.id.txtSkip);
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        View screen = welcome.getWindow().getDecorView();
        assertTrue(visibleTexts(screen).containsAll(List.of("Play and earn", "Skip", "Next")));
        // Each Next click starts a smooth scroll that slide runs to its end, so getCurrentItem and
        // the visible texts reflect the new page.
        next.performClick();
        slide(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(visibleTexts(screen).contains("Earn every day"));
        next.performClick();
        slide(pager);
        // visibleTexts(pager) lists only the current page, so the earlier slides' texts must be
        // off screen by now.
        assertEquals(List.of("Redeem rewards", "Turn your coins into real rewards."), visibleTexts(pager));
        // On the last slide Next reads Start and Skip is hidden. Only this third click leaves, and
        // it finishes the welcome screen.
        assertEquals("Start", next.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        next.performClick();
        follow(welcome, SplashActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void j2_skipOpensSplashAndASecondStartGoesStraightThere() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        welcome.findViewById(R.id.txtSkip).performClick();
        follow(welcome, SplashActivity.class);
        // Skip clears the first-launch flag, so a second WelcomeActivity finishes at once and
        // forwards to the splash.
        assertFalse(new PrefManager(context).isFirstTimeLaunch());

        WelcomeActivity again = launch(WelcomeActivity.class);
        assertTrue(again.isFinishing());
        follow(again, SplashActivity.class);
    }

    @Test
    public void j3_firstLaunchDisclosureAcceptCarriesOnToLogin() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        welcome.findViewById(R.id.txtSkip).performClick();
        SplashActivity splash = follow(welcome, SplashActivity.class);
        waitOnClock(() -> sheet(splash) != null);
        DialogFragment disclosure = sheet(splash);
        // The first splash after onboarding shows a disclosure sheet that cannot be cancelled.
        // Accept stores IS_ACCEPT and restarts SplashActivity, and its second run shows no sheet
        // and goes on to login.
        assertFalse(disclosure.isCancelable());
        assertTrue(visibleTexts(disclosure.getView()).contains("Accept"));

        disclosure.getView().findViewById(R.id.confirmBt).performClick();
        settle();
        assertTrue(context.getSharedPreferences("Disclosure", 0).getBoolean("IS_ACCEPT", false));
        SplashActivity again = follow(splash, SplashActivity.class);
        assertTrue(splash.isFinishing());
        waitOnClock(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertNull(sheet(again));
        follow(again, LoginActivity.class);
    }

    @Test
    public void j3_disclosurePrivacyPolicyOpensAndExitLeaves() {
        // Only the onboarding flag is set, so the disclosure sheet appears. The privacy link opens
        // WebviewActivity with its address in URL_KEY.
        new PrefManager(context).setFirstTimeLaunch(false);
        SplashActivity splash = splashFromLauncher();
        waitOnClock(() -> sheet(splash) != null);
        View sheetView = sheet(splash).getView();

        sheetView.findViewById(R.id.privacyTv).performClick();
        Intent privacy = shadowOf(splash).peekNextStartedActivity();
        assertEquals("https://portal.example/app/privacy-policy", privacy.getStringExtra("URL_KEY"));
        follow(splash, WebviewActivity.class);

        // The close button finishes the splash without storing acceptance and without starting any
        // screen.
        sheetView.findViewById(R.id.closeBt).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(context.getSharedPreferences("Disclosure", 0).getBoolean("IS_ACCEPT", false));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
