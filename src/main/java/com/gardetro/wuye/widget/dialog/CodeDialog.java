/*
 * Builds a plain no-title dialog from a layout holding a time text and a code image, and hands
 * those two views out so the caller can fill them. builder() must run first, because it creates
 * the views and the dialog that show() and both getters rely on.
 */
package com.gardetro.wuye.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetro.wuye.R;

/**
 * Dialog showing an appointment time and its QR code; the caller fills both views between
 * builder() and show(). A tap on the dialog closes it.
 */
public class CodeDialog {

    private final Context context;
    private Dialog dialog;
    private TextView timeView;
    private ImageView codeImageView;

    public CodeDialog(Context context) {
        this.context = context;
    }

    public CodeDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_code, null);
        timeView = view.findViewById(R.id.tv_code_dialog_time);
        codeImageView = view.findViewById(R.id.iv_code_dialog_code);
        dialog = new Dialog(context, R.style.ThemeNoTitleDialog);
        dialog.setContentView(view);
        // The listener sits on the root view, so a tap anywhere on the content closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public ImageView getCodeImageView() {
        return codeImageView;
    }

    public void show() {
        dialog.show();
    }
}
