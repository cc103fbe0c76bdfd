/*
 * Collects a bid amount for each number row and reports the combined amount through local
 * broadcasts. Each bound row's EditText carries one TextWatcher that passes the row's position and
 * its amount into calculation, using 0 for empty or unparsable text. calculation keeps a map from
 * position to amount in adapter fields shared by all rows and sums its values. It broadcasts the
 * sum on "custom-message3", and the map's text with id "1" on "custom-message4".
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

public class HarupNumberAdapter extends RecyclerView.Adapter<HarupNumberAdapter.ViewHolder>{
  List<BottomNumberModel> services;

  LayoutInflater inflater;
  Context context;
  String availBal;
  /**
   * Adds up every amount passed to calculation, including repeated edits of one row, and is only
   * logged.
   */
  int total = 0;
  int val = 0;
  /**
   * Computed afresh in each calculation and set back to 0 after both broadcasts are sent.
   */
  int sum = 0;
  List<String> temp = new ArrayList<>();
  /**
   * Maps each adapter position to the amount last entered in that row; each call removes one entry
   * whose amount is 0.
   */
  HashMap<Integer,Integer> map = new HashMap<Integer,Integer>();

  public HarupNumberAdapter(Context ctx, List<BottomNumberModel> services){
    context= ctx;
    inflater = LayoutInflater.from(ctx);
    this.services = services;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.bottom_number_view_single, parent,false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    // The hint comes from getNum and the number label from getNumbertv.
    holder.takeSingleNumAmt.setHint(services.get(position).getNum());
    holder.displayNumberTV1.setText(services.get(position).getNumbertv());

    // A reused field drops the watcher of its earlier position, so an amount is recorded only here.
    holder.takeSingleNumAmt.removeTextChangedListener(holder.watcher);
    holder.takeSingleNumAmt.addTextChangedListener(holder.watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("on text change--->",s.toString());
        // An emptied field reports 0 here and again in afterTextChanged; repeating it changes
        // neither the map nor the sum.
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
            // Removes one 0-valued entry, if any, before the new amount is stored.
            map.values().remove(0);
            // Non-numeric or too-large input throws, and the catch records no amount for the row.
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
   * Stores amount s for position and broadcasts the total of all stored amounts along with the
   * map's text. Example: rows 2 and 5 hold 30 and 40, giving a sum of 70 and details like {2=30,
   * 5=40}. Clearing row 5 stores 5=0, sums 30, then drops that 0 entry, leaving {2=30}.
   */
  public void calculation(int s, int position){
    try {
      temp.add(String.valueOf(s));
      total = total + Integer.parseInt(temp.get(temp.size() - 1));
      temp = new ArrayList<String>();


      Log.e("total", String.valueOf(total));
      Log.e("position", String.valueOf(position));
      // put already overwrites an existing key, so the replace call after it changes nothing.
      map.put(position, s);
      map.replace(position, s);
      System.out.println("New HashMap: " + map.toString());
      for (int i : map.values()) {
        sum += i;
      }
      // Removes only the first 0-valued entry found, after the loop has already summed it as 0.
      map.values().remove(0);
      Log.e("addition", String.valueOf(sum));
      String dynamicbidamount = String.valueOf(sum);
      Intent intent11 = new Intent("custom-message3");
      intent11.putExtra("dynamicbidamountharup", dynamicbidamount);
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent11);
      // The text follows HashMap iteration order, which need not match row order.
      String harupplay = String.valueOf(map.toString());
      Log.e("harupplay", String.valueOf(harupplay));
      Intent intent1 = new Intent("custom-message4");
      intent1.putExtra("harupplaydetails", harupplay);
      intent1.putExtra("harupplayid", "1");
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
    TextView displayNumberTV1;
    TextWatcher watcher;

    public ViewHolder(View itemView) {
      super(itemView);
      takeSingleNumAmt=itemView.findViewById(R.id.takeSingleNumAmt);
      displayNumberTV1 = itemView.findViewById(R.id.singleNumber);

    }
  }
}
