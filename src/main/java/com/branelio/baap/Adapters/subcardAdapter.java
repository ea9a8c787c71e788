/*
 * Lists subjects with present and total counts, an attendance percentage, how many more classes
 * can be missed, and a delete button. The constructor opens the private SubjectList database; the
 * delete action writes to it and close releases it. onBindViewHolder passes each subcard's fields
 * and position to the holder's setData, which fills the text, computes the figures and wires a
 * confirm dialog. Confirming removes the card from the shared list and deletes the matching rows
 * in the subject table for this adapter's category.
 */
package com.branelio.baap.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Cards.subcard;
import com.branelio.baap.R;

import java.util.List;

public class subcardAdapter extends RecyclerView.Adapter<subcardAdapter.subcardViewHolder>
{
    private List<subcard> Cards;
    private Context context;
    /**
     * Category used together with the subject name to pick the rows to delete.
     */
    private String categorychar;
    private SQLiteDatabase database;

    public subcardAdapter(List<subcard> cards, Context context, String categorychar) {
        Cards = cards;
        this.context=context;
        this.categorychar=categorychar;
        database=this.context.openOrCreateDatabase("SubjectList",Context.MODE_PRIVATE,null);
    }

    /**
     * Closes the handle that the constructor opened; InputData calls it when it is destroyed.
     */
    public void close() {
        database.close();
    }

    @NonNull
    @Override
    public subcardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_layout,parent,false);
        return new subcardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull subcardViewHolder holder, final int position) {
        subcard current=Cards.get(position);
        holder.setData(current.getName(),current.getPresent(),current.getTotal(),position);
    }

    @Override
    public int getItemCount() {
        return Cards.size();
    }

    class subcardViewHolder extends RecyclerView.ViewHolder
    {

        private TextView sname;
        private TextView pres;
        private TextView tot;
        private Button delsub;
        private TextView att;
        private TextView bunkdays;
        public subcardViewHolder(@NonNull View itemView) {
            super(itemView);
            sname= itemView.findViewById(R.id.textViewTitle);
            pres= itemView.findViewById(R.id.present_no);
            tot= itemView.findViewById(R.id.total_no);
            delsub=itemView.findViewById(R.id.subject_remove);
            att= itemView.findViewById(R.id.txtattendance);
            bunkdays=itemView.findViewById(R.id.txtbunkdays);
        }

        private void setData(final String testname, int present, int total, final int position) {
            sname.setText(testname);
            pres.setText(present+"");
            tot.setText(total+"");

            // Starts at 100, so with no classes held the row counts as full attendance and falls
            // into the non-red branch below.
            double percentage=100;
            if (total != 0) {
                percentage = ((double) (present * 100) / total);
                // Rounds to two decimals. For example, 2 of 3 gives 66.666…, times 100 is 6666.67,
                // which rounds to 6667 and shows as 66.67%. The rounded value also drives the
                // colour checks below.
                percentage=(double)Math.round(percentage * 100)/100;
                att.setText(percentage+"%");
            } else {
                att.setText("100%");
            }

            // At or below 75% no classes can be missed and the text turns red. Above 85% it is
            // green, and in between it is yellow.
            if(percentage<=75)
            {
                bunkdays.setText("0");
                att.setTextColor(Color.RED);
            }
            else {
                // count how many more classes can be missed while staying at or above 75%
                int newtotal=total+1;
                int x=0;
                double newpercent=(double)(present*100)/newtotal;
                // Each pass adds one more missed class, and x counts the misses that keep the
                // share at or above 75%. For 9 of 10: 9/11 is 81.8%, so the loop moves to 9/12,
                // which is 75% (x=1). It then moves to 9/13, which is 69.2% (x=2), and stops, so 2
                // classes can be missed.
                while(newpercent>=75){
                    newtotal=newtotal+1;
                    newpercent=(double)(present*100)/newtotal;
                    x+=1;
                }
                bunkdays.setText(x+"");
                if(percentage<=85) {
                    att.setTextColor(Color.YELLOW);
                }
                else
                    att.setTextColor(Color.GREEN);
            }

            delsub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle("Delete subject")
                            .setMessage("Are you sure you want to delete this subject :"+testname+"?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Removes the card from the in-memory list, using the position
                                    // captured at bind time, and from the database, matching by
                                    // name and this adapter's category. notifyDataSetChanged then
                                    // rebinds every row, so each delete listener gets its new
                                    // position.
                                    Cards.remove(position);
                                    database.execSQL("DELETE FROM subject WHERE name = ? AND category =  ?", new Object[]{testname, categorychar});
                                    Toast.makeText(context,"deleted "+testname,Toast.LENGTH_SHORT).show();
                                    notifyDataSetChanged();
                                }})
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }})
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
        }
    }
}
