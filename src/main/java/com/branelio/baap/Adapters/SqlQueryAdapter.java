/*
 * Shows each SqlQueryCard as a read-only row from sqlquery_layout, with its name, category,
 * present count and total count. It has no listeners and does not change the cards, unlike the
 * editable card in ChangeDataAdapter, which uses the same card type. Row count follows the list
 * given to the constructor.
 */
package com.branelio.baap.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Cards.SqlQueryCard;
import com.branelio.baap.R;

import java.util.List;

public class SqlQueryAdapter extends RecyclerView.Adapter<SqlQueryAdapter.SqlQueryViewHolder> {
    private List<SqlQueryCard> Cards;
    private Context context;
    public SqlQueryAdapter(List<SqlQueryCard> Cards,Context context){
        this.Cards=Cards;
        this.context=context;
    }
    @NonNull
    @Override
    public SqlQueryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.sqlquery_layout,parent,false);
        return new SqlQueryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SqlQueryViewHolder holder, int position) {
        final SqlQueryCard subcar=Cards.get(position);
        holder.sname.setText(subcar.getName());
        holder.cate.setText(subcar.getCategory());
        // The counts are turned into Strings first, because setText(int) would look them up as
        // resource ids.
        holder.pres.setText(subcar.getPresent()+"");
        holder.tot.setText(subcar.getTotal()+"");

    }

    @Override
    public int getItemCount() {
        return Cards.size();
    }

    class SqlQueryViewHolder extends RecyclerView.ViewHolder{
        /**
         * The four views are looked up once per inflated row and reused each time the holder is
         * rebound.
         */
        TextView sname,cate,pres,tot;
        public SqlQueryViewHolder(@NonNull View itemView) {
            super(itemView);
            sname=itemView.findViewById(R.id.sqlname);
            cate=itemView.findViewById(R.id.sqlcate);
            pres=itemView.findViewById(R.id.sqlpre);
            tot=itemView.findViewById(R.id.sqltot);
        }
    }
}
