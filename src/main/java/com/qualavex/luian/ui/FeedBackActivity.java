/*
 * A feedback form that limits input to MAX_NUM characters and shows a running count. On submit,
 * empty or whitespace-only text gets a prompt. Otherwise, after a 500 ms delay, a thank-you toast
 * appears and the screen closes. The text is only checked for emptiness here.
 */
package com.qualavex.luian.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.qualavex.luian.databinding.ActivityFeedBackBinding;
import com.qualavex.luian.ui.activity.BaseActivity;
import com.nnjyhe.gaoqingditu.R;

public class FeedBackActivity extends BaseActivity<ActivityFeedBackBinding> implements View.OnClickListener {

    /**
     * Character limit enforced in afterTextChanged and shown as the denominator of the counter.
     */
    private static final int MAX_NUM = 200;
    public boolean flag;
    @Override
    public void initView() {
        super.initView();
        setTitle("投诉意见");
        // Applies only when the base class reports immersion as enabled, since this class does not
        // override that check.
        if (isImmersionBarEnabled())
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .statusBarColor(R.color.white)
                    .init();
        viewBinding.btnSubmit.setOnClickListener(this);
        viewBinding.etContent.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            // Because the text is trimmed, input made only of spaces counts as empty.
            if (TextUtils.isEmpty(viewBinding.etContent.getEditableText().toString().trim())) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Bound to the looper of the calling thread, which is the UI thread for a click, so
            // the toast and finish run there. handleMessage ignores the message code.
            @SuppressLint("HandlerLeak") Handler mHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    Toast.makeText(FeedBackActivity.this, "您已经成功反馈,感谢您的使用", Toast.LENGTH_SHORT).show();
                    finish();
                }
            };
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 限制最大字数
            if (s.length() > MAX_NUM) {
                // Pasting 250 characters keeps the first 200. The delete fires afterTextChanged
                // again, which then finds length 200 and only updates the counter.
                s.delete(MAX_NUM, s.length());
            }
            // 设置字数统计
            viewBinding.tvCount.setText(s.length() + "/" + MAX_NUM);
        }
    };

    @Override
    public boolean isAdControlEnabled() {
        return true;
    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on each resume.
        adControl.showBannerAd(viewBinding.adContainer, this);
    }

}
