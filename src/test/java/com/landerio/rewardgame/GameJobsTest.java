/*
 * Plays the quiz and slots games against the stub backend, mostly as a referred user so that known
 * starting balances give exact expected numbers. Quiz tests place a stake, answer from the stub
 * server's question bank, and follow coins, result sheets, the timer and the leave dialog. Slots
 * tests stake tickets through a preset sheet and spin. They then recompute the payout from the
 * middle-row symbols and compare it with the result sheet and the new ticket count. Several tests
 * re-create the front activity to check that open sheets and chosen stakes survive. Others end a
 * screen before its backend answer arrives and check that no timer dialog appears afterwards.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.QuizActivity;
import com.landerio.rewardgame.activity.SlotsActivity;
import com.landerio.rewardgame.bottomsheet.BottomSheetClaim;
import com.landerio.rewardgame.slots.ImageViewScrollingMiddle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** J21 quiz and J25 slots, from the main screen of a signed-in user. */
public class GameJobsTest extends AppTestBase {

    /**
     * Index i holds the view of option i + 1, so answer number n is clicked as OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.optOneTv, R.id.optTwoTv, R.id.optThirdTv, R.id.optFourTv};
    /**
     * Payout multipliers for three equal middle symbols, indexed by the symbol value the reel
     * reports.
     */
    private static final int[] TRIPLES = {10, 15, 25, 35, 50, 75, 100};

    /** A user who registered with a friend's code (25 bonus coins, 2 bonus tickets), on the main screen. */
    private MainActivity openAsReferredUser(String name) throws Exception {
        // The host signs in first so its code exists when the second user registers with it as
        // referrer.
        signIn(name + "host", null);
        signIn(name, name + "host");
        return openMain();
    }

    /** Opens the quiz bet sheet from the Quiz tab, picks a preset stake and confirms. */
    private static Dialog bet(MainActivity main, int presetId) {
        main.findViewById(R.id.nav_game).performClick();
        settle();
        main.findViewById(R.id.playTv).performClick();
        settle();
        // Returns the bet sheet so callers can check it stays open when the stake is refused.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(presetId).performClick();
        sheet.findViewById(R.id.confirmBt).performClick();
        settle();
        return sheet;
    }

    /** The number (1-4) of the right option for the question shown, from the quiz bank. */
    private static int answer(View quiz) throws Exception {
        String question = text(quiz, R.id.questionTv);
        // Matches the shown question text against the quiz bank in the stub server's data file. A
        // question not found there fails the test with that question as the message.
        for (JsonElement e : JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject().getAsJsonArray("quiz")) {
            if (e.getAsJsonObject().get("question").getAsString().equals(question)) return e.getAsJsonObject().get("answer").getAsInt();
        }
        throw new AssertionError(question);
    }

    @Test
    public void j21_quizStakeRightAnswerWinsDoubleWrongAnswerShowsCorrectOption() throws Exception {
        MainActivity main = openAsReferredUser("quizzer");
        bet(main, R.id.firstBt);
        View quiz = openNext(QuizActivity.class).findViewById(android.R.id.content);
        waitFor(() -> !text(quiz, R.id.questionTv).isEmpty());
        // The stake is 10, the prize 20, and the 25 bonus coins drop to 15.
        assertEquals("20", text(quiz, R.id.amountTv));
        assertEquals("15", text(quiz, R.id.coinTv));

        quiz.findViewById(OPTIONS[answer(quiz) - 1]).performClick();
        // A right answer pays the prize, 15 + 20 = 35, and the win sheet repeats 20.
        waitFor(() -> text(quiz, R.id.coinTv).equals("35"));
        assertEquals("20", text(latestDialog(), R.id.amountTv));

        latestDialog().findViewById(R.id.playTv).performClick();
        waitFor(() -> text(quiz, R.id.counterTv).equals("2"));
        int right = answer(quiz);
        // right % 4 picks the option after the right one, wrapping 4 to index 0, so it is always
        // wrong. The new stake takes 35 down to 25 and nothing is paid back.
        quiz.findViewById(OPTIONS[right % 4]).performClick();
        waitFor(() -> text(quiz, R.id.coinTv).equals("25"));
        assertEquals(text(quiz, OPTIONS[right - 1]), text(latestDialog(), R.id.answerTv));
        latestDialog().findViewById(R.id.closeIv).performClick();
        assertTrue(((QuizActivity) quiz.getContext()).isFinishing());
    }

