/*
 * Centered, untitled dialog that inflates a loading layout and keeps one text view whose message
 * callers can replace. Every constructor funnels into the same init, which gives the window a
 * transparent background, dims what lies behind it, and sizes it to 70% of the screen width with
 * the height wrapping its content.
 */
package lib.hs.com.hsbaselib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hs.tools.common.utils.DeviceUtils;

public class LoadingDialog extends Dialog {

    /**
     * Assigned in init from the inflated layout's message view, and setMessage writes through it.
     */
    TextView mMessageTextView;

    public LoadingDialog(Context context) {
        super(context);
        init(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        // requestFeature has to run before the setContentView call below, because the platform
        // rejects it once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        ViewGroup tempView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.loading_dialog_layout, null);
        setContentView(tempView);
        mMessageTextView = (TextView) tempView.findViewById(R.id.m_message_text_view);

        // These calls override the earlier pair, so the dialog can be dismissed with back and also
        // by touching outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 70% of the screen, so a 1080-pixel-wide screen gives (int)(1080 * 0.7f) = 756
        // pixels.
        lp.width = (int) (DeviceUtils.getScreenWidth() * 0.7f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = 0.6f;
        // Applied again so the window picks up the new size and dim amount.
        getWindow().setAttributes(lp);
    }

    public void setMessage(String message) {
        // A null or empty message is ignored, which leaves the previous text or the layout's
        // default in place.
        if (!TextUtils.isEmpty(message)) {
            mMessageTextView.setText(message);
        }
    }
}
