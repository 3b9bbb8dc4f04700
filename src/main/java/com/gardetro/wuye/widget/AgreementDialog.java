/*
 * The constructor builds the whole view and keeps both button views, so setBtName can relabel them
 * later. Both setters return the dialog, so calls can be chained. The listener is read when a
 * button is clicked, so it may be set after show.
 */
package com.gardetro.wuye.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gardetro.wuye.R;

/**
 * Agreement dialog that must be answered: it cannot be cancelled, and each of its two buttons
 * (R.id.tv_dialog_ok, R.id.tv_dialog_no) closes it and then goes to the click listener. Links
 * (clickable spans) in the content are live.
 */
public class AgreementDialog extends Dialog {

    private final TextView tvOk;
    private final TextView tvNo;
    private View.OnClickListener mListener;

    public AgreementDialog(Context context, CharSequence content, CharSequence subContent, String title) {
        super(context, R.style.ThemeNoTitleDialog);
        setContentView(R.layout.widget_dialog_agreement);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_agreement_title)).setText(title);
        TextView tvContent = findViewById(R.id.tv_agreement_content);
        // A null subContent shows content alone; otherwise TextUtils.concat keeps the spans of
        // both parts, so links survive the join.
        tvContent.setText(subContent == null ? content : TextUtils.concat(content, "\n", subContent));
        // LinkMovementMethod routes taps to ClickableSpans; without it the links would show but
        // not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured box a tapped span would otherwise get.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvOk = findViewById(R.id.tv_dialog_ok);
        tvNo = findViewById(R.id.tv_dialog_no);
        // One listener serves both buttons; the callback tells them apart by the id of v.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        };
        tvOk.setOnClickListener(click);
        tvNo.setOnClickListener(click);
    }

    public AgreementDialog setBtName(String ok, String no) {
        tvOk.setText(ok);
        tvNo.setText(no);
        return this;
    }

    public AgreementDialog setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
        return this;
    }
}
