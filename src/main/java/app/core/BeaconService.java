/*
 * Runs a sticky background service that tracks bracelets as Bluetooth beacons. onCreate configures
 * and binds the beacon manager and connects a fused location client. Once the manager connects,
 * onBeaconServiceConnect installs the range and monitor notifiers, watches the bracelet content
 * URI and calls refreshRangedRegions, which ranges and monitors one region per listed bracelet and
 * drops those no longer listed. The static helpers act on a given service instance to schedule and
 * cancel per-region wake-up alarms, post the missing-bracelet notification, forward a sighted
 * beacon with a location, and end a near scan. They share beaconManager, lastLocation and handler.
 */
package app.core;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;

import be.fennetia.mybino.bracelet.location.model.RecentLocation;
import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.model.User;
import be.fennetia.mybino.util.crashlytics.ScanTimeoutException;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class BeaconService
  extends Service
  implements BeaconConsumer, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{
  /**
   * Null id1, id2 and id3 act as wildcards, so this region matches every beacon the parsers
   * recognise. refreshRangedRegions never treats it as stale.
   */
  public static final Region allDevicesRegion = new Region("region_all_devices", null, null, null);
  /**
   * Projection for the bracelet overview query. Only bracelets_id, bracelets_uuid, bracelets_major
   * and bracelets_minor are read back from it.
   */
  private static final String[] braceletColumns = { "bracelets_id", "bracelets_firstname", "bracelets_lastname", "bracelets_uuid", "bracelets_major", "bracelets_minor", "bracelets_active" };
  /**
   * Matches any beacon whose first identifier equals this fixed UUID, with any major and minor.
   */
  static Region allUuidRegion = new Region("region_all_uuid_devices", Identifier.parse("94EE2AA3-E4FE-40DA-B80C-9C0F7F17F0D5"), null, null);
  BeaconManager beaconManager;
  boolean beaconConnected;
  private Cursor cursor;
  Location lastLocation;
  private GoogleApiClient googleApiClient;
  Handler handler;
  HashMap<String, Integer> missCounts;
  boolean nearScanning;
  HashMap<Beacon, Long> lastAlerts;
  private final AlarmStartedReceiver alarmReceiver;
  private final BluetoothStateReceiver bluetoothReceiver;
  private ServiceContentObserver contentObserver;
  private BraceletContentObserver braceletObserver;
  private ProximityCommandReceiver proximityReceiver;
  HashSet<Region> insideRegions;
  boolean rangingEnabled = true;
  
  /**
   * The handlers created here bind to the thread that constructs the service, which is the main
   * thread for an Android service.
   */
  public BeaconService()
  {
    contentObserver = new ServiceContentObserver(this, new Handler());
    alarmReceiver = new AlarmStartedReceiver(this);
    handler = new Handler();
    proximityReceiver = new ProximityCommandReceiver(this);
    bluetoothReceiver = new BluetoothStateReceiver(this);
    insideRegions = new HashSet();
    missCounts = new HashMap();
    lastAlerts = new HashMap();
  }
  
  /**
   * refreshRangedRegions stops ranging in any region whose id is not a listed bracelet id,
   * allUuidRegion included. So ranging in allUuidRegion is started again afterwards, in the same
   * order onBeaconServiceConnect uses.
   */
  static void restartRanging(BeaconService paramService)
  {
    paramService.refreshRangedRegions();
    try
    {
      paramService.beaconManager.startRangingBeaconsInRegion(allUuidRegion);
      return;
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.printStackTrace();
    }
  }
  
  /**
   * paramLocation must be non-null, since its latitude, longitude and accuracy are read directly.
   * The beacon's three identifiers travel as strings.
   */
  static void reportBeaconLocation(BeaconService paramService, Beacon paramBeacon, Location paramLocation)
  {
    Intent localIntent = new Intent(paramService, UpdateBraceletLocationService.class);
    localIntent.putExtra("extra_uuid", paramBeacon.getId1().toUuidString());
    localIntent.putExtra("extra_major", paramBeacon.getId2().toString());
    localIntent.putExtra("extra_minor", paramBeacon.getId3().toString());
    localIntent.putExtra("extra_location", new RecentLocation(paramLocation.getLatitude(), paramLocation.getLongitude(), paramLocation.getAccuracy()));
    paramService.startService(localIntent);
  }
  
  /**
   * Looks up the bracelet by id, then its owner by bracelets_owner_id. The notification is posted
   * only when both rows exist, so an unknown bracelet or an owner id of 0 posts nothing.
   */
  static void showAlarmNotification(BeaconService paramService, int paramBraceletId)
  {
    Bracelet bracelet = null;
    User user = null;
    long ownerId = 0L;
    Cursor braceletCursor = paramService.getContentResolver().query(BraceletContract.BRACELET_URI, null, "bracelets_id = ?", new String[] { String.valueOf(paramBraceletId) }, null);
    if ((braceletCursor != null) && (braceletCursor.moveToFirst()))
    {
      bracelet = new Bracelet();
      bracelet.setId(braceletCursor.getLong(braceletCursor.getColumnIndex("bracelets_id")));
      bracelet.setDob(braceletCursor.getLong(braceletCursor.getColumnIndex("bracelets_dob")));
      bracelet.setFirstname(braceletCursor.getString(braceletCursor.getColumnIndex("bracelets_firstname")));
      bracelet.setLastname(braceletCursor.getString(braceletCursor.getColumnIndex("bracelets_lastname")));
      bracelet.setGender(braceletCursor.getString(braceletCursor.getColumnIndex("bracelets_gender")));
      bracelet.setLocale(braceletCursor.getString(braceletCursor.getColumnIndex("bracelets_locale")));
      bracelet.setPhotoUrl(braceletCursor.getString(braceletCursor.getColumnIndex("bracelets_photo_url")));
      bracelet.setColor(braceletCursor.getInt(braceletCursor.getColumnIndex("bracelets_color")));
      bracelet.setAlarm(braceletCursor.getInt(braceletCursor.getColumnIndex("bracelets_alarm")));
      bracelet.setAlarmTime(braceletCursor.getString(braceletCursor.getColumnIndex("bracelets_alarm_time")));
      bracelet.setActive(braceletCursor.getInt(braceletCursor.getColumnIndex("bracelets_active")));
      bracelet.setUuid(braceletCursor.getString(braceletCursor.getColumnIndex("bracelets_uuid")));
      bracelet.setMajor(braceletCursor.getInt(braceletCursor.getColumnIndex("bracelets_major")));
      bracelet.setMinor(braceletCursor.getInt(braceletCursor.getColumnIndex("bracelets_minor")));
      bracelet.setDateRegistered(braceletCursor.getLong(braceletCursor.getColumnIndex("bracelets_data_registered")));
      bracelet.setOwnerId(braceletCursor.getLong(braceletCursor.getColumnIndex("bracelets_owner_id")));
      ownerId = bracelet.getOwnerId();
    }
    // Closed whether or not a row was found.
    if (braceletCursor != null)
    {
      braceletCursor.close();
    }
    if (ownerId != 0L)
    {
      Cursor userCursor = paramService.getContentResolver().query(BraceletContract.USER_URI, null, "users_id = ?", new String[] { String.valueOf(ownerId) }, null);
      if ((userCursor != null) && (userCursor.moveToFirst()))
      {
        user = new User();
        user.setId(userCursor.getLong(userCursor.getColumnIndex("users_id")));
        user.setFirstname(userCursor.getString(userCursor.getColumnIndex("users_firstname")));
        user.setLastname(userCursor.getString(userCursor.getColumnIndex("users_lastname")));
        user.setEmail(userCursor.getString(userCursor.getColumnIndex("users_email")));
        user.setPhone(userCursor.getString(userCursor.getColumnIndex("users_telephone")));
      }
      if (userCursor != null)
      {
        userCursor.close();
      }
    }
    if ((bracelet != null) && (user != null))
    {
      ComponentName proximity = new ComponentName(paramService, ProximityActivity.class);
      Intent localIntent = new Intent().setComponent(proximity);
      localIntent.putExtra("extra_bracelet", bracelet);
      localIntent.putExtra("extra_user", user);
      // back from the proximity screen leads to its parent, the main screen
      TaskStackBuilder stackBuilder = TaskStackBuilder.create(paramService);
      stackBuilder.addParentStack(proximity);
      stackBuilder.addNextIntent(localIntent);
      // Request code 302 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
      // extras, so a tap opens the bracelet from the most recent call.
      PendingIntent contentIntent = stackBuilder.getPendingIntent(302, PendingIntent.FLAG_UPDATE_CURRENT);
      String fullName = bracelet.getFirstname() + " " + bracelet.getLastname();
      // The vibration pattern starts with a 500 ms pause, then vibrates 500 ms. Auto-cancel
      // removes the notification when it is tapped.
      NotificationHelper.Builder builder = new NotificationHelper.Builder(paramService).setSmallIcon(R.drawable.ic_stat_missing).setAutoCancel(true).setVibrate(new long[] { 500L, 500L })
        .setContentTitle(paramService.getString(R.string.missing_notification_title))
        .setContentText(String.format(paramService.getString(R.string.missing_notification_text), fullName))
        .setStyle(new NotificationHelper.BigTextStyle().bigText(String.format(paramService.getString(R.string.missing_notification_text), fullName)))
        .setContentIntent(contentIntent);
      // The notification posted next uses the fixed id 301, so a new alarm replaces any earlier
      // one still shown rather than stacking.
      builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
      ((NotificationManager)paramService.getSystemService(Context.NOTIFICATION_SERVICE)).notify(301, builder.build());
    }
  }
  
  /**
   * The region's unique id must parse as a decimal integer, because it becomes the PendingIntent
   * request code. For example, bracelet region "42" gives 42, so each bracelet has its own alarm.
   * Rescheduling the same region replaces the earlier alarm, because AlarmManager.set with an
   * equal PendingIntent overrides it.
   */
  static void scheduleAlarm(BeaconService paramService, Region paramRegion)
  {
    Intent localIntent = new Intent(paramService.getApplicationContext(), BraceletAlarmReceiver.class);
    localIntent.putExtra("region", (Parcelable) paramRegion);
    int requestCode = Integer.valueOf(paramRegion.getUniqueId());
    PendingIntent broadcast = PendingIntent.getBroadcast(paramService.getApplicationContext(), requestCode, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    // alarm_delay is stored as a string of seconds and defaults to "60". A non-numeric value
    // throws NumberFormatException.
    int delaySeconds = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(paramService).getString("alarm_delay", "60"));
    // RTC_WAKEUP fires at wall-clock time now plus the delay and wakes the device. With the
    // default, that is 60 s after this call.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.SECOND, delaySeconds);
    ((AlarmManager)paramService.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
  }
  
  static void cancelAlarm(BeaconService paramService, Region paramRegion)
  {
    if (paramService.hasPendingAlarm(paramRegion))
    {
      // This lookup intent lacks the region extra. It still matches the scheduled one, because
      // PendingIntent matching ignores extras and compares component and request code.
      Intent localIntent = new Intent(paramService.getApplicationContext(), BraceletAlarmReceiver.class);
      int requestCode = Integer.valueOf(paramRegion.getUniqueId());
      PendingIntent broadcast = PendingIntent.getBroadcast(paramService.getApplicationContext(), requestCode, localIntent, PendingIntent.FLAG_NO_CREATE);
      ((AlarmManager)paramService.getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
      // Also cancelling the PendingIntent itself makes later hasPendingAlarm checks for this
      // region return false.
      broadcast.cancel();
    }
  }
  
  static boolean disableRanging(BeaconService paramService)
  {
    paramService.rangingEnabled = false;
    return false;
  }
  
  @Override
  public IBinder onBind(Intent paramIntent)
  {
    throw new UnsupportedOperationException("Not yet implemented");
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    // Without Bluetooth support the service stops itself at once. The local alarm receiver below
    // is still registered, matching onDestroy's unconditional unregister.
    if (BluetoothSupport.isAvailable(this))
    {
      beaconManager = BeaconManager.getInstanceForApplication(this);
      // Scan for 3.5 s, then pause 1.5 s. stopNearScan restores these same values.
      beaconManager.setForegroundScanPeriod(3500L);
      beaconManager.setForegroundBetweenScanPeriod(1500L);
      // This setting is static, so it applies process-wide rather than only to this manager.
      BeaconManager.setAndroidLScanningDisabled(true);
      beaconManager.getBeaconParsers().add(new BraceletBeaconParser());
      // Binding is asynchronous: onBeaconServiceConnect runs once the manager is ready. The
      // bracelet parser is added first, so it is in place when scanning begins.
      beaconManager.bind(this);
      registerReceiver(proximityReceiver, new IntentFilter("be.fennetia.mybino.proximity.command"));
      registerReceiver(bluetoothReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
      buildGoogleApiClient();
      BleGattManager.initialize(this);
    }
    else
    {
      stopSelf();
    }
    LocalBroadcastManager.getInstance(this).registerReceiver(alarmReceiver, new IntentFilter("action_alarm_started"));
  }
  
  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    // START_STICKY asks the system to recreate the service after killing it. The service is then
    // restarted with a null intent.
    return Service.START_STICKY;
  }
  
  @Override
  public void onDestroy()
  {
    // beaconManager is null when Bluetooth was unavailable in onCreate, and braceletObserver stays
    // null until the manager has connected.
    if (beaconManager != null) {
      beaconManager.unbind(this);
    }
    if (braceletObserver != null) {
      getContentResolver().unregisterContentObserver(braceletObserver);
    }
    // The receivers were registered only under the same availability check in onCreate.
    if (BluetoothSupport.isAvailable(this))
    {
      unregisterReceiver(bluetoothReceiver);
      unregisterReceiver(proximityReceiver);
    }
    LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmReceiver);
    super.onDestroy();
  }
  
  @Override
  public void onBeaconServiceConnect()
  {
    beaconConnected = true;
    // The notifiers are set before any region is ranged below, so range and monitor results have a
    // receiver from the start.
    beaconManager.setRangeNotifier(new BraceletRangeNotifier(this));
    beaconManager.setMonitorNotifier(new BraceletMonitorNotifier(this));
    braceletObserver = new BraceletContentObserver(this, new Handler());
    // notifyForDescendants is true, so changes to any URI under the bracelet URI also reach the
    // observer.
    getContentResolver().registerContentObserver(BraceletContract.BRACELET_URI, true, braceletObserver);
    refreshRangedRegions();
    try
    {
      beaconManager.startRangingBeaconsInRegion(allUuidRegion);
      return;
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.printStackTrace();
    }
  }
  
  final boolean hasPendingAlarm(Region paramRegion)
  {
    // True if a broadcast PendingIntent with this region's numeric request code exists.
    // FLAG_NO_CREATE makes getBroadcast return null instead of creating one.
    return PendingIntent.getBroadcast(getApplicationContext(), Integer.valueOf(paramRegion.getUniqueId()), new Intent(getApplicationContext(), BraceletAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) != null;
  }
  
  final void refreshRangedRegions()
  {
    // The current account id comes from the account prefs and is 0 when none is stored. It is
    // passed as a string query argument.
    String userId = String.valueOf(getApplicationContext().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).getLong("user_id", 0L));
    // Selects bracelets with the alarm flag set, plus active bracelets the user owns or that are
    // linked to the user through bracelet_user rows.
    cursor = getContentResolver().query(BraceletContract.BRACELET_OVERVIEW_URI, braceletColumns, "bracelets_alarm = ? OR  (bracelets_active = ? AND (bracelets_owner_id = ? OR (bracelet_user_bracelet_id = bracelets_id AND bracelet_user_user_id = ?)))", new String[] { "1", "1", userId, userId }, null);
    if (cursor != null)
    {
      // ids of the ranged bracelet regions; whatever is left after the cursor loop is no longer wanted
      Set<String> staleIds = new HashSet<>();
      for (Region localRegion : beaconManager.getRangedRegions())
      {
        if (!localRegion.equals(allDevicesRegion)) {
          staleIds.add(localRegion.getUniqueId());
        }
      }
      // Example: with ranged regions allDevices, allUuid, "5" and "7", and rows 5 and 9, "5"
      // leaves staleIds and keeps running. Row 9 gets a new region that is ranged and monitored.
      // "7" and the allUuid id stay stale and are stopped below.
      while (cursor.moveToNext())
      {
        String braceletId = cursor.getString(cursor.getColumnIndex("bracelets_id"));
        if (staleIds.contains(braceletId)) {
          staleIds.remove(braceletId);
        } else {
          // A RemoteException here skips only this bracelet; the loop carries on with the next
          // row.
          try
          {
            Region newRegion = new Region(cursor.getString(cursor.getColumnIndex("bracelets_id")), Identifier.parse(cursor.getString(cursor.getColumnIndex("bracelets_uuid"))), Identifier.fromInt(cursor.getInt(cursor.getColumnIndex("bracelets_major"))), Identifier.fromInt(cursor.getInt(cursor.getColumnIndex("bracelets_minor"))));
            if (!beaconManager.getRangedRegions().contains(newRegion))
            {
              beaconManager.startRangingBeaconsInRegion(newRegion);
              beaconManager.startMonitoringBeaconsInRegion(newRegion);
            }
          }
          catch (RemoteException localRemoteException) {}
        }
      }
      if (!staleIds.isEmpty())
      {
        for (Region localRegion2 : beaconManager.getRangedRegions())
        {
          if (staleIds.contains(localRegion2.getUniqueId())) {
            try
            {
              beaconManager.stopMonitoringBeaconsInRegion(localRegion2);
              beaconManager.stopRangingBeaconsInRegion(localRegion2);
            }
            catch (RemoteException localRemoteException2)
            {
              localRemoteException2.printStackTrace();
            }
          }
        }
      }
      cursor.close();
    }
  }
  
  private synchronized void buildGoogleApiClient()
  {
    // connect is asynchronous; onConnected later fills lastLocation. lastLocation stays null until
    // then, and stays null if the connection fails, since onConnectionFailed does nothing.
    googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    googleApiClient.connect();
  }
  
  @Override
  public void onConnected(Bundle paramBundle)
  {
    // The fused provider's last known fix, which may be null when none is available.
    lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
  }
  
  @Override
  public void onConnectionSuspended(int paramInt) {}
  
  @Override
  public void onLocationChanged(Location paramLocation)
  {
    lastLocation = paramLocation;
  }
  
  @Override
  public void onConnectionFailed(ConnectionResult paramConnectionResult) {}
  
  /**
   * A paramError of 0 ends the near scan quietly. Any other value is broadcast under
   * near_scan_error.
   */
  static void stopNearScan(BeaconService paramService, int paramError)
  {
    try
    {
      paramService.beaconManager.stopRangingBeaconsInRegion(allDevicesRegion);
    }
    catch (RemoteException localRemoteException)
    {
      // Returning from the catch still runs the finally block. The flag, handler and scan periods
      // are therefore reset whether or not stopping the range succeeded.
      return;
    }
    finally
    {
      paramService.nearScanning = false;
      // A null token removes every pending callback and message on the shared handler, so nothing
      // posted earlier to it runs after the scan ends.
      paramService.handler.removeCallbacksAndMessages(null);
      if (paramError != 0)
      {
        Intent localIntent = new Intent("be.fennetia.mybino.proximity.stopped_near_scan");
        localIntent.putExtra("near_scan_error", paramError);
        paramService.sendBroadcast(localIntent);
        // error 2 is reported as a scan timeout
        if (paramError == 2)
        {
          ScanTimeoutException localException = new ScanTimeoutException();
          if (CrashReporting.isEnabled()) {
            Crashlytics.logException(localException);
          }
        }
      }
      // Restores the normal 3.5 s scan and 1.5 s pause set in onCreate.
      paramService.beaconManager.setForegroundScanPeriod(3500L);
      paramService.beaconManager.setForegroundBetweenScanPeriod(1500L);
    }
  }
}
