/*
 * Shows participants as a numbered list of usernames in a RecyclerView. getItemViewType reports
 * the row type for every position, so onCreateViewHolder always inflates row_participant.
 * onBindViewHolder then fills each row from the list passed to the constructor, adding a 1-based
 * rank. The adapter reads the caller's list directly, so changes the caller makes to that list
 * appear only after the caller notifies the adapter.
 */
package com.obrevio.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.R;
import com.obrevio.model.ParticipantResponse;

import java.util.ArrayList;

public class ParticipantAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference in the constructor, so getItemCount and binding read the caller's
     * current contents rather than a snapshot.
     */
    public final ArrayList<ParticipantResponse.Datum> arrList;
    private final Context context;
    private static final int TYPE_AD = 1;

    private static final int TYPE_ROW_DATA = 2;

    public ParticipantAdapter(Context context, final ArrayList<ParticipantResponse.Datum> arrList) {
        this.context = context;
        this.arrList = arrList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lblTitle)
        TextView lblTitle;
        @BindView(R.id.lblNo)
        TextView lblNo;

        public MyViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only the row view type gets a holder, and getItemViewType returns TYPE_ROW_DATA for
        // every position, so this branch is the one taken.
        if (viewType == TYPE_ROW_DATA) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_participant, parent, false);
            return new MyViewHolder(view);
        }else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != TYPE_AD) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final ParticipantResponse.Datum model = this.arrList.get(position);
            myViewHolder.lblTitle.setText(model.getUsername());
            // The shown number is position plus one, so position 0 reads "1" and position 9 reads
            // "10".
            myViewHolder.lblNo.setText(""+ (position+1));
        }
    }

    @Override
    public int getItemCount() {
        return this.arrList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever the base class returns, every position is reported as TYPE_ROW_DATA.
        super.getItemViewType(position);

        return TYPE_ROW_DATA;
    }

}
