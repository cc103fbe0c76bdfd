/*
 * Shows a list of wins, binding one PassbookModel to each game_win_list_view row. Amount,
 * date-time, game name and number are copied as text, and the Stype code is turned into a play
 * label.
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.R;
import com.telrorix.prolevel.model.PassbookModel;

import java.util.List;

public class GameWinListAdapter extends RecyclerView.Adapter<GameWinListAdapter.ViewHolder> {
  /**
   * Kept as passed, so the item count and bound rows reflect the list's contents when binding
   * happens.
   */
  List<PassbookModel> services;

  LayoutInflater inflater;
  Context context;

  public GameWinListAdapter(Context ctx, List<PassbookModel> services){
    context= ctx;
    inflater = LayoutInflater.from(ctx);
    this.services = services;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.game_win_list_view, parent,false);
    GameWinListAdapter.ViewHolder viewHolder = new GameWinListAdapter.ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    holder.winListAmount.setText(services.get(position).getAmount());
    holder.winListDateAndTime.setText(services.get(position).getDateTime());
    holder.winListGameName.setText(services.get(position).getGameName());
    holder.winListNumber.setText(services.get(position).getSno());
    // Stype is compared as text, ignoring case: "0" shows DOUBLE and "1" shows HARUP. Any other
    // value, including an empty one, falls through to DHAI.
    if (services.get(position).getStype().equalsIgnoreCase("0")){
      holder.winListName.setText("DOUBLE");
    }else if(services.get(position).getStype().equalsIgnoreCase("1")){
      holder.winListName.setText("HARUP");
    }else{
      holder.winListName.setText("DHAI");
    }
  }

  @Override
  public int getItemCount() {
    return services.size();
  }

  /**
   * Looks up the five TextViews once per inflated row, so a recycled row can be rebound without
   * searching its views again.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView winListAmount,winListDateAndTime,winListGameName,winListName,winListNumber;

    public ViewHolder(View itemView) {
      super(itemView);
      winListGameName=itemView.findViewById(R.id.winListGameName);
      winListDateAndTime=itemView.findViewById(R.id.winListDateAndTime);
      winListAmount=itemView.findViewById(R.id.winListAmount);
      winListName=itemView.findViewById(R.id.winListName);
      winListNumber=itemView.findViewById(R.id.winListNumber);
    }
  }
}
