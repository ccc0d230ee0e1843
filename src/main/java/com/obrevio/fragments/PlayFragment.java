/*
 * Loads a list of games from the server into a RecyclerView and routes a row's taps. arrList and
 * recyclerView are shared by view creation, the fetch and its callback. onCreateView must run
 * first so the list and views exist; every onResume then refetches, showing a shimmer until a
 * response arrives. getGames picks which endpoint is called, so a subclass can list other games
 * with the same rows, taps and dialogs.
 */
package com.obrevio.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrevio.R;
import com.obrevio.activities.HomeActivity;
import com.obrevio.activities.PlayDetailsActivity;
import com.obrevio.adapters.PlayAdapter;
import com.obrevio.interfaces.InternetConnectionListener;
import com.obrevio.interfaces.JoinGameListener;
import com.obrevio.model.UpComingDataModel;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.PrefsManager;
import com.obrevio.webservices.ApiClient;
import com.obrevio.webservices.ApiInterface;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the server's upcoming games. A row opens PlayDetailsActivity; its button opens the same
 * screen for a game not joined yet, and shows the room of a joined one.
 */
public class PlayFragment extends Fragment {
    /**
     * The adapter keeps this exact list, so it is cleared and refilled in place.
     */
    public ArrayList<UpComingDataModel.Datum> arrList = new ArrayList<>();

    RecyclerView recyclerView;
    ShimmerFrameLayout shimmer_view_container;

    /**
     * Instantiated without arguments; all data comes from the fetch.
     */
    public static Fragment newInstance(Context context) {
        return Fragment.instantiate(context, PlayFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);

        // The row count changes with each fetch, but fixed size only tells RecyclerView that its
        // own bounds do not depend on the rows.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new PlayAdapter(getActivity(), arrList, new JoinGameListener() {
            @Override
            public void onDetails(UpComingDataModel.Datum model) {
                openDetails(model);
            }

            @Override
            public void onJoin(UpComingDataModel.Datum model) {
                // A join flag of 0 sends the user to the details screen to join. Any other value
                // counts as joined and shows the room dialog.
                if (model.getJoin() == 0)
                    openDetails(model);
                else
                    showRoomDialog(model);
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    /**
     * Loads the list each time the tab shows, so a game joined on the details screen reads
     * Joined on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        initGamesWebservice();
    }

    /**
     * The list this tab shows; OngoingFragment asks for another.
     */
    protected Call<UpComingDataModel> getGames(ApiInterface apiInterface, HashMap<String, String> headers) {
        return apiInterface.getUpcomingGames(headers);
    }

    private void initGamesWebservice() {
        // The shimmer covers the list while a request is in flight; a retry after a failure starts
        // it again.
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmerAnimation();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> headersMap = new HashMap<>();
        // Each request carries the saved token as the Authorization header.
        headersMap.put("Authorization", PrefsManager.getInstance(getActivity()).getToken());

        getGames(apiInterface, headersMap).enqueue(new Callback<UpComingDataModel>() {
            @Override
            public void onResponse(Call<UpComingDataModel> call, Response<UpComingDataModel> response) {
                // The shimmer is stopped on any HTTP response, before the error check, so an error
                // reply does not leave it running.
                shimmer_view_container.setVisibility(View.GONE);
                shimmer_view_container.stopShimmerAnimation();
                if (ErrorResponseHandler.handleResponse(getActivity(), response.code(), response.errorBody())) {
                    UpComingDataModel upComingDataModel = response.body();
                    // A success flag of 0 leaves the previous rows on screen.
                    if (upComingDataModel.getSuccess() != 0) {
                        arrList.clear();
                        arrList.addAll(upComingDataModel.getData());
                        // The adapter is not told of the list edits otherwise. The whole list is
                        // redrawn, so when 10 rows are replaced by 8, the last 2 disappear.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpComingDataModel> call, Throwable t) {
                // The retry prompt comes from HomeActivity and calls this method again. Any
                // exception while showing it is swallowed, and the shimmer started above keeps
                // running, since only a response stops it.
                try {
                    HomeActivity.getInstance().noInternetConnection(new InternetConnectionListener() {
                        @Override
                        public void onRetry() {
                            initGamesWebservice();
                        }
                    }, getActivity().findViewById(android.R.id.content));
                } catch (Exception e) {

                }
            }
        });
    }

    private void openDetails(UpComingDataModel.Datum model) {
        // Every field the details screen needs travels as a separate extra under these keys, so
        // the receiving screen must read the same names; gameid carries the id and path the image.
        Intent intent = new Intent(getActivity(), PlayDetailsActivity.class);
        intent.putExtra("title", model.getTitle());
        intent.putExtra("date", model.getDate());
        intent.putExtra("time", model.getTime());
        intent.putExtra("tc", model.getTc());
        intent.putExtra("type", model.getType());
        intent.putExtra("version", model.getVersion());
        intent.putExtra("map", model.getMap());
        intent.putExtra("winprice", model.getWinPrice());
        intent.putExtra("perkill", model.getPerKillPrice());
        intent.putExtra("entryfee", model.getEntryFees());
        intent.putExtra("join", model.getJoin());
        intent.putExtra("totaljoin", model.getTotalJoin());
        intent.putExtra("limit", model.getLimit());
        intent.putExtra("gameid", model.getId());
        intent.putExtra("path", model.getImage());
        startActivity(intent);
    }

    /**
     * The room is published once its id is neither "" nor "0", as the row's dot shows.
     */
    private void showRoomDialog(UpComingDataModel.Datum model) {
        String message;
        // For example, a room id of "" or "0" gives the waiting message, while "123" is shown with
        // its password on the next line.
        if (model.getRoomId().equals("") || model.getRoomId().equals("0"))
            message = "You will get Room ID and Password before Start the Game";
        else
            message = "Room ID : " + model.getRoomId() + "\nPassword : " + model.getRoomPassword();

        new AlertDialog.Builder(getActivity())
                .setTitle(model.getTitle())
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
