/*
 * Collects a bid amount for each number row and reports the combined amount through local
 * broadcasts. Every bound row's EditText carries one TextWatcher that passes the row's position
 * and its amount into calculation, using 0 for empty or unparsable text. calculation keeps a map
 * from position to amount in adapter fields shared by all rows and sums its values. It broadcasts
 * the sum on "custom-message1", and the map's text with id "2" on "custom-message2".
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

public class DhaiNumberAdapter extends RecyclerView.Adapter<DhaiNumberAdapter.ViewHolder>{
  List<BottomNumberModel> services;

  LayoutInflater inflater;
  Context context;
  String availBal;
  /**
   * Adds up every amount passed to calculation, including repeated edits of the same row, and is
   * only written to the log.
   */
  int total = 0;
  int val = 0;
  /**
   * Built from scratch on each calculation and reset to 0 after both broadcasts, so every
   * broadcast carries a fresh total.
   */
  int sum = 0;
  List<String> temp = new ArrayList<>();
  /**
   * Holds the amount last entered for each adapter position; each call prunes one entry whose
   * amount is 0.
   */
  HashMap<Integer,Integer> map = new HashMap<Integer,Integer>();

  public DhaiNumberAdapter(Context ctx, List<BottomNumberModel> services){
    context= ctx;
    inflater = LayoutInflater.from(ctx);
    this.services = services;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.dhai_number_view, parent,false);
    DhaiNumberAdapter.ViewHolder viewHolder = new DhaiNumberAdapter.ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    // The hint comes from getNum and the label beside the field from getNumbertv.
    holder.takeSingleNumAmt.setHint(services.get(position).getNum());
    holder.textViewdisplpay.setText(services.get(position).getNumbertv());

    // A reused field drops the watcher of its earlier position, so an amount is recorded only here.
    holder.takeSingleNumAmt.removeTextChangedListener(holder.watcher);
    holder.takeSingleNumAmt.addTextChangedListener(holder.watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field reports 0 here, and afterTextChanged then reports 0 again; the second
        // call gives the same map and sum.
        if (s.toString().equalsIgnoreCase(null) || s.toString().equalsIgnoreCase("")){
          calculation(0, position);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
        try {
          if (!editable.toString().equalsIgnoreCase(null) && !editable.toString().equalsIgnoreCase("")) {

            final ArrayList<String> a = new ArrayList<>();
            a.add(editable.toString());
            // Removes one entry whose amount is 0, if there is one, before the new amount is
            // recorded.
            map.values().remove(0);
            // Input that is non-numeric or outside int range throws NumberFormatException. The
            // catch then records no amount for the row.
            val = Integer.parseInt(String.valueOf(a.get(a.size() - 1)));
            Log.e("bbbbbb", String.valueOf(a.get(a.size() - 1)));
            Log.e("editor", editable.toString());

            if (editable.toString().equalsIgnoreCase("")) {
              calculation(Integer.parseInt("0"), position);
            } else {
              calculation(Integer.parseInt(editable.toString()), position);
            }
          }else{
            calculation(0, position);
          }
        }catch (Exception e){
          calculation(0, position);
        }
      }
    });

  }

  /**
   * Records amount s for position, then broadcasts the sum of all recorded amounts and the map's
   * text. Example: rows 3 and 7 hold 50 and 20, so the sum is 70 and the details read like {3=50,
   * 7=20}. Clearing row 7 stores 7=0, the sum is 50, and that 0 entry is then removed, leaving
   * {3=50}.
   */
  public void calculation(int s, int position){
    try {
      temp.add(String.valueOf(s));
      total = total + Integer.parseInt(temp.get(temp.size() - 1));
      temp = new ArrayList<String>();


      Log.e("total", String.valueOf(total));
      Log.e("position", String.valueOf(position));
      // put already overwrites the value of an existing key, so the replace after it leaves the
      // map as it is.
      map.put(position, s);
      map.replace(position, s);
      System.out.println("New HashMap: " + map.toString());
      for (int i : map.values()) {
        sum += i;
      }
      // Collection.remove drops only the first 0-valued entry the iteration meets, after the sum
      // has already counted it as 0.
      map.values().remove(0);
      Log.e("addition", String.valueOf(sum));
      String dynamicbidamount = String.valueOf(sum);
      Intent intent11 = new Intent("custom-message1");
      intent11.putExtra("dynamicbidamountdhai", dynamicbidamount);
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent11);
      // HashMap.toString lists entries in hash order, not row order.
      String dhaiplay = String.valueOf(map.toString());
      Log.e("dhaiplay", String.valueOf(dhaiplay));
      Intent intent1 = new Intent("custom-message2");
      intent1.putExtra("dhaiplaydetails", dhaiplay);
      intent1.putExtra("dhaiplayid", "2");
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
      sum = 0;
    }catch (Exception e){

    }
  }

  @Override
  public int getItemCount() {
    return services.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    EditText takeSingleNumAmt;
    TextView textViewdisplpay;
    TextWatcher watcher;

    public ViewHolder(View itemView) {
      super(itemView);
      takeSingleNumAmt=itemView.findViewById(R.id.takeSingleNumAmt);
      textViewdisplpay = itemView.findViewById(R.id.singleNumberdhai);

    }
  }
}
