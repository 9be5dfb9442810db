/*
 * Base class for Robolectric tests. Before each test it marks the app package as signed and starts
 * a BackendServer from the stub data file on the base_url port. After each test it stops whichever
 * server holds that port and clears the LocalBroadcastManager singleton. In between, tests can
 * swap in a fixed-reply HttpServer, hold its replies with a latch, run the main looper until a
 * condition holds, launch and follow activities, and sign users in through the app's API client.
 * The front controller links openMain, openNext and recreateFront, so each one sees the screen the
 * previous call opened.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.SplashActivity;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

/**
 * Runs each test against a fresh backend replacement on the address of the app's base_url setting,
 * with the real MyApplication that Robolectric creates from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Stopped by backendAnswers when a plain server takes the port, and replaced by subclasses
     * that restart it. stopBackend stops it only when no plain server exists.
     */
    protected BackendServer server;
    protected Context context;
    /**
     * Null until backendAnswers runs; from then on it owns the base_url port.
     */
    private HttpServer plain;
    /**
     * Starts at zero, so replies pass at once. volatile because the HTTP server's threads read it
     * while the test thread replaces it.
     */
    private volatile CountDownLatch held = new CountDownLatch(0);

    @Before
    public void startBackend() {
        context = ApplicationProvider.getApplicationContext();
        // An installed package is signed (SplashActivity reads the signatures); Robolectric's is not.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[]{new Signature("00")};
        // the port of the base_url setting (a working copy that runs tests beside another may set its own there)
        server = BackendServer.start(Uri.parse(context.getString(R.string.base_url)).getPort(), Path.of("stubs/server/data.json"));
    }

    @After
    public void stopBackend() throws Exception {
        // Releases any held reply, so no handler thread stays blocked on the latch once the test
        // is over.
        held.countDown();
        // Only one server holds the port at a time: the plain one if backendAnswers ran, otherwise
        // the backend.
        if (plain != null) plain.stop(0);
        else server.stop();
        // the app's LocalBroadcastManager outlives a test: drop it, so screens left open don't hear the next test's sheets
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // A null static field makes the next getInstance build a fresh manager with no registered
        // receivers.
        instance.set(null, null);
    }

    /** Puts in the backend's place a server that answers every call with this HTTP status and body ("" for none). */
    protected void backendAnswers(int status, String body) throws IOException {
        // Frees the port before the same port is bound below. A second call replaces the previous
        // plain server.
        if (plain != null) plain.stop(0);
        else server.stop();
        // Loopback only, on the base_url port; backlog 0 asks for the system default.
        plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Uri.parse(context.getString(R.string.base_url)).getPort()), 0);
        plain.createContext("/", exchange -> {
            try {
                // Reads the field on each request, so a holdAnswers call made after this setup
                // still delays later replies.
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For sendResponseHeaders, -1 means no body and 0 would mean chunked, so an empty body
            // maps to -1.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        plain.start();
    }

    /** From now on the answers of backendAnswers wait until the returned latch is counted down: a slow network. */
    protected CountDownLatch holdAnswers() {
        // Every later reply awaits the returned latch, and one countDown releases all of them at
        // once.
        return held = new CountDownLatch(1);
    }

    /** Waits until the list screen under the view has answered: its loading placeholder gone, the empty-list text shown. */
    public static void waitForEmptyText(View root) {
        // Both ids are looked up under root on every poll, so root must contain the screen's
        // shimmerLayout and contentTv.
        waitFor(() -> root.findViewById(R.id.shimmerLayout).getVisibility() == View.GONE
                && root.findViewById(R.id.contentTv).getVisibility() == View.VISIBLE);
    }

    /** Opens the list screen (its view) on a server error, then on a success reply without its list: each time it shows the empty text. */
    protected void showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(Supplier<View> screen) throws IOException {
        // First a 500 with no body, then a 200 whose JSON has a status but no list. The supplier
        // runs after each switch, so it must open a new screen each time.
        backendAnswers(500, "");
        waitForEmptyText(screen.get());
        backendAnswers(200, "{\"status\":200}");
        waitForEmptyText(screen.get());
    }

    /** Runs the main looper until the condition holds (network answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds of real time, before
        // failing.
        for (int i = 0; i < 500; i++) {
            // idle runs only tasks already due. The sleep gives other threads time to post their
            // replies before the next round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Like waitFor, also moving the clock on (countdowns, delayed posts) half a second a round. */
    public static void waitOnClock(BooleanSupplier condition) {
        waitFor(() -> {
            // Each round moves the looper clock on by 500 ms, so the 500 rounds cover up to 250
            // seconds of app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** Starts, as the system would, the activity that the given one started last; it must be of the given type. */
    protected static <T extends Activity> T follow(Activity activity, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so later calls do not see it
        // again.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // className turns a null intent into "", so a missing start shows up as a failed assertion
        // rather than an exception.
        assertEquals(type.getName(), className(intent));
        return launch(type, intent);
    }

    /** Lets pending network calls answer and the main looper run them. */
    public static void settle() {
        // A fixed 30 rounds, roughly 300 ms of real time, with no condition to check. Replies
        // slower than that are not waited for.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // setup runs the activity through create, start, postCreate, resume and visible, so the
        // returned activity is on screen.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started last, by class name ("" when none). */
    protected static String nextStarted(Activity activity) {
        return className(shadowOf(activity).getNextStartedActivity());
    }

    private static String className(Intent intent) {
        // Covers an intent with no component, such as an implicit action, as well as no intent at
        // all.
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    /** Registers a user on the backend through the app's own API client and stores the session as the app does. */
    protected UserModel signIn(String username, String referCode) throws Exception {
        // execute runs the call on the test thread. The phone number is 9000000000 plus the
        // username's absolute hash modulo 999999999, so the same username always gives the same
        // number.
        UserModel user = MyApplication.getRetrofit().create(ApiCalling.class)
                .registerUser("Test " + username, username + "@mail.test", username, "12345678", "", "91",
                        String.valueOf(9000000000L + Math.abs(username.hashCode()) % 999999999L), "1-1-2000", 1, referCode, "fcm")
                .execute().body();
        Preferences preferences = Preferences.getInstance(context);
        preferences.setString("KEY_USER_ID", String.valueOf(user.getId()));
        preferences.setString("KEY_USERNAME", user.getUsername());
        preferences.setString("KEY_FULL_NAME", user.getName());
        preferences.setString("KEY_EMAIL", user.getEmail());
        preferences.setString("KEY_COUNTRY_CODE", user.getCountry_code());
        preferences.setString("KEY_MOBILE", user.getPhone());
        preferences.setString("KEY_DOB", user.getDob());
        preferences.setString("KEY_GENDER", user.getGender());
        preferences.setString("KEY_PROFILE_PHOTO", user.getProfile_picture());
        preferences.setString("KEY_TOKEN", user.getToken());
        preferences.setString("KEY_IS_AUTO_LOGIN", "1");
        return user;
    }

    /**
     * Controller of the screen in front. openMain sets it, openNext moves it on and recreateFront
     * rebuilds it; it is null until openMain runs.
     */
    private ActivityController<? extends Activity> front;

    /** Opens SplashActivity as a returning user (disclosure accepted) and runs its countdown until it opens MainActivity. */
    protected MainActivity openMain() {
        // commit writes synchronously, so the flag is in place before SplashActivity is built
        // below.
        context.getSharedPreferences("Disclosure", Context.MODE_PRIVATE).edit().putBoolean("IS_ACCEPT", true).commit();
        front = Robolectric.buildActivity(SplashActivity.class).setup();
        // peek leaves the intent in place for openNext to take.
        waitOnClock(() -> shadowOf(front.get()).peekNextStartedActivity() != null);
        return openNext(MainActivity.class);
    }

    /**
     * Opens the screen of that type that the front screen (of openMain/openNext) started, skipping system intents such
     * as permission requests; the front screen is paused and stopped, as Android does.
     */
    protected <T extends Activity> T openNext(Class<T> type) {
        Intent intent;
        do {
            // Discards started intents that have no component or another class name until the
            // wanted type turns up. Running out of intents fails with the type's simple name.
            intent = shadowOf(front.get()).getNextStartedActivity();
            if (intent == null) throw new AssertionError(type.getSimpleName() + " not started");
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        // The old controller is paused and stopped but not destroyed, so its activity stays behind
        // the new one.
        front.pause().stop();
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        // From here on, front is the new screen, so the next openNext reads the intents that
        // screen starts.
        front = next;
        settle();
        return next.get();
    }

    /** Recreates the front screen as Android does on a rotation; its fragments come back through their empty constructors. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreateFront() {
        // recreate replaces the activity held by the same controller, so front.get() returns the
        // new instance.
        front.recreate();
        settle();
        return (T) front.get();
    }

    /** The next intent started by any screen, passing over permission requests; the screens stay as they are. */
    protected static Intent nextIntent(Activity activity) {
        // Loops past permission-request intents and returns the first other intent, or null when
        // none is left.
        Intent intent;
        do intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected String pref(String key) {
        return Preferences.getInstance(context).getString(key);
    }

    protected static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The texts of the visible TextViews (buttons included) under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // getGlobalVisibleRect is false for views clipped or scrolled off screen, so those views
        // and their children are skipped along with hidden ones.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are dropped, and the others are stored trimmed.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the view into a PNG (real pixels under Robolectric's NATIVE graphics mode). */
    public static void screenshot(View view, File file) throws Exception {
        // A view that has not been laid out has zero size, so a 1080 by 1920 bitmap is used
        // instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080, height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
