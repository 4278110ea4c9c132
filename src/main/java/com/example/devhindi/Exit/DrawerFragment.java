/*
 * Builds the navigation drawer's menu from two parallel arrays and opens an action for the tapped
 * row. A RecyclerTouchListener turns taps into row positions. openFragment maps each position to
 * an action and then closes the drawer held statically by MainActivity. Four rows start activities
 * inside the app; the others hand off to the share sheet or the Play Store.
 */
package com.example.devhindi.Exit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.devhindi.BookmarksActivity;
import com.example.devhindi.Locationmenualy;
import com.example.devhindi.MainActivity;
import com.example.devhindi.NewsWebActivity;
import com.example.devhindi.R;
import com.example.devhindi.RashiFallActivity;
import com.example.devhindi.Utils.AppConst;

import java.util.ArrayList;

public class DrawerFragment extends Fragment{

    View view;
    TextView tv_title;
    private View containerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private RecyclerView recyclerView;
    private DrawerAdapter drawerAdapter;

    /**
     * names and images are parallel arrays. Index i gives row i's label and icon, and
     * openFragment's switch cases follow the same order.
     */
    private String[] names = {"स्थान", "राशि-फल", "बुकमार्क", "ऐप शेयर करें", "हमें रेटिंग दे", "मुफ्त एप", "गोपनीयता नीति"};
    private int[] images = {R.drawable.ic_location, R.drawable.ic_zodiac, R.drawable.ic_bookmark, R.drawable.ic_share, R.drawable.ic_rate, R.drawable.ic_more, R.drawable.ic_privacy_policy};



    public DrawerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_drawer, container, false);
        recyclerView = view.findViewById(R.id.listview);
        // The adapter is filled once from the arrays when the view is created.
        drawerAdapter = new DrawerAdapter(getActivity(), populateList());
        recyclerView.setAdapter(drawerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                openFragment(position);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return view;
    }

    private void openFragment(int position) {
        switch (position) {
            case 0:
                gotolocationActivity();
                // Every handled case closes the drawer right after starting its action, using the
                // static drawer reference from MainActivity.
                MainActivity.dl.closeDrawer(Gravity.START);
                break;
            case 1:
                gotoRasiFalActivity();
                MainActivity.dl.closeDrawer(Gravity.START);
                break;
            case 2:
                gotoBookmarksActivity();
                MainActivity.dl.closeDrawer(Gravity.START);
                break;
            case 3:
                shareApp();
                MainActivity.dl.closeDrawer(Gravity.START);
                break;
            case 4:
                toGooglePlay(getActivity().getPackageName(),getActivity());
                MainActivity.dl.closeDrawer(Gravity.START);
                break;
            case 5:
                // Opens the developer page given by this URL. If no app can view it, toMoreApp
                // falls back to a search page.
                String shopUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
                toMoreApp(shopUrl);
                MainActivity.dl.closeDrawer(Gravity.START);
                break;
            case 6:
                gotoNewsWebActivity();
                MainActivity.dl.closeDrawer(Gravity.START);
                break;
            default:
                break;
        }


    }

    public void gotoNewsWebActivity(){
        Intent intent = new Intent(getActivity(), NewsWebActivity.class);
        // All four in-app destinations use the same request code, 101, so a result cannot tell
        // which of them returned.
        startActivityForResult(intent,101);
    }
    public void gotoBookmarksActivity(){
        Intent intent = new Intent(getActivity(), BookmarksActivity.class);
        startActivityForResult(intent,101);
    }
    public void gotoRasiFalActivity(){
        Intent intent = new Intent(getActivity(), RashiFallActivity.class);
        startActivityForResult(intent,101);
    }
    public void gotolocationActivity(){
        Intent intent = new Intent(getActivity(), Locationmenualy.class);
        startActivityForResult(intent,101);
    }



    public void shareApp() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The shared text is the share message, a newline, and then the app link constant followed
        // by this app's package name.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.text_Share_msg) + "\n" + AppConst.GOOGLE_APP_LINK + getActivity().getPackageName());
        sharingIntent.setType("text/plain");
        try {
            startActivity(Intent.createChooser(sharingIntent, "Share App via..."));
        } catch (android.content.ActivityNotFoundException ex) {

        }
    }



    public void toMoreApp(String mostDownloadedShop) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mostDownloadedShop));
            startActivity(intent);

        } catch (ActivityNotFoundException ignored) {
            // The fallback searches the store by this app's name.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:"
                            + getResources().getString(R.string.app_name))));
        }
    }




    public static void toGooglePlay(String packageName, Activity context) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // Setting the package to com.android.vending sends the intent only to the Play Store
            // app, so no browser or chooser is offered.
            intent.setPackage("com.android.vending");
            context.startActivity(intent);

    }






    @Override
    public void onResume() {
        super.onResume();
    }

    private ArrayList<DrawerModel> populateList() {
        ArrayList<DrawerModel> list = new ArrayList<DrawerModel>();
        // The loop runs over names.length, so images must have at least as many entries.
        for (int i = 0; i < names.length; i++) {
            DrawerModel model = new DrawerModel();
            model.setName(names[i]);
            model.setImage(images[i]);
            list.add(model);
        }
        return list;
    }

    /**
     * Detects taps and long presses on rows by running touch events through a GestureDetector,
     * without handling them per view.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private DrawerFragment.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final DrawerFragment.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true on tap-up is what makes gestureDetector.onTouchEvent report a
                    // tap to onInterceptTouchEvent. Other events return false and do not count as
                    // clicks.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        // Long presses are reported from inside the detector. The fragment's
                        // onLongClick does nothing.
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A click fires only when the event lands on a row and the detector reports a single
            // tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // The listener never claims the gesture, so the RecyclerView still scrolls and its
            // rows still get their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


}
