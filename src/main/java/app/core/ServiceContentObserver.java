package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ServiceContentObserver
  extends ContentObserver
{
  private BeaconService service;
  
  ServiceContentObserver(BeaconService paramBeaconService, Handler paramHandler)
  {
    super(paramHandler);
    service = paramBeaconService;
  }
  
  /**
   * Routes the single-argument form to the two-argument one with a null URI.
   */
  @Override
  public final void onChange(boolean paramBoolean)
  {
    onChange(paramBoolean, null);
  }
  
  /**
   * Does nothing beyond the base class.
   */
  @Override
  public final void onChange(boolean paramBoolean, Uri paramUri)
  {
    super.onChange(paramBoolean, paramUri);
  }
  
  /**
   * Returning false means this observer gets no notifications it sent itself.
   */
  @Override
  public final boolean deliverSelfNotifications()
  {
    return false;
  }
}
