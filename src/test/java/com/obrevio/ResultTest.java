/*
 * Exercises the Result tab and the Earn tab's lottery list, both shown as fragments in
 * HomeActivity's frame_container. frag(), list() and tab() look the fragment up again on every
 * call, since switching tabs or going back replaces it along with its RecyclerView. row() waits
 * for a full first page of ten results to be laid out and returns the attached row. The tests
 * cover the loading shimmer, result details, the watch button, reloading after a back press
 * without doubled rows, and Retry after the server was down.
 */
package com.obrevio;

import static com.obrevio.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrevio.activities.HomeActivity;
import com.obrevio.activities.ResultDetailsActivity;
import com.obrevio.fragments.CurrentLotteryFragment;
import com.obrevio.fragments.EarnFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResultTest extends ServerBase {
    HomeActivity home;

    @Before
    public void open() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The setup waits on the first tab's list, so each test starts after the home screen's
        // initial load.
        await(() -> list().getAdapter().getItemCount() > 0);
    }

    Fragment frag() {
        return home.getSupportFragmentManager().findFragmentById(frame_container);
    }

    RecyclerView list() {
        return frag().getView().findViewById(recycler);
    }

    View tab(int id) {
        ((BottomNavigationView) home.findViewById(navigation)).setSelectedItemId(id);
        // Running pending transactions now makes frag() return the chosen tab's fragment rather
        // than the one it replaces.
        home.getSupportFragmentManager().executePendingTransactions();
        return frag().getView();
    }

    View row(int i) throws Exception {
        // Ten is a full first page, since the server sends results ten at a time. Waiting for the
        // holder at i also makes the returned view the attached one, unlike ServerBase.row, which
        // binds a fresh holder.
        await(() -> list().getAdapter().getItemCount() == 10 && list().findViewHolderForAdapterPosition(i) != null);
        return list().findViewHolderForAdapterPosition(i).itemView;
    }

    /** List behind a shimmer, a row's details, and Earn's lottery card with back. */
    @Test
    public void listAndLottery() throws Exception {
        View shimmer = tab(nav_result).findViewById(shimmer_view_container);
        // The shimmer shows while the first request is on the way and is hidden once rows arrive.
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        assertEquals("Night Solo", text(row(0), lblTitle));
        assertEquals(View.GONE, shimmer.getVisibility());
        row(0).performClick();
        View details = Robolectric.buildActivity(ResultDetailsActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        assertEquals("Night Solo", text(details, lblTitle));
        assertEquals("Type : Solo\nVersion : TPP\nMap : Erangel\nWin Price : ₹ 300\nPer Kill : ₹ 5"
                + "\nEntry Fees : ₹ 20\nWinner : Arjun Mehta", text(details, lblDetails));
        tab(nav_earn).findViewById(cardLottery).performClick();
        // The switch to the lottery fragment is waited for rather than assumed to have happened at
        // the click.
        await(() -> frag() instanceof CurrentLotteryFragment);
        assertEquals("Night Solo", text(row(0), lblTitle));
        home.onBackPressed();
        await(() -> frag() instanceof EarnFragment);
    }

    /** Back to the results or the lottery list reloads it, and each row shows once. */
    @Test
    public void backToAListShowsEachRowOnce() throws Exception {
        tab(nav_result);
        row(0);
        backToTheList();
        tab(nav_earn).findViewById(cardLottery).performClick();
        await(() -> frag() instanceof CurrentLotteryFragment);
        row(0);
        backToTheList();
    }

    /** Covers the list with another screen on the back stack, goes back and waits for the reload. */
    void backToTheList() throws Exception {
        FragmentManager m = home.getSupportFragmentManager();
        // Adding to the back stack lets onBackPressed below pop EarnFragment and bring back the
        // list fragment, which reloads its rows.
        m.beginTransaction().replace(frame_container, new EarnFragment()).addToBackStack(null).commit();
        m.executePendingTransactions();
        home.onBackPressed();
        boolean[] reloaded = {false};
        // The observer is registered on the restored fragment's adapter after the pop, so it sees
        // the reload that follows.
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        await(() -> reloaded[0]);
        // There are still ten rows after the reload; a reload that appended to the old rows would
        // show twenty.
        assertEquals(10, list().getAdapter().getItemCount());
    }

    /** Watch opens the video link, or says there is none. */
    @Test
    public void watch() throws Exception {
        tab(nav_result);
        // Row 0's result has a video link, so Watch starts an ACTION_VIEW for it.
        row(0).findViewById(btnWatch).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://video.example/r/112", view.getDataString());
        // Row 1 has no video, which the server leaves out of the row, so the screen answers with a
        // toast.
        row(1).findViewById(btnWatch).performClick();
        assertEquals("Video Not Uploaded Yet", ShadowToast.getTextOfLatestToast());
    }

    /** Server down: the Snackbar's Retry loads the list once it is back. */
    @Test
    public void retry() throws Exception {
        // The server is stopped before the tab opens, so the list's first request fails and the
        // Snackbar appears.
        server.stop();
        tab(nav_result);
        View root = home.getWindow().getDecorView();
        await(() -> root.findViewById(snackbar_text) != null);
        assertEquals("No Internet Connection", text(root, snackbar_text));
        // startServer brings up a fresh server from the seed and updates the API property before
        // Retry is pressed.
        startServer();
        home.findViewById(snackbar_action).performClick();
        assertEquals("Night Solo", text(row(0), lblTitle));
    }
}
