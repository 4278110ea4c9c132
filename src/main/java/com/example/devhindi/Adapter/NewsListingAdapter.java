/*
 * Binds news items into cards that each show an image, a video marker, a title and a source name,
 * and passes card taps to the subclass through onClickItem with the tapped position. Video items
 * load their thumbnail as given, and other items load their image through the media server's
 * resize query. Images load through the activity's loadImageUsingGlide, which is why the adapter
 * takes a BaseActivity and not a plain Context.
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
import com.example.devhindi.Models.NewsDetails;
import com.example.devhindi.R;

import java.util.ArrayList;

public abstract class NewsListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private ArrayList<NewsDetails> newsDetailsArrayList;

    /**
     * Ids returned by getItemViewType; onCreateViewHolder ignores the type and inflates the same
     * news card for both.
     */
    private int NATIVE_AD_VIEW_TYPE = 2;
    private int DEFAULT_VIEW_TYPE = 1;

    public NewsListingAdapter(BaseActivity activity, ArrayList<NewsDetails> newsDetailsArrayList) {
        this.newsDetailsArrayList = newsDetailsArrayList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return newsDetailsArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(activity);
        return new ViewHolder(mInflater.inflate(R.layout.item_news_listing, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 4, 8, 12 and so on get type 2, and all others, such as 0 to 3 and 5, get type
        // 1; the position > 1 test keeps 0 out, since 0 % 4 is also 0.
        return (position > 1 && position % 4 == 0) ? NATIVE_AD_VIEW_TYPE : DEFAULT_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only holders of this adapter's ViewHolder class are filled, and any other holder is left
        // as it is.
        if (!(holder instanceof ViewHolder)) return;

        NewsDetails newsDetails = newsDetailsArrayList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        // The match ignores case, so "Video" or "VIDEO" also count; getNewsType must not return
        // null because equalsIgnoreCase is called on it.
        if (newsDetails.getNewsType().equalsIgnoreCase("video")) {
            viewHolder.tvVideo.setVisibility(View.VISIBLE);
            activity.loadImageUsingGlide(newsDetails.getThumbImage(), viewHolder.ivImage);

        } else {
            // GONE, not INVISIBLE, so a recycled row that showed the video marker drops it and its
            // layout space.
            viewHolder.tvVideo.setVisibility(View.GONE);
            // The stored image path goes in as the src query value, with height 127 and width 140
            // requested in the same query.
            activity.loadImageUsingGlide("https://media-server.example/news-image?src=" + newsDetails.getImage() + "&h=127&w=140&q=90&a=100&zc=1", viewHolder.ivImage);
        }

        // Concatenating with "" shows a null title or source as the text "null" instead of
        // throwing.
        viewHolder.tvTitle.setText("" + newsDetails.getTitle());
        viewHolder.tvLogo.setText("" + newsDetails.getSourceName());

    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardMain;
        public ImageView ivImage;
        public ImageView tvVideo;
        public TextView tvTitle;
        public TextView tvLogo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardMain = itemView.findViewById(R.id.cardMain);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvVideo = itemView.findViewById(R.id.tvVideo);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLogo = itemView.findViewById(R.id.tvLogo);

            cardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the callback gets the row's current
                    // place after items shift; it can be NO_POSITION (-1) while the row is being
                    // removed.
                    onClickItem(getAdapterPosition());
                }
            });
        }
    }

    public abstract void onClickItem(int position);
}
