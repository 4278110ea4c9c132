/*
 * Builds a news detail screen as a single list: row 0 is a header for the current article, and
 * every later row is a related article taken from the list. The header holder stores its video
 * player and save and share icons in adapter fields. Binding and updateData then reach these views
 * through those fields, so they work only after the header holder exists. Subclasses decide what
 * happens on clicks through the three abstract callbacks. `newsDetails` is the article shown in
 * the header, and updateData can replace it.
 */
package com.example.devhindi.Adapter;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.example.devhindi.BaseActivity;
import com.example.devhindi.Models.NewsDetails;
import com.example.devhindi.R;

import java.util.ArrayList;

public abstract class RelatedNewsListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any value other than the default type 0 returned by super works here. It is the only thing
     * that separates the header from the article rows.
     */
    private static final int HEADER_VIEW = 1;
    /**
     * Related articles. List index i is shown at adapter position i + 1, because position 0 is
     * taken by the header.
     */
    private ArrayList<NewsDetails> newsDetailsArrayList;
    public NewsDetails newsDetails;

    public BaseActivity activity;

    /**
     * These views sit inside the header, but they are assigned by HeaderViewHolder's constructor.
     * They stay null until the header row has been created.
     */
    public JZVideoPlayer videoPlayer;
    public ImageView ivSave, ivShare;

    public RelatedNewsListingAdapter(BaseActivity activity, ArrayList<NewsDetails> newsDetailsArrayList, NewsDetails newsDetails) {
        this.newsDetailsArrayList = newsDetailsArrayList;
        this.activity = activity;
        this.newsDetails = newsDetails;
    }

    @Override
    public int getItemCount() {
        // The header is always counted. A null or empty list gives 1 (header only), and a list of
        // 3 gives 4.
        if (newsDetailsArrayList != null && newsDetailsArrayList.size() != 0) {
            return newsDetailsArrayList.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        }
        // All non-header positions fall back to the default type, so onCreateViewHolder treats
        // them as ordinary article rows.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == HEADER_VIEW) {
            View headerView = inflater.inflate(R.layout.item_news_details_header, parent, false);
            return new HeaderViewHolder(headerView);
        }

        View view = inflater.inflate(R.layout.item_news_listing, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding, such as a null news type, is printed and swallowed. The row
        // stays unbound and the list keeps going.
        try {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.tvTitle.setText(newsDetails.getTitle());
                // Video articles hide the web view and start playback at once. The value of
                // getImage() is passed to the player as the media source.
                if (newsDetails.getNewsType().equalsIgnoreCase("video")) {
                    videoPlayer.setVisibility(View.VISIBLE);
                    header.webView.setVisibility(View.GONE);
                    videoPlayer.setUp(newsDetails.getImage(), 0, "");
                    videoPlayer.startVideo();
                } else {
                    videoPlayer.setVisibility(View.GONE);
                    header.webView.setVisibility(View.VISIBLE);
                    // Hardware layers are used on KitKat and newer, and software layers below
                    // that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        header.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    } else {
                        header.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                    // Keeping the web view unfocusable stops it from taking focus from the
                    // surrounding list.
                    header.webView.setFocusable(false);
                    header.webView.getSettings().setDefaultTextEncodingName("UTF-8");

                    WebSettings webSettings = header.webView.getSettings();
                    // The font size comes from an integer resource, so it can be changed per
                    // configuration without touching code.
                    webSettings.setDefaultFontSize(activity.getResources().getInteger(R.integer.font_size));
                    webSettings.setJavaScriptEnabled(true);
                    header.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                    String mimeType = "text/html";
                    String encoding = "UTF-8";
                    // The inline style is put in front of the article HTML so embedded images
                    // scale down to the web view width and keep their aspect ratio.
                    String htmlData = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + newsDetails.getDescription();
                    // A null base URL and history URL load the markup directly. Relative links in
                    // the description have nothing to resolve against.
                    header.webView.loadDataWithBaseURL(null, htmlData, mimeType, encoding, null);
                }
            } else {
                // The position is shifted past the header. For example, adapter position 3 reads
                // list index 2.
                NewsDetails newsDetails = newsDetailsArrayList.get(position - 1);

                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Video rows show the video marker and load the thumbnail image. Other rows build
                // an image URL around getImage().
                if (newsDetails.getNewsType().equalsIgnoreCase("video")) {
                    itemHolder.tvVideo.setVisibility(View.VISIBLE);
                    activity.loadImageUsingGlide(newsDetails.getThumbImage(), itemHolder.ivImage);
                } else {
                    itemHolder.tvVideo.setVisibility(View.GONE);
                    activity.loadImageUsingGlide("https://media.example/news-image?src=" + newsDetails.getImage() + "&h=127&w=140&q=90&a=100&zc=1", itemHolder.ivImage);
                }

                // Concatenating with an empty string always passes a String to setText. A null
                // title or source shows as the text "null" instead of throwing.
                itemHolder.tvTitle.setText("" + newsDetails.getTitle());
                itemHolder.tvLogo.setText("" + newsDetails.getSourceName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index passed in is already a list index, not an adapter position.
     */
    public abstract void onClickItem(int position);

    /**
     * The position passed in is the header's adapter position (0). The flag is the bookmark state
     * read from the database at click time.
     */
    public abstract void onClickSave(int position, Boolean isSave);

    public abstract void onClickShare(int position, Boolean isShared);

    /**
     * Does nothing until the header, and with it the player, has been created. Once it has, it
     * releases every player in the library, not just this one.
     */
    public void stopVideoPlaying() {
        if (videoPlayer != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * ivSave is assigned only when the header holder is built, so call this only after that. The
     * icon's selected state is refreshed from the bookmark table for the new article id.
     */
    public void updateData(NewsDetails newsDetails) {
        this.newsDetails = newsDetails;

        ivSave.setSelected(activity.db.getSingleBookmarkById(String.valueOf(newsDetails.getId())));
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private CardView cardMain;
        public ImageView ivImage, tvVideo;
        public TextView tvTitle, tvLogo;

        public ItemViewHolder(View view) {
            super(view);
            cardMain = view.findViewById(R.id.cardMain);
            ivImage = view.findViewById(R.id.ivImage);
            tvVideo = view.findViewById(R.id.tvVideo);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvLogo = view.findViewById(R.id.tvLogo);
            cardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subtracting 1 turns the adapter position into a list index, matching the
                    // shift made in onBindViewHolder.
                    onClickItem(getAdapterPosition() - 1);
                }
            });
        }
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        private TextView tvNewsWeb;
        public WebView webView;

        public HeaderViewHolder(View header) {
            super(header);
            tvTitle = header.findViewById(R.id.tvTitle);
            // This writes into the outer adapter's fields rather than the holder's, which is why
            // onBindViewHolder and updateData can reach them.
            videoPlayer = header.findViewById(R.id.videoPlayer);
            webView = header.findViewById(R.id.webView);
            ivSave = header.findViewById(R.id.ivSave);
            ivShare = header.findViewById(R.id.ivShare);

            ivSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bookmark flag is looked up at click time from the current `newsDetails`,
                    // so it follows any article set by updateData.
                    onClickSave(getAdapterPosition(), activity.db.getSingleBookmarkById(String.valueOf(newsDetails.getId())));
                }
            });

            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickShare(getAdapterPosition(), activity.db.getSingleSharekById(String.valueOf(newsDetails.getId())));
                }
            });
        }
    }
}
