/*
 * Lets the user set a location in one of two ways. One is the device's last known fix, turned into
 * a city by the Geocoder. The other is picking a place on the Selectlocation screen. The city is
 * kept under Constant.Name in the "mypref" preferences, which Current_locationactivity reads after
 * a fix is saved. On Android 6.0 and later, both buttons first check the fine location permission
 * and, if it is missing, request coarse and fine location together. onRequestPermissionsResult
 * then updates the label.
 */
package com.example.devhindi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.devhindi.network.AdsClass;
import com.example.devhindi.network.Constant;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Locationmenualy extends BaseActivity {
    Button locman;
    /**
     * Written by the location callback and read by the geocoding thread it starts right after.
     */
    double latitude, longitude;
    String name;
    public static final String mypreference = "mypref";
    private List<Address> addresses;
    private Geocoder geocoder;
    private FusedLocationProviderClient locationProviderClient;
    TextView txtpermission;
    LinearLayout permission;
    private static final String TAG = "Locationmenualy";
    private static final int REQUEST_PERMISSION = 101;
    /**
     * The code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.locationrequire);
        locman = findViewById(R.id.locman);
        permission = findViewById(R.id.permission);
        txtpermission = findViewById(R.id.txtpermission);


        LinearLayout adLayout = findViewById(R.id.adlayout);
        // The native ad loads only when the device is online, and the new AdsClass replaces the
        // static one held by MainActivity.
        if (Constant.isOnline(getApplicationContext())) {
            MainActivity.adsClass = new AdsClass(Locationmenualy.this);
            MainActivity.adsClass.loadFacebookNativeAds(adLayout,Locationmenualy.this,220,true);
        }

        /////permission/////////////

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Below Android 6.0, permissions are granted at install time, so only newer versions
            // can show the permission prompt.
            txtpermission.setText("Give Permission");
        }else {
            txtpermission.setText("Set Your Location");
        }
        // The saved name, or its default when none is stored, replaces the permission text set
        // just above.
        Constant.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        name = Constant.prefs.getString(Constant.Name, "Set Your Location");
        if (name != null) {
            txtpermission.setText(name);
        }else {
            txtpermission.setText("Set Your Location");
        }
        locationProviderClient = LocationServices.getFusedLocationProviderClient(Locationmenualy.this);
        // Uses the device's default locale, so the locality comes back in the user's language
        // where the Geocoder supports it.
        geocoder = new Geocoder(this, Locale.getDefault());

        permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are asked for together under PERMISSIONS_REQUEST, and the
                    // click does nothing more until the user answers in
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, PERMISSIONS_REQUEST);
                } else {

                    // The listener is tied to this activity's lifecycle. A null location, meaning
                    // no recent fix, leaves the text and the saved name unchanged. The next screen
                    // opens once a city has been saved, so it reads that city.
                    locationProviderClient.getLastLocation().addOnSuccessListener(Locationmenualy.this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                // The raw Location text stays visible until the city arrives, or
                                // for good if geocoding fails or finds nothing.
                                txtpermission.setText(location.toString());
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                // The Geocoder can wait on the network, so it is asked on its own
                                // thread, and the city is shown and saved back on the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // At most one address is requested; its locality
                                            // becomes the city.
                                            addresses = geocoder.getFromLocation(latitude, longitude, 1);
                                            // No match leaves the text and the saved name as they
                                            // were and opens no screen.
                                            if (addresses == null || addresses.isEmpty()) {
                                                return;
                                            }
                                            final String cityName = addresses.get(0).getLocality();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    txtpermission.setText(cityName);
                                                    name=cityName;
                                                    Constant.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                                                    Constant.editor = Constant.prefs.edit();
                                                    Constant.editor.putString(Constant.Name, name);
                                                    // commit writes synchronously, so the value is
                                                    // stored before Current_locationactivity starts and
                                                    // reads it.
                                                    Constant.editor.commit();
                                                    Intent i = new Intent(Locationmenualy.this, Current_locationactivity.class);
                                                    startActivity(i);
                                                }
                                            });

                                        } catch (IOException e) {
                                            // On an I/O failure, such as the Geocoder having no
                                            // network, the error is only logged.
                                            e.printStackTrace();
                                            Log.e("MainActivity", e.getMessage());
                                        }
                                    }
                                }).start();
                            }
                        }
                    });
                }
            }
        });


        locman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, PERMISSIONS_REQUEST);
                } else {
                    // Shows the currently saved name, then opens the picker without finishing this
                    // screen.
                    Constant.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                    name = Constant.prefs.getString(Constant.Name, "Set Your Location");
                    if (name != null) {
                        txtpermission.setText(name);
                    }else {
                        txtpermission.setText("Set Your Location");
                    }
                    Intent i = new Intent(Locationmenualy.this, Selectlocation.class);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {
            // grantResults[0] is the coarse permission, the first one asked for, so both are
            // checked again. Example: coarse granted and fine denied passes this test but fails
            // the fine check, so the label reads Give Permission. Either text replaces any saved
            // city name shown before.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    txtpermission.setText("Give Permission");
                }else {
                    txtpermission.setText("Set Your Location");
                }
            } else {
                // A denial, or an empty result as when the request is interrupted, comes here and
                // runs the same check. So permissions granted earlier still show Set Your
                // Location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    txtpermission.setText("Give Permission");
                }
                else {
                    txtpermission.setText("Set Your Location");
                }
            }

        }
    }

}
