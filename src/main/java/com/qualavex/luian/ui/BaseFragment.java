/*
 * Base fragment that inflates its layout only once and hands the same root view back every time
 * the fragment's view is created again. Subclasses give the layout id and initViews. onViewCreated
 * then calls initData, initEvents and initViews in that order. EventBus registration is opt-in
 * through isEventBusEnabled: the fragment registers in onCreateView and unregisters in onDestroy,
 * which also releases the shared ProgressDialog and the optional LoadingHelper.
 */
package com.qualavex.luian.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.uikit.loading.LoadingHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment <V extends ViewDataBinding> extends Fragment {

    /**
     * Kept after onDestroyView, so the same view and binding survive being taken off and put back
     * on screen.
     */
    public View rootView;
    public V binding;
    public Context context;
    public ProgressDialog progressDialog;
    public LoadingHelper loadingHelper;

    /**
     * Nulling the field after dismissing means the next showProgress builds a fresh dialog instead
     * of reusing one tied to an old window.
     */
    public void releaseProgressDialog() {
        dismissProgressDialog();
        progressDialog = null;
    }

    public void dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    public abstract int getContentLayout(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public boolean needsLoadingHelper() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its old container, and Android rejects adding a
        // view that already has a parent, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(getContentLayout(inflater, container, savedInstanceState), container, false);
            binding = DataBindingUtil.bind(rootView);
            if (needsLoadingHelper()) this.loadingHelper = new LoadingHelper();
        }
        // A reused view is created again without onDestroy, so the fragment may still be registered.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Refreshed on every view creation, because the fragment may have been re-attached to a
        // different host.
        context = getContext();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.releaseProgressDialog();
        if (loadingHelper != null) {
            loadingHelper.destroy();
            loadingHelper = null;
        }
        // The isRegistered check avoids unregistering a fragment whose view was never created.
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass hooks run after the view exists, data first, then listeners, then view setup.
        initData(savedInstanceState);
        initEvents();
        initViews();
    }

    /** Runs the action on the UI thread, or drops it when the fragment is no longer attached. */
    public void runOnUiThread(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    public void initEvents() {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public abstract void initViews();

    public void showLoading() {
        // Uses an empty title and lets the user cancel the dialog.
        showProgress("", "加载中...", true);
    }

    /**
     * The dialog is built lazily from rootView's context, so it must not be called before
     * onCreateView has inflated the view.
     */
    public synchronized void showProgress(String title, String msg, boolean cancel) {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(rootView.getContext());
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancel);
        // Calling again while the dialog is up only updates its title, message and cancel setting.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
