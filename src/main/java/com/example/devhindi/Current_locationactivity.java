/*
 * Shows the saved location name from the shared "mypref" preferences. The user can then pick
 * another location or continue to the main screen. The name is read once in onCreate, so a change
 * made elsewhere shows only when this screen is created again.
 */
package com.example.devhindi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.devhindi.network.AdsClass;
import com.example.devhindi.network.Constant;
import com.google.android.gms.ads.AdSize;

public class Current_locationactivity extends BaseActivity {

    ImageView locman;
    ImageView btnyes;
    TextView txtloc;
    TextView txt2;

    String name;
    public static final String mypreference = "mypref";
    ImageView imgback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.currentinfo);
        imgback=findViewById(R.id.imgback);
        txtloc = findViewById(R.id.txtloc);
        txt2=findViewById(R.id.txt2);
        locman = findViewById(R.id.locman);
        btnyes = findViewById(R.id.btnyes);

        // Constant.prefs is shared, so this overwrites what other screens stored there.
        Constant.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // "Hindi News" is returned when no name has been saved yet, so both text views show it on
        // first run.
        name = Constant.prefs.getString(Constant.Name, "Hindi News");

        if (name != null) {
            txtloc.setText(name);
            txt2.setText(name);
        }else {
            // This branch fills only txtloc; txt2 keeps its layout text.
            txtloc.setText("Hindi News");
        }

        AdsClass.loadgooglenativeAdsFragment(this,
                findViewById(R.id.adsLayout), AdSize.LARGE_BANNER);

        locman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the location picker without finishing this screen, so pressing back
                // returns here.
                Intent i = new Intent(Current_locationactivity.this, Selectlocation.class);
                startActivity(i);
            }
        });
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity on top of this screen rather than replacing it.
                Intent i = new Intent(Current_locationactivity.this, MainActivity.class);
                startActivity(i);
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