    @Test
    public void j21_stakeAboveCoinsRefused_timeoutAndExitAnswerNothing_quizNotAvailableCloses() throws Exception {
        MainActivity main = openAsReferredUser("quizrules");
        // The third preset is above the 25 coins, so a toast refuses it and the sheet stays open.
        Dialog sheet = bet(main, R.id.thirdBt);
        assertEquals("You don't have enough deposit or bonus coins in your wallet to play quiz, please add balance in your wallet.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.firstBt).performClick();
        sheet.findViewById(R.id.confirmBt).performClick();
        settle();
        QuizActivity activity = openNext(QuizActivity.class);
        View quiz = activity.findViewById(android.R.id.content);
        waitFor(() -> !text(quiz, R.id.questionTv).isEmpty());
        // Fifteen virtual seconds outlast the question's timer, which must raise the time-up
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(visibleTexts(latestDialog()).contains("Time is up"));

        latestDialog().findViewById(R.id.playTv).performClick();
        waitFor(() -> text(quiz, R.id.counterTv).equals("2"));
        quiz.findViewById(R.id.backIv).performClick();
        settle();
        assertTrue(visibleTexts(latestDialog()).contains("Leave the quiz?"));
        // closeIv only dismisses the leave dialog, so the timer keeps running and times out again.
        latestDialog().findViewById(R.id.closeIv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(visibleTexts(latestDialog()).contains("Time is up"));

        // The next request gets no quiz; the screen shows that message in contentTv and finishes.
        latestDialog().findViewById(R.id.playTv).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Quiz not available, try again letter.", text(quiz, R.id.contentTv));
    }

    @Test
    public void j21_confirmedExitClosesTheQuizAndItsTimer() throws Exception {
        signIn("quitterhost", null);
        signIn("quitter", "quitterhost");
        // Starting with fee and prize extras skips the bet sheet.
        Intent intent = new Intent(context, QuizActivity.class).putExtra("FEES_KEY", 10).putExtra("PRIZE_KEY", 20);
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, intent).setup();
        View quiz = controller.get().findViewById(android.R.id.content);
        waitFor(() -> !text(quiz, R.id.questionTv).isEmpty());
        quiz.findViewById(R.id.backIv).performClick();
        latestDialog().findViewById(R.id.closeTv).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // After confirming and destroying, the leave dialog must still be the latest one, which
        // proves no time-up dialog came from a leftover timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(visibleTexts(latestDialog()).contains("Leave the quiz?"));
    }

    @Test
    public void j21_quizWithoutItsQuestionClosesAndOneArrivingAfterTheScreenStartsNoTimer() throws Exception {
        signIn("blankquiz", null);
        Intent intent = new Intent(context, QuizActivity.class).putExtra("FEES_KEY", 10).putExtra("PRIZE_KEY", 20);
        // A success status without data must make the screen finish on its own.
        backendAnswers(200, "{\"status\":200}");
        QuizActivity blank = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        settle();
        assertTrue(blank.isFinishing());

        backendAnswers(200, "{\"status\":200,\"data\":{\"id\":1,\"question\":\"2 + 2?\",\"opt1\":\"3\",\"opt2\":\"4\",\"opt3\":\"5\",\"opt4\":\"6\",\"answer\":2,\"duration\":5}}");
        // Holds this question's answer until the screen is already destroyed. Releasing it and
        // idling ten seconds, past its duration of 5, must show no dialog at all.
        CountDownLatch slow = holdAnswers();
        Robolectric.buildActivity(QuizActivity.class, intent).setup().pause().stop().destroy();
        slow.countDown();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private SlotsActivity openSlots(MainActivity main) {
        main.findViewById(R.id.nav_earn).performClick();
        settle();
        // Slots is opened from the spin tile on the Earn tab.
        main.findViewById(R.id.spinRl).performClick();
        return openNext(SlotsActivity.class);
    }

    private static void stake(View slots, int presetId) {
        slots.findViewById(R.id.addBt).performClick();
        settle();
        latestDialog().findViewById(presetId).performClick();
        latestDialog().findViewById(R.id.confirmBt).performClick();
        settle();
    }

    @Test
    public void j25_slotsStakeSpinPaysMiddleRow() throws Exception {
        SlotsActivity activity = openSlots(openAsReferredUser("spinner"));
        View slots = activity.findViewById(android.R.id.content);
        // The referred user's 25 bonus coins show here; the first preset stakes 1 ticket.
        assertEquals("25", text(slots, R.id.coinTv));
        stake(slots, R.id.firstBt);
        assertEquals("1", text(slots, R.id.countTv));

        slots.findViewById(R.id.slotLyt).performClick();
        // Two virtual seconds let the reels stop before the result sheet is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BottomSheet") instanceof BottomSheetClaim);
        int a = ((ImageViewScrollingMiddle) slots.findViewById(R.id.image4)).getValue();
        int b = ((ImageViewScrollingMiddle) slots.findViewById(R.id.image5)).getValue();
        int c = ((ImageViewScrollingMiddle) slots.findViewById(R.id.image6)).getValue();
        // Recomputes the payout from the middle row image4 to image6. Three equal symbols give
        // TRIPLES[a], e.g. 2,2,2 gives 25. A 6 in both of the first two places gives 50. A 6 only
        // in the first place, with no 6 in the third, gives 25, e.g. 6,2,4. Anything else gives 0,
        // e.g. 6,2,6.
        int times = a == b && b == c ? TRIPLES[a] : a == 6 && b == 6 ? 50 : a == 6 && c != 6 ? 25 : 0;
        // Reads the sheet through its fragment's dialog window rather than the latest dialog.
        View sheet = ((BottomSheetClaim) activity.getSupportFragmentManager().findFragmentByTag("BottomSheet")).getDialog().getWindow().getDecorView();
        assertEquals(times > 0 ? "Earned" : "Oops!", text(sheet, R.id.titleTv));
        if (times > 0) assertEquals(String.valueOf(times), text(sheet, R.id.subtitleTv));

        sheet.findViewById(R.id.claimBt).performClick();
        // The user had 2 bonus tickets and staked 1, so the new count is 1 plus the payout.
        waitFor(() -> text(slots, R.id.ticketTv).equals(String.valueOf(1 + times)));
    }

    @Test
    public void j25_slotsOpenWhenTheRulesReplyHasNoRules() throws Exception {
        signIn("ruleless", null);
        // Covers a reply with no data field and one with an empty list; the rules sheet must still
        // open.
        for (String body : new String[]{"{\"status\":200}", "{\"status\":200,\"data\":[]}"}) {
            backendAnswers(200, body);
            SlotsActivity slots = launch(SlotsActivity.class);
            settle();
            slots.findViewById(R.id.tutorialRl).performClick();
            settle();
            assertTrue(slots.getSupportFragmentManager().findFragmentByTag("BottomSheet").isAdded());
        }
    }

    @Test
    public void j25_rulesAndResultSheetsComeBackWhenTheScreenTurns() throws Exception {
        openSlots(openAsReferredUser("turner")).findViewById(R.id.tutorialRl).performClick();
        settle();
        String rules = text(latestDialog(), R.id.titleTv);
        // Re-creates slots with the rules sheet open; the restored sheet must keep its title.
        SlotsActivity activity = recreateFront();
        assertEquals(rules, text(latestDialog(), R.id.titleTv));
        latestDialog().findViewById(R.id.closeIv).performClick();
        stake(activity.findViewById(android.R.id.content), R.id.firstBt);
        activity.findViewById(R.id.slotLyt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BottomSheet") instanceof BottomSheetClaim);
        String title = text(latestDialog(), R.id.titleTv);
        SlotsActivity turned = recreateFront();
        // After re-creation the result sheet is fetched by tag from the new activity and read from
        // its own view.
        assertEquals(title, text(((BottomSheetClaim) turned.getSupportFragmentManager().findFragmentByTag("BottomSheet")).requireView(), R.id.titleTv));
    }

    @Test
    public void j25_stakeSheetConfirmedUntouchedOrAfterATurnKeepsItsStake() throws Exception {
        View slots = openSlots(openAsReferredUser("steady")).findViewById(android.R.id.content);
        stake(slots, R.id.secondBt);
        assertEquals("2", text(slots, R.id.countTv));
        slots.findViewById(R.id.addBt).performClick();
        settle();
        // Confirming without picking a preset must keep the earlier stake of 2.
        latestDialog().findViewById(R.id.confirmBt).performClick();
        settle();
        assertEquals("2", text(slots, R.id.countTv));

        slots.findViewById(R.id.addBt).performClick();
        settle();
        // Re-created with the stake sheet open; picking in the restored sheet must update the new
        // activity's view.
        View turned = ((SlotsActivity) recreateFront()).findViewById(android.R.id.content);
        latestDialog().findViewById(R.id.firstBt).performClick();
        latestDialog().findViewById(R.id.confirmBt).performClick();
        settle();
        assertEquals("1", text(turned, R.id.countTv));
    }

    @Test
    public void j25_stakeBoundedByConfiguredMaxAndAboveTicketsRefused() throws Exception {
        // With the configured maximum at 3, the fourth preset is capped and shows 3.
        server.config().addProperty("slot_fees", 3);
        View slots = openSlots(openAsReferredUser("spinrules")).findViewById(android.R.id.content);
        stake(slots, R.id.fourBt);
        assertEquals("3", text(slots, R.id.countTv));

        // Staking 3 with only 2 tickets must be refused with a toast and leave the spin area
        // enabled.
        slots.findViewById(R.id.slotLyt).performClick();
        assertEquals(slots.getContext().getString(R.string.enough_tickets), ShadowToast.getTextOfLatestToast());
        assertTrue(slots.findViewById(R.id.slotLyt).isEnabled());
    }
}
