// Stand-in for libGDX's Android backend AndroidApplicationConfiguration: only the option the launcher sets.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useImmersiveMode = false;
}
