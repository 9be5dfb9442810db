/*
 * End-to-end tests of the contest screens against the stub backend. They cover the lucky draw,
 * jackpot and number prediction lists with their entry rules and winner lists, the colour
 * prediction rounds with bets and results, and each game's rules sheet. Helpers sign users in and
 * switch the stored token between them. They also open a screen from a Home tile and launch
 * whatever it starts, wait for a list row to be bound, and close the success sheet. Coin and
 * ticket balances are read from the static AppConstant totals after each entry.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landerio.rewardgame.activity.ColorPredictionActivity;
import com.landerio.rewardgame.activity.JackpotContestActivity;
import com.landerio.rewardgame.activity.JackpotWinnerActivity;
import com.landerio.rewardgame.activity.LuckyDrawContestActivity;
import com.landerio.rewardgame.activity.LuckyDrawWinnerActivity;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.NumberPredictionContestActivity;
import com.landerio.rewardgame.activity.NumberPredictionWinnerActivity;
import com.landerio.rewardgame.activity.SlotsActivity;
import com.landerio.rewardgame.activity.SpinnerActivity;
import com.landerio.rewardgame.bottomsheet.BottomSheetColorBet;
import com.landerio.rewardgame.bottomsheet.BottomSheetSuccessful;
import com.landerio.rewardgame.bottomsheet.BottomSheetTutorial;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

public class ContestJobsTest extends AppTestBase {

    /**
     * Opened once per test by fromHome and reused, so later tiles are tapped on the same Home
     * screen.
     */
    private MainActivity main;

    /** Signs in asha, who gets the referrer's bonus (50 coins, 5 tickets) when ravi registers with her code. */
    private void ashaWithBonus() throws Exception {
        UserModel asha = signIn("asha", "");
        // Registering the second user with the first user's code earns the first user the referrer
        // bonus. signIn left the second user's session stored, so use switches back.
        signIn("ravi", "asha");
        use(asha);
    }

    private void use(UserModel user) {
        // Only the token and user id change; the other session keys keep the last signed-in user's
        // values.
        Preferences.getInstance(context).setString("KEY_TOKEN", user.getToken());
        Preferences.getInstance(context).setString("KEY_USER_ID", String.valueOf(user.getId()));
    }

    /** Taps a Home tile and opens the screen it starts. */
    private <T extends Activity> T fromHome(int tile, Class<T> type) {
        // openMain runs only on the first call; later calls tap tiles on the Home screen already
        // open.
        if (main == null) main = openMain();
        main.findViewById(tile).performClick();
        return next(main, type);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // nextIntent skips permission requests, so a screen that asks for a permission first still
        // leads here. A null intent fails at getComponent.
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Launched on its own controller; the calling activity is not paused, unlike with
        // openNext.
        T activity = launch(type, intent);
        settle();
        return activity;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolls again on every poll, because the list may turn visible or receive its items only
        // after a later reply. The holder is non-null only once that row has been laid out.
        waitFor(() -> {
            if (list.getVisibility() == View.VISIBLE) list.scrollToPosition(position);
            return list.getVisibility() == View.VISIBLE && list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static BottomSheetSuccessful successSheet(AppCompatActivity activity) {
        return sheet(activity, BottomSheetSuccessful.class);
    }

    private String string(int id) {
        return context.getString(id);
    }

    private void join(AppCompatActivity activity, int position, int message) {
        row(activity, position).findViewById(R.id.joinLl).performClick();
        BottomSheetSuccessful sheet = successSheet(activity);
        assertEquals(string(R.string.entry_successful), sheet.titleTv.getText().toString());
        assertEquals(string(message), sheet.subtitleTv.getText().toString());
        // Closing the sheet and settling lets the screen's follow-up calls finish before the next
        // step reads the rows.
        sheet.closeBt.performClick();
        settle();
    }

    @Test
    public void j12_joinLuckyDrawChargedByFeeType() throws Exception {
        ashaWithBonus();
        LuckyDrawContestActivity draw = fromHome(R.id.drawRl, LuckyDrawContestActivity.class);
        assertEquals(string(R.string.get_entry_free), text(row(draw, 0), R.id.joinTv));
        assertEquals("#2", text(row(draw, 1), R.id.contextTv));
        join(draw, 1, R.string.lucky_draw_msg);
        // Bonus of 50 coins and 5 tickets: room 1 costs 10 coins (50 to 40), and room 2 below
        // costs 2 tickets (5 to 3).
        assertEquals(40, AppConstant.totCoin);
        assertEquals(5, AppConstant.totTicket);
        View coinRoom = row(draw, 1);
        assertEquals(string(R.string.participated), text(coinRoom, R.id.joinTv));
        // Entrants over capacity: one entrant in a room of ten.
        assertEquals("1/10", text(coinRoom, R.id.sizeTv));
        assertFalse(coinRoom.findViewById(R.id.joinLl).isEnabled());
        join(draw, 2, R.string.lucky_draw_msg);
        assertEquals(40, AppConstant.totCoin);
        assertEquals(3, AppConstant.totTicket);
    }

    @Test
    public void j13_luckyDrawWinnersAfterTheRoomFills() throws Exception {
        UserModel asha = signIn("asha", "");
        signIn("ravi", "");
        // The second user's session is still stored here, so that user joins first. use then
        // switches to the first user.
        join(fromHome(R.id.drawRl, LuckyDrawContestActivity.class), 0, R.string.lucky_draw_msg);
        use(asha);
        LuckyDrawContestActivity draw = fromHome(R.id.drawRl, LuckyDrawContestActivity.class);
        assertEquals("1/2", text(row(draw, 0), R.id.sizeTv));
        join(draw, 0, R.string.lucky_draw_msg);
        // The second entry fills the two-place room, so row 0 becomes a fresh round showing 0/2
        // under a different round number.
        View next = row(draw, 0);
        assertEquals("0/2", text(next, R.id.sizeTv));
        assertNotEquals("#1", text(next, R.id.contextTv));
        next.findViewById(R.id.winnerTv).performClick();
        LuckyDrawWinnerActivity winners = next(draw, LuckyDrawWinnerActivity.class);
        View winner = row(winners, 0);
        // Either of the two entrants can be drawn, so either name and either ticket id is
        // accepted.
        assertTrue(text(winner, R.id.nameTv).matches("Test (asha|ravi)"));
        assertEquals(string(R.string.round) + "1", text(winner, R.id.contestTv));
        assertTrue(text(winner, R.id.ticketTv).matches("ID LD1-000[12]"));
    }

    @Test
    public void j14_joinJackpotWithTickets() throws Exception {
        ashaWithBonus();
        JackpotContestActivity jackpot = fromHome(R.id.jackpotRl, JackpotContestActivity.class);
        // Room 0 is already full in the stub data, so its join button is disabled.
        View full = row(jackpot, 0);
        assertEquals(string(R.string.room_full), text(full, R.id.joinTv));
        assertFalse(full.findViewById(R.id.joinLl).isEnabled());
        join(jackpot, 1, R.string.jackpot_desc);
        // All five bonus tickets went on the entry, and no coins.
        assertEquals(0, AppConstant.totTicket);
        assertEquals(50, AppConstant.totCoin);
        assertEquals(string(R.string.participated), text(row(jackpot, 1), R.id.joinTv));
    }

    @Test
    public void j15_jackpotWinners() throws Exception {
        signIn("asha", "");
        JackpotContestActivity jackpot = fromHome(R.id.jackpotRl, JackpotContestActivity.class);
        row(jackpot, 0).findViewById(R.id.winnerTv).performClick();
        JackpotWinnerActivity winners = next(jackpot, JackpotWinnerActivity.class);
        assertEquals("Meera", text(row(winners, 0), R.id.nameTv));
        assertEquals(string(R.string.round) + "9", text(row(winners, 0), R.id.contestTv));
    }

    @Test
    public void j12_j14_j16_entryRefusedWithoutEnoughCoinsOrTickets() throws Exception {
        // Signed in without a referral code, so the user has no bonus to pay for any paid entry.
        signIn("bob", "");
        LuckyDrawContestActivity draw = fromHome(R.id.drawRl, LuckyDrawContestActivity.class);
        row(draw, 1).findViewById(R.id.joinLl).performClick();
        assertEquals(string(R.string.enough_coins), ShadowToast.getTextOfLatestToast());
        row(draw, 2).findViewById(R.id.joinLl).performClick();
        assertEquals(string(R.string.enough_tickets), ShadowToast.getTextOfLatestToast());
        JackpotContestActivity jackpot = fromHome(R.id.jackpotRl, JackpotContestActivity.class);
        row(jackpot, 1).findViewById(R.id.joinLl).performClick();
        assertEquals(string(R.string.enough_tickets), ShadowToast.getTextOfLatestToast());
        NumberPredictionContestActivity number = fromHome(R.id.numberRl, NumberPredictionContestActivity.class);
        row(number, 1).findViewById(R.id.joinLl).performClick();
        assertEquals(string(R.string.enough_tickets), ShadowToast.getTextOfLatestToast());
        // A refused number prediction entry must not open the spinner screen.
        assertNull(nextIntent(number));
        LuckyDrawContestActivity again = fromHome(R.id.drawRl, LuckyDrawContestActivity.class);
        // On reopening, both rooms still show no entrants, so the refused entries reached no room.
        assertEquals("0/10", text(row(again, 1), R.id.sizeTv));
        assertEquals("0/10", text(row(again, 2), R.id.sizeTv));
    }

    @Test
    public void j12_j14_j16_contestListsShowTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("listless", "");
        Class<?>[] screens = {LuckyDrawContestActivity.class, JackpotContestActivity.class, NumberPredictionContestActivity.class};
        // First pass: 500 with no body. Second pass: 200 with a status but no list. Each contest
        // screen is launched fresh against that server.
        for (String body : new String[]{"", "{\"status\":200}"}) {
            backendAnswers(body.isEmpty() ? 500 : 200, body);
            for (Class<?> screen : screens) {
                Activity activity = launch(screen.asSubclass(Activity.class));
                waitForEmptyText(activity.getWindow().getDecorView());
                // Back must finish each screen, so no screen stays open while the next one is
                // checked.
                activity.findViewById(R.id.backIv).performClick();
                assertTrue(activity.isFinishing());
            }
        }
    }

    @Test
    public void j12_j14_j16_closedContestListsDoNotReloadAMinuteLater() throws Exception {
        signIn("closer", "");
        Class<?>[] screens = {LuckyDrawContestActivity.class, JackpotContestActivity.class, NumberPredictionContestActivity.class};
        List<View> roots = new ArrayList<>();
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            View root = controller.get().getWindow().getDecorView();
            // Waits only until the first load has finished before closing the screen.
            waitFor(() -> root.findViewById(R.id.shimmerLayout).getVisibility() == View.GONE);
            controller.pause().stop().destroy();
            roots.add(root);
        }
        // a reload after the close would meet this error and show the empty text
        backendAnswers(500, "");
        // 61 seconds of looper time would run a reload scheduled a minute ahead. Against the 500
        // it would show the empty text, so a hidden contentTv proves none ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        for (View root : roots) assertEquals(View.GONE, root.findViewById(R.id.contentTv).getVisibility());
    }

    @Test
    public void j13_j15_j17_j19_winnerListsShowTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("winnerless", "");
        Class<?>[] screens = {LuckyDrawWinnerActivity.class, JackpotWinnerActivity.class, NumberPredictionWinnerActivity.class, ColorPredictionActivity.class};
        for (Class<?> screen : screens) {
            // The supplier launches a new activity each time it is called, once per server answer.
            showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(() -> launch(screen.asSubclass(Activity.class)).getWindow().getDecorView());
        }
    }

    @Test
    public void j17_numberPredictionResultsKeepOneDividerAcrossReloads() throws Exception {
        signIn("asha", "");
        // The controller is kept so the screen can be paused and resumed as on leaving and
        // returning.
        ActivityController<NumberPredictionWinnerActivity> results = Robolectric.buildActivity(NumberPredictionWinnerActivity.class).setup();
        View root = results.get().getWindow().getDecorView();
        waitForEmptyText(root);
        // After the resume and its reload, one decoration is expected; a second would mean
        // resuming adds another divider.
        results.pause().resume();
        waitForEmptyText(root);
        settle();
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.recyclerView)).getItemDecorationCount());
    }

    /** Opens the number prediction list, picks the row's wheel, spins it and sends the number; returns it. */
    private int enterNumber(int position) {
        NumberPredictionContestActivity list = fromHome(R.id.numberRl, NumberPredictionContestActivity.class);
        row(list, position).findViewById(R.id.joinLl).performClick();
        SpinnerActivity spinner = next(list, SpinnerActivity.class);
        View submit = spinner.findViewById(R.id.slotBt);
        spinner.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a tap while the wheel still turns does nothing: Submit waits for the number it stops on
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        assertFalse(submit.isEnabled());
        // Five more seconds let the wheel stop on a number, which enables Submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String number = text(spinner.getWindow().getDecorView(), R.id.numberTv);
        assertTrue(number.matches("[0-9]"));
        assertTrue(submit.isEnabled());
        submit.performClick();
        BottomSheetSuccessful sheet = successSheet(spinner);
        assertEquals(string(R.string.number_prediction_msg), sheet.subtitleTv.getText().toString());
        sheet.closeBt.performClick();
        settle();
        // Closing the success sheet finishes the spinner screen.
        assertTrue(spinner.isFinishing());
        return Integer.parseInt(number);
    }

    @Test
    public void j16_spinTheWheelAndEnterANumber() throws Exception {
        ashaWithBonus();
        enterNumber(1);
        // Row 1 costs one ticket, so 5 bonus tickets leave 4.
        assertEquals(4, AppConstant.totTicket);
        NumberPredictionContestActivity list = fromHome(R.id.numberRl, NumberPredictionContestActivity.class);
        assertEquals(string(R.string.participated), text(row(list, 1), R.id.joinTv));
        assertEquals("1/5", text(row(list, 1), R.id.sizeTv));
        // One entry out of five places is 20 percent filled.
        assertEquals("20% " + string(R.string.filled), text(row(list, 1), R.id.statusTv));
    }

    @Test
    public void j17_numberPredictionResults() throws Exception {
        // Three users each enter row 0; picks keeps the numbers their wheels stopped on.
        UserModel asha = signIn("asha", ""), ravi = signIn("ravi", ""), bob = signIn("bob", "");
        List<Integer> picks = new ArrayList<>();
        for (UserModel user : new UserModel[]{asha, ravi, bob}) {
            use(user);
            picks.add(enterNumber(0));
        }
        NumberPredictionContestActivity list = fromHome(R.id.numberRl, NumberPredictionContestActivity.class);
        row(list, 0).findViewById(R.id.winnerTv).performClick();
        NumberPredictionWinnerActivity results = next(list, NumberPredictionWinnerActivity.class);
        View latest = row(results, 0);
        // The results list shows the newest round first, round 21, with round 20 after it.
        assertEquals(string(R.string.round) + " 21", text(latest, R.id.contestTv));
        String lucky = text(latest, R.id.numberTv);
        assertTrue(lucky.matches(string(R.string.lucky_no) + " [0-9]"));
        int number = Integer.parseInt(lucky.substring(lucky.length() - 1));
        // The shown winner count must equal how many picks match the lucky number. For example,
        // picks 3, 7, 3 with lucky number 3 give 2.
        assertEquals(String.valueOf(picks.stream().filter(p -> p == number).count()), text(latest, R.id.winnerTv));
        assertEquals(string(R.string.round) + " 20", text(row(results, 1), R.id.contestTv));
    }

    /** Restarts the backend with colour rounds of the given length and break (seconds), from a copy of its data file. */
    private void colourRounds(int duration, int pause) throws Exception {
        // The stub data is edited in memory and written to a temp file, so the file in stubs is
        // left unchanged.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        data.getAsJsonObject("color_round").addProperty("duration", duration);
        data.getAsJsonObject("color_round").addProperty("break", pause);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        // The old backend must release the port before the new one binds it. Reassigning server
        // lets stopBackend stop the new one.
        server.stop();
        server = BackendServer.start(Uri.parse(context.getString(R.string.base_url)).getPort(), file);
    }

    /** Lets real time and the main looper's clock run together (the rounds follow the backend's clock) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws Exception {
        // Up to 150 rounds of a 100 ms real sleep plus 100 ms of looper time, about 15 seconds,
        // since the backend's rounds follow real time while countdowns follow the looper clock.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int secondsLeft(Activity colour) {
        View root = colour.getWindow().getDecorView();
        // The two text views are joined before parsing; for example, texts 1 and 2 give 12.
        return Integer.parseInt(text(root, R.id.thirdTv) + text(root, R.id.fourthTv));
    }

    private static <T> T sheet(AppCompatActivity activity, Class<T> type) {
        // Polls until the fragment tagged BottomSheet is of the wanted type, then returns it cast
        // to that type.
        waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentByTag("BottomSheet")));
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag("BottomSheet"));
    }

    @Test
    public void j18_j19_betOnAColourAndSeeTheResult() throws Exception {
        // Four-second rounds with a one-second break keep a full round short enough for runUntil's
        // 15 seconds.
        colourRounds(4, 1);
        ashaWithBonus();
        ColorPredictionActivity colour = fromHome(R.id.colorRl, ColorPredictionActivity.class);
        View root = colour.getWindow().getDecorView();
        View orange = colour.findViewById(R.id.orangeCv);
        // Waits for betting to open with at least two seconds left, so the bet lands inside this
        // round.
        runUntil(() -> orange.isEnabled() && secondsLeft(colour) >= 2);
        String round = text(root, R.id.roundIdTv);
        assertTrue(round.matches("#[0-9]+"));
        assertEquals(string(R.string.count_down), text(root, R.id.countDownTv));
        assertEquals(string(R.string.please_predict_the_color), text(root, R.id.remarkTv));
        orange.performClick();
        BottomSheetColorBet bet = sheet(colour, BottomSheetColorBet.class);
        assertEquals(string(R.string.orange), bet.titleTv.getText().toString());
        bet.secondBt.performClick();
        // The second bid button sets 20 coins, and the win shown is twice the bid.
        assertEquals("20", bet.bidTv.getText().toString());
        assertEquals(string(R.string.you_win) + " 40", bet.winTv.getText().toString());
        bet.confirmBt.performClick();
        BottomSheetSuccessful success = successSheet(colour);
        assertEquals(string(R.string.tri_color_desc), success.subtitleTv.getText().toString());
        success.closeBt.performClick();
        settle();
        assertEquals(string(R.string.joined_orange), text(root, R.id.orangeTv));
        for (int card : new int[]{R.id.orangeCv, R.id.whiteCv, R.id.greenCv}) assertFalse(colour.findViewById(card).isEnabled());
        // 50 bonus coins less the 20-coin bid leave 30.
        assertEquals(30, AppConstant.totCoin);
        runUntil(() -> text(root, R.id.countDownTv).equals(string(R.string.time_out)));
        assertEquals(string(R.string.result_publish_soon), text(root, R.id.remarkTv));
        // A new round id with the cards enabled again marks the next round; the finished round
        // then heads the results list.
        runUntil(() -> !text(root, R.id.roundIdTv).equals(round) && orange.isEnabled());
        assertEquals(string(R.string.join_orange), text(root, R.id.orangeTv));
        View result = row(colour, 0);
        assertEquals(string(R.string.round_color) + " " + round, text(result, R.id.contestTv));
        String status = text(result, R.id.statusTv) + text(result, R.id.resultTv);
        // The outcome is random: the 20-coin bid either wins 40 or loses 20.
        assertTrue(status, status.equals("Won: 40") || status.equals("Loss: 20"));
    }

    @Test
    public void j18_betSheetComesBackWhenTheScreenTurns() throws Exception {
        // 30-second rounds keep betting open while the screen is recreated.
        colourRounds(30, 1);
        signIn("turner", "");
        openMain().findViewById(R.id.colorRl).performClick();
        ColorPredictionActivity colour = openNext(ColorPredictionActivity.class);
        View orange = colour.findViewById(R.id.orangeCv);
        runUntil(orange::isEnabled);
        orange.performClick();
        sheet(colour, BottomSheetColorBet.class);
        // Recreating the activity must bring the bet sheet back with the same colour title.
        ColorPredictionActivity turned = recreateFront();
        assertEquals(string(R.string.orange), sheet(turned, BottomSheetColorBet.class).titleTv.getText().toString());
    }

    @Test
    public void j18_betRefusedWithoutCoinsAndClosedBetweenRounds() throws Exception {
        // A 60-second break means the round closes during the test and stays closed.
        colourRounds(6, 60);
        signIn("bob", "");
        ColorPredictionActivity colour = fromHome(R.id.colorRl, ColorPredictionActivity.class);
        View root = colour.getWindow().getDecorView();
        View white = colour.findViewById(R.id.whiteCv);
        runUntil(white::isEnabled);
        white.performClick();
        sheet(colour, BottomSheetColorBet.class).confirmBt.performClick();
        settle();
        // Compared as a literal string rather than a resource.
        assertEquals("You don't have enough coins.", ShadowToast.getTextOfLatestToast());
        // A refused bet leaves the card enabled and its label unchanged.
        assertTrue(white.isEnabled());
        assertEquals(string(R.string.join_white), text(root, R.id.whiteTv));
        // Once the round ends, the screen waits for the next one and disables the cards.
        runUntil(() -> text(root, R.id.remarkTv).equals(string(R.string.contest_start_soon)));
        assertFalse(white.isEnabled());
    }

    @Test
    public void j18_leavingTheColourScreenStopsItsReloads() throws Exception {
        signIn("asha", "");
        ActivityController<ColorPredictionActivity> colour = Robolectric.buildActivity(ColorPredictionActivity.class).setup();
        View root = colour.get().getWindow().getDecorView();
        // the round's answer has come (the layout shows "#0" and the predict text before it)
        waitFor(() -> !text(root, R.id.roundIdTv).equals("#0"));
        colour.pause().stop().destroy();
        backendAnswers(500, "");
        // 62 seconds of looper time would run any reload scheduled about a minute ahead. The
        // remark staying on the predict text shows no reload changed the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        settle();
        assertEquals(string(R.string.please_predict_the_color), text(root, R.id.remarkTv));

        // a round's answer that comes after the screen has gone starts no countdown
        backendAnswers(200, "{\"status\":200,\"diff_time\":5,\"data\":{\"id\":7,\"fees_type\":1,\"prize_multiplication\":2,\"prize_type\":1,\"duration\":60,\"joined_status\":\"0\"}}");
        // Holds the reply until the screen is destroyed, so the round's answer arrives after the
        // screen has gone.
        CountDownLatch slow = holdAnswers();
        ActivityController<ColorPredictionActivity> gone = Robolectric.buildActivity(ColorPredictionActivity.class).setup();
        View goneRoot = gone.get().getWindow().getDecorView();
        gone.pause().stop().destroy();
        slow.countDown();
        settle();
        // Ten seconds would run several countdown ticks if a countdown had started; the round id
        // staying at #0 shows none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("#0", text(goneRoot, R.id.roundIdTv));
        assertEquals(string(R.string.please_predict_the_color), text(goneRoot, R.id.remarkTv));
    }

    @Test
    public void j20_eachGameShowsItsRules() throws Exception {
        signIn("asha", "");
        int[] tiles = {R.id.drawRl, R.id.jackpotRl, R.id.numberRl, R.id.colorRl};
        Class<?>[] screens = {LuckyDrawContestActivity.class, JackpotContestActivity.class, NumberPredictionContestActivity.class, ColorPredictionActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            AppCompatActivity screen = (AppCompatActivity) fromHome(tiles[i], screens[i].asSubclass(Activity.class));
            screen.findViewById(R.id.tutorialTv).performClick();
            // Tutorial types 1 to 4 belong to the four contest tiles, 5 to the slots screen and 6
            // to the game tab's fragment.
            tutorial(screen.getSupportFragmentManager(), i + 1);
        }
        // The earn tab holds the slots tile. The game tab then holds a fragment whose rules sheet
        // is in its child fragment manager.
        main.findViewById(R.id.nav_earn).performClick();
        settle();
        main.findViewById(R.id.spinRl).performClick();
        SlotsActivity slots = next(main, SlotsActivity.class);
        slots.findViewById(R.id.tutorialRl).performClick();
        tutorial(slots.getSupportFragmentManager(), 5);
        main.findViewById(R.id.nav_game).performClick();
        settle();
        Fragment quiz = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        quiz.requireView().findViewById(R.id.tutorialRl).performClick();
        tutorial(quiz.getChildFragmentManager(), 6);
    }

    /** The open tutorial sheet shows the title and rules of that game's type, as the backend's data file holds them. */
    private void tutorial(FragmentManager manager, int type) throws Exception {
        waitFor(() -> manager.findFragmentByTag("BottomSheet") instanceof BottomSheetTutorial);
        View sheet = manager.findFragmentByTag("BottomSheet").requireView();
        // Type n is expected at index n - 1 of the data file's rules array, which the next
        // assertion confirms.
        JsonObject rule = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject()
                .getAsJsonArray("rules").get(type - 1).getAsJsonObject();
        assertEquals(type, rule.get("type").getAsInt());
        assertEquals(rule.get("title").getAsString(), text(sheet, R.id.titleTv));
        // The rules are loaded into the WebView as data, so the shadow's last loaded data is
        // compared with the file text.
        assertEquals(rule.get("rules").getAsString(), shadowOf((WebView) sheet.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }
}
