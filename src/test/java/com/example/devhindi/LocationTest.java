/*
 * Robolectric tests of choosing a place: Locationmenualy turning a simulated GPS fix into a saved
 * city, its permission request, Selectlocation's two-level list and Current_locationactivity's
 * confirm screen. Each test seeds the shadowed LocationManager, Geocoder or the "mypref" file,
 * then clicks views. It then checks the saved Constant.Name, the texts shown and the next started
 * activity, which follow launches. The server, looper and static state are prepared by
 * AppTestBase.
 */
package com.example.devhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.devhindi.network.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Location from the device, by hand, and its confirm screen (J3, J4, J5).
 */
public class LocationTest extends AppTestBase {

    /**
     * Both location permissions are granted or denied together, so the activity never sees only
     * one of them.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * The fix at 26.85, 80.95 and the permissions are set before the activity is built. The
     * address list can only be set afterwards, because it goes on the Geocoder the activity holds
     * in its geocoder field.
     */
    private static Locationmenualy deviceWithFix(List<Address> addresses) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.85);
        fix.setLongitude(80.95);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Locationmenualy location = Robolectric.buildActivity(Locationmenualy.class).setup().get();
        // Robolectric's Geocoder answers what it is given, one Geocoder at a time.
        shadowOf((Geocoder) ReflectionHelpers.getField(location, "geocoder")).setFromLocation(addresses);
        return location;
    }

    /**
     * The place the app saved under Constant.Name in "mypref", or null when nothing was saved.
     */
    private static String savedPlace() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).getString(Constant.Name, null);
    }

    @Test
    public void deviceFixIsSavedAsItsCityAndConfirmed() throws Exception {
        Address address = new Address(Locale.getDefault());
        address.setLocality("लखनऊ");
        // A single address with a locality, so that locality is what the app should save and show.
        Locationmenualy location = deviceWithFix(Collections.singletonList(address));
        location.findViewById(R.id.permission).performClick();
        // The next screen opens only once the city is saved.
        waitFor(() -> shadowOf(location).peekNextStartedActivity() != null);
        assertEquals("लखनऊ", savedPlace());
        assertEquals("लखनऊ", ((TextView) location.findViewById(R.id.txtpermission)).getText().toString());
        Current_locationactivity confirm = follow(location, Current_locationactivity.class);
        assertEquals("लखनऊ", ((TextView) confirm.findViewById(R.id.txtloc)).getText().toString());
    }

    @Test
    public void fixWithoutAnAddressSavesNothingAndMissingPermissionsAreAskedFor() throws Exception {
        // An empty address list leaves the fix with no city to save.
        Locationmenualy location = deviceWithFix(Collections.emptyList());
        location.findViewById(R.id.permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no address, the label falls back to the fix's own text, which starts with its
        // provider and latitude.
        assertTrue(((TextView) location.findViewById(R.id.txtpermission)).getText().toString().startsWith("Location[gps 26.85"));
        assertEquals(null, savedPlace());

        // Revoking first makes the locman click ask for permissions instead of opening the list.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        location.findViewById(R.id.locman).performClick();
        assertEquals(100, shadowOf(location).getLastRequestedPermission().requestCode);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The result is fed by hand: a denial sets the label to Give Permission, and a grant sets
        // it to Set Your Location.
        location.onRequestPermissionsResult(100, LOCATION, denied);
        assertEquals("Give Permission", ((TextView) location.findViewById(R.id.txtpermission)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        location.onRequestPermissionsResult(100, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Set Your Location", ((TextView) location.findViewById(R.id.txtpermission)).getText().toString());
    }

    @Test
    public void aStateThenADistrictIsSavedAndConfirmed() throws Exception {
        // No geocoding is needed here; only the manual path is taken.
        Locationmenualy location = deviceWithFix(Collections.emptyList());
        location.findViewById(R.id.locman).performClick();
        Selectlocation select = follow(location, Selectlocation.class);
        RecyclerView list = select.findViewById(R.id.listview);
        shadowOf(Looper.getMainLooper()).idle();
        // The first level of the list holds five rows.
        assertEquals(5, list.getAdapter().getItemCount());
        // Tapping a state replaces the rows with its districts in the same list, so row 1 changes
        // its text after the idle.
        tap(list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("गया", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());
        // The second tap, on row 1 of the district level, saves that district and opens the
        // confirm screen.
        tap(list, 1);
        assertEquals("गया", savedPlace());
        Current_locationactivity confirm = follow(select, Current_locationactivity.class);
        assertEquals("गया", ((TextView) confirm.findViewById(R.id.txt2)).getText().toString());
    }

    @Test
    public void confirmShowsThePlaceAndLeadsToChangeMainOrBack() throws Exception {
        // The place is seeded before the activity is built, because the confirm screen reads it on
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putString(Constant.Name, "पटना").commit();
        Current_locationactivity confirm = Robolectric.buildActivity(Current_locationactivity.class).setup().get();
        assertEquals("पटना", ((TextView) confirm.findViewById(R.id.txtloc)).getText().toString());
        assertEquals("पटना", ((TextView) confirm.findViewById(R.id.txt2)).getText().toString());
        // Each button is checked in turn: locman leads to Selectlocation, btnyes to MainActivity,
        // and imgback finishes the screen.
        confirm.findViewById(R.id.locman).performClick();
        assertEquals(Selectlocation.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        confirm.findViewById(R.id.btnyes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        confirm.findViewById(R.id.imgback).performClick();
        assertTrue(confirm.isFinishing());
    }
}
