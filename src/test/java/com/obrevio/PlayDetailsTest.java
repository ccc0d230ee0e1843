/*
 * Drives the Play details screen against the seeded server. open() builds HomeActivity, taps a row
 * of its game list and starts PlayDetailsActivity from the intent that tap produced, then waits
 * until every shown dialog has closed so the participant load is done. The tests read the labels
 * and the participant list, and press Join in its three outcomes: no seats, a fee above the
 * balance, and the confirm dialog. They also stop the server to check that failed loads still
 * close their progress dialogs. Server state is read through BackendServer's accessors, not
 * through the screen.
 */
package com.obrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.obrevio.activities.HomeActivity;
import com.obrevio.activities.MyWalletActivity;
import com.obrevio.activities.PlayDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayDetailsTest extends ServerBase {

    /** Opens the details of the Play row at position, as a tap on the row does. */
    private PlayDetailsActivity open(int position) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() > 0);
        // row() builds and binds a fresh holder through the adapter instead of taking a laid-out
        // one, so any position can be tapped without scrolling.
        row(list, position).findViewById(R.id.cardView).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start is seen
        // by only one call.
        Intent intent = shadowOf(home).getNextStartedActivity();
        PlayDetailsActivity details = Robolectric.buildActivity(PlayDetailsActivity.class, intent).setup().get();
        // Waiting until no dialog is showing covers the progress dialog shown while participants
        // are fetched, so the asserts read the finished list.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return details;
    }

    /** The screen shows the game's labels and the numbered participants from the server. */
    @Test
    public void detailsShowTheGameAndItsParticipants() throws Exception {
        View details = open(0).getWindow().getDecorView();
        assertEquals("Solo Rush #101", text(details, R.id.lblTitle));
        assertEquals("Date : 2026-12-20 Time : 06:00 PM", text(details, R.id.lblDate));
        assertEquals("Map : Erangel", text(details, R.id.lblMap));
        assertEquals("Entry Fees : ₹ 50", text(details, R.id.lblEntryFee));
        assertTrue(text(details, R.id.lblTC).startsWith("No hacks."));
        assertEquals("Join Now", text(details, R.id.btnJoin));
        RecyclerView participants = details.findViewById(R.id.recyclerParticipant);
        // Row 0's game has 48 participants; position 47 is the last row and is numbered 47 + 1 =
        // 48.
        assertEquals(48, participants.getAdapter().getItemCount());
        View last = row(participants, 47);
        assertEquals("48", text(last, R.id.lblNo));
        assertEquals("Player48", text(last, R.id.lblTitle));
    }

    /** Join: a full game is refused, a fee above the balance opens the wallet, else the confirm dialog decides. */
    @Test
    public void joinFollowsSeatsBalanceAndTheDialog() throws Exception {
        // Row 2 is a game with no free seat, and the screen refuses it with a toast.
        PlayDetailsActivity full = open(2);
        full.findViewById(R.id.btnJoin).performClick();
        assertEquals("Limit Exceeded", ShadowToast.getTextOfLatestToast());

        // Row 3's entry fee is above the 150 ₹ balance, so Join sends the user to the wallet
        // instead of joining.
        PlayDetailsActivity dear = open(3);
        dear.findViewById(R.id.btnJoin).performClick();
        assertEquals(MyWalletActivity.class.getName(), shadowOf(dear).getNextStartedActivity().getComponent().getClassName());

        PlayDetailsActivity details = open(0);
        Button join = details.findViewById(R.id.btnJoin);
        join.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // await(() -> true) gives the looper one 100 ms step, so anything the cancel posted has
        // run before the server is checked.
        await(() -> true);
        // Game 1 is the one behind row 0; still having 48 participants shows that the cancel sent
        // no join.
        assertEquals(48, server.participants(1).size());
        assertEquals("Join Now", join.getText().toString());

        join.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !join.isEnabled());
        assertEquals("Joined", join.getText().toString());
        assertTrue(server.participants(1).contains("Arjun Mehta"));
        // The 150 ₹ seed balance minus the 50 ₹ entry fee shown for this game leaves 100.
        assertEquals(100, server.wallet("token-arjun"));
        // No activity was started, so a successful join stays on the details screen.
        assertFalse(shadowOf(details).getNextStartedActivity() != null);
    }

    /** Server down: the participant list and the join each close their progress dialog. */
    @Test
    public void serverDownClosesTheDialogs() throws Exception {
        PlayDetailsActivity details = open(0);
        // The server is stopped first, so the second details screen built below fails its
        // participant load.
        server.stop();
        Robolectric.buildActivity(PlayDetailsActivity.class, details.getIntent()).setup();
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Join is pressed on the first screen, and its request also fails. The toast and the
        // unchanged label show the failure path.
        details.findViewById(R.id.btnJoin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Join Now", text(details.getWindow().getDecorView(), R.id.btnJoin));
    }
}
