/*
 * Binds PlayGameHistoryModel entries into history rows: serial, game name, number, invested amount
 * and a type label chosen by the stype code.
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.R;
import com.telrorix.prolevel.model.PlayGameHistoryModel;

import java.util.List;

public class PlayGameHistoryAdapter extends RecyclerView.Adapter<PlayGameHistoryAdapter.ViewHolder> {

     List<PlayGameHistoryModel> services;
     LayoutInflater inflater;
     Context context;

    public PlayGameHistoryAdapter(Context ctx, List<PlayGameHistoryModel> services) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.services = services;
    }

    @NonNull
    @Override
    public PlayGameHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.play_game_history_view, parent, false);
        return new PlayGameHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayGameHistoryAdapter.ViewHolder holder, int position) {

        holder.gameHistorySerial.setText(services.get(position).getSerialNo());
        holder.gameHistoryGameName.setText(services.get(position).getGameName());
        // The number view is filled from getSno, apart from the serial view, which uses
        // getSerialNo.
        holder.gameHistoryNumber.setText(services.get(position).getSno());
        // The amount is shown as given, with no formatting.
        holder.gameHistoryAmountInvest.setText(services.get(position).getAmount());
        // Codes "0", "1" and "2" each pick a two-part label whose first part is Jodi, Harup or
        // Dhai; the checks are separate ifs, but the codes exclude each other, so at most one
        // matches. getStype must not be null, as equalsIgnoreCase is called on it.
        if(services.get(position).getStype().equalsIgnoreCase("0")){
            holder.gameHistoryNumberType.setText("Jodi/\u091c\u094b\u0921\u093c\u0940");
        }
       // Any other stype leaves the label text as the layout set it, or as an earlier row bound to
       // this view left it.
       if(services.get(position).getStype().equalsIgnoreCase("1")){
            holder.gameHistoryNumberType.setText("Harup/\u092c\u093e\u0939\u0930");
       }
        if(services.get(position).getStype().equalsIgnoreCase("2")){
            holder.gameHistoryNumberType.setText("Dhai/\u0905\u0902\u0926\u0930");
        }

    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * The five text views are found by id once per holder and reused for each row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameHistorySerial, gameHistoryGameName, gameHistoryNumberType, gameHistoryNumber, gameHistoryAmountInvest;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            gameHistorySerial = itemView.findViewById(R.id.gameHistorySerial);
            gameHistoryGameName = itemView.findViewById(R.id.gameHistoryGameName);
            gameHistoryNumberType = itemView.findViewById(R.id.gameHistoryNumberType);
            gameHistoryNumber = itemView.findViewById(R.id.gameHistoryNumber);
            gameHistoryAmountInvest = itemView.findViewById(R.id.gameHistoryAmountInvest);

        }
    }

}
