/*
 * Binds AddMoneyModel entries into payment_history_view rows, showing the account, the value of
 * getTStatus, the amount and the remarks. The text of getAcceptedDate decides both the amount
 * colour and the status suffix added after the remarks.
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.R;
import com.telrorix.prolevel.model.AddMoneyModel;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {

    List<AddMoneyModel> services;
    LayoutInflater inflater;
    Context context;

    public PaymentHistoryAdapter(Context ctx, List<AddMoneyModel> services) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.services = services;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.payment_history_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.accountTV.setText(services.get(position).getAccountNo());
        // The date-and-time view is filled from getTStatus.
        holder.dateTimeTV.setText(services.get(position).getTStatus());
        holder.amountTV.setText(services.get(position).getAmount());
        // Compared ignoring case, so "accepted" also matches; the value must not be null, because
        // the call is made on it.
        if(services.get(position).getAcceptedDate().equalsIgnoreCase("Accepted")){
            // Every branch sets both colour and text, so a reused view never keeps the previous
            // row's status look.
            holder.amountTV.setTextColor(Color.parseColor("#388E3C"));
            holder.paymentStatusTV.setText(services.get(position).getRemarks()+"  (Accepted)");
        }else if(services.get(position).getAcceptedDate().equalsIgnoreCase("Rejected")){
            holder.amountTV.setTextColor(Color.parseColor("#D32F2F"));
            holder.paymentStatusTV.setText(services.get(position).getRemarks()+"  (Rejected)");
        }else{
            // Any other value, empty text included, counts as pending, e.g. remarks "Bank" become
            // "Bank  (Pending)" with colour #0D3391.
            holder.amountTV.setTextColor(Color.parseColor("#0D3391"));
            holder.paymentStatusTV.setText(services.get(position).getRemarks()+"  (Pending)");
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The four text views are found by id once per holder.
         */
        TextView accountTV, paymentStatusTV, dateTimeTV, amountTV;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            accountTV = itemView.findViewById(R.id.accountTV);
            paymentStatusTV = itemView.findViewById(R.id.paymentStatusTV);
            dateTimeTV = itemView.findViewById(R.id.dateTimeTV);
            amountTV = itemView.findViewById(R.id.amountTV);
        }
    }
}
