/*
 * Shows a list of results fetched from the server. When the view is created, it binds views and
 * sets up a RecyclerView whose adapter renders arrFilteredList, then requests offset 0. The
 * asynchronous reply fills arrList, copies it into arrFilteredList and refreshes the adapter. A
 * shimmer placeholder is shown while a request is pending. Tapping an item opens a details screen,
 * and its watch action opens the video link in another app. A network failure asks the home
 * activity to show a no-connection message whose retry starts again from offset 0.
 */
package com.obrevio.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * arrList holds every item received since the last offset-0 response. arrFilteredList is what
     * the adapter renders, and it is rebuilt from arrList after each response.
     */
    public  ArrayList<ResultListResponse.Datum> arrList = new ArrayList<>();

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    private int wallet=0;

    private ArrayList<ResultListResponse.Datum> arrFilteredList = new ArrayList<>();

    /**
     * Creates the fragment by class name through Fragment.instantiate, with no arguments bundle,
     * so it needs nothing from its creator.
     */
    public static Fragment newInstance(Context context) {
        return Fragment.instantiate(context, ResultFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        // The Unbinder is kept for onDestroyView, and bind must run before initRecyclerView, which
        // uses recyclerView and the shimmer container.
        unbinder= ButterKnife.bind(this,view);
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

        // arrFilteredList is handed to the adapter here and afterwards is only cleared and
        // refilled, never reassigned, so notifyDataSetChanged after a refill is what brings new
        // rows to the screen.
        ResultAdapter resultAdapter = new ResultAdapter(getActivity(), arrFilteredList, new ResultItemClickListener() {
            @Override
            public void onSelect(ResultListResponse.Datum data) {
                Intent intent = new Intent(getActivity(), ResultDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The item travels as a Serializable extra under the key "data", and the receiving
                // side must read that same key.
                bundle.putSerializable("data",data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onWatch(String video) {
                // A null link and a link that no installed app can open both end in the same
                // toast, so the user sees one message for either case.
                if(video==null){
                    Toast.makeText(getActivity(), "Video Not Uploaded Yet", Toast.LENGTH_SHORT).show();
                }else{
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(video));
                    try{
                        startActivity(browserIntent);
                    }catch (ActivityNotFoundException e){
                        Toast.makeText(getActivity(), "Video Not Uploaded Yet", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        recyclerView.setAdapter(resultAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The first page is requested only after the adapter and layout manager are attached, so
        // the reply has an adapter to notify.
        initResultWebservice(0);

    }

    private void initResultWebservice(int start) {
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmerAnimation();

        // A new ApiInterface is created for each request. The stored token goes in the
        // Authorization header, and the offset is sent as the string parameter start; for example,
        // 0 is sent as "0".
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> headersMap = new HashMap<String,String>();
        headersMap.put("Authorization", PrefsManager.getInstance(getActivity()).getToken());

        HashMap<String, String> params = new HashMap<String,String>();
        params.put("start", String.valueOf(start));

        Call<ResultListResponse> call =apiInterface.getResultList(headersMap,params);
        call.enqueue(new Callback<ResultListResponse>() {
            @Override
            public void onResponse(Call<ResultListResponse> call, Response<ResultListResponse> response) {

                // The reply can arrive after onDestroyView has unbound the views and left the
                // bound fields null. These checks, and the one before touching recyclerView, skip
                // UI work in that case while arrList is still updated.
                if(shimmer_view_container!=null) {
                    shimmer_view_container.setVisibility(View.GONE);
                    shimmer_view_container.stopShimmerAnimation();
                }
                // handleResponse decides whether the reply is usable. The body is read only when
                // it returns true, and the lists change only when the success flag is non-zero.
                if(ErrorResponseHandler.handleResponse(getActivity(),response.code(),response.errorBody())){
                    ResultListResponse resultListResponse = response.body();
                    if(resultListResponse.getSuccess()!=0){
                        // A response from offset 0 replaces what was loaded; any other adds to it.
                        if(start==0)
                            arrList.clear();
                        arrList.addAll(resultListResponse.getData());

                        if(recyclerView!=null){
                            arrFilteredList.clear();
                            // The displayed list is rebuilt from all of arrList rather than from
                            // the new page alone. After a reply for start 0 with 10 items and one
                            // for start 10 with 5 items, arrFilteredList holds all 15.
                            for(int i=0;i<arrList.size();i++){
                                arrFilteredList.add(arrList.get(i));
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }

                    }
                }

            }


            @Override
            public void onFailure(Call<ResultListResponse> call, Throwable t) {
                try {
                    // Any exception while showing the no-connection message, such as getActivity()
                    // returning null after the fragment is detached, is caught and ignored inside
                    // the callback.
                    HomeActivity.getInstance().noInternetConnection(new InternetConnectionListener() {
                        @Override
                        public void onRetry() {
                            // A retry always starts over from offset 0, so its reply clears
                            // arrList before adding.
                            initResultWebservice(0);
                        }
                    },getActivity().findViewById(android.R.id.content));
                }catch (Exception e){

                }
            }
        });

    }
}
