/*
 * Drives the Earn tab inside the main screen and the separate Earn screen through Robolectric,
 * then checks both the views and the backend's own ticket counts. Most tests sign in a fresh user,
 * open a screen, and act on the check-in popup that appears first. They then settle or wait on the
 * main looper until an answer arrives. Card state is read as the drawable resource behind each day
 * image, and timing is driven by idling the main looper for virtual seconds. The "quiet" tests
 * leave a screen while a backend answer is still pending and require that the screen switch still
 * completes.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landerio.rewardgame.activity.EarnActivity;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.WalletActivity;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetClaim;
import com.landerio.rewardgame.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** J22 daily check-in, J23 rewarded video and J24 ticket info, on the Earn tab and the Earn screen. */
public class EarnJobsTest extends AppTestBase {

    /**
     * Matches any hh:mm:ss text; bonusTv shows this shape only once today's check-in is used up,
     * so matching it means the countdown is running.
     */
    private static final String COUNTDOWN = "\\d\\d:\\d\\d:\\d\\d";

    /**
     * Returns the resource id the day image's drawable was built from, so card state can be
     * compared with R.drawable constants; the image must have been set from a resource.
     */
    private static int card(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Asks the backend synchronously for the user's bonus tickets, bypassing the UI, so payouts
     * can be checked against what the server recorded.
     */
    private static int bonusTickets() throws Exception {
        return MyApplication.getRetrofit().create(ApiCalling.class).getUserReward().execute().body().getData().getBonus_ticket();
    }

    /**
     * Settles after the click so the fragment transaction and its first answers land before the
     * container is returned.
     */
    private static View earnTab(MainActivity main) {
        main.findViewById(R.id.nav_earn).performClick();
        settle();
        return main.findViewById(R.id.mainContainer);
    }

    /** Switches to the tab at once, as a quick tap does, letting no waiting answer in. */
    private static void tapTab(MainActivity main, int item) {
        main.findViewById(item).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void j22_checkInFromPopupOnEarnTabPaysThenCountsDown() throws Exception {
        // A fresh user with no referrer starts with no bonus tickets, so the later count must
        // equal this one prize.
        signIn("checker", null);
        MainActivity main = openMain();
        View tab = earnTab(main);
        assertEquals(R.drawable.ic_blue_card, card(tab, R.id.dayOneIv));
        // The check-in popup opens by itself on the Earn tab; its claim button performs the
        // check-in.
        latestDialog().findViewById(R.id.claimBt).performClick();
        waitFor(() -> card(tab, R.id.dayOneIv) == R.drawable.ic_checked);
        assertEquals(R.drawable.ic_blue_card, card(tab, R.id.dayTwoIv));
        assertEquals(R.drawable.ic_yellow_card, card(tab, R.id.daySevenIv));
        assertEquals(R.drawable.ic_green_card, card(tab, R.id.dayTwentyEightIv));
        // The result sheet shows the prize number in subtitleTv; a prize of 1 expects the okay
        // label and any other prize expects the claim label.
        int prize = Integer.parseInt(text(latestDialog(), R.id.subtitleTv));
        assertEquals(main.getString(prize == 1 ? R.string.okay_cap : R.string.claim), text(latestDialog(), R.id.claimBt));
        assertEquals(prize, bonusTickets());
        latestDialog().findViewById(R.id.claimBt).performClick();

        // Leaving for Home and coming back rebuilds the tab, so the countdown must come from the
        // server's state and not from the earlier click.
        main.findViewById(R.id.nav_home).performClick();
        View again = earnTab(main);
        waitFor(() -> text(again, R.id.bonusTv).matches(COUNTDOWN));
        assertEquals(R.drawable.ic_checked, card(again, R.id.dayOneIv));
        String left = text(again, R.id.bonusTv);
        // Two virtual seconds must change the text, which proves the timer actually ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(left, text(again, R.id.bonusTv));
    }

    /** Opens the Earn screen from the wallet and claims the day's check-in from its popup; the claim sheet stays open. */
    private View checkedInOnEarnScreen(String username) throws Exception {
        signIn(username, null);
        // Path is main screen, coin badge to the wallet, wallet's bonus link to the Earn screen.
        openMain().findViewById(R.id.coinRl).performClick();
        openNext(WalletActivity.class).findViewById(R.id.bonusTv).performClick();
        View earn = openNext(EarnActivity.class).findViewById(android.R.id.content);
        latestDialog().findViewById(R.id.claimBt).performClick();
        waitFor(() -> card(earn, R.id.dayOneIv) == R.drawable.ic_checked);
        return earn;
    }

    @Test
    public void j22_checkInOnEarnScreenFromWalletPaysOnceADay() throws Exception {
        View earn = checkedInOnEarnScreen("walletchecker");
        int prize = Integer.parseInt(text(latestDialog(), R.id.subtitleTv));
        assertEquals(prize, bonusTickets());
        latestDialog().findViewById(R.id.closeIv).performClick();

        // A second tap on the same day only turns bonusTv into a countdown; the unchanged server
        // count shows no second payout.
        earn.findViewById(R.id.bonusTv).performClick();
        waitFor(() -> text(earn, R.id.bonusTv).matches(COUNTDOWN));
        assertEquals(prize, bonusTickets());
    }

    @Test
    public void j22_leavingTheEarnScreenStopsTheCheckInCountdown() throws Exception {
        signIn("leaver", null);
        // Checks in through the API first, so the screen opens straight into its countdown without
        // a popup.
        MyApplication.getRetrofit().create(ApiCalling.class).dailyCheckIn("Daily Bonus").execute();
        ActivityController<EarnActivity> earn = Robolectric.buildActivity(EarnActivity.class).setup();
        View root = earn.get().findViewById(android.R.id.content);
        waitFor(() -> text(root, R.id.bonusTv).matches(COUNTDOWN));
        earn.pause().stop().destroy();
        String left = text(root, R.id.bonusTv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The view is kept after destroy; a frozen text shows the screen's timer ended with it.
        assertEquals(left, text(root, R.id.bonusTv));
    }

    @Test
    public void j22_oneCountdownRunsAfterANewAnswerAndItStopsWhenTheTabCloses() throws Exception {
        signIn("timer", null);
        MainActivity main = openMain();
        // diff 100 seconds renders as 00:01:40, hence the "00:01:" prefix below.
        backendAnswers(200, "{\"status\":101,\"checkin_counter\":1,\"diff\":100}");
        View tab = earnTab(main);
        TextView bonus = tab.findViewById(R.id.bonusTv);
        waitFor(() -> bonus.getText().toString().startsWith("00:01:"));
        // A second answer with diff 5 starts from 00:00:05; after ten idle seconds it must read
        // 00:00:00. If the first 100-second timer were still running, it would overwrite the text
        // with an 00:01 value.
        backendAnswers(200, "{\"status\":101,\"checkin_counter\":1,\"diff\":5}");
        bonus.performClick();
        waitFor(() -> bonus.getText().toString().startsWith("00:00:0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00:00:00", bonus.getText().toString());

        backendAnswers(200, "{\"status\":101,\"checkin_counter\":1,\"diff\":100}");
        bonus.performClick();
        waitFor(() -> bonus.getText().toString().startsWith("00:01:"));
        // With a fresh 100-second countdown running, closing the tab must freeze the detached
        // view's text.
        main.findViewById(R.id.nav_home).performClick();
        settle();
        String left = bonus.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, bonus.getText().toString());
    }

    @Test
    public void j22_leavingTheTabBeforeTheCheckInStateArrivesIsQuiet() throws Exception {
        signIn("hasty", null);
        MainActivity main = openMain();
        tapTab(main, R.id.nav_earn);
        tapTab(main, R.id.nav_home);
        // Settle delivers the check-in answer after the Earn fragment is gone; the test requires
        // Home to be shown without a crash.
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof HomeFragment);
    }

    @Test
    public void j24_ticketInfoSheetComesBackWhenTheEarnScreenTurns() throws Exception {
        View earn = checkedInOnEarnScreen("turner");
        latestDialog().findViewById(R.id.closeIv).performClick();
        earn.findViewById(R.id.infoBonusIv).performClick();
        settle();
        List<String> texts = visibleTexts(latestDialog());
        // Re-creates the Earn screen with the info sheet open; the restored sheet must show the
        // same texts in the same order.
        recreateFront();
        assertEquals(texts, visibleTexts(latestDialog()));
    }

    @Test
    public void j23_watchTileShowsAdCreditsRewardAndOffersTheNext() throws Exception {
        signIn("watcher", null);
        MainActivity main = openMain();
        View tab = earnTab(main);
        latestDialog().findViewById(R.id.closeIv).performClick();
        Fragment earn = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        int total = 0;
        for (int i = 0; i < 2; i++) {
            // Each round idles 60 virtual seconds first, and the tile must be enabled after that
            // wait before it is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(tab.findViewById(R.id.watchTicketRl).isEnabled());
            tab.findViewById(R.id.watchTicketRl).performClick();
            // The reward sheet is a child of the Earn fragment, so it is looked up in that
            // fragment's child manager under the "BottomSheet" tag.
            waitFor(() -> earn.getChildFragmentManager().findFragmentByTag("BottomSheet") instanceof BottomSheetClaim);
            total += Integer.parseInt(text(latestDialog(), R.id.subtitleTv));
            latestDialog().findViewById(R.id.claimBt).performClick();
            // Copied into a final local because the lambda cannot capture the changing total; the
            // tile's count must equal the sum of both rewards, e.g. 2 then 3 gives "5".
            String tickets = String.valueOf(total);
            waitFor(() -> text(tab, R.id.ticketTv).equals(tickets));
        }
    }

    @Test
    public void j23_leavingTheTabBeforeTheVideoRewardArrivesIsQuiet() throws Exception {
        signIn("viewer", null);
        MainActivity main = openMain();
        View tab = earnTab(main);
        latestDialog().findViewById(R.id.closeIv).performClick();
        // Waits out the tile's wait time, as in the watch test, so the tap starts an ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tab.findViewById(R.id.watchTicketRl).performClick();
        // leaves right after the ad has reported its reward, before the report's answer
        new Handler(Looper.getMainLooper()).post(() -> tapTab(main, R.id.nav_home));
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof HomeFragment);
    }

    @Test
    public void j24_ticketInfoSheetsShowConfiguredMaxima() throws Exception {
        // Only the video maximum is configured here, so the watch sheet must read "1 ticket" while
        // the check-in amounts stay 2, 5 and 10.
        server.config().addProperty("watch_dis_ticket_max", 1);
        signIn("reader", null);
        View tab = earnTab(openMain());
        latestDialog().findViewById(R.id.closeIv).performClick();
        tab.findViewById(R.id.infoBonusIv).performClick();
        settle();
        assertEquals(List.of("Bonus Ticket Types", "Check in every day to get 2 tickets.",
                "Check in for 7 days in a row to get 5 tickets.", "Check in for 28 days in a row to get 10 tickets."), visibleTexts(latestDialog()));
        latestDialog().findViewById(R.id.closeIv).performClick();
        tab.findViewById(R.id.infoWatchIv).performClick();
        settle();
        assertEquals(List.of("Watch Video Tickets", "Watch a video to get 1 ticket."), visibleTexts(latestDialog()));
    }
}
