package app.core;

import android.content.Intent;

public class UpdateLocationIntentService extends BaseIntentService {
  public UpdateLocationIntentService() {
    super("be.fennetia.mybino.location.service.UpdateLocationIntentService", "UpdateLocationIntentService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // With no extras there is no location to send, so it returns without calling onSuccess or
    // onFail.
    if ((intent == null) || (intent.getExtras() == null)) {
      return;
    }
    // Without location permission the upload is skipped, and neither callback runs.
    if (!Permissions.LocationPermission.isGranted(this.getApplicationContext())) {
      return;
    }
    try {
      ApiClient apiClient = new ApiClient(this.getApplicationContext());
      UpdateLocationResponse result = apiClient.execute(new UpdateLocationRequest(this, intent.getExtras()), UpdateLocationResponse.class);
      if (result == null) {
        this.onFail(0);
        return;
      }
      // Only status 200 counts as success.
      switch(result.getStatusCode()) {
        case 200:
          this.onSuccess();
          return;
        default:
          this.onFail(0);
          return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only after an exception, because every other path has already returned.
    this.onFail(0);
  }
}
