/*
 * Shows BaseShader items as text rows, one rowlayout per item labelled with its getName value.
 * Rows are recycled through the convertView argument, and a ViewHolder stored as the row's tag
 * caches the label. Because of that tag, findViewById runs only when a row is first inflated.
 */
package com.torladex.selfies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torladex.selfies.shaders.BaseShader;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends ArrayAdapter<BaseShader> {
    private final Context context;
    private final ArrayList<BaseShader> items;

    public LabelAdapter(Context context, int textViewResourceId, List<BaseShader> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // Callers must pass an ArrayList; any other List type makes this cast throw
        // ClassCastException.
        items = (ArrayList<BaseShader>) objects;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.rowlayout, null);

            ViewHolder holder = new ViewHolder();
            holder.label = rowView.findViewById(R.id.label);
            rowView.setTag(holder);
        }

        // Reached for both new and recycled rows; a recycled row already carries the holder set
        // when it was first inflated.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.label.setText(items.get(position).getName());

        return rowView;
    }

    static class ViewHolder {
        public TextView label;
    }
}
