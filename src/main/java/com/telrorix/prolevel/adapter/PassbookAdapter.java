/*
 * Binds PassbookModel entries into passbook rows: a remark made from the game name and status, an
 * amount coloured by the kind of entry, and the date text. The colour is picked by searching the
 * game name for a substring, while the extra rejection-reason line needs an exact name match.
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.R;
import com.telrorix.prolevel.model.PassbookModel;

import java.util.List;

public class PassbookAdapter extends RecyclerView.Adapter<PassbookAdapter.ViewHolder> {

    List<PassbookModel> services;
    LayoutInflater inflater;
    Context context;

    /**
     * The list is held by reference; getItemCount and each bind read it directly.
     */
    public PassbookAdapter(Context ctx, List<PassbookModel> services) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.services = services;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.passbook_recycler_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // These are substring checks tried in order, so the first match wins. If no branch
        // matches, the amount takes the plain colour of the date line, also on a reused view.
        if(services.get(position).getGameName().contains("WithdrawMoney"))
        {
            // "WithdrawMoney" and "GamePlay" share #D32F2F; "RefundAmount", "WinAmount" and
            // "AddMoney" share #388E3C.
            holder.passbookAmount.setTextColor(Color.parseColor("#D32F2F"));

        }
        else if(services.get(position).getGameName().contains("RefundAmount"))
        {
            holder.passbookAmount.setTextColor(Color.parseColor("#388E3C"));

        }else if(services.get(position).getGameName().contains("GamePlay")){
            holder.passbookAmount.setTextColor(Color.parseColor("#D32F2F"));

        }else if(services.get(position).getGameName().contains("WinAmount")){
            holder.passbookAmount.setTextColor(Color.parseColor("#388E3C"));

        }
        else if(services.get(position).getGameName().contains("AddMoney")){
            holder.passbookAmount.setTextColor(Color.parseColor("#388E3C"));

        }
        else {
            holder.passbookAmount.setTextColor(holder.passbookDateAndTime.getTextColors());
        }

        // Unlike the colour checks, this needs the name to equal "RefundAmount" exactly; then the
        // remark gets a second line from getRejReason, e.g. "RefundAmount <status>" then the
        // reason. A name that only contains it gets the refund colour but no reason line.
        if (services.get(position).getGameName().toString().equals("RefundAmount")){
            holder.passbookRemark.setText(services.get(position).getGameName()+" "+services.get(position).getAddStatus()+"\n"+services.get(position).getRejReason());

        }
        else {
            holder.passbookRemark.setText(services.get(position).getGameName()+" "+services.get(position).getAddStatus());

        }
        // Amount and date are shown as given, with no formatting.
        holder.passbookAmount.setText(services.get(position).getAmount());
        holder.passbookDateAndTime.setText(services.get(position).getDateTime());
        // Every bind logs the game name at error level under the tag "gamenameeee".
        Log.e("gamenameeee", services.get(position).getGameName());


    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three views are found by id once per holder and reused for each row bound to it.
         */
        TextView passbookRemark, passbookDateAndTime, passbookAmount;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            passbookRemark = itemView.findViewById(R.id.passbookRemark);
            passbookDateAndTime = itemView.findViewById(R.id.passbookDateAndTime);
            passbookAmount = itemView.findViewById(R.id.passbookAmount);
        }
    }
}
