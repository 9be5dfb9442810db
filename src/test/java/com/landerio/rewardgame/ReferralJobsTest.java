/*
 * Drives the refer-and-earn flow end to end against the test backend. Each test signs in through
 * AppTestBase, walks from the main screen's earn tab to ReferActivity, and checks what the invite
 * page, the earnings page and the referral history show. openRefer supplies the navigation and
 * firstRow reads the top list entry. friendRegisters calls the registration endpoint directly, so
 * a referral exists on the server without driving a second device's screens. The earnings page is
 * taken from the activity's pager adapter at position 1, so these tests depend on that position
 * holding it.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.ReferActivity;
import com.landerio.rewardgame.activity.ReferralHistoryActivity;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.fragment.EarningFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReferralJobsTest extends AppTestBase {

    /** Earn tab, then "invite": the refer-and-earn screen. */
    private ReferActivity openRefer() {
        // settle between steps lets the tab switch and any loading finish before the next view is
        // looked up. follow then turns the intent MainActivity started into the running
        // ReferActivity, which gets its own settle so its lists have loaded before the caller
        // reads them.
        MainActivity main = openMain();
        main.findViewById(R.id.nav_earn).performClick();
        settle();
        main.findViewById(R.id.inviteRl).performClick();
        ReferActivity refer = follow(main, ReferActivity.class);
        settle();
        return refer;
    }

    private static String firstRow(View root) {
        // Child 0 is the first laid-out row view of the list, so this reads the top visible entry
        // rather than asking the adapter for position 0.
        return text(((RecyclerView) root.findViewById(R.id.recyclerView)).getChildAt(0), R.id.titleTv);
    }

    /** A friend signs up on another phone with the given referral code. */
    private void friendRegisters(String username, String code) throws Exception {
        // Uses the app's own Retrofit client and execute runs the call synchronously, so the
        // account exists on the backend before openRefer loads any list. The code argument is the
        // referrer's username, which is the referral code the invite page shows (see j30, where
        // the code shown equals the signed-in username).
        MyApplication.getRetrofit().create(ApiCalling.class).registerUser("Test " + username, username + "@mail.test", username,
                "12345678", "", "91", "9111100000", "2-2-2002", 2, code, "fcm").execute();
    }

    /**
     * The two reward lines match what the backend credits in SignInJobsTest j7: the referrer gets
     * 50 coins and 5 tickets, and the newcomer gets 25 coins and 2 tickets.
     */
    @Test
    public void j30_inviteShowsCodeAndAmountsCopiesAndShares() throws Exception {
        signIn("alice", "");
        ReferActivity refer = openRefer();
        View page = refer.getWindow().getDecorView();
        assertEquals("alice", text(page, R.id.referCodeTv));
        assertEquals("You will get 50 coins & 5 tickets", text(page, R.id.referTv));
        assertEquals("You will get 25 coins & 2 tickets", text(page, R.id.referralTv));

        page.findViewById(R.id.referCodeTv).performClick();
        assertEquals(refer.getString(R.string.id_copied), ShadowToast.getTextOfLatestToast());
        // The copied text must contain "Code:" followed by the username and end with a store
        // details link built from the app's package name; the share buttons below must send
        // exactly this string.
        String copied = ((ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("Code:alice") && copied.endsWith("details?id=" + refer.getPackageName()));

        // icons and apps are parallel arrays: index i pairs a button with the package its
        // ACTION_SEND intent must target. getNextStartedActivity removes each intent as it is
        // read, so every iteration sees only its own click's intent.
        int[] icons = {R.id.telegramIv, R.id.whatsappIv, R.id.facebookIv, R.id.mailIv};
        String[] apps = {"org.telegram.messenger", "com.whatsapp", "com.facebook.katana", "com.google.android.gm"};
        for (int i = 0; i < icons.length; i++) {
            page.findViewById(icons[i]).performClick();
            Intent share = shadowOf(refer).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(apps[i], share.getPackage());
            assertEquals(copied, share.getStringExtra(Intent.EXTRA_TEXT));
        }
        // The generic share button wraps the same text in a chooser, so the text is read from the
        // inner intent carried in EXTRA_INTENT.
        page.findViewById(R.id.shareIv).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(copied, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void j31_referredFriendShowsInEarningsAndHistory() throws Exception {
        signIn("anna", "");
        // The friend registers before openRefer, so the earnings page's first load already sees
        // the referral; 50 and 5 then match the referrer amounts the invite page promises.
        friendRegisters("ben", "anna");
        ReferActivity refer = openRefer();
        ((TabLayout) refer.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        settle();
        // getItem(1) is the pager's second page, the one that the tab at index 1 selects.
        Fragment earning = refer.adapter.getItem(1);
        View page = earning.requireView();
        assertEquals("50", text(page, R.id.coinTv));
        assertEquals("5", text(page, R.id.ticketTv));
        // The pager's slide to the tab runs on drawing frames; the list below it is filled either way.
        assertEquals("Test ben joined with your code", firstRow(page));

        // viewTv opens the full history screen. Its first row must match the page's, and "+ 50" is
        // the referral's coin amount shown in that list.
        page.findViewById(R.id.viewTv).performClick();
        ReferralHistoryActivity history = follow(refer, ReferralHistoryActivity.class);
        settle();
        assertEquals("Test ben joined with your code", firstRow(history.getWindow().getDecorView()));
        assertTrue(visibleTexts(history.getWindow().getDecorView()).contains("+ 50"));
    }

    @Test
    public void j31_referralHistoryShowsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("dana", "");
        // The shared check receives a lambda rather than a view, so it can open the screen itself
        // after it has arranged each failing backend answer.
        showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(() -> launch(ReferralHistoryActivity.class).getWindow().getDecorView());
    }

    @Test
    public void j31_noFriendsYetShowsZerosTheEmptyTextAndClaimIsRefused() throws Exception {
        // A new user with no referrals: the coin total is 0 and contentTv, the empty text, is
        // visible. Claiming then opens a sheet tagged "BottomSheet" in the fragment's child
        // fragment manager, and its text must be insufficient_coins.
        signIn("carl", "");
        Fragment earning = openRefer().adapter.getItem(1);
        View page = earning.requireView();
        assertEquals("0", text(page, R.id.coinTv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.contentTv).getVisibility());
        page.findViewById(R.id.claimTv).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) earning.getChildFragmentManager().findFragmentByTag("BottomSheet");
        assertTrue(visibleTexts(sheet.requireDialog().getWindow().getDecorView()).contains(earning.getString(R.string.insufficient_coins)));
    }

    @Test
    public void j31_historyShowsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList() throws Exception {
        signIn("dora", "");
        // The activity is built directly with Robolectric instead of through openRefer, so only
        // the screen's own loading runs before the earnings page's view is handed over.
        showsTheEmptyTextOnAServerErrorOrAReplyWithoutItsList(() -> Robolectric.buildActivity(ReferActivity.class).setup().get().adapter.getItem(1).requireView());
    }

    @Test
    public void j31_historyArrivingAfterThePageIsGoneIsQuiet() throws Exception {
        signIn("evan", "");
        ReferActivity refer = Robolectric.buildActivity(ReferActivity.class).setup().get();
        // a page that asks for the history and is removed before the answer comes
        EarningFragment page = new EarningFragment();
        // commitNow makes both the add and the remove happen synchronously, so the page detaches
        // before its history reply can arrive. settle then delivers the reply, and the test passes
        // only if handling it on a detached fragment throws nothing.
        refer.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        refer.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        settle();
        assertFalse(page.isAdded());
    }
}
