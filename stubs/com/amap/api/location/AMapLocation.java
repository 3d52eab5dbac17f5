// Stand-in for the AMap location SDK's AMapLocation: an Android Location (copied from the fix
// Android's LocationManager gave) plus the city it lies in. Kept simple: the city (and the
// extras' "desc" address line) come from Android's Geocoder where one is present and finds an
// address, else the city is the fix's extras value "city".
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocation extends Location {

    private String city;

    AMapLocation(Context context, Location fix) {
        super(fix);
        Bundle extras = fix.getExtras() != null ? new Bundle(fix.getExtras()) : new Bundle();
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    if (address.getMaxAddressLineIndex() >= 0 && !extras.containsKey("desc")) {
                        extras.putString("desc", address.getAddressLine(0));
                    }
                }
            } catch (IOException e) {
                // no address here: the extras decide
            }
        }
        if (city == null) {
            city = extras.getString("city");
        }
        setExtras(extras);
    }

    public String getCity() {
        return city;
    }
}
