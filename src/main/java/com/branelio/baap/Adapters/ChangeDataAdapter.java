/*
 * Shows each SqlQueryCard as an editable card with its name, category, present and total counts
 * and an attendance percentage. Each bind adds four click listeners that change the bound card
 * object in place and then redraw its counts and percentage. The percentage comes from the
 * holder's calcAtt, which also writes a status label, a colour and a class count into the same
 * card. The buttons keep present between 0 and total, and total between present and 100. Changes
 * go only into the list items; nothing here stores them.
 */
package com.branelio.baap.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Cards.SqlQueryCard;
import com.branelio.baap.R;

import java.util.List;

public class ChangeDataAdapter extends RecyclerView.Adapter<ChangeDataAdapter.ChangeDataViewHolder> {
    private List<SqlQueryCard> Cards;
    private Context context;
    public ChangeDataAdapter(List<SqlQueryCard> Cards,Context context){
        this.Cards=Cards;
        this.context=context;
    }
    @NonNull
    @Override
    public ChangeDataViewHolder  onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.change_data_card,parent,false);

        return new ChangeDataAdapter.ChangeDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeDataAdapter.ChangeDataViewHolder holder, int position) {
        // The listeners below capture this card and are replaced on every bind, so a recycled
        // holder's buttons always change the card at its current position.
        final SqlQueryCard subcar=Cards.get(position);
        holder.sname.setText(subcar.getName());
        holder.cate.setText(subcar.getCategory());
        holder.pres.setText(subcar.getPresent()+"");
        holder.tot.setText(subcar.getTotal()+"");

        // calcAtt is called for its side effects as well: it fills attname and attnum and colours
        // att.
        holder.att.setText(holder.calcAtt(subcar.getPresent(),subcar.getTotal())+" %");

        holder.min1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps present from going below zero.
                if(subcar.getPresent()>0){
                    subcar.setPresent(subcar.getPresent()-1);
                    holder.pres.setText(subcar.getPresent()+"");
                    holder.att.setText(holder.calcAtt(subcar.getPresent(),subcar.getTotal())+" %");
                }
            }
        });
        holder.max1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Present may never exceed total, so this button stops once the two are equal.
                if(subcar.getPresent()<subcar.getTotal()){
                    subcar.setPresent(subcar.getPresent()+1);
                    holder.pres.setText(subcar.getPresent()+"");
                    holder.att.setText(holder.calcAtt(subcar.getPresent(),subcar.getTotal())+" %");
                }
            }
        });
        holder.min2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Total may not drop below present, so the percentage never passes 100.
                if(subcar.getTotal()>subcar.getPresent()){
                    subcar.setTotal(subcar.getTotal()-1);
                    holder.tot.setText(subcar.getTotal()+"");
                    holder.att.setText(holder.calcAtt(subcar.getPresent(),subcar.getTotal())+" %");
                }
            }
        });
        holder.max2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is capped at 100 classes by this button.
                if(subcar.getTotal()<100){
                    subcar.setTotal(subcar.getTotal()+1);
                    holder.tot.setText(subcar.getTotal()+"");
                    holder.att.setText(holder.calcAtt(subcar.getPresent(),subcar.getTotal())+" %");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Cards.size();
    }

    class ChangeDataViewHolder extends RecyclerView.ViewHolder{


        /**
         * attname and attnum are not set in onBindViewHolder; calcAtt writes them on every
         * recalculation.
         */
        TextView sname,cate,pres,tot,min1,max2,min2,max1,att,attname,attnum;
        public ChangeDataViewHolder(@NonNull View itemView) {
            super(itemView);
            sname=itemView.findViewById(R.id.sname);
            cate=itemView.findViewById(R.id.scate);
            pres=itemView.findViewById(R.id.pnum);
            tot=itemView.findViewById(R.id.tnum);
            max1=itemView.findViewById(R.id.pmore);
            max2=itemView.findViewById(R.id.tmore);
            min1=itemView.findViewById(R.id.pless);
            min2=itemView.findViewById(R.id.tless);
            att=itemView.findViewById(R.id.catt);
            attname=itemView.findViewById(R.id.cattname);
            attnum=itemView.findViewById(R.id.cattnum);
        }
        /**
         * Returns present/total as a percentage rounded to two decimals, or 100 when total is 0.
         * At 75% or more it counts how many more classes can be missed while staying at 75% or
         * above; below 75% it counts how many classes in a row must be attended to reach 75%. The
         * parameters are local copies, so the loops do not change the card's values.
         */
        public double calcAtt(int present, int total) {
            double per=100.0;
            if(total!=0)
              per = Math.round((double) (100 * present) / total * 100.0) / 100.0;
            int c = 0;
            if (per >= 75.00) {
                attname.setText("Classes affordable to miss : ");
                if (per <= 85.00)
                    att.setTextColor(Color.YELLOW);
                else
                    att.setTextColor(Color.GREEN);

                // Each step adds one missed class. For present 9 and total 10: 9/11 is 81.8%, so
                // c=1; 9/12 is 75%, so c=2; 9/13 is 69.2%, so the loop stops and 2 is shown. At
                // total 0 this branch runs, and with present 0 it shows 0.
                total++;
                while ((double) (100 * present) / total >= 75) {
                    c++;
                    total++;
                }
                attnum.setText(c + "");
            } else {
                attname.setText("Classes needed to be safe  : ");
                att.setTextColor(Color.RED);
                // Each step adds one attended class to both counts. For present 6 and total 10 it
                // goes 7/11, 8/12 and so on up to 12/16, which is 75%, giving c=6. Total is never
                // 0 here, because a total of 0 gives 100%.
                while ((double) (100 * present) / total < 75) {
                    c++;
                    present++;
                    total++;
                }
                attnum.setText(c + "");
            }
            return per;
        }
    }
}
