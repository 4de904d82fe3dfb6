// Stand-in for the Google Play services null check (com.google.android.gms.common.internal.Preconditions) under its shortened name.
package com.google.android.gms.common.internal;

public final class r {
    private r() {
    }

    /** Returns the reference; throws NullPointerException with the message when it is null. */
    public static <T> T a(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
