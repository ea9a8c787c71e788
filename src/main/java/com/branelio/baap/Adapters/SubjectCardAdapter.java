/*
 * Shows a list of SubjectCard items with name and category, and lets a long press on the name
 * cycle each card through three states held in the model's two flags. onCreateViewHolder inflates
 * the subjectcard layout. onBindViewHolder copies the text and paints the row from the flags. The
 * long-press listener changes the flags and repaints that same holder directly. The flags live on
 * the SubjectCard objects in the list given to the constructor, so changes survive rebinding and
 * are visible to whoever holds that list.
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

import com.branelio.baap.Cards.SubjectCard;
import com.branelio.baap.R;

import java.util.List;

public class SubjectCardAdapter extends RecyclerView.Adapter<SubjectCardAdapter.MyViewHolder>{

    private Context context;
    private List<SubjectCard> subjectCardList;

    public SubjectCardAdapter(Context context, List<SubjectCard> subjectCardList) {
        this.context = context;
        this.subjectCardList = subjectCardList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.subjectcard,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // model is final so the anonymous listener below can read and change it; the listener acts
        // on the card that was bound at this position.
        final SubjectCard model=subjectCardList.get(position);
        holder.nametxt.setText(model.getName());
        holder.catetxt.setText(model.getCategory());
        // Every branch sets both the background and the text colours, because a recycled holder
        // keeps whatever the previous row set. The unselected text colour is an ARGB int with full
        // alpha.
        if(model.isSelected()){
            // Selected with selected2 also set shows the red border; selected alone shows the
            // green border; both use white text.
            if(model.isSelected2())
            {
                holder.vu.setBackgroundResource(R.drawable.custom_border_red);
                holder.nametxt.setTextColor(Color.WHITE);
                holder.catetxt.setTextColor(Color.WHITE);
            }
            else
            {
                holder.vu.setBackgroundResource(R.drawable.custom_border_green);
                holder.nametxt.setTextColor(Color.WHITE);
                holder.catetxt.setTextColor(Color.WHITE);
            }

        }else {
            holder.vu.setBackgroundResource(R.drawable.custom_border4);
            holder.nametxt.setTextColor(0xff0b47c7);
            holder.catetxt.setTextColor(0xff0b47c7);
        }
        holder.nametxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Each long press moves one state along: unselected becomes green (selected, not
                // selected2), green becomes red (both set), and red returns to unselected with
                // both flags cleared. So three presses on an unselected card bring it back to
                // unselected.
                if(!model.isSelected())
                {
                    model.setSelected(true);
                    model.setSelected2(false);
                }else if(!model.isSelected2())
                {
                    model.setSelected2(true);
                } else
                {
                    model.setSelected(false);
                    model.setSelected2(false);
                }
                // Repaints with the same rules as onBindViewHolder, so the new state shows without
                // asking the adapter to rebind the row.
                if(model.isSelected()){
                    if(model.isSelected2())
                    {
                        holder.vu.setBackgroundResource(R.drawable.custom_border_red);
                        holder.nametxt.setTextColor(Color.WHITE);
                        holder.catetxt.setTextColor(Color.WHITE);
                    }
                    else
                    {
                        holder.vu.setBackgroundResource(R.drawable.custom_border_green);
                        holder.nametxt.setTextColor(Color.WHITE);
                        holder.catetxt.setTextColor(Color.WHITE);
                    }

                }else {
                    holder.vu.setBackgroundResource(R.drawable.custom_border4);
                    holder.nametxt.setTextColor(0xff0b47c7);
                    holder.catetxt.setTextColor(0xff0b47c7);
                }
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectCardList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nametxt;
        private TextView catetxt;
        private View vu;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nametxt = itemView.findViewById(R.id.subname_id2);
            catetxt = itemView.findViewById(R.id.cate_id2);
            // vu is the whole row view, whose background carries the state border.
            vu=itemView;
        }
    }
}
