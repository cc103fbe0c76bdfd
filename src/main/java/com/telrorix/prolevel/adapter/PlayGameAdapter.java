/*
 * Binds one game card per GetDataModel: name, start, result and end times, and a play button
 * labelled with the name. Two status fields set visibility: one hides the whole card, the other
 * swaps the play button for an offline one. Click listeners send the game's name, id and end time
 * as the extras "gamename", "gameplayid" and "totime" to whichever screen the tapped control
 * opens.
 */
package com.telrorix.prolevel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.prolevel.GameDetailActivity;
import com.telrorix.prolevel.NumberPlayActivity;
import com.telrorix.prolevel.NumberPlaySingleActivity;
import com.telrorix.prolevel.R;
import com.telrorix.prolevel.model.GetDataModel;

import java.util.List;
import java.util.Random;

/**
 * Lists game cards. Each card opens GameDetailActivity for that game, and its buttons open
 * NumberPlayActivity or NumberPlaySingleActivity.
 */
public class PlayGameAdapter extends RecyclerView.Adapter<PlayGameAdapter.ViewHolder> {

    /**
     * Read again when a card is tapped, so the extras come from whatever the list holds at that
     * position at click time.
     */
    List<GetDataModel> services;
    LayoutInflater inflater;
    Context context;
    int btncunter = 0;

    public PlayGameAdapter(Context ctx, List<GetDataModel> services) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.services = services;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cardview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.playgameName.setText(services.get(position).getGameName());
        holder.playgameStartTime.setText(services.get(position).getFromTime());
        // The result-time view shows getTime, while the start and end views show getFromTime and
        // getToTime.
        holder.playgameresultTime.setText(services.get(position).getTime());
        holder.playgameEndTime.setText(services.get(position).getToTime());
        holder.playgameButton.setText(services.get(position).getGameName());

        // A card whose status is "False" is hidden; any other shows, also on a reused view.
        if(services.get(position).getStatus().equalsIgnoreCase("False")){
            holder.listofactivegame.setVisibility(View.GONE);
        }
        else {
            holder.listofactivegame.setVisibility(View.VISIBLE);
        }

        // Only "open", ignoring case, shows playgameButton; any other value shows
        // playgameOfflineButtonhidden instead. playgameButton2 is not changed here, so it keeps
        // its layout visibility whatever the status.
        if(services.get(position).getGameStatus().equalsIgnoreCase("open")) {
            holder.playgameButton.setVisibility(View.VISIBLE);
            holder.playgameOfflineButtonhidden.setVisibility(View.GONE);
        }
        else {
            holder.playgameButton.setVisibility(View.GONE);
            holder.playgameOfflineButtonhidden.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind, replacing those left from the row this view showed
        // before; each one captures the position passed to this bind.
        holder.playgameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
                // Activity, such as an application context.
                context.startActivity(new Intent(context, NumberPlayActivity.class)
                        .putExtra("gamename", services.get(position).getGameName().toString())
                        .putExtra("gameplayid", services.get(position).getID())
                        .putExtra("totime",services.get(position).getToTime())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }

        });
        holder.listofactivegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, GameDetailActivity.class)
                        .putExtra("gamename", services.get(position).getGameName())
                        .putExtra("gameplayid", services.get(position).getID())
                        .putExtra("totime",services.get(position).getToTime())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        holder.playgameButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, NumberPlaySingleActivity.class)
                        .putExtra("gamename", services.get(position).getGameName().toString())
                        .putExtra("gameplayid", services.get(position).getID())
                        .putExtra("totime",services.get(position).getToTime())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });


    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView playgameName, playgameStartTime, playgameresultTime,playgameEndTime;
        Button playgameButton, playgameOfflineButton, playgameButton2, playgameOfflineButton2,playgameOfflineButtonhidden;
        CardView listofactivegame;
        LinearLayout backgroundlayout;


        /**
         * All lookups run once per holder; binds only set text, visibility and listeners on these
         * references.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            playgameName = itemView.findViewById(R.id.playgameName);
//           play Game Start Time
            playgameStartTime = itemView.findViewById(R.id.playgameStartTime);

            playgameresultTime = itemView.findViewById(R.id.playgameresultTime);

            playgameEndTime = itemView.findViewById(R.id.playgameEndTime);
            playgameButton = itemView.findViewById(R.id.playgameButton);
            playgameOfflineButton = itemView.findViewById(R.id.playgameOfflineButton);
            playgameButton2=itemView.findViewById(R.id.playgameButton2);
            playgameOfflineButton2=itemView.findViewById(R.id.playgameOfflineButton2);
            listofactivegame = itemView.findViewById(R.id.listofactivegame);
            backgroundlayout = itemView.findViewById(R.id.backgroundlayout);
            playgameOfflineButtonhidden=itemView.findViewById(R.id.playgameOfflineButtonhidden);



        }
    }
    /**
     * Each channel is a random 0 to 255 halved by integer division, so it lies in 0 to 127 and the
     * colour is at most half brightness; e.g. draws of 255, 100 and 7 give rgb(127, 50, 3). A new
     * Random is made on each call.
     */
    private GradientDrawable changecolor() {

        Random r = new Random();
        int i1 = (r.nextInt(255 - 0 + 1) + 0)/2;
        int i2 = (r.nextInt(255 - 0 + 1) + 0)/2;
        int i3 = (r.nextInt(255 - 0 + 1) + 0)/2;
        // The drawable is a plain rectangle filled with that single colour, with no corners or
        // stroke set.
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(i1,i2,i3));

        return draw;
    }
}
