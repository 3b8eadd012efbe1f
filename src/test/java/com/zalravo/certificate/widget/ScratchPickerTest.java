package com.zalravo.certificate.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchPickerTest {
    @Test
    public void picks() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] got = new String[1];
        CustomDatePicker p = new CustomDatePicker(a, "t", t -> got[0] = t, "2007-01-01 00:00", "2040-12-31 00:00");
        p.showSpecificTime(false);
        p.setIsLoop(false);
        p.setDayIsLoop(true);
        p.setMonIsLoop(true);
        p.show("2041-02-30");
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) d.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) content.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(1)).setValue(2);
        ViewGroup buttons = (ViewGroup) content.getChildAt(2);
        buttons.getChildAt(1).performClick();
        System.err.println("PICKED " + got[0]);
        assertEquals("2040-02-29 00:00", got[0]);
    }
}
