/*
 * A tip dialog built entirely in code: a white rounded card with a bold title, a message, a
 * divider and a row of equal-width cancel and OK buttons. The constructor wires cancel to dismiss,
 * and OK to dismiss and then call okListener, so setOkBtnListener works whenever it is called
 * before a tap. The setters change texts, colors and visibility on the views made once in the
 * constructor.
 */
package com.syrino.ecs.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tip dialog with a title, a message and OK / cancel buttons, like CommonExitBtnDialog: OK closes
 * the dialog and then runs its listener; a cancel listener replaces the default close. The view is
 * built in code.
 */
public class CommonTip2BtnDialog extends Dialog {

    private final TextView mTitle;
    private final TextView mTipInfo;
    private final TextView mOkBtn;
    private final TextView mCancelButton;
    private View.OnClickListener okListener;

    public CommonTip2BtnDialog(Context context) {
        super(context);
        // The title bar must be turned off before setContentView, which follows further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // dp turns density-independent sizes into pixels, so corners and widths look the same on
        // every screen density.
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(280));

        mTitle = text(context, 17, Color.BLACK);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setPadding(dp(16), dp(16), dp(16), 0);
        root.addView(mTitle);

        mTipInfo = text(context, 15, Color.DKGRAY);
        mTipInfo.setPadding(dp(20), dp(16), dp(20), dp(20));
        root.addView(mTipInfo);

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // A full-width view one pixel high serves as the divider above the buttons.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelButton = text(context, 16, Color.DKGRAY);
        mCancelButton.setText("取消");
        mOkBtn = text(context, 16, Color.parseColor("#1E88E5"));
        mOkBtn.setText("确定");
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(mOkBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs first, so a listener that opens another dialog or finishes the
                // activity finds this one already closing.
                dismiss();
                if (okListener != null) {
                    okListener.onClick(view);
                }
            }
        });
        setContentView(root);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The transparent window background lets the card's rounded corners show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(params);
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 16 dp at density 1.3 gives 20.8 + 0.5 =
        // 21.3, truncated to 21.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitlMsg(String title) {
        mTitle.setText(title);
    }

    public void setTitlColorMsg(int color) {
        mTitle.setTextColor(color);
    }

    public void setTipMsg(String tipMsg) {
        mTipInfo.setText(tipMsg);
    }

    public void setOkBtnListener(View.OnClickListener listener) {
        okListener = listener;
    }

    /** A null listener keeps the default (close). */
    public void setCancelBtnListener(View.OnClickListener listener) {
        if (listener != null) {
            // The custom listener replaces the dismiss handler, so it must close the dialog itself
            // if that is wanted.
            mCancelButton.setOnClickListener(listener);
        }
    }

    public void setBtnText(String okString, String cancelString) {
        mOkBtn.setText(okString);
        // Both buttons are also made visible again, which undoes an earlier hideCancelBtn.
        mOkBtn.setVisibility(View.VISIBLE);
        mCancelButton.setText(cancelString);
        mCancelButton.setVisibility(View.VISIBLE);
    }

    public void setBtnTextColor(int okTextColor, int cancelTextColor) {
        mOkBtn.setTextColor(okTextColor);
        mCancelButton.setTextColor(cancelTextColor);
    }

    public void hideCancelBtn() {
        // GONE frees its space, so the OK button's weight then fills the whole row.
        mCancelButton.setVisibility(View.GONE);
    }
}
