/*
 * Shows each SqlQueryCard2 as a read-only row from sqlquery_layout2, with its name, day order and
 * slot. Values are only read from the list the adapter was given, and the row count is that list's
 * size.
 */
package com.branelio.baap.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Cards.SqlQueryCard2;
import com.branelio.baap.R;

import java.util.List;

public class SqlQueryAdapter2 extends RecyclerView.Adapter<SqlQueryAdapter2.SqlQueryViewHolder2> {
    private List<SqlQueryCard2> Cards;
    private Context context;
    public SqlQueryAdapter2(List<SqlQueryCard2> Cards,Context context){
        this.Cards=Cards;
        this.context=context;
    }
    @NonNull
    @Override
    public SqlQueryViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.sqlquery_layout2,parent,false);
        return new SqlQueryViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SqlQueryViewHolder2 holder, int position) {
        final SqlQueryCard2 subcar2=Cards.get(position);
        holder.sname.setText(subcar2.getName());
        // Day order and slot are turned into Strings so that setText does not treat them as
        // resource ids.
        holder.dayo.setText(subcar2.getDorder()+"");
        holder.slo.setText(subcar2.getSlot()+"");

    }

    @Override
    public int getItemCount() {
        return Cards.size();
    }

    class SqlQueryViewHolder2 extends RecyclerView.ViewHolder{
        /**
         * Views are found once when the row is inflated and reused on every rebind.
         */
        TextView sname,dayo,slo;
        public SqlQueryViewHolder2(@NonNull View itemView) {
            super(itemView);
            sname=itemView.findViewById(R.id.sql2name);
            dayo=itemView.findViewById(R.id.sql2day);
            slo=itemView.findViewById(R.id.sql2slot);
        }
    }
}
