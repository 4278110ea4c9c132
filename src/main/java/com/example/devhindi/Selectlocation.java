/*
 * Uses one RecyclerView for two stages, swapping its adapter, and districtlist tells which stage
 * is showing. Taps come through DrawerFragment's RecyclerTouchListener. A district tap saves the
 * name in mypref under Constant.Name, opens Current_locationactivity and finishes this screen.
 */
package com.example.devhindi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.example.devhindi.Adapter.DistrictAdapter;
import com.example.devhindi.Adapter.Stateadapter;
import com.example.devhindi.Exit.DrawerFragment;
import com.example.devhindi.Models.Stringmodel;
import com.example.devhindi.network.Constant;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Manual location: the list shows the states, a tapped state shows its districts, and a tapped
 * district is saved as the location.
 */
public class Selectlocation extends BaseActivity {

    public static final String mypreference = "mypref";
    RecyclerView recyclerView;
    /**
     * Filled once in onCreate from the states array, so each state's position is also its index in
     * the districts array.
     */
    ArrayList<Stringmodel> statearraylist = new ArrayList<>();
    /**
     * null while the states are shown.
     */
    ArrayList<String> districtlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selectlocation);
        recyclerView = findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        for (String state : getResources().getStringArray(R.array.states)) {
            statearraylist.add(new Stringmodel(state));
        }
        recyclerView.setAdapter(new Stateadapter(this, statearraylist));

        recyclerView.addOnItemTouchListener(new DrawerFragment.RecyclerTouchListener(this, recyclerView, new DrawerFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The first tap picks a state by position; after the adapter switch, positions
                // index districtlist instead.
                if (districtlist == null) {
                    // Districts of a state are one comma separated item of "districts", at the
                    // state's index.
                    districtlist = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.districts)[position].split(",")));
                    recyclerView.setAdapter(new DistrictAdapter(Selectlocation.this, districtlist));
                } else {
                    // The preferences and editor go into static fields of Constant, so they stay
                    // reachable there after this screen finishes.
                    Constant.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                    Constant.editor = Constant.prefs.edit();
                    Constant.editor.putString(Constant.Name, districtlist.get(position));
                    // commit writes synchronously, so the name is stored before the next screen
                    // starts.
                    Constant.editor.commit();
                    startActivity(new Intent(Selectlocation.this, Current_locationactivity.class));
                    // Finishing removes the picker, so back from the next screen does not return
                    // here.
                    finish();
                }
            }

            // Long presses do nothing here.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}
