// Stand-in for Fabric (io.fabric.sdk.android.Fabric) under its shortened name: a(context, kits) is Fabric.with; records the kits it started with.
package c.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class c_2 {
    private static volatile List<Object> kits;

    private c_2() {
    }

    public static void a(Context context, Object... kits) {
        c_2.kits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
    }

    /** For tests: the kits of the last start, or null when Fabric was never started. */
    public static List<Object> getKits() {
        return kits;
    }
}
