// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics); Fabric is started with it.
package com.crashlytics.android;

public final class Crashlytics {
}
