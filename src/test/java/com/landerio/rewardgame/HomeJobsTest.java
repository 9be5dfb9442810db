/*
 * Robolectric tests drive the signed-in main screen through its bottom navigation, header
 * balances, wallet, banner carousel and partner tiles. They check what each screen shows and which
 * intent or activity each click starts. Each test signs a user in against the backend held in
 * server and adds any keys to server.config() before opening MainActivity. The tab helper clicks a
 * navigation item and hands back the view of the fragment that mainContainer then holds, so header
 * fields can be read on whichever tab is showing.
 */
package com.landerio.rewardgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landerio.rewardgame.activity.GameActivity;
import com.landerio.rewardgame.activity.GameZopActivity;
import com.landerio.rewardgame.activity.MainActivity;
import com.landerio.rewardgame.activity.WalletActivity;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import backend.GamezopServer;

public class HomeJobsTest extends AppTestBase {

    /**
     * Clicks the item, calls settle(), and returns the root view of the fragment in mainContainer.
     * requireView throws if that fragment has no view, and a missing fragment fails with
     * NullPointerException.
     */
    private View tab(MainActivity main, int item) {
        main.findViewById(item).performClick();
        settle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        return fragment.requireView();
    }

    @Test
    public void j8_balancesOnHomeTabsAndWallet() throws Exception {
        signIn("asha", "");
        signIn("ravi", "asha");
        // Zero for both flags pairs with the GONE checks on the deposit and transaction rows of
        // the wallet below.
        server.config().addProperty("show_deposit", 0);
        server.config().addProperty("show_transaction", 0);
        MainActivity main = openMain();
        // nav_home is at both ends, so the header is read on first show and again after visiting
        // every other tab. Every tab must show the same 25 coins and 2 tickets.
        for (int item : new int[]{R.id.nav_home, R.id.nav_game, R.id.nav_earn, R.id.nav_rewards, R.id.nav_profile, R.id.nav_home}) {
            View header = tab(main, item);
            assertEquals("25", text(header, R.id.coinTv));
            assertEquals("2", text(header, R.id.ticketTv));
        }
        // coinRl is looked up on the activity, not on a tab's view, and openNext must find a
        // WalletActivity as the screen it leads to.
        main.findViewById(R.id.coinRl).performClick();
        View root = openNext(WalletActivity.class).getWindow().getDecorView();
        assertEquals("25", text(root, R.id.coinTv));
        // The total of 25 equals bonus 25 plus winnings 0, and the bonus ticket count matches the
        // 2 tickets shown on the tabs.
        assertEquals("25", text(root, R.id.bonusCoinTv));
        assertEquals("2", text(root, R.id.bonusTicketTv));
        assertEquals("0", text(root, R.id.winningCoinTv));
        assertEquals(View.GONE, root.findViewById(R.id.depositCoinRl).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.winningCoinRl).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.transactionRl).getVisibility());
        // Each pair is an info icon id and the string resource its popup must show. The latest
        // popup is read after each click, so the second round checks the second popup.
        int[][] tips = {{R.id.winningInfoIv, R.string.won_tooltip}, {R.id.bonusInfoIv, R.string.bonus_tooltip}};
        for (int[] tip : tips) {
            root.findViewById(tip[0]).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertEquals(context.getString(tip[1]), ((TextView) popup.getContentView()).getText().toString());
        }
    }

    @Test
    public void j8_droppedConnectionOnTheBalanceCallKeepsTheSession() throws Exception {
        UserModel user = signIn("asha", "");
        MainActivity main = openMain();
        tab(main, R.id.nav_earn);
        // The backend stops after the earn tab is open, so switching back home meets a closed
        // server. The stored KEY_TOKEN must still equal the session token: a failed connection
        // must not sign the user out.
        server.stop();
        main.findViewById(R.id.nav_home).performClick();
        settle();
        assertEquals(user.getToken(), Preferences.getInstance(context).getString("KEY_TOKEN"));
    }

    @Test
    public void j9_bannerCarouselAndLink() throws Exception {
        signIn("asha", "");
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.bannerViewPager);
        LinearLayout dots = main.findViewById(R.id.bannerDots);
        // Two banners give two adapter pages and two dots. The first dot starts active, and once
        // the pager advances by itself to page 1 the active drawable moves to the second dot.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertTrue(isDot(dots, 0, R.drawable.dot_active));
        waitFor(() -> pager.getCurrentItem() == 1);
        assertTrue(isDot(dots, 1, R.drawable.dot_active));
        assertTrue(isDot(dots, 0, R.drawable.dot_nonactive));
        // Pages are found by title rather than by child index, because ViewPager's child order
        // need not follow adapter position.
        page(pager, "Spin and win").findViewById(R.id.imageView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.goTv).performClick();
        // Confirming the dialog must start an intent carrying the banner link, aimed at one fixed
        // browser package, and must close the dialog.
        Intent tab = nextIntent(main);
        assertEquals("https://example.org/promo", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void j9_bannerWithoutWebLinkDoesNotAsk() throws Exception {
        signIn("asha", "");
        MainActivity main = openMain();
        page(main.findViewById(R.id.bannerViewPager), "Check in daily").findViewById(R.id.imageView).performClick();
        // A banner with no web link opens no confirmation dialog, so getLatestDialog stays null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Compares ConstantState, which drawables loaded from the same resource share. The ImageView
     * holds its own Drawable instance, so comparing the drawables themselves would fail.
     */
    private static boolean isDot(LinearLayout dots, int i, int drawable) {
        return ((ImageView) dots.getChildAt(i)).getDrawable().getConstantState()
                == ContextCompat.getDrawable(dots.getContext(), drawable).getConstantState();
    }

    /**
     * Only pages the ViewPager has already created are searched, so the title must be on the
     * current page or a neighbour. When no page matches, it throws an AssertionError carrying the
     * title.
     */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.nameTv).equals(title)) return pager.getChildAt(i);
        }
        throw new AssertionError(title);
    }

    @Test
    public void j10_partnerPagesOpenInWebView() throws Exception {
        signIn("asha", "");
        // Each *_id key becomes the first host label of its tile's URL; for example q1 leads the
        // quiz tile's host.
        server.config().addProperty("quizop_id", "q1");
        server.config().addProperty("newszop_id", "n2");
        server.config().addProperty("cricket_id", "c3");
        server.config().addProperty("astro_id", "a4");
        MainActivity main = openMain();
        int[] tiles = {R.id.quizRl, R.id.newsRl, R.id.sportsRl, R.id.astrologyRl};
        String[] urls = {"https://q1.play.quizzop.com", "https://n2.read.newszop.com", "https://c3.sports.quizzop.com", "https://a4.read.astrozop.com"};
        // For each tile: click, confirm in the dialog, and read URL_KEY from the started intent.
        // Then launch GameZopActivity with that same intent and check that its WebView loaded
        // exactly that URL.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.goTv).performClick();
            Intent web = nextIntent(main);
            assertEquals(urls[i], web.getStringExtra("URL_KEY"));
            GameZopActivity zop = launch(GameZopActivity.class, web);
            assertEquals(urls[i], shadowOf((WebView) zop.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void j10_j11_linksToOtherAppsLeaveThePageWebLinksStay() throws Exception {
        // Launched directly with a title and URL extra, so this test needs no sign-in.
        Intent page = new Intent(context, GameZopActivity.class).putExtra("TITLE_KEY", "gamezop").putExtra("URL_KEY", "https://example.org/game");
        GameZopActivity zop = launch(GameZopActivity.class, page);
        WebView web = zop.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:help@example.org"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.mail";
        app.activityInfo.name = "org.example.mail.Compose";
        // Registering a resolver for the mailto intent gives it an app. The tel: link gets none,
        // which is what reaches the toast.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(mail, app);
        // true means the WebView does not load the link itself; instead it is handed on as a
        // started intent carrying the same data string.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@example.org"));
        assertEquals("mailto:help@example.org", nextIntent(zop).getDataString());
        client.shouldOverrideUrlLoading(web, "tel:5550100");
        assertEquals("You do not have an application to run this.", ShadowToast.getTextOfLatestToast());
        // A link no app can take leaves the page unchanged: the last loaded URL is still the
        // starting one.
        assertEquals("https://example.org/game", shadowOf(web).getLastLoadedUrl());
        // An https link loads inside the same WebView.
        client.shouldOverrideUrlLoading(web, "https://example.org/next");
        assertEquals("https://example.org/next", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void j11_gameFromGamezopListOpensInWebView() throws Exception {
        UserModel user = signIn("asha", "");
        server.config().addProperty("gamezop_id", "gz9");
        // Started on port 443 from stubs/server and stopped in finally, so a failing assertion
        // does not leave the port bound for later tests.
        GamezopServer gamezop = GamezopServer.start(443, Path.of("stubs/server"));
        try {
            MainActivity main = openMain();
            main.findViewById(R.id.gameRl).performClick();
            GameActivity games = openNext(GameActivity.class);
            RecyclerView list = games.findViewById(R.id.recyclerView);
            // The list fills asynchronously, so waitFor polls until an adapter is set and position
            // 0 has a laid-out holder.
            waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(3, list.getAdapter().getItemCount());
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Knife Flip", text(first, R.id.tv_title));
            assertEquals("1.5M Plays", text(first, R.id.tv_plays));
            first.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.goTv).performClick();
            GameZopActivity zop = openNext(GameZopActivity.class);
            // Built from gamezop_id gz9 as host label, the game path, and the signed-in user's id
            // as the sub query parameter.
            String url = "https://gz9.play.gamezop.com/g/KnifeFlip?sub=" + user.getId();
            assertEquals(url, zop.getIntent().getStringExtra("URL_KEY"));
            assertEquals(url, shadowOf((WebView) zop.findViewById(R.id.webView)).getLastLoadedUrl());
        } finally {
            gamezop.stop();
        }
    }
}
