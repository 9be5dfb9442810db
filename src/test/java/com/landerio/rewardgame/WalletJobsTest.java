/*
 * Drives the app's wallet, deposit, history and redeem screens under Robolectric against the
 * backend that AppTestBase supplies, checking both what each screen shows and what the backend
 * holds afterwards. Each test signs a user in, sets up coins through the app's own API client,
 * then walks the screens. startApp runs the splash screen, and follow, open and openRow build the
 * next screen from the intent the current one started, so a screen is reached only through the one
 * that launched it. Every screen built by show is kept in screens; turn recreates the newest one,
 * and closeScreens destroys them all after each test. Configuration flags must be set before
 * startApp, because the splash screen loads them.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landerio.rewardgame.activity.AccountHistoryActivity;
import com.landerio.rewardgame.activity.DepositGroupActivity;
import com.landerio.rewardgame.activity.DepositPackageActivity;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.RedeemActivity;
import com.landerio.rewardgame.activity.RewardGroupActivity;
import com.landerio.rewardgame.activity.RewardHistoryActivity;
import com.landerio.rewardgame.activity.RewardPackageActivity;
import com.landerio.rewardgame.activity.SplashActivity;
import com.landerio.rewardgame.activity.WalletActivity;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.model.QuizModel;
import com.razorpay.Checkout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class WalletJobsTest extends AppTestBase {

    /**
     * Controllers in the order show built them; turn relies on the last entry being the newest
     * screen. A controller built elsewhere, as in the quick-leaver test, is not in this list and
     * must be torn down by its own test.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Closes this test's screens, so their broadcast receivers don't hear the next test's sheets. */
    @After
    public void closeScreens() {
        // Runs pause, stop, destroy in lifecycle order for every screen, including screens further
        // back in the stack that are still alive.
        for (ActivityController<? extends Activity> screen : screens) screen.pause().stop().destroy();
    }

    private static ApiCalling api() {
        // A new client from the app's Retrofit instance on every call; the tests use it to act as
        // the signed-in user outside the UI and to read back wallet and history state.
        return MyApplication.getRetrofit().create(ApiCalling.class);
    }

    /** From the splash screen (which loads the configuration) to the main screen, signed in. */
    private MainActivity startApp() throws Exception {
        // commit writes synchronously, so the flag is stored before SplashActivity is built on the
        // next line.
        context.getSharedPreferences("Disclosure", 0).edit().putBoolean("IS_ACCEPT", true).commit();
        SplashActivity splash = show(Robolectric.buildActivity(SplashActivity.class));
        // Advances the main looper by seven seconds of virtual time so the splash screen's delayed
        // work runs and it starts its next screen; follow then needs that intent to be present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return follow(splash);
    }

    /** Opens the screen the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed once; if nothing was started this is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The screen's class is loaded by name from the intent's component, and the same intent is
        // passed on so the new screen sees its extras; the unchecked cast means a caller expecting
        // the wrong type fails with ClassCastException at its assignment.
        return show(Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent));
    }

    private <T extends Activity> T show(ActivityController<T> screen) {
        // Registered before setup so that closeScreens and turn also see this screen.
        screens.add(screen);
        screen.setup();
        settle();
        return screen.get();
    }

    private <T extends Activity> T open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return follow(from);
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so clicking a view the app
        // never wired fails here instead of silently doing nothing.
        assertTrue(view.performClick());
        settle();
    }

    private static View row(View parent, int position) {
        RecyclerView list = parent.findViewById(R.id.recyclerView);
        // Rows arrive after an asynchronous load, so this waits until more than position children
        // are attached; getChildAt counts only attached children, so position must be a row that
        // is laid out on screen.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private <T extends Activity> T openRow(Activity from, int position) throws Exception {
        click(row(from.getWindow().getDecorView(), position));
        return follow(from);
    }

    /** Recreates the screen opened last, as a rotation does, and returns the new one. */
    private Activity turn() {
        // The same controller is recreated in place, so after a second turn the entry is still the
        // last one and get returns the newest activity instance.
        ActivityController<? extends Activity> screen = screens.get(screens.size() - 1);
        screen.recreate();
        settle();
        return screen.get();
    }

    /** The view of the bottom sheet the screen shows now (null when none). */
    private static View sheet(Activity activity) {
        // findFragmentByTag returns null when no sheet was added under this tag; a sheet that has
        // been dismissed also ends up giving null here.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("BottomSheet");
        return sheet == null ? null : sheet.getView();
    }

    private static List<String> sheetTexts(Activity activity) {
        // The title comes first, then the subtitle, which is the order the tests compare against.
        return Arrays.asList(text(sheet(activity), R.id.titleTv), text(sheet(activity), R.id.subtitleTv));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Wins a quiz through the app's API client: the fee comes out of the wallet and twice the fee goes in as won coins. */
    private static void winQuiz(int fee) throws Exception {
        // Uses the quiz's own answer from the reply, so the result call always answers correctly
        // and the win message is expected every time.
        QuizModel.Data quiz = api().getQuiz(fee).execute().body().getData();
        assertEquals("Congratulation you won the quiz.", api().quizResult(quiz.getId(), quiz.getAnswer(), 2).execute().body().getMessage());
    }

    /** A friend's code brings 25 bonus coins; five doubling quiz wins turn them into 800 won coins. */
    private void signInWith800WonCoins(String username) throws Exception {
        // The friend is signed in first so that the account whose code the second sign-in uses
        // already exists.
        signIn(username + "friend", "");
        signIn(username, username + "friend");
        // Fees of 25, 50, 100, 200 and 400: the 25 bonus coins pay the first fee, and each win
        // pays twice the fee, which covers the next one, so 25 becomes 50, 100, 200, 400 and
        // finally 800 won coins.
        for (int fee = 25; fee <= 400; fee *= 2) winQuiz(fee);
    }

    private static List<String> tabs(AccountHistoryActivity history) {
        TabLayout tabs = history.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        // Each title is read from the tab's custom view cast to TextView, so a tab without one
        // would fail here.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        return names;
    }

    /** Taps the tab and returns the first rows of its list. */
    private static View[] tabRows(AccountHistoryActivity history, int tab, int rows) {
        click(((TabLayout) history.findViewById(R.id.tabLayout)).getTabAt(tab).view);
        // One virtual second lets the page that was tapped load its list before its view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reads the page through the screen's adapter field; requireView throws if that page's
        // fragment has no view yet. With rows set to 0 the page is still loaded and an empty array
        // is returned.
        View page = history.adapter.getItem(tab).requireView();
        View[] out = new View[rows];
        for (int i = 0; i < rows; i++) out[i] = row(page, i);
        return out;
    }

    /** The common empty-text check, on screens that this test closes. */
    private void showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(Class<? extends Activity> screen) throws Exception {
        // Each screen is built through show, so closeScreens destroys it after the test.
        showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(() -> show(Robolectric.buildActivity(screen)).getWindow().getDecorView());
    }

    private Activity depositScreen(MainActivity main) throws Exception {
        // Main screen, then wallet, then deposit groups, then the first group's packages, then the
        // first package's deposit screen.
        WalletActivity wallet = open(main, R.id.coinRl);
        Activity groups = open(wallet, R.id.depositTv);
        Activity packages = openRow(groups, 0);
        // The first group's packages as the test backend serves them, checked before entering the
        // first one.
        assertEquals(Arrays.asList("Razorpay", "100", "₹10", "20", "₹10"), visibleTexts(packages.getWindow().getDecorView()));
        return openRow(packages, 0);
    }

    @Test
    public void j26_paidDepositCreditsThePackageAndShowsInHistory() throws Exception {
        signIn("dana", "");
        Activity deposit = depositScreen(startApp());
        assertEquals(Arrays.asList("Add Deposit", "Razorpay", "₹10", "100", "DEPOSIT"), visibleTexts(deposit.getWindow().getDecorView()));
        try {
            // The paid flag is cleared in finally, so a failing wait cannot leave later tests with
            // every payment succeeding.
            Checkout.setPaidForTest(true);
            click(deposit.findViewById(R.id.depositBt));
            waitFor(() -> "Deposit successful".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Checkout.setPaidForTest(false);
        }
        // After a successful payment the deposit screen starts another screen, from which the
        // wallet is opened again to read the new balance.
        WalletActivity wallet = open(follow(deposit), R.id.coinRl);
        assertEquals("100", text(wallet, R.id.depositCoinTv));
        // The user started with no coins, so the 100 deposited coins are also the whole balance.
        assertEquals("100", text(wallet, R.id.coinTv));
        AccountHistoryActivity history = open(wallet, R.id.transactionRl);
        // Tab 2 is DEPOSIT while the deposit and redeem flags keep their default values, as in the
        // tab order checked in the history-tabs test.
        View paid = tabRows(history, 2, 1)[0];
        assertEquals("₹10 Razorpay", text(paid, R.id.titleTv));
        assertTrue(text(paid, R.id.tnxTv).startsWith("Trans. ID pay_"));
        assertEquals("Success", text(paid, R.id.statusTv));
    }

    @Test
    public void j26_depositGroupsShowTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("groupless", "");
        showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(DepositGroupActivity.class);
    }

    @Test
    public void j26_depositPackagesShowTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("packless", "");
        showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(DepositPackageActivity.class);
    }

    @Test
    public void j26_unpaidDepositSaysSoAndCreditsNothing() throws Exception {
        signIn("dino", "");
        Activity deposit = depositScreen(startApp());
        click(deposit.findViewById(R.id.amountTv));
        assertEquals("₹10 = 100 coins", ShadowToast.getTextOfLatestToast());
        click(deposit.findViewById(R.id.depositBt));
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        // nextStarted gives an empty string when no screen was started, so the unpaid deposit
        // screen stays where it is.
        assertEquals("", nextStarted(deposit));
        assertEquals(0, api().getUserReward().execute().body().getData().getDeposit_coin());
        assertTrue(api().getDepositHistory().execute().body().getData().getData().isEmpty());
    }

    @Test
    public void j27_historyTabsListRowsByDayWithAmountsAndStates() throws Exception {
        signInWith800WonCoins("hugo");
        assertEquals(410, api().slotMachine(2, 2, 0, 2).execute().body().getStatus());
        // Spends 300 of the 800 won coins, which leaves the 500 that the history screen shows
        // below.
        api().redeemRequest("1", "", "", 300, 0, 1, "Google Play", "₹10 Google Play", 2).execute();
        AccountHistoryActivity history = open(open(startApp(), R.id.coinRl), R.id.transactionRl);
        assertEquals(Arrays.asList("COINS", "TICKETS", "DEPOSIT", "REDEEM"), tabs(history));
        assertEquals("500", text(history, R.id.coinTv));

        View[] coins = tabRows(history, 0, 3);
        // Rows come newest first: the redeem is followed by the last quiz win, whose payout is 2 ×
        // 400 = 800.
        assertEquals(Arrays.asList("Redeem: ₹10 Google Play", "- 300"), Arrays.asList(text(coins[0], R.id.titleTv), text(coins[0], R.id.prizeTv)));
        assertEquals(Arrays.asList("Quiz won", "+ 800"), Arrays.asList(text(coins[1], R.id.titleTv), text(coins[1], R.id.prizeTv)));
        // All rows fall on the same day, so only the first row shows the date header.
        assertEquals(View.VISIBLE, coins[0].findViewById(R.id.dateTv).getVisibility());
        assertEquals(View.GONE, coins[1].findViewById(R.id.dateTv).getVisibility());
        assertEquals(View.GONE, coins[2].findViewById(R.id.dateTv).getVisibility());

        View[] tickets = tabRows(history, 1, 2);
        assertEquals(Arrays.asList("Slot machine stake", "- 2"), Arrays.asList(text(tickets[0], R.id.titleTv), text(tickets[0], R.id.prizeTv)));
        assertEquals(Arrays.asList("Referral bonus", "+ 2"), Arrays.asList(text(tickets[1], R.id.titleTv), text(tickets[1], R.id.prizeTv)));

        // No deposit was made, so this only loads the deposit page, which must then show its empty
        // content text.
        tabRows(history, 2, 0);
        assertEquals(View.VISIBLE, history.adapter.getItem(2).requireView().findViewById(R.id.contentTv).getVisibility());

        View redeem = tabRows(history, 3, 1)[0];
        assertEquals(Arrays.asList("₹10 Google Play", "Pending"), Arrays.asList(text(redeem, R.id.titleTv), text(redeem, R.id.statusTv)));
    }

    /** Opens the history screen from the wallet; each tab, once shown, must leave its placeholder for the empty text. */
    private void historyTabsShowTheEmptyText(WalletActivity wallet) throws Exception {
        AccountHistoryActivity history = open(wallet, R.id.transactionRl);
        // Walks every tab the screen has and taps each one, since a page loads its list only once
        // it is shown.
        for (int tab = 0; tab < tabs(history).size(); tab++) {
            click(((TabLayout) history.findViewById(R.id.tabLayout)).getTabAt(tab).view);
            waitForEmptyText(history.adapter.getItem(tab).requireView());
        }
    }

    @Test
    public void j27_historyTabsShowTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("historyless", "");
        WalletActivity wallet = open(startApp(), R.id.coinRl);
        // Three bad answers in turn: a server error with no body, a data object without its list,
        // and a reply without data. Each round opens a new history screen from the same wallet.
        backendAnswers(500, "");
        historyTabsShowTheEmptyText(wallet);
        backendAnswers(200, "{\"status\":200,\"data\":{}}");
        historyTabsShowTheEmptyText(wallet);
        backendAnswers(200, "{\"status\":200}");
        historyTabsShowTheEmptyText(wallet);
    }

    @Test
    public void j27_historyClosedBeforeItsListsArriveLeavesTheAppRunning() throws Exception {
        signIn("quickleaver", "");
        WalletActivity wallet = open(startApp(), R.id.coinRl);
        backendAnswers(200, "{\"status\":200,\"data\":{\"data\":[]}}");
        // holdAnswers keeps the backend from replying until the latch is counted down, so the
        // history screen is destroyed while its requests are still pending.
        CountDownLatch slow = holdAnswers();
        click(wallet.findViewById(R.id.transactionRl));
        // The user leaves the history screen before its slow answers arrive.
        Robolectric.buildActivity(AccountHistoryActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().pause().stop().destroy();
        slow.countDown();
        // Releases the held answers after the screen is gone; the test passes as long as handling
        // these late answers throws nothing.
        settle();
    }

    @Test
    public void j27_historyOpenedWithOtherExtrasButNoTypeStartsOnCoins() throws Exception {
        signIn("tess", "");
        AccountHistoryActivity history = show(Robolectric.buildActivity(AccountHistoryActivity.class,
                new Intent(context, AccountHistoryActivity.class).putExtra("finish", true)));
        assertEquals(0, ((ViewPager) history.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("COINS", tabs(history).get(0));
    }

    @Test
    public void j27_configurationSwitchesTheDepositAndRedeemTabs() throws Exception {
        signIn("cora", "");
        // Set before startApp because the splash screen loads the configuration; addProperty
        // overwrites a flag that is already present.
        server.config().addProperty("show_deposit", 0);
        AccountHistoryActivity history = open(open(startApp(), R.id.coinRl), R.id.transactionRl);
        assertEquals(Arrays.asList("COINS", "TICKETS", "REDEEM"), tabs(history));

        server.config().addProperty("show_deposit", 1);
        server.config().addProperty("show_rewards", 0);
        history = open(open(startApp(), R.id.coinRl), R.id.transactionRl);
        assertEquals(Arrays.asList("COINS", "TICKETS", "DEPOSIT"), tabs(history));

        // The configuration persists for the whole test, so show_rewards is still 0 here and all
        // three flags are now off.
        server.config().addProperty("show_deposit", 0);
        server.config().addProperty("show_transaction", 0);
        WalletActivity wallet = open(startApp(), R.id.coinRl);
        assertEquals(View.GONE, wallet.findViewById(R.id.depositCoinRl).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.winningCoinRl).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.transactionRl).getVisibility());
    }

    @Test
    public void j28_rewardsTabShowsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("rewardless", "");
        MainActivity main = startApp();
        backendAnswers(500, "");
        click(main.findViewById(R.id.nav_rewards));
        waitForEmptyText(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).requireView());
        click(main.findViewById(R.id.nav_home));
        // The test moves to home and back so the rewards tab is shown anew and loads again with
        // the second answer.
        backendAnswers(200, "{\"status\":200}");
        click(main.findViewById(R.id.nav_rewards));
        waitForEmptyText(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer).requireView());
    }

    @Test
    public void j28_redeemCashRewardFromTheRewardsTab() throws Exception {
        signInWith800WonCoins("rita");
        MainActivity main = startApp();
        click(main.findViewById(R.id.nav_rewards));
        Activity packages = openRow(main, 0);
        RedeemActivity redeem = openRow(packages, 0);
        View submit = redeem.findViewById(R.id.submitBt);
        // Submit stays disabled until both the account name and the account id hold text.
        assertFalse(submit.isEnabled());
        ((EditText) redeem.findViewById(R.id.accountNameEt)).setText("Rita R");
        ((EditText) redeem.findViewById(R.id.accountIdEt)).setText("9876543210");
        click(submit);

        View note = sheet(redeem);
        // The subtitle is the package title, a line break, then the account id.
        assertEquals(Arrays.asList("Confirm Redeem", "Paytm Cash\n9876543210"), Arrays.asList(text(note, R.id.titleTv), text(note, R.id.subtitleTv)));
        click(note.findViewById(R.id.confirmBt));
        waitFor(() -> sheet(redeem) != null && sheet(redeem).findViewById(R.id.closeBt) != null);
        View done = sheet(redeem);
        assertEquals(Arrays.asList("Request Submitted", "Paytm Cash\nwill be sent within 48 hours."), Arrays.asList(text(done, R.id.titleTv), text(done, R.id.subtitleTv)));
        click(done.findViewById(R.id.closeBt));
        // peek leaves the intent in place, so nextStarted can still read it on the next line.
        waitFor(() -> shadowOf(redeem).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(redeem));
        // This cash package costs 500, so 800 − 500 leaves the 300 shown and stored.
        assertEquals("300", text(redeem, R.id.coinTv));
        assertEquals(300, api().getUserReward().execute().body().getData().getWon_coin());
    }

    @Test
    public void j28_notEnoughWonCoinsOrTicketsIsRefusedWithTheSheet() throws Exception {
        signIn("nina", "");
        // Wallet, then the winning button, then the second reward group; nina has no won coins and
        // no won tickets.
        Activity packages = openRow(open(open(startApp(), R.id.coinRl), R.id.winningTv), 1);
        click(row(packages.getWindow().getDecorView(), 0));
        // The first package needs 300 won coins and the second needs 30 won tickets; neither
        // refusal starts a screen.
        assertEquals(Arrays.asList("Insufficient Won Coins", "You need total 300 won coins to redeem."), sheetTexts(packages));
        click(sheet(packages).findViewById(R.id.okayBt));
        assertNull(sheet(packages));
        click(row(packages.getWindow().getDecorView(), 1));
        assertEquals(Arrays.asList("Insufficient Won Tickets", "You need total 30 won tickets to redeem."), sheetTexts(packages));
        assertEquals("", nextStarted(packages));
        // The sheet keeps its texts when the screen turns.
        assertEquals(Arrays.asList("Insufficient Won Tickets", "You need total 30 won tickets to redeem."), sheetTexts(turn()));
    }

    /** A user with 800 won coins on the redeem screen of the first reward of the Rewards tab (cash). */
    private RedeemActivity cashRedeemScreen(String username) throws Exception {
        signInWith800WonCoins(username);
        MainActivity main = startApp();
        click(main.findViewById(R.id.nav_rewards));
        return openRow(openRow(main, 0), 0);
    }

    @Test
    public void j28_redeemSheetsComeBackWhenTheScreenTurns() throws Exception {
        RedeemActivity redeem = cashRedeemScreen("rory");
        ((EditText) redeem.findViewById(R.id.accountNameEt)).setText("Rory R");
        ((EditText) redeem.findViewById(R.id.accountIdEt)).setText("9876543210");
        click(redeem.findViewById(R.id.submitBt));
        // The screen is turned at each stage, once with the confirm sheet showing and once with
        // the submitted sheet showing; each new instance must bring its sheet back and keep it
        // working.
        Activity turned = turn();
        assertEquals(Arrays.asList("Confirm Redeem", "Paytm Cash\n9876543210"), sheetTexts(turned));
        click(sheet(turned).findViewById(R.id.confirmBt));
        waitFor(() -> sheet(turned) != null && sheet(turned).findViewById(R.id.closeBt) != null);
        Activity again = turn();
        assertEquals(Arrays.asList("Request Submitted", "Paytm Cash\nwill be sent within 48 hours."), sheetTexts(again));
        click(sheet(again).findViewById(R.id.closeBt));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void j28_cashNeedsAccountNameAndIdAndServerRefusalShowsTheSheet() throws Exception {
        RedeemActivity redeem = cashRedeemScreen("omar");
        EditText name = redeem.findViewById(R.id.accountNameEt), id = redeem.findViewById(R.id.accountIdEt);
        View submit = redeem.findViewById(R.id.submitBt);
        assertEquals("Paytm number", id.getHint().toString());
        id.setText("9876543210");
        // With only the id filled the button stays off; once both fields hold text it is on,
        // whatever the id is.
        assertFalse(submit.isEnabled());
        name.setText("Omar");
        assertTrue(submit.isEnabled());
        id.setText("9876543211");
        assertTrue(submit.isEnabled());
        // A single space counts as text for enabling the button, but on submit it fails the
        // required check, so no sheet opens.
        name.setText(" ");
        click(submit);
        assertEquals("This field is required", name.getError().toString());
        assertNull(sheet(redeem));

        // The won coins are spent elsewhere before the confirmation reaches the server.
        api().redeemRequest("2", "Omar", "9876543211", 500, 0, 1, "Paytm Cash", "₹10 Paytm Cash", 1).execute();
        name.setText("Omar");
        click(submit);
        click(sheet(redeem).findViewById(R.id.confirmBt));
        waitFor(() -> sheet(redeem) != null && sheet(redeem).findViewById(R.id.okayBt) != null);
        assertEquals(Arrays.asList("Insufficient Won Coins", "You need total 500 won coins to redeem."), sheetTexts(redeem));
        // Still 300, so the refused request took nothing.
        assertEquals(300, api().getUserReward().execute().body().getData().getWon_coin());
    }

    @Test
    public void j28_rewardGroupsAndPackagesShowTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("rewardless", "");
        showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(RewardGroupActivity.class);
        showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(RewardPackageActivity.class);
    }

    @Test
    public void j29_rewardHistoryListsTheRequests() throws Exception {
        signInWith800WonCoins("ivan");
        api().redeemRequest("1", "Ivan", "9876543210", 500, 0, 1, "Paytm Cash", "₹10 Paytm Cash", 1).execute();
        api().redeemRequest("2", "", "", 300, 0, 1, "Google Play", "₹10 Google Play", 2).execute();
        MainActivity main = startApp();
        click(main.findViewById(R.id.nav_rewards));
        RewardHistoryActivity history = open(main, R.id.rewardsTv);
        // Requests are listed newest first, and both fall on one day, so only the first row shows
        // a date.
        View newest = row(history.getWindow().getDecorView(), 0), older = row(history.getWindow().getDecorView(), 1);
        assertEquals(Arrays.asList("₹10 Google Play", "Pending"), Arrays.asList(text(newest, R.id.titleTv), text(newest, R.id.statusTv)));
        assertEquals(Arrays.asList("₹10 Paytm Cash", "Pending"), Arrays.asList(text(older, R.id.titleTv), text(older, R.id.statusTv)));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.dateTv).getVisibility());
        assertEquals(View.GONE, older.findViewById(R.id.dateTv).getVisibility());
    }

    @Test
    public void j29_rewardHistoryShowsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("historyless", "");
        showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(RewardHistoryActivity.class);
        // Checks one more reply shape after the shared check: a data object that has no list.
        backendAnswers(200, "{\"status\":200,\"data\":{}}");
        waitForEmptyText(show(Robolectric.buildActivity(RewardHistoryActivity.class)).getWindow().getDecorView());
    }
}
