/*
 * Shows a list of results fetched from the server and opens ResultDetailsActivity for the tapped
 * item. onCreateView binds the views, sets up the RecyclerView with a ResultAdapter over
 * arrFilteredList, and requests the first page. Each response is added to arrList, which is
 * cleared first when start is 0, and then copied whole into arrFilteredList before the adapter is
 * notified. A network failure offers a retry that reloads from the start.
 */
package com.obrevio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.R;
import com.obrevio.activities.HomeActivity;
import com.obrevio.activities.ResultDetailsActivity;
import com.obrevio.adapters.ResultAdapter;
import com.obrevio.interfaces.InternetConnectionListener;
import com.obrevio.interfaces.ResultItemClickListener;
import com.obrevio.model.ResultListResponse;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.PrefsManager;
import com.obrevio.webservices.ApiClient;
import com.obrevio.webservices.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentLotteryFragment extends Fragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Accumulates every row loaded so far; arrFilteredList is rebuilt from it after each response.
     */
    public ArrayList<ResultListResponse.Datum> arrList = new ArrayList<>();
    private Unbinder unbinder;
    private int wallet = 0;
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place; replacing it
     * with a new list would leave the adapter showing the old one.
     */
    private ArrayList<ResultListResponse.Datum> arrFilteredList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_current_lottery, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Selecting a row opens the details screen; onWatch does nothing here.
        ResultAdapter resultAdapter = new ResultAdapter(getActivity(), arrFilteredList, new ResultItemClickListener() {
            @Override
            public void onSelect(ResultListResponse.Datum model) {
                Intent intent = new Intent(getActivity(), ResultDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The row is passed under the key "data" through putSerializable, which only
                // accepts Serializable values, so Datum has to stay Serializable.
                bundle.putSerializable("data", model);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            @Override
            public void onWatch(String url) {}
        });
        recyclerView.setAdapter(resultAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A start of 0 requests the first page and clears any rows already loaded.
        initResultWebservice(0);
    }

    private void initResultWebservice(int start) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> mapheaders = new HashMap<>();
        mapheaders.put("Authorization", PrefsManager.getInstance(getActivity()).getToken());
        HashMap<String, String> mapparams = new HashMap<>();
        mapparams.put("start", String.valueOf(start));

        Call<ResultListResponse> call = apiInterface.getResultList(mapheaders, mapparams);
        call.enqueue(new Callback<ResultListResponse>() {
            @Override
            public void onResponse(Call<ResultListResponse> call, Response<ResultListResponse> response) {
                if (ErrorResponseHandler.handleResponse(getActivity(), response.code(), response.errorBody())) {
                    ResultListResponse resultResponse = response.body();
                    if (resultResponse.getSuccess() != 0) {
                        // Start 0 replaces the list, while any other start appends. For example,
                        // start 20 adds the new rows after those already held.
                        if (start == 0)
                            arrList.clear();
                        arrList.addAll(resultResponse.getData());
                        // recyclerView is null once onDestroyView has unbound the views. In that
                        // case arrList is still updated, but the adapter is not touched.
                        if (recyclerView != null) {
                            arrFilteredList.clear();
                            // Copies every element in order, so arrFilteredList ends up mirroring
                            // arrList.
                            for (int x = 0; x < arrList.size(); x++){
                                arrFilteredList.add(arrList.get(x));
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListResponse> call, Throwable t) {
                try {
                    HomeActivity.getInstance().noInternetConnection(new InternetConnectionListener() {
                        @Override
                        public void onRetry() {
                            // The retry always reloads from the first page.
                            initResultWebservice(0);
                        }
                    }, getActivity().findViewById(android.R.id.content));
                }catch (Exception e){}
            }
        });
    }
}
