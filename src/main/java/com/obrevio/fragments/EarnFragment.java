/*
 * Offers two actions from one screen: sharing an invite text through the system chooser, and
 * opening the current lottery list in the activity's main container.
 */
package com.obrevio.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.R;

/**
 * Two cards: one shares an invite to the app, the other shows the lottery list.
 */
public class EarnFragment extends Fragment {
    private Unbinder unbinder;

    public static Fragment newInstance(Context context) {
        // Fragment.instantiate creates the class through its no-argument constructor and passes no
        // arguments.
        return Fragment.instantiate(context, EarnFragment.class.getName());
    }

    /**
     * Offers the invite with the app's store link to whatever app the user picks.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text));
        // The chooser lets the user pick any app that accepts plain text. shareApp is static so
        // that ProfileFragment can call it with its own context.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding in onDestroyView releases the bound views when the fragment's view goes away.
        unbinder.unbind();
    }

    public void onEarn() {
        shareApp(getActivity());
    }

    /**
     * Back returns to this tab.
     */
    public void cardLottery() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new CurrentLotteryFragment())
                .addToBackStack(null)
                .commit();
    }
}
