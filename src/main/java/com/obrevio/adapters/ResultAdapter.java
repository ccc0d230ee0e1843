/*
 * Shows finished results as rows of title, date and time, and win price, and hands taps back to a
 * listener. A tap on the row passes the whole result; a tap on its Watch button passes only that
 * result's video.
 */
package com.obrevio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrevio.R;
import com.obrevio.interfaces.ResultItemClickListener;
import com.obrevio.model.ResultListResponse;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {
    private final ArrayList<ResultListResponse.Datum> arrList;
    private final Context context;
    private final ResultItemClickListener listener;

    public ResultAdapter(Context context, final ArrayList<ResultListResponse.Datum> arrList, ResultItemClickListener listener) {
        this.context = context;
        // The list is kept by reference, so the caller changes rows by editing it and then
        // notifying this adapter.
        this.arrList = arrList;
        this.listener = listener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView lblTitle;
        TextView lblDate;
        TextView lblWinPrice;
        Button btnWatch;

        /**
         * Views are looked up once per holder and reused as RecyclerView recycles the row.
         */
        public MyViewHolder(final View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lblTitle);
            lblDate = view.findViewById(R.id.lblDate);
            lblWinPrice = view.findViewById(R.id.lblWinPrice);
            btnWatch = view.findViewById(R.id.btnWatch);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // given so that the row's layout params apply.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_result, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ResultListResponse.Datum model = this.arrList.get(position);
        holder.lblTitle.setText(model.getTitle());
        holder.lblDate.setText("Date : " + model.getDate() + " Time : " + model.getTime());
        holder.lblWinPrice.setText(Html.fromHtml("Win Price : &#8377; " + model.getWinPrice()));
        // Listeners are set again on every bind, so a recycled row reports the result now at this
        // position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelect(model);
            }
        });
        holder.btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onWatch(model.getVideo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.arrList.size();
    }
}
