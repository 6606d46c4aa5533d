/*
 * Shows upload progress in a dialog built entirely in code: a title, a horizontal progress bar and
 * a cancel label, stacked in a rounded white panel. The window is sized to 80% of the screen
 * width. Pressing cancel first dismisses the dialog and then calls any listener set through
 * setCancelClickListener. setProgress takes a count done and a total, and resizes the bar's range
 * whenever the total changes.
 */
package com.syrino.ecs.ui.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.utils.Helper;

public class UploadingDialog extends Dialog {
    TextView tv_title, tv_cancel;
    ProgressBar progressBar;
    View.OnClickListener mCustomCancelListener;
    public UploadingDialog(Context context) {
        super(context);
        // requestFeature has to run before init calls setContentView; calling it later throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cancels the dialog, but touching outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        init(context);

    }

    void init(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        // Eight values give x and y radii for the four corners, in raw pixels rather than dp.
        drawable.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
        drawable.setColor(Color.WHITE);
        layout.setBackground(drawable);
        layout.setPadding(Helper.dp2px(15),Helper.dp2px(10),Helper.dp2px(15),Helper.dp2px(26));
        tv_title = new TextView(context);
        tv_title.setTextSize(14);
        tv_title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helper.dp2px(32));
        layout.addView(tv_title,layoutParams);

        // The horizontal style makes a determinate bar; the default ProgressBar style is an
        // indeterminate spinner.
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);


        // Starts with a 0 to 100 range until setProgress supplies a real total.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.layerlist_download_progress_colors);
        progressBar.setProgressDrawable(drawable1);
        LinearLayout.LayoutParams layoutParams2  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helper.dp2px(3));
        layoutParams2.topMargin = Helper.dp2px(15);
        layoutParams2.bottomMargin = Helper.dp2px(15);
        layout.addView(progressBar,layoutParams2);

        tv_cancel = new TextView(context);
        tv_cancel.setTextSize(14);
        tv_cancel.setGravity(Gravity.CENTER);
        tv_cancel.setText("撤销");
        tv_cancel.setBackgroundResource(R.drawable.selector_back_download);
        LinearLayout.LayoutParams layoutParams1  = new LinearLayout.LayoutParams(Helper.dp2px(62), Helper.dp2px(26));
        layoutParams1.gravity = Gravity.RIGHT;
        layout.addView(tv_cancel,layoutParams1);
        setContentView(layout);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is 80% of the screen, so a 1080 px wide screen gives 864 px. The attributes are
        // read after setContentView and written back.
        attributes.width = (int) (Helper.getScreenWidth() * 0.8f);
        getWindow().setAttributes(attributes);
        // mCancelListener is non-null here because field initializers run before the constructor
        // body, and so before init.
        tv_cancel.setOnClickListener(mCancelListener);
    }
    public void setTitleText(String text) {
        tv_title.setText(text);
        // getLineCount reflects the last layout pass; before the title has been laid out it
        // returns 0, and the centred branch is used.
        if (tv_title.getLineCount() > 1) {
            tv_title.setGravity(Gravity.LEFT);
        } else {
            tv_title.setGravity(Gravity.CENTER);
        }
    }

    View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses before notifying, so the custom listener runs with the dialog already
            // closing.
            dismiss();
            if (mCustomCancelListener != null){
                mCustomCancelListener.onClick(v);
            }
        }
    };
    public void setCancelClickListener(View.OnClickListener listener) {
        mCustomCancelListener = listener;
    }
    /**
     * The bar is drawn as index out of total; for example, setProgress(3, 12) sets the max to 12
     * and fills the bar a quarter of the way.
     */
    public void setProgress(int index, int total) {

        // The max is reset only when total differs, so repeated calls with the same total just
        // move the bar.
        if (progressBar.getMax() != total) {
            progressBar.setMax(total);
        }

            progressBar.setProgress(index);
        progressBar.postInvalidate();
    }
}
