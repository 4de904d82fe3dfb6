package com.calrator.wordcross.android;

import com.calrator.wordcross.AndroidLauncher;
import com.google.android.gms.ads.MobileAds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillProbeTest {
    @Test
    public void probe() {
        MobileAds.setTestFill(true);
        AndroidLauncher a = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        System.out.println("ready " + a.isAdReady());
    }
}
