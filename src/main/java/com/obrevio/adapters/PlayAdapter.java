/*
 * Lists upcoming matches as cards, each with title, schedule, prize amounts, entry fee, fill
 * progress and a join button. onBindViewHolder derives join counts and a fill percentage from the
 * model and decides the button label and state from the user's join flag and the remaining slots.
 * It shows a room indicator when a room id is set and a random banner on every third row. Taps on
 * the card and on the button are passed to the JoinGameListener given in the constructor, as
 * onDetails and onJoin, with that row's model.
 */
package com.obrevio.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.R;
import com.obrevio.interfaces.JoinGameListener;
import com.obrevio.model.UpComingDataModel;

import java.util.ArrayList;
import java.util.Random;

public class PlayAdapter extends RecyclerView.Adapter {
    private final ArrayList<UpComingDataModel.Datum> arrList;
    private final Context context;
    private static final int TYPE_AD = 2;

    private static final int TYPE_ROW_DATA = 1;
    /**
     * Receives the card and join taps from click handlers set during binding, so it must stay
     * usable for as long as rows are on screen.
     */
    private final JoinGameListener listener;

    public PlayAdapter(Context context, final ArrayList<UpComingDataModel.Datum> arrList, JoinGameListener listener) {
        this.context = context;
        this.arrList = arrList;
        this.listener = listener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.imgBanner)
        ImageView imgBanner;
        @BindView(R.id.lblWinPrice)
        TextView lblWinPrice;
        @BindView(R.id.lblPerKill)
        TextView lblPerKill;
        @BindView(R.id.lblTitle)
        TextView lblTitle;
        @BindView(R.id.lblDate)
        TextView lblDate;
        @BindView(R.id.lblMap)
        TextView lblMap;
        @BindView(R.id.lblVersion)
        TextView lblVersion;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.lblType)
        TextView lblType;
        @BindView(R.id.lblEntryFee)
        TextView lblEntryFee;
        @BindView(R.id.lblJoinCount)
        TextView lblJoinCount;
        @BindView(R.id.view_oval)
        View view_oval;
        @BindView(R.id.lblLeftCount)
        TextView lblLeftCount;
        @BindView(R.id.btnJoin)
        Button btnJoin;
        @BindView(R.id.progressJoin)
        ProgressBar progressJoin;

        public MyViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only the row type inflates row_upcoming; getItemViewType reports TYPE_ROW_DATA for every
        // position.
        if (viewType == TYPE_ROW_DATA) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_upcoming, parent, false);
            return new MyViewHolder(view);
        }else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != TYPE_AD) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final UpComingDataModel.Datum model = this.arrList.get(position);
            myViewHolder.lblTitle.setText(model.getTitle());
            myViewHolder.lblDate.setText("Date : " + model.getDate() + " Time : " + model.getTime());
            // Html.fromHtml turns the appended character entity into its symbol, and toString
            // drops the spans so the label gets plain text.
            String strWinPrice = Html.fromHtml(model.getWinPrice()+ " &#8377;").toString();
            myViewHolder.lblWinPrice.setText(strWinPrice);
            String strPerKill = Html.fromHtml(model.getPerKillPrice() + " &#8377;").toString();
            // lblPerKill is checked for null before use; the other bound views are used directly.
            if (myViewHolder.lblPerKill != null){
                myViewHolder.lblPerKill.setText(strPerKill);
            }

            String strEntryFees = "";
            // Only an entry fee equal to the exact string "0" shows "Free". Any other string, such
            // as "00" or "0.00", is shown as an amount with the currency symbol appended.
            if (model.getEntryFees().equals("0")){
                strEntryFees = "Free";
            }else {
                strEntryFees = Html.fromHtml(model.getEntryFees() + " &#8377;").toString();
            }

            myViewHolder.lblEntryFee.setText(strEntryFees);

            myViewHolder.lblType.setText(model.getType());
            myViewHolder.lblMap.setText(model.getMap());
            myViewHolder.lblVersion.setText(model.getVersion());

            int totalJoin = model.getTotalJoin();
            int totalPlayer = model.getLimit();

            myViewHolder.lblJoinCount.setText(totalJoin + "/" + totalPlayer);
            // For example, 30 joined with a limit of 100 shows "30/100" and "Only 70 Left".
            int totalLeft = totalPlayer-totalJoin;
            myViewHolder.lblLeftCount.setText("Only "+ totalLeft + " Left");

            //Calculate Percentage
            int percentage = (totalJoin*100)/totalPlayer;

            // The percentage uses integer division and truncates: 30 of 100 gives 30, and 2 of 3
            // gives 200/3 = 66.
            myViewHolder.progressJoin.setProgress(percentage);

            // Not joined with slots left gives an enabled "Join". A full match gives a disabled
            // "Match Full", even if the user has joined. Joined with slots left gives "Joined",
            // which stays enabled, so taps still reach onJoin.
            if (model.getJoin() == 0 && totalJoin != totalPlayer){
                myViewHolder.btnJoin.setText("Join");
                myViewHolder.btnJoin.setEnabled(true);
            }else{
                if (totalJoin == totalPlayer){
                    myViewHolder.btnJoin.setText("Match Full");
                    myViewHolder.btnJoin.setEnabled(false);
                }else {
                    myViewHolder.btnJoin.setText("Joined");
                    myViewHolder.btnJoin.setEnabled(true);
                }
            }

            // The indicator is hidden when the room id is empty or the string "0", and shown for
            // any other value.
            if (model.getRoomId().equals("") || model.getRoomId().equals("0")){
                myViewHolder.view_oval.setVisibility(View.GONE);
            }else {
                myViewHolder.view_oval.setVisibility(View.VISIBLE);
            }

            // Positions 0, 3, 6 and so on show a banner. Other positions hide it explicitly, which
            // clears a banner left on a recycled holder.
            if (position%3 == 0){
                myViewHolder.imgBanner.setVisibility(View.VISIBLE);
                // The image is picked again on every bind, so a row scrolled away and back can
                // show a different banner.
                myViewHolder.imgBanner.setImageResource(getRandomImage());
            }else {
                myViewHolder.imgBanner.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind so that a recycled holder reports this row's
            // model and not the one it showed before.
            myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDetails(model);
                }
            });

            myViewHolder.btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onJoin(model);
                }
            });
        }
    }

    /**
     * Returns one of the eight listed drawables with equal chance, using a new Random on each
     * call.
     */
    private int getRandomImage() {
        int aryRes[] = {R.drawable.banner_one, R.drawable.banner_two, R.drawable.banner_three, R.drawable.banner_four, R.drawable.banner_five, R.drawable.banner_seven,
                R.drawable.banner_eight, R.drawable.banner_nine};

        Random rn = new Random();
        int index = rn.nextInt(aryRes.length);
        return aryRes[index];
    }

    @Override
    public int getItemCount() {
        return this.arrList.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // Every position is reported as a data row, whatever the base class returns.
        return TYPE_ROW_DATA;
    }
}
