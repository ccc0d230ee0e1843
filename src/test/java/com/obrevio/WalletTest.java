/*
 * Tests MyWalletActivity as reached from the home screen's wallet button. open() starts the
 * activity from the intent that button produced and keeps its ActivityController, so a test can
 * later drive it through pause, stop and destroy. The Add Money, Withdraw and History pages are
 * reached through the ViewPager and found by class among the activity's fragments. Helpers type an
 * amount, press the page's button and return the latest toast, and field errors are read from each
 * text view's error. Checks go to the screen and to the server's wallet, which starts at 150 ₹ for
 * the token in use.
 */
package com.obrevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrevio.activities.*;
import com.obrevio.fragments.*;
import com.obrevio.utils.PrefsManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class WalletTest extends ServerBase {
    /**
     * Kept so leaveBeforeTheReplies can end the screen's lifecycle while replies are still
     * pending.
     */
    private ActivityController<MyWalletActivity> screen;
    private MyWalletActivity w;

    private void open() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wallet is opened only after the home screen has stored the MID in prefs.
        await(() -> !PrefsManager.getInstance(home).getMID().isEmpty());
        home.findViewById(R.id.btnWallet).performClick();
        screen = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        w = screen.get();
        // An empty balance label means the wallet reply is still on the way.
        await(() -> balance().length() > 0);
    }

    private String balance() {
        return txt(w.findViewById(R.id.lblBalance));
    }

    private static String txt(View v) {
        return ((TextView) v).getText().toString();
    }

    private View tab(int i, Class<?> c) {
        ((ViewPager) w.findViewById(R.id.viewPager)).setCurrentItem(i);
        // Idling lets the pager attach the page's fragment before it is looked up.
        idle();
        return find(c).getView();
    }

    private Fragment find(Class<?> c) {
        // Returns the first attached fragment of that class, or null when the pager has not
        // created it.
        for (Fragment f : w.getSupportFragmentManager().getFragments())
            if (c.isInstance(f))
                return f;
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void put(View f, int id, String s) {
        ((TextView) f.findViewById(id)).setText(s);
    }

    private static String err(View f, int id) {
        return ((TextView) f.findViewById(id)).getError().toString();
    }

    private static String tap(View f, String amount) {
        put(f, R.id.txtAmount, amount);
        // The Add Money and Withdraw pages both have their button under btnWithdraw, so this
        // helper serves both pages.
        f.findViewById(R.id.btnWithdraw).performClick();
        idle();
        // When the press showed no toast, this can be an older one; the refusal checks that read a
        // field error ignore it.
        return toast();
    }

    /** The screen shows the server's balance and the three tabs. */
    @Test
    public void balanceAndTabs() throws Exception {
        open();
        assertEquals("150 ₹", balance());
        TabLayout tabs = w.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        String[] t = {"Add Money", "Withdraw", "History"};
        for (int i = 0; i < 3; i++)
            assertEquals(t[i], tabs.getTabAt(i).getText().toString());
    }

    /** Add Money refuses empty, too small and non-numeric amounts. */
    @Test
    public void addMoneyRefusals() throws Exception {
        open();
        View f = tab(0, AddMoneyFragment.class);
        tap(f, "");
        assertEquals("Enter Amount", err(f, R.id.txtAmount));
        // 5 is under the 10 ₹ minimum for adding money.
        assertEquals("Require Minimum 10 Rs to Add", tap(f, "5"));
        // A non-number gives a toast, and the text stays in the field.
        assertEquals("Something Wrong", tap(f, "abc"));
        assertEquals("abc", txt(f.findViewById(R.id.txtAmount)));
    }

    /** Unpaid (the stand-in) changes nothing; paid, as the SDK answers it, credits the wallet, on Retry if the server was down. */
    @Test
    public void addMoney() throws Exception {
        open();
        View f = tab(0, AddMoneyFragment.class);
        // 20 passes the checks, but the payment comes back unpaid, so the screen reports a failed
        // transaction and the server's wallet stays at 150.
        tap(f, "20");
        await(() -> "Transaction Failed".equals(toast()));
        assertEquals(150, server.wallet("token-arjun"));
        // With the server stopped, the wallet update that follows the paid reply fails, and that
        // failure shows the Snackbar.
        server.stop();
        Bundle paid = new Bundle();
        paid.putString("RESPMSG", "Txn Success");
        paid.putString("TXNAMOUNT", "20");
        ((AddMoneyFragment) find(AddMoneyFragment.class)).new ConnectToPaytm("20").onTransactionResponse(paid);
        View root = w.getWindow().getDecorView();
        await(() -> root.findViewById(R.id.snackbar_action) != null);
        // The restarted server is seeded afresh, so its wallet is 150 again before Retry adds the
        // 20.
        startServer();
        root.findViewById(R.id.snackbar_action).performClick();
        // 150 + 20 = 170 once Retry's update has been applied.
        await(() -> "170 ₹".equals(balance()));
        // Success was shown at some point, and the latest toast is the later Updating Wallet.
        assertTrue(ShadowToast.showedToast("Success"));
        assertEquals("Updating Wallet", toast());
        assertEquals(170, server.wallet("token-arjun"));
    }

    /** Withdraw refuses missing fields, amounts under 50 or over the balance, non-numbers. */
    @Test
    public void withdrawRefusals() throws Exception {
        open();
        View f = tab(1, WithdrawMoneyFragment.class);
        tap(f, "");
        assertEquals("Enter Amount", err(f, R.id.txtAmount));
        // With an amount present, the missing Paytm or UPI field is reported next.
        tap(f, "60");
        assertEquals("Enter Paytm or UPI", err(f, R.id.txtPaytm));
        put(f, R.id.txtPaytm, "9876543210");
        // 40 is under the 50 ₹ withdraw minimum.
        assertEquals("Require Minimum 50 Rs to Withdraw", tap(f, "40"));
        // 200 is above the 150 ₹ balance.
        assertEquals("Not Enough Money to Withdraw", tap(f, "200"));
        // 5x passes the emptiness check but is not a number.
        assertEquals("Enter Number Value", tap(f, "5x"));
    }

    /** A withdraw shows the server's message; OK closes the screen. */
    @Test
    public void withdraw() throws Exception {
        open();
        View f = tab(1, WithdrawMoneyFragment.class);
        put(f, R.id.txtPaytm, "9876543210");
        tap(f, "60");
        // Waiting for a support AlertDialog skips any earlier dialog and ends when the reply
        // dialog is shown.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog carries the server's message, which names the amount.
        assertTrue(txt(d.findViewById(android.R.id.message)).contains("60"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(w.isFinishing());
        // 150 - 60 = 90 on the server after the withdraw.
        assertEquals(90, server.wallet("token-arjun"));
    }

    /** Leaving History and then the screen before the history and withdraw replies arrive: both are taken quietly. */
    @Test
    public void leaveBeforeTheReplies() throws Exception {
        open();
        View f = find(WithdrawMoneyFragment.class).getView();
        put(f, R.id.txtPaytm, "9876543210");
        put(f, R.id.txtAmount, "60");
        // There is no idling after the click, so the withdraw request is still pending when the
        // screen goes away.
        f.findViewById(R.id.btnWithdraw).performClick();
        // The dialog shown by the click is kept, so the test can check later that it was closed.
        Dialog wait = ShadowDialog.getLatestDialog();
        ViewPager pager = w.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        // The list object is taken now and checked later, so filling it after the screen is gone
        // is still seen.
        List<?> loaded = ((TransactionHistoryFragment) find(TransactionHistoryFragment.class)).arrList;
        pager.setCurrentItem(0);
        // Driving the controller through pause, stop and destroy ends the screen before either
        // reply is handled.
        screen.pause().stop().destroy();
        // Both replies are handled after destroy: the dialog is dismissed and the history list is
        // filled.
        await(() -> !wait.isShowing() && !loaded.isEmpty());
        // The withdraw still reached the server: 150 - 60 = 90.
        assertEquals(90, server.wallet("token-arjun"));
    }

    /** History lists transactions newest first, or the empty view when there are none. */
    @Test
    public void history() throws Exception {
        open();
        RecyclerView r = tab(2, TransactionHistoryFragment.class).findViewById(R.id.recycler);
        // This account has four transactions, and the first row is the newest one.
        await(() -> r.getAdapter().getItemCount() == 4);
        assertEquals("Joined Sanhok Sprint", txt(r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lblRemark)));
        // The new account has no transactions, so the server answers the history request with a
        // failure, which the screen shows as its empty view.
        PrefsManager.getInstance(w).setToken("token-priya");
        // open() builds a new home screen and wallet screen under the new token.
        open();
        View v = tab(2, TransactionHistoryFragment.class).findViewById(R.id.viewNoData);
        await(() -> v.getVisibility() == View.VISIBLE);
    }
}
