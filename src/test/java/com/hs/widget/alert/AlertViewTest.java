/*
 * Opens AlertView action sheets in a Robolectric activity and clicks their rows by text. It checks
 * that the listener gets a choice's index, or -1 for cancel, and that choosing a row closes the
 * sheet.
 */
package com.hs.widget.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertViewTest {

    @Test
    public void rowsReportTheirIndexAndCancelANegativePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> positions = new ArrayList<>();
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                positions.add(position);
            }
        };
        String[] choices = {"today", "this week"};

        new AlertView("range", null, "cancel", null, choices, activity, AlertView.Style.ActionSheet, listener).show();
        // The sheet is a Dialog, so ShadowDialog's latest dialog is the one show() just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // "this week" is the second choice, so index 1 is expected.
        row(sheet.getWindow().getDecorView(), "this week").performClick();
        assertFalse(sheet.isShowing());
        // The second sheet has no title, and its cancel row is expected to report -1.
        new AlertView(null, null, "cancel", null, choices, activity, AlertView.Style.ActionSheet, listener).show();
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "cancel").performClick();

        assertEquals(List.of(1, -1), positions);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * none. contentEquals compares a styled CharSequence by its characters.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
