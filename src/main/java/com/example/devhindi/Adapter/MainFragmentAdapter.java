/*
 * Supplies the pages of a view pager, one page per category and titled by its name. Each page is
 * either a news fragment for that category or, in rasi-fal mode, a details fragment built from one
 * shared RasiFalDesc and the page position. Both constructors use the activity's support fragment
 * manager, and the second always turns rasi-fal mode on.
 */
package com.example.devhindi.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.devhindi.BaseActivity;
import com.example.devhindi.Fragment.NewsFragment;
import com.example.devhindi.Fragment.RasiFalDetailsFragment;
import com.example.devhindi.Models.Category;
import com.example.devhindi.Models.RasiFalDesc;

import java.util.List;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {

    private BaseActivity context;
    private List<Category> categoryList;
    private Boolean isRasiFal;
    private RasiFalDesc rasiFalDesc;

    public MainFragmentAdapter(List<Category> categoryList, BaseActivity context, Boolean isRasiFal) {
        super(context.getSupportFragmentManager());
        this.context = context;
        this.categoryList = categoryList;
        this.isRasiFal = isRasiFal;
    }

    public MainFragmentAdapter(List<Category> categoryList, BaseActivity context, RasiFalDesc rasiFalDesc) {
        super(context.getSupportFragmentManager());
        this.context = context;
        this.categoryList = categoryList;
        this.isRasiFal = true;
        this.rasiFalDesc = rasiFalDesc;
    }

    @Override
    public Fragment getItem(int position) {
        // Both modes take their page count from categoryList, but in rasi-fal mode only the
        // position is passed on, so page 2 gets the same rasiFalDesc with position 2.
        return isRasiFal ? RasiFalDetailsFragment.getInstance(rasiFalDesc, position) : NewsFragment.getInstance(categoryList.get(position), position);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryList.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed on
        // notifyDataSetChanged, so all pages are rebuilt through getItem instead of keeping old
        // data.
        return POSITION_NONE;
    }
}
