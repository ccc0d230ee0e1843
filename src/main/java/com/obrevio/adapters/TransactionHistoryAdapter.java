/*
 * Lists wallet transactions from a caller-owned list, one row per entry with amount, remark and
 * date. Rows are display only; no click listeners are set.
 */
package com.obrevio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevio.R;
import com.obrevio.model.TransactionHistoryResponse;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.MyViewHolder> {
    private final ArrayList<TransactionHistoryResponse.Datum> arrList;
    private final Context context;

    public TransactionHistoryAdapter(Context context, final ArrayList<TransactionHistoryResponse.Datum> arrList) {
        this.context = context;
        // The list is held by reference; getItemCount reads its current size, so edits show once
        // the caller notifies the adapter.
        this.arrList = arrList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView lblAmount;
        TextView lblRemark;
        TextView lblDate;

        public MyViewHolder(final View view) {
            super(view);
            lblAmount = view.findViewById(R.id.lblAmount);
            lblRemark = view.findViewById(R.id.lblRemark);
            lblDate = view.findViewById(R.id.lblDate);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The row is inflated against parent without attaching it, since RecyclerView adds it.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TransactionHistoryResponse.Datum model = this.arrList.get(position);
        // fromHtml turns the entity into the rupee sign, so an amount of 100 shows as "₹ 100".
        holder.lblAmount.setText(Html.fromHtml("&#8377; " + model.getAmount()));
        // Remark and date are shown exactly as the model returns them, with no formatting.
        holder.lblRemark.setText(model.getRemark());
        holder.lblDate.setText(model.getDate());
    }

    @Override
    public int getItemCount() {
        return this.arrList.size();
    }
}
