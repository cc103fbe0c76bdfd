/*
 * Lists game results, binding each GetDataModel's game name, time and result into the three
 * TextViews of one get_result_view row.
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.R;
import com.telrorix.prolevel.model.GetDataModel;

import java.util.List;

public class GetDataAdapter extends RecyclerView.Adapter<GetDataAdapter.ViewHolder> {
  /**
   * Used as passed, so the count and the rows follow the list's contents at bind time.
   */
  List<GetDataModel> services;
  LayoutInflater inflater;
  Context context;

  public GetDataAdapter(Context ctx, List<GetDataModel> services) {
    context = ctx;
    inflater = LayoutInflater.from(ctx);
    this.services = services;
  }
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.get_result_view, parent,false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    holder.resultName.setText(services.get(position).getGameName());
    holder.resultTime.setText(services.get(position).getTime());
    holder.resultResult.setText(services.get(position).getResult());
  }
  @Override
  public int getItemCount() {
    return services.size();
  }

  /**
   * Finds the three TextViews once per inflated row, so rebinding a recycled row skips the view
   * lookups.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView resultName,resultTime,resultResult;

    public ViewHolder(View itemView) {
      super(itemView);
      resultName = itemView.findViewById(R.id.resultName);
      resultTime=itemView.findViewById(R.id.resultTime);
      resultResult=itemView.findViewById(R.id.resultResult);
    }
  }
}
