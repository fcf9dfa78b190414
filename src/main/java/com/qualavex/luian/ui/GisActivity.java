/*
 * A registration screen with phone, password and confirm-password fields plus an agreement
 * checkbox. The register link runs register, which validates the input in order, shows progress
 * and calls LoginInterface.registerLogin2. The outcome comes back as a RegisterLogiE event on the
 * main thread, which hides progress and then either closes the screen on success or shows the
 * error. Other links open the agreement and privacy pages or close the screen.
 */
package com.qualavex.luian.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import common.core.app.util.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.qualavex.luian.databinding.ActivityGisBinding;
import com.qualavex.luian.dialog.DialogLoginTextCheck;
import com.qualavex.luian.netManas.InterfaceManager.LoginInterface;
import com.qualavex.luian.netManas.event.RegisterLogiE;
import com.qualavex.luian.netManas.util.PublicUtil;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.qualavex.luian.ui.activity.HttpPrivacy2Activity;
import com.nnjyhe.gaoqingditu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GisActivity extends BaseActivity<ActivityGisBinding> implements View.OnClickListener {

    private AppCompatEditText etPass, etPhone, etPassConfirm;
    private CheckBox checkBox;

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(false, 0.0F).init();
        findViewById(R.id.linLoginGo).setOnClickListener(this::onLoginClick);
        // The etName2 view holds the confirm-password text.
        etPassConfirm = findViewById(R.id.etName2);
        etPhone = findViewById(R.id.etPhone);
        etPass = findViewById(R.id.etPass);
        findViewById(R.id.clickFinish).setOnClickListener(this::onCloseClick);
        // The checkbox is looked up by the androidx appcompat id, not by an app id.
        checkBox = findViewById(androidx.appcompat.R.id.checkbox);
        findViewById(R.id.tvGister).setOnClickListener(this);
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        // A greeting line followed by the app name.
        String txt = "您好，\n" +
                "欢迎注册" + PublicUtil.getAppName(this);
        ((TextView) findViewById(R.id.tvAlgi5)).setText(txt);
    }

    /**
     * The login link closes this screen rather than opening a new one.
     */
    private void onLoginClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvGister:
                // The phone field is the account name.
                register(etPhone.getText().toString().trim(), etPass.getText().toString().trim(), etPassConfirm.getText().toString().trim());
                break;
            case R.id.tvAgreement:
                // The agreement and privacy links open the same activity and differ only in the
                // number passed, 1 or 2.
                HttpPrivacy2Activity.startIntent(this, 1);
                break;
            case R.id.tvPrivacy:
                HttpPrivacy2Activity.startIntent(this, 2);
                break;
        }
    }


    /**
     * Checks run in this order and stop at the first failure, each with its own message: account,
     * password, confirmation, match, then the agreement box. For password "abc" and confirmation
     * "abd" the mismatch toast shows and no request is sent. Values are trimmed, so "abc " matches
     * "abc".
     */
    private void register(String name, String pass, String confirmPass) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, R.string.not_empty, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show(this, R.string.pass_not_empty, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(confirmPass)) {
            ToastUtils.show(this, R.string.ok_pass_not_empty, Toast.LENGTH_SHORT);
            return;
        }

        if (!pass.equals(confirmPass)) {
            ToastUtils.show(this, R.string.two_input_inconformity, Toast.LENGTH_SHORT);
            return;
        }
        // An unchecked agreement shows a dialog instead of a toast and sends nothing.
        if (!checkBox.isChecked()) {
            DialogLoginTextCheck dialogLoginTextCheck = DialogLoginTextCheck.newInstance();
            dialogLoginTextCheck.show(getSupportFragmentManager(), "DialogLoginTextCheck");
            return;
        }
        // Progress stays visible until registerEvent hides it.
        showProgress();
        LoginInterface.registerLogin2(name, pass);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        // False because initView sets up ImmersionBar itself.
        return false;
    }

    @Override
    public boolean isAdControlEnabled() {
        return true;
    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_gis;
    }
    @Override
    public void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.adContainer, this);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Enabled so that registerEvent can receive the registration result.
        return true;
    }

    /**
     * Delivered on the main thread, so the toasts and finish can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(RegisterLogiE event) {
        hideProgress();
        // A non-null name marks success. Otherwise the event's message is shown, or "注册失败" when
        // that message is empty.
        if (event.name != null) {
            ToastUtils.show(this, R.string.register_success, Toast.LENGTH_SHORT);
            finish();
        } else {
            ToastUtils.showError(this, TextUtils.isEmpty(event.msg) ? "注册失败" : event.msg, Toast.LENGTH_SHORT);
        }
    }
}
