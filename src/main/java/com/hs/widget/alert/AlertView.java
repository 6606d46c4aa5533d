/*
 * Builds a dialog anchored to the bottom of the screen entirely in code, with no layout file: a
 * white column of rows and, when a cancel label is given, a separate cancel row below a gap. Each
 * choice row gets a pressed-state background and a click listener that dismisses the dialog before
 * calling the listener with the row's index. show opens the dialog, and by default only these rows
 * close it.
 */
package com.hs.widget.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen, built in code: an optional title and message,
 * one row per choice (destructive ones first, in red) and a separate cancel row. A tap closes the
 * sheet and reports the row's index, or -1 for cancel.
 */
public class AlertView {

    public enum Style {
        ActionSheet
    }

    private final Dialog mDialog;
    private final OnItemClickListener mListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        mListener = listener;
        mDialog = new Dialog(context);
        // With the title bar removed, the sheet is the dialog's whole content.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        // Title and message rows get no background and so no listener: tapping them does nothing.
        if (title != null) {
            items.addView(row(context, title, Color.BLACK, null, -1));
        }
        if (msg != null) {
            items.addView(row(context, msg, Color.DKGRAY, null, -1));
        }
        List<String> rows = new ArrayList<>();
        if (destructive != null) {
            rows.addAll(Arrays.asList(destructive));
        }
        // Counted before the other labels are added; indexes below this count are drawn red.
        // Example: destructive Delete and others Copy and Move give index 0 Delete in red, 1 Copy
        // and 2 Move.
        int destructiveCount = rows.size();
        if (others != null) {
            rows.addAll(Arrays.asList(others));
        }
        for (int i = 0; i < rows.size(); i++) {
            // Each row gets a new drawable from pressable, because one drawable instance tracks
            // the pressed state of a single view.
            items.addView(row(context, rows.get(i), i < destructiveCount ? Color.RED : Color.rgb(0x1E, 0x6F, 0xD9), pressable(), i));
        }
        sheet.addView(items);
        if (cancel != null) {
            // The cancel row reports -1, which never clashes with the choice indexes, since those
            // start at 0.
            View cancelRow = row(context, cancel, Color.rgb(0x1E, 0x6F, 0xD9), pressable(), -1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 8 dp gap lets the transparent window background show between the choices and the
            // cancel row.
            lp.topMargin = dp(context, 8);
            sheet.addView(cancelRow, lp);
        }
        mDialog.setContentView(sheet);
        Window window = mDialog.getWindow();
        // Transparent so that only the white rows are drawn and the gap above the cancel row shows
        // through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, and only as tall as the rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts out not cancelable: the back key and outside taps do nothing until
        // setCancelable(true), so without a cancel label only a choice closes the sheet.
        setCancelable(false);
    }

    /** A row; with a background it is a choice that reports position when tapped. */
    private TextView row(Context context, String text, int color, StateListDrawable background, final int position) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        // dp converts by the display density; at density 3 the 48 dp minimum is 144 px.
        row.setMinHeight(dp(context, 48));
        row.setPadding(0, dp(context, 8), 0, dp(context, 8));
        if (background != null) {
            row.setBackground(background);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the listener may open
                    // another dialog.
                    mDialog.dismiss();
                    // A null listener is allowed, and a tap then only closes the sheet.
                    if (mListener != null) {
                        mListener.onItemClick(AlertView.this, position);
                    }
                }
            });
        }
        return row;
    }

    private static StateListDrawable pressable() {
        StateListDrawable d = new StateListDrawable();
        // States are matched in the order they were added, so the pressed entry must come before
        // the empty set, which matches every state.
        d.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.rgb(0xDD, 0xDD, 0xDD)));
        d.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        return d;
    }

    private static int dp(Context context, int dp) {
        // The cast truncates toward zero; at density 1.5, 8 dp comes out as exactly 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void show() {
        mDialog.show();
    }

    /** true lets a tap outside or the back key close the sheet. */
    public void setCancelable(boolean cancelable) {
        // Both flags are set together, so the back key and outside taps always behave the same
        // way.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }
}
