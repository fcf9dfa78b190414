/*
 * Checks the typed name and password, shows progress and sends a login through LoginInterface. The
 * answer arrives as a RegisterLogiE in loginEvent, which hides the progress and then either stores
 * the account and closes, or shows the error.
 */
package com.qualavex.luian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import common.core.app.util.ToastUtils;

import com.qualavex.luian.databinding.ActivityLoginBinding;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.netManas.InterfaceManager.LoginInterface;
import com.qualavex.luian.netManas.event.RegisterLogiE;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.nnjyhe.gaoqingditu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen. On success the user is saved in CacheUtils and the screen closes; the register
 * link opens GisActivity.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * Kept from the last login attempt, because the event carries only the name and saving the
     * account needs both.
     */
    private String password;

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_login;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("登录");
        viewBinding.tvLogin.setOnClickListener(v -> login());
        viewBinding.tvRegister.setOnClickListener(v -> startActivity(new Intent(this, GisActivity.class)));
    }

    private void login() {
        String name = viewBinding.etName.getText().toString().trim();
        password = viewBinding.etPass.getText().toString().trim();
        // The name is checked before the password, so an empty form shows only the name message.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, R.string.not_empty, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.pass_not_empty, Toast.LENGTH_SHORT);
            return;
        }
        showProgress();
        LoginInterface.login(name, password);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, even though LoginInterface posts it
     * from its request callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLogiE event) {
        // Registration outcomes from GisActivity are not logins.
        if (!event.login) {
            return;
        }
        hideProgress();
        if (event.name != null) {
            CacheUtils.saveUserPassword(event.name, password);
            ToastUtils.show(this, R.string.login_success, Toast.LENGTH_SHORT);
            finish();
        } else {
            // An unreadable reply leaves msg null and a server failure may leave it empty; both
            // cases show the fixed fallback text.
            ToastUtils.showError(this, TextUtils.isEmpty(event.msg) ? "登录失败" : event.msg, Toast.LENGTH_SHORT);
        }
    }
}
