package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.adapter.OnBoardingPagerAdapter;

/**
 * Introduction pages shown before the first sign-in. The start button opens LoginActivity; this
 * screen stays below it until sign-in closes every screen tagged with its name.
 */
public class OnBoardingActivity extends BaseActivity {
    private static final String TAG = "OnBoardingActivity";

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_on_boarding);
        ((ViewPager) findViewById(R.id.a_on_boarding_viewpager)).setAdapter(new OnBoardingPagerAdapter(getSupportFragmentManager()));
        findViewById(R.id.a_on_boarding_btn_start).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
    }
}
