/*
 * Base for the app's data-bound activities. onCreate inflates the layout id from initContentView
 * into viewBinding, then calls a fixed chain of hooks that subclasses override, and onDestroy
 * tears down what those hooks switched on. Boolean hooks decide whether an AdControl is created,
 * whether EventBus registration happens, and whether a default ImmersionBar is applied after
 * initView. It also offers shared helpers: a reusable progress dialog, hint dialogs, an
 * app-settings shortcut and a VIP prompt that leads to login when no user name is cached.
 */
package com.qualavex.luian.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ads.control.AdControl;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.core.base.callback.StringCallback;
import app.core.base.dialog.HintDialog;
import app.core.base.dialog.LoadingDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.qualavex.luian.dialog.DialogLogHintNew;
import com.qualavex.luian.dialog.DialogVipHint;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.ui.LoginActivity;
import com.nnjyhe.gaoqingditu.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Created on the first showProgress and reused; destroyProgress drops it, so the next call
     * builds a new one.
     */
    private ProgressDialog loadingDialog;
    public AdControl adControl;
    /**
     * Created lazily by getCompositeDisposable and disposed in onDestroy.
     */
    public CompositeDisposable compositeDisposable;
    /**
     * Assigned at the start of onCreate, so it is ready when initParam and initView run.
     */
    public V viewBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from the subclass before any other hook runs.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if (savedInstanceState != null) {
            // Runs after super.onCreate, so it only changes what later readers of this bundle see.
            savedInstanceState.remove("androidx.fragment.app.Fragment");
        }
        // Created before initView so subclasses can use adControl there; stays null unless
        // isAdControlEnabled returns true.
        if (isAdControlEnabled()) {
            adControl = new AdControl();
        }
        // Back listeners are attached before initView, so a subclass can replace them there.
        setBackClick();
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initParam();
        initView();
        // Applied last, so while this returns true it overrides any bar a subclass set in
        // initView.
        if (isImmersionBarEnabled()){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .transparentStatusBar()
                    .init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (adControl != null) {
            adControl.destroy();
        }
        // Unregisters only when isEventBusEnabled is true, matching the registration in onCreate;
        // subclasses that register themselves must also unregister themselves.
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void initParam() {
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    public abstract int initContentView(Bundle bundle);

    public void initView() {}

    /**
     * Both views are optional. The toolbar's navigation icon finishes the activity directly, while
     * ivBack goes through onBackPressed.
     */
    public void setBackClick() {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        View ivBack = this.findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(this::onBackButtonClick);
        }
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    public void setRightImage(int resId) {
        ImageView imageView = this.findViewById(R.id.ivRightImage);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
            // Clicks go to onRightImageClick, which does nothing unless a subclass overrides it.
            imageView.setOnClickListener(this::onRightImageClick);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes only to the tvTitle view and does not call super, so the window title stays as it
        // was; layouts without tvTitle ignore the call.
        TextView textView = this.findViewById(R.id.tvTitle);
        if (textView != null) {
            textView.setText(title);
        }
    }

    public void onRightImageClick(View view) {}

    public boolean isEventBusEnabled() {
        return false;
    }

    public boolean isAdControlEnabled() {
        return false;
    }

    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void showProgress() {
        showProgress("", "加载中...", false);
    }

    /**
     * Texts are updated on each call, but show is skipped when the dialog is already visible or
     * the activity is finishing.
     */
    public synchronized void showProgress(String title, String message,
                                          boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void destroyProgress() {
        hideProgress();
        loadingDialog = null;
    }

    /**
     * 显示对话框
     *
     * @param title  标题
     * @param msg    显示内容
     * @param listen 点击回调
     */
    public void showAlertDialog(String title, String msg, HintDialog.OnHintClickListener listen) {
        showAlertDialog(title, msg, "", "", listen);
    }

    /**
     * 显示对话框
     *
     * @param title  标题
     * @param msg    显示内容
     * @param left   左按钮名称
     * @param right  右按钮名称
     * @param listen 点击回调
     */
    public void showAlertDialog(String title, String msg, String left,
            String right, HintDialog.OnHintClickListener listen) {
        HintDialog dialog = new HintDialog(this);
        // Empty button labels keep HintDialog's own texts; the three-argument overload passes ""
        // for both.
        if (!TextUtils.isEmpty(left)) {
            dialog.setLeftButtonText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            dialog.setRightButtonText(right);
        }
        dialog.setTitleText(title);
        dialog.setMessage(msg);
        dialog.setOnHintClickListener(listen);
        dialog.show();
    }

    public void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        try {
            // Uses request code 111; any exception from launching the settings screen is printed
            // and not rethrown.
            startActivityForResult(intent, 111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showScaleVipDialog() {
        showVipDialog(1);
    }

    public void showVipDialog(int type) {
        String msg = null;
        // Type 0 passes a null message; every other type passes the zoom message.
        if (type != 0) {
            msg = "想要继续放大，请解锁VIP会员";
        }
        DialogVipHint vipHint = DialogVipHint.newInstance(msg);
        vipHint.setOnVipClickListener(this::showLoginHint);
        vipHint.show(getSupportFragmentManager(), "DialogVipHint");
    }


    private void showLoginHint(String type) {
        // Only the value "1" from the VIP dialog does anything. With a cached user name a
        // LoadingDialog is shown; otherwise a login hint appears, and its confirm opens
        // LoginActivity.
        if (type.equals("1")) {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                new LoadingDialog(this) {
                }.show();
            } else {
                DialogLogHintNew dialog = DialogLogHintNew.newInstance();
                dialog.setOnConfirmListener(new StringCallback() {
                    @Override
                    public void onResult(String text) {
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                    }
                });
                dialog.show(getSupportFragmentManager(), "DialogLogHintNew");
            }
        }
    }

}
