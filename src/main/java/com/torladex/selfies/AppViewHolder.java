package com.torladex.selfies;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public ImageView iconView;
    /**
     * The context of this holder's item view, which clicks launch from.
     */
    public Context appContext;
    List<AppItem> apps;

    public AppViewHolder(View itemView, List<AppItem> apps) {
        super(itemView);
        itemView.setOnClickListener(this);
        appContext = itemView.getContext();
        this.apps = apps;

        nameView = itemView.findViewById(R.id.country_name);
        iconView = itemView.findViewById(R.id.imageView1);
    }

    @Override
    public void onClick(View view) {
        // Reads from the list shared with AppAdapter, so the index from getAdapterPosition() must
        // be in range for that list.
        Uri uri = Uri.parse(apps.get(getAdapterPosition()).getUrl());
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no app can open the URL, a toast is shown instead of crashing.
            appContext.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(appContext, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
