/*
 * Shows the user's transaction history from a single server request. When the view is created, it
 * binds views, attaches a RecyclerView backed by arrFilteredList and calls
 * initTransactionWebservice(0). That call empties both lists, shows a shimmer placeholder and
 * sends the request with the stored token. A successful reply hides the empty-state view and
 * copies the returned items into the displayed list, while an unsuccessful one shows that
 * empty-state view. A network failure hands a retry callback to the home activity, and a retry
 * repeats the whole load.
 */
package com.obrevio.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.obrevio.adapters.TransactionHistoryAdapter;
import com.obrevio.interfaces.InternetConnectionListener;
import com.obrevio.model.TransactionHistoryResponse;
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

public class TransactionHistoryFragment extends Fragment {
    private Unbinder unbinder;
    public  ArrayList<TransactionHistoryResponse.Datum> arrList = new ArrayList<>();

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.viewNoData)
    ConstraintLayout viewNoData;

    private int wallet=0;

    private ArrayList<TransactionHistoryResponse.Datum> arrFilteredList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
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

        // The adapter receives arrFilteredList once; later code only clears and refills that same
        // list, so notifyDataSetChanged is what shows new rows.
        TransactionHistoryAdapter transactionHistoryAdapter = new TransactionHistoryAdapter(getActivity(), arrFilteredList);
        recyclerView.setAdapter(transactionHistoryAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        initTransactionWebservice(0);

    }

    private void initTransactionWebservice(int start) {
        // Both lists are emptied before each request, so a retry replaces the earlier rows instead
        // of adding to them; the adapter is notified only when a reply arrives.
        arrFilteredList.clear();
        arrList.clear();
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmerAnimation();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> headersMap = new HashMap<String,String>();
        headersMap.put("Authorization", PrefsManager.getInstance(getActivity()).getToken());


        // This request carries only the Authorization header. The start argument is not sent and
        // only affects the else branch below.
        Call<TransactionHistoryResponse> call =apiInterface.getTransactionList(headersMap);
        call.enqueue(new Callback<TransactionHistoryResponse>() {
            @Override
            public void onResponse(Call<TransactionHistoryResponse> call, Response<TransactionHistoryResponse> response) {

                // These null checks on bound views let a reply that arrives after onDestroyView
                // skip UI work, while arrList still receives the items.
                if(shimmer_view_container!=null) {
                    shimmer_view_container.setVisibility(View.GONE);
                    shimmer_view_container.stopShimmerAnimation();
                }
                // handleResponse gates reading the body; when it returns false, neither list nor
                // the empty-state view is touched.
                if(ErrorResponseHandler.handleResponse(getActivity(),response.code(),response.errorBody())){
                    TransactionHistoryResponse transactionHistoryResponse = response.body();
                    if(transactionHistoryResponse.getSuccess()!=0){
                        if(viewNoData!=null)
                            viewNoData.setVisibility(View.GONE);
                        arrList.addAll(transactionHistoryResponse.getData());

                        if(recyclerView!=null){
                            arrFilteredList.clear();
                            // arrList was cleared before the request, so after this loop both
                            // lists hold exactly this reply's items; for example, 7 returned items
                            // give 7 rows.
                            for(int i=0;i<arrList.size();i++){
                                arrFilteredList.add(arrList.get(i));
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }

                    }
                    else {
                        // Callers in this class always pass 0, so every unsuccessful response
                        // shows the empty-state view while the view is bound.
                        if(start==0 && viewNoData!=null){
                            viewNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }


            @Override
            public void onFailure(Call<TransactionHistoryResponse> call, Throwable t) {
                try {
                    // Exceptions raised while showing the no-connection message, such as
                    // getActivity() returning null after the fragment is detached, are caught and
                    // ignored.
                    HomeActivity.getInstance().noInternetConnection(new InternetConnectionListener() {
                        @Override
                        public void onRetry() {
                            initTransactionWebservice(0);
                        }
                    },getActivity().findViewById(android.R.id.content));
                }catch (Exception e){

                }
            }
        });

    }
}
