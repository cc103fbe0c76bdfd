/*
 * Lists bid numbers, each with an amount field, and keeps a running tally of the amounts typed.
 * Each bound row gets its own TextWatcher. Every edit passes the row's parsed amount and position
 * to calculation. calculation stores the amount in a map keyed by position, sums all stored
 * amounts, and sends two local broadcasts: the sum as text and the map's text form. The map, total
 * and sum fields are shared by all rows, so one row's edit changes what every later broadcast
 * reports.
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.R;
import com.telrorix.prolevel.model.BottomNumberModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpinnerNumberAdapter extends RecyclerView.Adapter<SpinnerNumberAdapter.ViewHolder> {
    int total = 0;
    int val = 0;
    List<String> temp = new ArrayList<>();
    /**
     * Holds the latest amount for each position that has had an edit. A row that has never been
     * edited has no entry and adds nothing to the sum.
     */
    HashMap<Integer, Integer> map = new HashMap<>();

    Context context;
    List<BottomNumberModel> services;
    LayoutInflater inflater;
    String availBal;

    public SpinnerNumberAdapter(Context ctx, List<BottomNumberModel> services){
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.services=services;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.spinner_number_bet_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    /**
     * Scratch accumulator for calculation. It is zeroed at the end of each run that reaches the
     * broadcasts, so the next run starts from 0.
     */
    int sum = 0;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.spinnerNumberTV.setText(services.get(position).getNum());
        // A reused field drops the watcher of its earlier position, so an amount is recorded only here.
        holder.spinnerEditxtBidAmt.removeTextChangedListener(holder.watcher);
        holder.spinnerEditxtBidAmt.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editor) {
                try {
                    // An empty field records 0 for the row. For example, clearing row 2 after it
                    // held 50 turns its entry into 2=0 and drops 50 from the broadcast sum.
                    if (editor.toString().equalsIgnoreCase(null) || editor.toString().equalsIgnoreCase("")) {
                        calculation(0, position);
                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(editor.toString());
                        // A non-numeric entry already throws at this parse, before the later one,
                        // and lands in the catch below.
                        val = Integer.parseInt(String.valueOf(list.get(list.size() - 1)));
                        Log.e("bbbbbb", String.valueOf(list.get(list.size() - 1)));
                        Log.e("editor", editor.toString());
                        if (editor.toString().equalsIgnoreCase("")) {
                            calculation(Integer.parseInt("0"), position);
                        } else {
                            // Text that is not an int, such as "1.5" or a value past
                            // Integer.MAX_VALUE, throws here and is caught. The row then counts
                            // as 0, as an empty field does.
                            calculation(Integer.parseInt(editor.toString()), position);
                        }

                    }
                }catch (Exception e){
                    calculation(0, position);
                }
            }
        });
    }
    /**
     * Records s as the amount for position and publishes the new grand total. Example: with map
     * {0=10, 3=25}, typing 40 in row 3 replaces 25. The sum becomes 10 + 40 = 50, and the
     * broadcasts carry "50" and "{0=10, 3=40}". Any exception is swallowed, so nothing is sent for
     * that edit.
     */
    public void calculation(int s, int position){
       try {
           temp.add(String.valueOf(s));
           // total grows by every value passed in, across all rows and edits, and is never
           // lowered. It is only logged, never broadcast.
           total = total + Integer.parseInt(temp.get(temp.size() - 1));

           temp = new ArrayList<>();
           Log.e("total", String.valueOf(total));
           Log.e("position", String.valueOf(position));

           // Bid amount per row position
           map.put(position, s);
           map.replace(position, s);


           System.out.println("New HashMap: " + map.toString());


           // Summing every stored value, rather than adding the change, keeps the broadcast sum
           // right when a row's amount is replaced.
           for (int i : map.values()) {
               sum = sum + i;
           }
           Log.e("addition", String.valueOf(sum));

           String dynamicbidamount = String.valueOf(sum);
           Intent intent = new Intent("custom-message9");
           intent.putExtra("dynamicbidamountspinner", dynamicbidamount);
           LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
           String jodiplay = String.valueOf(map.toString());
           Log.e("spinnerplay", String.valueOf(jodiplay));
           Intent intent11 = new Intent("custom-message99");
           intent11.putExtra("spinnerplaydetails", jodiplay);
           // spinnerplayid is always the fixed string "0" here.
           intent11.putExtra("spinnerplayid", "0");
           LocalBroadcastManager.getInstance(context).sendBroadcast(intent11);
           sum = 0;
       }catch (Exception e){}
    }
    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Keeps the row's views together with the watcher currently attached, so onBindViewHolder can
     * detach that watcher before attaching one for the new position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView spinnerNumberTV;
        EditText spinnerEditxtBidAmt;
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);

            spinnerNumberTV = itemView.findViewById(R.id.spinnerNumberTV);
            spinnerEditxtBidAmt = itemView.findViewById(R.id.spinnerEditxtBidAmt);
        }
    }
}
