package com.dorsarex.fillintheblanks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void startShowsMenu() {
        Second_MainActivity menu = Robolectric.buildActivity(Second_MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.soundon).getVisibility());
    }
}
