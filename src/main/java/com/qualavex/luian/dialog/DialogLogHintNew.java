/*
 * A DialogFragment that builds an AlertDialog with 取消 and 去登录 buttons. Only 去登录 reaches the
 * StringCallback, passing "1", and only when one has been set; both buttons close the dialog.
 */
package com.qualavex.luian.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.base.callback.StringCallback;

/**
 * Asks the user to log in first; 去登录 reports "1" to the listener.
 */
public class DialogLogHintNew extends DialogFragment {
    private StringCallback listener;

    public static DialogLogHintNew newInstance() {
        return new DialogLogHintNew();
    }

    public void setOnConfirmListener(StringCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new AlertDialog is built each time the fragment creates its dialog, so the texts and
        // buttons are set here, not kept in fields.
        return new AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("请先登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("去登录", (dialog, which) -> {
                    if (listener != null) listener.onResult("1");
                })
                .create();
    }
}
