/*
 * Binds each PredictCard to a three-column row inflated from predictcard, writing its three values
 * as text into parted1, parted2 and parted3.
 */
package com.branelio.baap.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Cards.PredictCard;
import com.branelio.baap.R;

import java.util.List;

public class PredictCardAdapter extends RecyclerView.Adapter<PredictCardAdapter.PredictCardViewHolder> {
    private List<PredictCard> Cards;

    public PredictCardAdapter(List<PredictCard> Cards){this.Cards=Cards;}

    @NonNull
    @Override
    public PredictCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.predictcard,parent,false);
        return new PredictCardViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PredictCardViewHolder holder, int position) {
        final PredictCard predictcard=Cards.get(position);
        // Appending "" turns each getter's result into a String. A bare int passed to setText
        // would be read as a string resource id.
        holder.col1.setText(predictcard.getCol1()+"");
        holder.col2.setText(predictcard.getCol2()+"");
        holder.col3.setText(predictcard.getCol3()+"");
    }

    @Override
    public int getItemCount() {
        return Cards.size();
    }

    class PredictCardViewHolder extends RecyclerView.ViewHolder{
        TextView col1,col2,col3;
        /**
         * The constructor is private, so only this adapter's onCreateViewHolder builds these
         * holders.
         */
        private PredictCardViewHolder(@NonNull View itemView) {
            super(itemView);
            col1=itemView.findViewById(R.id.parted1);
            col2=itemView.findViewById(R.id.parted2);
            col3=itemView.findViewById(R.id.parted3);
        }
    }
}
