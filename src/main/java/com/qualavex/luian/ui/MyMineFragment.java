/*
 * Wires up the mine page's four entries. An empty stored user name means the user is logged out:
 * the account row then reads 登录/注册 and opens LoginActivity. When logged in, the row shows the name
 * and does nothing on click.
 */
package com.qualavex.luian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.qualavex.luian.databinding.FragmentMineBinding;
import com.qualavex.luian.netManas.CacheUtils;
import com.qualavex.luian.ui.activity.HttpPrivacy2Activity;
import com.nnjyhe.gaoqingditu.R;

/**
 * The mine page: the account entry (login while logged out), feedback, agreement and privacy.
 */
public class MyMineFragment extends BaseFragment<FragmentMineBinding> {

    public static MyMineFragment newInstance() {
        return new MyMineFragment();
    }

    @Override
    public int getContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews() {
        binding.tvUser.setOnClickListener(v -> {
            // Read on each click, so a login made since the page opened is seen.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                startActivity(new Intent(requireActivity(), LoginActivity.class));
            }
        });
        binding.tvFeedback.setOnClickListener(v -> startActivity(new Intent(requireActivity(), FeedBackActivity.class)));
        // The values 1 and 2 pick the agreement and privacy texts in HttpPrivacy2Activity.
        binding.tvAgreement.setOnClickListener(v -> HttpPrivacy2Activity.startIntent(requireActivity(), 1));
        binding.tvPrivacy.setOnClickListener(v -> HttpPrivacy2Activity.startIntent(requireActivity(), 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed in onResume, so the name saved by LoginActivity shows after that screen
        // closes.
        String name = CacheUtils.getUserPassword().getUserName();
        binding.tvUser.setText(TextUtils.isEmpty(name) ? "登录/注册" : name);
    }
}
