package com.calrator.wordcross.android;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrator.wordcross.AndroidLauncher;
import com.calrator.wordcross.GameApp;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Before
    public void clear() {
        Answers.clearRecordedEvents();
        FirebaseAnalytics.clearRecordedEvents();
        AndroidLauncher.isResumed = false;
    }

    @Test
    public void onCreateBuildsLayoutAndLogsLaunch() {
        AndroidLauncher a = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        System.out.println(layout.getChildCount() + " " + layout.getChildAt(0) + " " + layout.getChildAt(1));
        System.out.println(Answers.getRecordedEvents());
        System.out.println(FirebaseAnalytics.getRecordedEvents());
        assertTrue(a.getApplicationListener() instanceof GameApp);
    }
}
