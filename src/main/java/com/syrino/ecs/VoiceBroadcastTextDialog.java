/*
 * Shows a piece of text in a small wrap-content dialog with a close button. The layout is inflated
 * and wired in the constructor, so setText can be called right after construction, before or after
 * show().
 */
package com.syrino.ecs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import me.codeboy.android.aligntextview.AlignTextView;

public class VoiceBroadcastTextDialog extends Dialog {
    private Button bt_close;
    private AlignTextView voice_text;

    public VoiceBroadcastTextDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        View inflate = View.inflate(getContext(), R.layout.dialog_voice_broadcast_text, null);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -2 is the WRAP_CONTENT value, so the window sizes itself to the inflated layout in both
        // directions.
        attributes.width = -2;
        attributes.height = -2;
        // A ColorDrawable created with no arguments has color 0, which is transparent, so only the
        // layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setAttributes(attributes);
        voice_text = inflate.findViewById(R.id.voice_text);
        bt_close = inflate.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(inflate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setText(String txt) {
        // voice_text is null if the layout lacks the voice_text id; the check turns setText into a
        // no-op instead of a crash.
        if (voice_text!=null) {
            voice_text.setText(txt);
        }
    }
}
