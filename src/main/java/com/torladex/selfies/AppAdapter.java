/*
 * Feeds the home screen grid: each AppItem in the supplied list becomes one cell showing its name
 * in the app font and its icon. onCreateViewHolder and onBindViewHolder hand off to newViewHolder
 * and bindItem. The same list object is passed to every AppViewHolder, so a tap can look up the
 * tapped item's URL by adapter position.
 */
package com.torladex.selfies;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter
 {
     private List<AppItem> apps;
     private Context context;

     public AppAdapter(Context context, List<AppItem> apps) {
         this.apps = apps;
         this.context = context;
     }

     @Override
     public int getItemCount() {
         return apps.size();
     }



     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return newViewHolder(parent, viewType);
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // The cast always holds because newViewHolder only creates AppViewHolder instances.
         bindItem((AppViewHolder) holder, position);
     }

     public void bindItem(AppViewHolder holder, int position) {
         holder.nameView.setText(apps.get(position).getName());
         // AppConfig.font is the app's font, loaded by MainActivity.onCreate.
         holder.nameView.setTypeface(AppConfig.font);
         holder.iconView.setImageResource(apps.get(position).getImageResId());
     }

     public AppViewHolder newViewHolder(ViewGroup parent, int viewType) {
         // Inflating with a null root means the layout_ attributes on the root element of
         // off_my_grid are ignored at this point.
         View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.off_my_grid, null);
         return new AppViewHolder(v, apps);
     }
 }
