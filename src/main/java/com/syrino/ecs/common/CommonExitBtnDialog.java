/*
 * Two-button dialog built from R.layout.dialog_command. The cancel button closes the dialog, and
 * the ok button closes it and then runs a listener supplied by the caller. Callers set the tip
 * text, button texts, colours, tags and listeners through setters after construction, and most
 * setters skip a missing view.
 */
package com.syrino.ecs.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrino.ecs.R;

public class CommonExitBtnDialog extends Dialog {

    private TextView mCancelButton;
    private TextView mOkBtn;
    private TextView mTipInfo;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The listener fields used here are set by their initialisers before this constructor body
     * runs, so they are not null at this point. new ColorDrawable() has colour 0, which makes the
     * window background transparent.
     */
    public CommonExitBtnDialog(Context context) {
        super(context);
        View contextView = View.inflate(getContext(), R.layout.dialog_command, null);
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.width = params.WRAP_CONTENT;
        params.height = params.WRAP_CONTENT;
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setAttributes(params);

        mCancelButton =  contextView.findViewById(R.id.continue_video);
        mCancelButton.setOnClickListener(mDefaultListener);

        mOkBtn =  contextView.findViewById(R.id.exit_video);
        mTipInfo =  contextView.findViewById(R.id.title_text);

        mOkBtn.setOnClickListener(okBtnListener);
        setContentView(contextView);
    }

    /**
     * isCenter only adds centring; passing false leaves any earlier gravity unchanged.
     */
    public void setTipMsg(String tipMsg, boolean isCenter) {
        if (mTipInfo != null)
            mTipInfo.setText(tipMsg);
        if(isCenter){
            mTipInfo.setGravity(Gravity.CENTER);
        }
    }

    public void setOkBtnTag(Object object) {
        if(mOkBtn!=null)
            mOkBtn.setTag(object);
    }

    /**
     * Default cancel action. cancel also fires any OnCancelListener registered on the dialog.
     */
    private View.OnClickListener mDefaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            cancel();
        }
    };

    private View.OnClickListener okListener;

    /**
     * Only stores the listener, and okBtnListener calls it after dismissing. A null listener
     * clears any earlier one.
     */
    public void setOkBtnListener(View.OnClickListener listener) {
        if (mOkBtn != null) {
            okListener = listener;
        }
    }


    /**
     * Replaces the default dismissing listener, so the supplied listener must close the dialog
     * itself. Passing null keeps the default.
     */
    public void setCancelBtnListener(View.OnClickListener listener) {
        if (mCancelButton != null && listener != null) {
            mCancelButton.setOnClickListener(listener);
        }
    }

    public void setCancelBtnTag(Object object) {
        if(mCancelButton!=null)
            mCancelButton.setTag(object);
    }

    private View.OnClickListener okBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            if (okListener != null)
                okListener.onClick(view);
        }
    };

    /**
     * Makes both buttons visible again, so calling it after hideCancelBtn undoes the hide.
     */
    public void setBtnText(String okString, String cancelstring) {
        if (mOkBtn != null) {
            mOkBtn.setText(okString);
            mOkBtn.setVisibility(View.VISIBLE);
        }
        if (mCancelButton != null) {
            mCancelButton.setText(cancelstring);
            mCancelButton.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnTextColor(int okTextColor, int cancelTextColor){
        if(mOkBtn!=null)
            mOkBtn.setTextColor(okTextColor);
        if (mCancelButton!= null)
            mCancelButton.setTextColor(cancelTextColor);
    }

    public void hideCancelBtn() {
        if (mCancelButton != null) {
            mCancelButton.setVisibility(View.GONE);
        }
    }

}
