// Stand-in for Fabric (io.fabric.sdk.android.Fabric): with(context, kits) starts the kits; records the kits it started with.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static volatile List<Object> kits;

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        Fabric.kits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
    }

    /** For tests: the kits of the last start, or null when Fabric was never started. */
    public static List<Object> getKits() {
        return kits;
    }
}
