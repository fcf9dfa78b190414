/*
 * A DialogFragment with a fixed title, a fixed message and a single 知道了 button that only closes
 * it. It takes no arguments and reports nothing back to its caller.
 */
package com.qualavex.luian.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the user to accept the user agreement and privacy policy before registering.
 */
public class DialogLoginTextCheck extends DialogFragment {

    public static DialogLoginTextCheck newInstance() {
        return new DialogLoginTextCheck();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("请先阅读并同意《用户协议》和《隐私政策》")
                .setPositiveButton("知道了", null)
                .create();
    }
}
