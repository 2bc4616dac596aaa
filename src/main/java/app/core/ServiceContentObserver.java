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
   * Does nothing beyond the base class; the two-argument form reaches it through the base class.
   */
  @Override
  public final void onChange(boolean paramBoolean)
  {
    super.onChange(paramBoolean);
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
