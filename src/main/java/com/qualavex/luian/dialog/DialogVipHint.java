/*
 * A DialogFragment offering a VIP unlock. newInstance stores the message in the arguments Bundle,
 * and onCreateDialog reads it back, showing the default text when it is null. The 解锁 button passes
 * "1" to the listener if one is set, while 取消 only closes the dialog.
 */
package com.qualavex.luian.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.base.callback.StringCallback;

/**
 * Offers the VIP unlock; 解锁 reports "1" to the listener.
 */
public class DialogVipHint extends DialogFragment {
    private StringCallback listener;

    /**
     * @param msg the text shown, or null for the default one
     */
    public static DialogVipHint newInstance(String msg) {
        DialogVipHint dialog = new DialogVipHint();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        // The message travels in the arguments, which the framework restores when it recreates the
        // fragment.
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnVipClickListener(StringCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance, since no
        // arguments Bundle is set then.
        String msg = requireArguments().getString("msg");
        return new AlertDialog.Builder(requireContext())
                .setTitle("VIP会员专享")
                .setMessage(msg != null ? msg : "该内容为VIP会员专享，请解锁VIP会员")
                .setNegativeButton("取消", null)
                .setPositiveButton("解锁", (dialog, which) -> {
                    if (listener != null) listener.onResult("1");
                })
                .create();
    }
}
