// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics) under its shortened name; Fabric is started with it.
package com.crashlytics.android;

public final class a_2 {
}
