/*
 * Shows one onboarding page built from three resource ids. The three-argument constructor stores a
 * background drawable id, a title string id and a content string id in the arguments bundle.
 * onCreate copies them into fields, and onCreateView applies them to the bound image and text
 * views.
 */
package com.norrerio.hantalk.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.R;

public class OnBoardingFragment extends BaseFragment {

    @BindView(R.id.f_on_boarding_image_view)
    ImageView mImageView;
    @BindView(R.id.f_on_boarding_tv_title)
    TextView mTvTitle;
    @BindView(R.id.f_on_boarding_tv_content)
    TextView mTvContent;

    private int mBackgroundResourceId;
    private int mTitleResourceId;
    private int mContentResourceId;

    /**
     * A fragment built with this constructor needs setArguments with the three keys before
     * onCreate, because onCreate reads the arguments bundle unconditionally.
     */
    public OnBoardingFragment() {

    }

    @SuppressLint("ValidFragment")
    public OnBoardingFragment(final int backgroundResourceId, final int titleResourceId, final int contentResourceId) {

        final Bundle args = new Bundle();

        args.putInt("backgroundImage", backgroundResourceId);

        args.putInt("title", titleResourceId);

        args.putInt("content", contentResourceId);

        // Keeping the ids in the arguments bundle lets them come back when the system recreates
        // the fragment through the no-argument constructor.
        this.setArguments(args);

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // A key missing from the bundle gives 0 through getInt.
        mBackgroundResourceId = args.getInt("backgroundImage");
        mTitleResourceId = args.getInt("title");
        mContentResourceId = args.getInt("content");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflate(R.layout.f_on_boarding);

        // The bound view fields must be set by the time inflate returns, since they are used
        // straight away.
        mImageView.setBackgroundResource(mBackgroundResourceId);
        mTvTitle.setText(mTitleResourceId);
        mTvContent.setText(mContentResourceId);

        return view;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void moveScrollTop() {

    }
}
