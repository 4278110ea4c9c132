/*
 * Binds a list of DrawerModel entries to rows inflated from drawer_list_item, giving each row the
 * text and icon of the entry at its position.
 */
package com.example.devhindi.Exit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.devhindi.R;

import java.util.ArrayList;

/**
 * The drawer's rows, each an icon and a name. Taps are taken by DrawerFragment's touch listener.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so the caller's later changes to this list show after a
     * notify call; getItemCount reads its size each time.
     */
    private ArrayList<DrawerModel> data;

    public DrawerAdapter(Context context, ArrayList<DrawerModel> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, and parent is
        // passed so the row root's layout params are applied.
        return new MyViewHolder(inflater.inflate(R.layout.drawer_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(data.get(position).getName());
        // getImage is used as a drawable resource id, so each entry must hold one.
        holder.icon.setImageResource(data.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;

        /**
         * Each row's two views are looked up once here, so binding does not search the row's view
         * tree again.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.drawer_name);
            icon = itemView.findViewById(R.id.drawer_icon);
        }
    }
}
