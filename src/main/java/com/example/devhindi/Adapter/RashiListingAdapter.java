/*
 * Shows RasiFal entries as cards with a title and an image loaded from the media server by the
 * entry's image path, and passes card taps to the subclass's onClickItem with the tapped position.
 * Images load through the activity's loadImageUsingGlide.
 */
package com.example.devhindi.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.devhindi.BaseActivity;
import com.example.devhindi.Models.RasiFal;
import com.example.devhindi.R;

import java.util.ArrayList;

public abstract class RashiListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private ArrayList<RasiFal> rasiFalArrayList;

    public RashiListingAdapter(BaseActivity activity, ArrayList<RasiFal> rasiFalArrayList) {
        this.rasiFalArrayList = rasiFalArrayList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return rasiFalArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        // Every row uses this one layout, so each holder the adapter creates is its own ViewHolder
        // and the cast in onBindViewHolder holds.
        return new ViewHolder(mInflater.inflate(R.layout.item_rasifal_listing, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RasiFal rasiFal = rasiFalArrayList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        // Concatenating with "" shows a null title as "null" instead of throwing.
        viewHolder.tvTitle.setText("" + rasiFal.getTitle());
        // The image value is appended straight after the server base, so it must be a path
        // relative to that server.
        activity.loadImageUsingGlide("https://media-server.example/" + rasiFal.getImage(), viewHolder.ivImage);

    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardMain;
        public ImageView ivImage;
        public TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardMain = itemView.findViewById(R.id.cardMain);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);

            cardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so shifted rows report their current position; it is
                    // NO_POSITION (-1) while the row is being removed.
                    onClickItem(getAdapterPosition());
                }
            });
        }
    }

    public abstract void onClickItem(int position);
}
