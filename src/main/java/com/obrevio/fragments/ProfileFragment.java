/*
 * Shows the signed-in account's name, email, balance and statistics, and runs an action for each
 * card. onCreateView binds the views and starts one profile fetch. Its callback fills the labels
 * and keeps the whole reply in profile, which later dialogs read instead of fetching again. The
 * other actions stand alone: the top player list is fetched on every call, while sharing, the
 * wallet screen, about, support mail and log out need no server call.
 */
package com.obrevio.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.R;
import com.obrevio.activities.MyWalletActivity;
import com.obrevio.model.ProfileResponse;
import com.obrevio.model.TopPlayerResponse;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.PrefsManager;
import com.obrevio.webservices.ApiClient;
import com.obrevio.webservices.ApiInterface;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account's figures and nine cards. The dialogs of My Profile and My Statistics read the
 * profile loaded when the tab opened.
 */
public class ProfileFragment extends Fragment {
    TextView lblName;
    TextView lblEmail;
    TextView lblBalance;
    TextView lblMatchPlayed;
    TextView lblAmountPaid;
    TextView lblChikenDinner;

    private Unbinder unbinder;
    /**
     * Stays null until the first successful load; the profile and statistics dialogs do nothing
     * while it is null.
     */
    private ProfileResponse profile;

    public static Fragment newInstance(Context context) {
        return Fragment.instantiate(context, ProfileFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fetch runs again whenever the view is recreated, so coming back to the tab refreshes
        // the figures.
        initProfileWebservice();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A fresh map per call holds the saved token as the Authorization header.
     */
    private HashMap<String, String> getHeaders() {
        HashMap<String, String> headersMap = new HashMap<>();
        headersMap.put("Authorization", PrefsManager.getInstance(getActivity()).getToken());
        return headersMap;
    }

    private void initProfileWebservice() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getProfile(getHeaders()).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // When handleResponse returns false, the method stops here and leaves the labels
                // as they were.
                if (!ErrorResponseHandler.handleResponse(getActivity(), response.code(), response.errorBody()))
                    return;
                ProfileResponse profileResponse = response.body();
                // A null lblName means there are no views to fill, so the reply is dropped and
                // profile is not replaced either.
                if (profileResponse.getSuccess() == 0 || lblName == null)
                    return;
                // profile is set only together with the labels, so the dialogs match what the
                // screen shows.
                profile = profileResponse;
                lblName.setText(profile.getName());
                lblEmail.setText(profile.getEmail());
                // fromHtml renders the rupee entity, so a wallet of 250 shows as "250 ₹".
                lblBalance.setText(Html.fromHtml(profile.getWallet() + " &#8377;"));
                lblMatchPlayed.setText(String.valueOf(profile.getMatchPlayed()));
                lblAmountPaid.setText(Html.fromHtml(profile.getAmountPaid() + " &#8377;"));
                lblChikenDinner.setText(String.valueOf(profile.getWins()));
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // On failure only a toast appears, and nothing retries until the view is created
                // again.
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The OK button has no listener; it only dismisses the dialog.
     */
    private void showDialog(String title, String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public void cardReferEarn() {
        EarnFragment.shareApp(getActivity());
    }

    public void cardMyProfile() {
        // Concatenating the Spanned from fromHtml calls its toString, so the dialog gets plain
        // text with the ₹ sign.
        if (profile != null)
            showDialog("My Profile", "Name : " + profile.getName() + "\nEmail : " + profile.getEmail()
                    + "\nBalance : " + Html.fromHtml(profile.getWallet() + " &#8377;"));
    }

    public void cardMyWallet() {
        startActivity(new Intent(getActivity(), MyWalletActivity.class));
    }

    public void cardMyStatistics() {
        if (profile != null)
            showDialog("My Statistics", "Matches Played : " + profile.getMatchPlayed()
                    + "\nAmount Paid : " + Html.fromHtml(profile.getAmountPaid() + " &#8377;")
                    + "\nWins : " + profile.getWins());
    }

    /**
     * Lists the server's top players in the order it ranks them.
     */
    public void cardTopPlayer() {
        // The list is fetched again on each call and is not kept.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getTopPlayers(getHeaders()).enqueue(new Callback<TopPlayerResponse>() {
            @Override
            public void onResponse(Call<TopPlayerResponse> call, Response<TopPlayerResponse> response) {
                if (!ErrorResponseHandler.handleResponse(getActivity(), response.code(), response.errorBody()))
                    return;
                TopPlayerResponse topPlayerResponse = response.body();
                // A success flag of 0 shows no dialog at all.
                if (topPlayerResponse.getSuccess() == 0)
                    return;
                StringBuilder players = new StringBuilder();
                // Numbering comes from the loop index plus 1. With two players the text is "1. A :
                // 5 Wins" and "2. B : 3 Wins", each line ending in a newline.
                for (int i = 0; i < topPlayerResponse.getData().size(); i++) {
                    TopPlayerResponse.Datum player = topPlayerResponse.getData().get(i);
                    players.append(i + 1).append(". ").append(player.getName())
                            .append(" : ").append(player.getWins()).append(" Wins\n");
                }
                // trim drops the final newline. An empty list still opens the dialog, with an
                // empty message.
                showDialog("Top Player", players.toString().trim());
            }

            @Override
            public void onFailure(Call<TopPlayerResponse> call, Throwable t) {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void cardAboutUs() {
        // version stays empty if the package lookup fails, so the dialog then ends in "Version "
        // alone.
        String version = "";
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        showDialog("About Us", getString(R.string.app_name) + "\nVersion " + version);
    }

    public void cardCustomerSupport() {
        // ACTION_SENDTO with a mailto address lets only mail apps answer. The subject is the app
        // name followed by " Support".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Support");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No Email App Found", Toast.LENGTH_SHORT).show();
        }
    }

    public void cardShareApp() {
        EarnFragment.shareApp(getActivity());
    }

    /**
     * Forgets the account and closes every screen of the app.
     */
    public void cardLogOut() {
        // The token and MID are cleared before finishAffinity. finishAffinity finishes this
        // activity and every activity below it in the task that shares its affinity.
        PrefsManager.getInstance(getActivity()).setToken(null);
        PrefsManager.getInstance(getActivity()).setMID(null);
        getActivity().finishAffinity();
    }
}
