// Stand-in for the Crashlytics SDK's CrashlyticsPinningInfoProvider type: not the real library.
// Empty: the app only names the type (app.core.CrashlyticsPinningProvider).
package com.crashlytics.android.core;

public interface CrashlyticsPinningInfoProvider {
}
