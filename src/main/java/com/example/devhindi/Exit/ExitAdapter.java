/*
 * Shows a grid of other apps, each with a name and a blinking thumbnail. Tapping an entry opens
 * its store page through rateApp.
 */
package com.example.devhindi.Exit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.devhindi.R;

import java.util.ArrayList;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.ExitViewHolder> {

    private ArrayList<Exitmodel> exitmodelArrayList;
    private Context context;


    public ExitAdapter(Context context, ArrayList<Exitmodel> exitmodelArrayList) {
        this.context = context;
        this.exitmodelArrayList = exitmodelArrayList;
    }


    @NonNull
    @Override
    public ExitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated without a parent, so the root's layout attributes are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exitlistitem,null);
        return new ExitViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ExitViewHolder holder, int position) {

        Exitmodel exitmodel = exitmodelArrayList.get(position);
        String title = exitmodel.getTitle();

        holder.appname.setText(title);
        // Selecting the name lets a marquee-style TextView scroll a long title.
        holder.appname.setSelected(true);

        Animation animation = AnimationUtils.loadAnimation(context,R.anim.blink);

        // With no thumbnail, no image is loaded and no blink animation is attached.
        if(exitmodel.getThumbnail()!=null)
        {
            String imageurl = "http://thumbs.example/App/Trending_Apps/thumbnail/" + exitmodel.getThumbnail();
            Glide.with(context).load(imageurl).into(holder.appicon);
            holder.appicon.setAnimation(animation);
        }

        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tapping the row opens the store page for the entry's package name.
                rateApp(exitmodel.getPackage_name());
            }
        });


    }


    public void rateApp(String appname)
    {

        Uri uri = Uri.parse("market://details?id=" + appname);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The flags let the store open from a non-activity context, in its own task, and keep it
        // out of the history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // If no store app handles the market URI, it falls back to the web address of the same
            // details page.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appname)));
        }

    }

    @Override
    public int getItemCount()
    {
        // The list must be non-null, because its size is read directly.
        return exitmodelArrayList.size();
    }

    class ExitViewHolder extends RecyclerView.ViewHolder
    {

        TextView appname;
        ImageView appicon;
        RelativeLayout mainlayout;

        ExitViewHolder(View itemView)
        {
            super(itemView);

            appname = itemView.findViewById(R.id.appname);
            appicon = itemView.findViewById(R.id.appicon);
            mainlayout = itemView.findViewById(R.id.mainlayout);


        }
    }
}
