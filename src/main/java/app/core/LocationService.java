package app.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class LocationService extends Service {
  private LocationManager locationManager;
  private LocationUpdateListener locationListener;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Updates are requested only when Play Services is available. Otherwise the service runs with
    // no listener and a null locationManager.
    if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
      this.locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
      if (this.locationListener == null) {
        this.locationListener = new LocationUpdateListener();
      }
      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_FINE);
      criteria.setAltitudeRequired(false);
      criteria.setBearingRequired(false);
      criteria.setCostAllowed(true);
      criteria.setSpeedRequired(false);
      // minTime 0 ms and minDistance 5000 m, so a new fix arrives only after moving about 5 km.
      // With enabledOnly false, the chosen provider may be one that is currently disabled.
      this.locationManager.requestLocationUpdates(this.locationManager.getBestProvider(criteria, false), 0, 5000.0f, this.locationListener);
    }
    // Not sticky: if the process is killed, the system does not recreate the service to resume
    // updates.
    return Service.START_NOT_STICKY;
  }

  public void onDestroy() {
    super.onDestroy();
    // The manager is still null when Play Services was unavailable at start, so there is nothing
    // to remove.
    if (this.locationManager != null) {
      this.locationManager.removeUpdates(this.locationListener);
    }
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  final class LocationUpdateListener implements LocationListener {
    private LocationService service;

    private LocationUpdateListener() {
      this.service = LocationService.this;
    }

    public final void onLocationChanged(Location location) {
      if (location != null) {
        LocationService service = this.service;
        be.fennetia.mybino.model.Location modelLocation = new be.fennetia.mybino.model.Location(location.getLatitude(), location.getLongitude(), location.getAccuracy());
        Bundle extras = new Bundle();
        SharedPreferences prefs = service.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE);
        // Null when no account id is stored; it is passed on as is.
        String unique_id = prefs.getString("unique_id", null);
        extras.putString("extra_unique_id", unique_id);
        extras.putParcelable("extra_location", modelLocation);
        // The upload happens in the intent service, off this listener's callback.
        Intent intent = new Intent(service, UpdateLocationIntentService.class);
        intent.putExtras(extras);
        service.startService(intent);
      }
    }

    public final void onProviderDisabled(String provider) {
    }

    public final void onProviderEnabled(String provider) {
    }

    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
  }
}
