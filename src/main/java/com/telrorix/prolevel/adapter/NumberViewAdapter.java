/*
 * Shows one bid row per NumberViewModel, each with a number label and an amount field, and keeps
 * the typed amounts in a map from adapter position to amount. Every edit rebuilds the total of all
 * rows from that map, passes it to the hosting NumberPlayActivity and sends two local broadcasts,
 * one with the total and one with the map's text. calculation puts amounts into the same map and
 * sends the same two broadcasts, so receivers get one format from either path.
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.NumberPlayActivity;
import com.telrorix.prolevel.R;
import com.telrorix.prolevel.StaticDataHelper;
import com.telrorix.prolevel.model.NumberViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberViewAdapter extends RecyclerView.Adapter<NumberViewAdapter.ViewHolder> {

    int total = 0;
    int val = 0, sum = 0;
    /**
     * Static, so the last total is shared by every instance of this adapter; each edit recomputes
     * it from the map rather than adjusting it.
     */
    public static int totalbid = 0;
    public static int newbid = 0;
    int pos;
    List<String> temp = new ArrayList<>();
    /**
     * Keyed by the row's adapter position, with zero amounts removed after each edit, e.g. {0=10,
     * 3=25}.
     */
    HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

    List<NumberViewModel> services;
    LayoutInflater inflater;
    Context context;
    String availBal;
    public NumberViewAdapter(Context ctx, List<NumberViewModel> services, String availBal) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.services = services;
        this.availBal = availBal;
        // Building a new adapter resets the stored "bidpos" preference to -1.
        StaticDataHelper.setIntegerInPreferences(context, "bidpos", -1);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_number_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The number is set as the field's hint, so it shows only while the field is empty.
        holder.takeBidAmountEt.setHint(services.get(position).getNumber());
        holder.displayNumberTV.setText(services.get(position).getTvnumber());


        holder.takeBidAmountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // zero bids are dropped from the map so only real bids are sent
                if(TextUtils.isEmpty(s)){
                    newbid=0;
                    s.clear();
                    map.values().remove(0);


                }else {
                    // Text that is not a whole number within int range is no bid, as an empty row.
                    try {
                        newbid=Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        newbid=0;
                    }
                    map.values().remove(0);

                }
                // The position is read when the text changes, not when the row was bound, so the
                // key follows the row's current place in the list.
                pos=holder.getAdapterPosition();
                // The field is static and would otherwise carry the previous total into the sum
                // below.
                totalbid=0;

                // Trace: rows 0 and 3 hold 10 and 25, giving {0=10, 3=25} and a total of 35;
                // clearing row 3 replaces its value with 0, the following values().remove(0) drops
                // that entry, leaving {0=10} and a total of 10.
                if(map.containsKey(pos)){
                    map.replace(pos,newbid);
                    map.values().remove(0);

                }
                else {
                    map.put(pos,newbid);
                    map.values().remove(0);

                }
                // After this loop the total goes to the context cast to NumberPlayActivity, so the
                // adapter must be built with that activity.
                for (Map.Entry<Integer,Integer> entry : map.entrySet()){
                    Integer value = entry.getValue();
                    totalbid= totalbid+value;
                }
                ((NumberPlayActivity) context).setbidamt(totalbid);

                String dynamicbidamount= String.valueOf(totalbid);
                Intent intent=new Intent("custom-message");
                intent.putExtra("dynamicbidamountjodi",dynamicbidamount);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // The map goes out as its toString text, e.g. "{0=10}", with "jodiplayid" fixed at
                // "0".
                String jodiplay=String.valueOf(map.toString());
                Log.e("jodiplay", String.valueOf(jodiplay));
                Intent intent3=new Intent("custom-message0");
                intent3.putExtra("jodiplaydetails",jodiplay);
                intent3.putExtra("jodiplayid","0");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);


            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Adds num to the total field, which this method never resets, updates the map for position,
     * then broadcasts the map's sum and text as the watcher does; any exception is caught and
     * ignored.
     */
    public void calculation(int num, int position) {
        try {

            temp.add(String.valueOf(num));
            total = total + Integer.parseInt(temp.get(temp.size() - 1));
            temp = new ArrayList<>();
            Log.e("total", String.valueOf(total));
            Log.e("position", String.valueOf(position));

            if(num==0){
                // A zero removes the entry whose key equals the map size minus one; with keys 0, 1
                // and 2 that is key 2, whatever position was passed.
                int k=map.size()-1;
                map.remove(k);
            }
            else{

                map.put(position,num);
                map.replace(position,num);

            }
            System.out.println("New HashMap: " + map.toString());
            for (Integer str : map.values()) {
                int sta=str;

                sum=sum+sta;
            }
            Log.e("addition", String.valueOf(sum));

            String dynamicbidamount= String.valueOf(sum);
            Intent intent=new Intent("custom-message");
            intent.putExtra("dynamicbidamountjodi",dynamicbidamount);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            String jodiplay=String.valueOf(map.toString());
            Log.e("jodiplay", String.valueOf(jodiplay));
            Intent intent3=new Intent("custom-message0");
            intent3.putExtra("jodiplaydetails",jodiplay);
            intent3.putExtra("jodiplayid","0");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);

            // sum is a field, so it is zeroed here for the next call to start from nothing.
            sum=0;


        } catch (Exception e) {

        }


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView displayNumberTV;
        EditText takeBidAmountEt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            displayNumberTV = itemView.findViewById(R.id.displayNumberTV);
            takeBidAmountEt = itemView.findViewById(R.id.takeBidAmountEt);
        }
    }
}
