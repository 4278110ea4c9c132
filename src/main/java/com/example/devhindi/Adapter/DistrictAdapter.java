/*
 * Shows a list of district name strings in a RecyclerView, one row per string, each row inflated
 * from the location list item layout and filled with its string when bound. The adapter keeps the
 * caller's list itself, not a copy, so later changes to that list appear only after the caller
 * notifies the adapter.
 */
package com.example.devhindi.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.devhindi.R;

import java.util.ArrayList;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.MyViewHolder> {

    Context context;
    ArrayList<String> districtNames;

    public DistrictAdapter(Context context, ArrayList<String> districtNames) {
        this.context = context;
        this.districtNames = districtNames;
    }

    /**
     * Holds the row's district text view, looked up once when the row is created so binding never
     * searches the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView disname;

        public MyViewHolder(View itemView) {
            super(itemView);
            disname = itemView.findViewById(R.id.district_name);

        }
    }

    @Override
    public DistrictAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while the RecyclerView itself adds the row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_list_item, parent, false);
        return new DistrictAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The RecyclerView only asks for positions below getItemCount, so this get stays in range
        // while the list matches the size last reported.
        holder.disname.setText(districtNames.get(position));
    }

    @Override
    public int getItemCount() {
        return districtNames.size();
    }
}
