/*
 * Shows a list of withdrawal requests, one row per WithdrawalListModel, with date, account or
 * mobile number, amount and payment mode. The row's status picks the amount's text colour and a
 * label appended to the mode. "Rejected" also reveals the remarks as the reject reason, "Accepted"
 * gets its own colour, and any other status is shown as "(Pending)".
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.R;
import com.telrorix.prolevel.model.WithdrawalListModel;

import java.util.List;

public class WithdrawalListAdapter extends RecyclerView.Adapter<WithdrawalListAdapter.ViewHolder> {

    Context context;
    List<WithdrawalListModel> services;
    LayoutInflater inflater;

    public WithdrawalListAdapter(Context ctx, List<WithdrawalListModel> services){
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.services=services;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.withdrawal_money_list_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // typeOfPaymentTV is given the request's date from getAutoDate, not a payment type.
        holder.typeOfPaymentTV.setText(services.get(position).getAutoDate());
        holder.accountMobNumTV.setText("Acc./Mob. "+services.get(position).getAccountNo());
        holder.amountWithdrawalTV.setText(services.get(position).getAmount());

        // The reason view is hidden on every bind, so a reused row of a rejected request does not
        // keep its reason.
        holder.rejectReasonOfPaymentTV.setVisibility(View.GONE);
        // Status matching ignores case, so "rejected" also takes this branch. A null status throws
        // a NullPointerException at this call.
        if(services.get(position).getStatus().equalsIgnoreCase("Rejected")){
            holder.amountWithdrawalTV.setTextColor(Color.parseColor("#D32F2F"));
            holder.modeOfPaymentTV.setText(services.get(position).getPaymentMode()+ "   (Rejected)");
            holder.rejectReasonOfPaymentTV.setVisibility(View.VISIBLE);
            holder.rejectReasonOfPaymentTV.setText(services.get(position).getRemarks());
        }
        else if(services.get(position).getStatus().equalsIgnoreCase("Accepted")){
            holder.amountWithdrawalTV.setTextColor(Color.parseColor("#388E3C"));
            holder.modeOfPaymentTV.setText(services.get(position).getPaymentMode()+ "   (Accepted)");
        }
        else
        {
            // Any status that is neither Rejected nor Accepted, including an empty string, falls
            // here and is labelled Pending.
            holder.amountWithdrawalTV.setTextColor(Color.parseColor("#E64A19"));
            holder.modeOfPaymentTV.setText(services.get(position).getPaymentMode()+ "   (Pending)");
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView typeOfPaymentTV, accountMobNumTV, amountWithdrawalTV, modeOfPaymentTV, rejectReasonOfPaymentTV;

        public ViewHolder(View itemView) {
            super(itemView);

            typeOfPaymentTV = itemView.findViewById(R.id.typeOfPaymentTV);
            accountMobNumTV = itemView.findViewById(R.id.accountMobNumTV);
            amountWithdrawalTV = itemView.findViewById(R.id.amountWithdrawalTV);
            modeOfPaymentTV = itemView.findViewById(R.id.modeOfPaymentTV);
            rejectReasonOfPaymentTV = itemView.findViewById(R.id.rejectReasonOfPaymentTV);
        }
    }
}
