package com.qualavex.luian.databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout, bound by id.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    public EditText etName;
    public EditText etPass;
    public TextView tvLogin;
    public TextView tvRegister;
}
