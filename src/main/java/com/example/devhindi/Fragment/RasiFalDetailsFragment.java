/*
 * Shows one text of a RasiFalDesc, picked by the position argument, together with the item's
 * image. Both values are read from the arguments in onCreateView and applied in onActivityCreated,
 * once baseActivity is available for image loading.
 */
package com.example.devhindi.Fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.devhindi.Models.RasiFalDesc;
import com.example.devhindi.R;

public class RasiFalDetailsFragment extends BaseFragment {

    private static final String TAG = RasiFalDetailsFragment.class.getCanonicalName();
    private View view;
    private CoordinatorLayout coordinatorLayout;
    private RasiFalDesc rasiFalDesc;
    private int position = 0;
    private ImageView ivImage;
    private TextView tvDetails;

    /**
     * Stores the item under "data" and the index under "position", the keys that onCreateView
     * reads back.
     */
    public static RasiFalDetailsFragment getInstance(RasiFalDesc rasiFal, int position) {
        RasiFalDetailsFragment rasiFalDetailsFragment = new RasiFalDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", rasiFal);
        args.putInt("position", position);
        rasiFalDetailsFragment.setArguments(args);
        return rasiFalDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.rasifal_details_fragment, container, false);
        // getArguments() must be non-null here, so the fragment is expected to come from
        // getInstance.
        position = getArguments().getInt("position");
        rasiFalDesc = getArguments().getParcelable("data");
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        tvDetails = view.findViewById(R.id.tvDetails);
        ivImage = view.findViewById(R.id.ivImage);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rasiFalDesc != null) {
            // Builds the image address from the item's image path plus fixed query parameters, and
            // loads it through BaseActivity's Glide helper.
            baseActivity.loadImageUsingGlide("https://news.example/news-image?src=https://news.example/"
                    + rasiFalDesc.getImage() + "&h=127&w=140&q=90&a=100&zc=1", ivImage);
            // Position 0 shows the daily text, 1 the weekly, 2 the monthly and 3 the yearly; any
            // other value leaves tvDetails unchanged.
            switch (position) {
                case 0:
                    tvDetails.setText(rasiFalDesc.getDaily());
                    break;
                case 1:
                    tvDetails.setText(rasiFalDesc.getWeekly());
                    break;
                case 2:
                    tvDetails.setText(rasiFalDesc.getMonthly());
                    break;
                case 3:
                    tvDetails.setText(rasiFalDesc.getYearly());
                    break;
            }
        }
    }

    /**
     * Nothing to fetch, because all content arrives in the arguments.
     */
    @Override
    public void makeAppropriateRequest() {

    }

    @Override
    public void onClick(View v) {

    }
}
