/*
 * Shows a vertical list of names, one text row per Stringmodel entry in the list passed to the
 * constructor.
 */
package com.example.devhindi.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.devhindi.Models.Stringmodel;
import com.example.devhindi.R;

import java.util.ArrayList;

public class  Stateadapter  extends RecyclerView.Adapter<Stateadapter.ViewHolder>
{
    private Context ctx;
    private LayoutInflater inflater;
    private ArrayList<Stringmodel> statearraylist;

    public Stateadapter(Context ctx,ArrayList<Stringmodel> statearraylist)
    {
        this.ctx = ctx;
        // The inflater is created once here and reused for every row.
        inflater = LayoutInflater.from(ctx);
        this.statearraylist=statearraylist;
    }



    @Override
    public int getItemCount()
    {
        // The list must be non-null, because its size is read directly.
        return statearraylist.size();
    }

    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.location_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position)
    {
        // Each row shows only the entry's name, in the view with id district_name.
        holder.textView.setText(statearraylist.get(position).getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView textView;

        public ViewHolder(View itemView)
        {
            super(itemView);
            textView = itemView.findViewById(R.id.district_name);
        }
    }
}
