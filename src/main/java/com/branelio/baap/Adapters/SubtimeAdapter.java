/*
 * Shows a list of Subtime entries, putting each entry's time, name and category into the three
 * text views of the subtime layout. onCreateViewHolder inflates the row and caches its views in
 * MyViewHolder. onBindViewHolder reads the entry at the position and passes its three strings to
 * setData.
 */
package com.branelio.baap.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Cards.Subtime;
import com.branelio.baap.R;

import java.util.List;

public class SubtimeAdapter extends RecyclerView.Adapter<SubtimeAdapter.MyViewHolder> {
    /**
     * Static, so all instances share one context: each new adapter replaces it, and
     * onCreateViewHolder inflates with whichever context was set last.
     */
    private static Context context;
    private List<Subtime> subtimeList;

    public SubtimeAdapter(Context context, List<Subtime> subtimeList) {
        SubtimeAdapter.context = context;
        this.subtimeList = subtimeList;
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView timetxt;
        private TextView nametxt;
        private TextView catetxt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            timetxt = itemView.findViewById(R.id.time_id);
            nametxt = itemView.findViewById(R.id.subname_id);
            catetxt = itemView.findViewById(R.id.cate_id);
        }

        /**
         * Sets all three fields on every bind, so a recycled holder keeps no text from its
         * previous row.
         */
        private void setData(String time, String name, String category) {
            timetxt.setText(time);
            nametxt.setText(name);
            catetxt.setText(category);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.subtime,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Subtime subtime=subtimeList.get(position);
        holder.setData(subtime.getTime(),subtime.getName(),subtime.getCategory());
    }

    @Override
    public int getItemCount() {
        return subtimeList.size();
    }

}
