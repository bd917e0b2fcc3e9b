/*
 * Shows one member's personnel details: profile photo, name, company, an email built from the
 * member's sno, office and mobile numbers, and a list of personnel records. The Member arrives as
 * the serializable "myInfo" extra, or from saved state under the same key, and onCreate passes it
 * to the presenter. loadData fills the header from the Member and starts two independent network
 * requests keyed by sno. Each request shows its result in views on the main thread, or on failure
 * offers a retry, closes the screen or forces a logout. Tapping the photo opens PhotoViewActivity
 * with the image URL.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.GetPersonnelInfoResponse;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.adapter.PersonnelInfoAdapter;
import com.norrerio.hantalk.ui.presenter.PersonnelInfoPresenter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 인사 정보 화면 액티비티
 */

public class PersonnelInfoActivity extends BaseActivity implements PersonnelInfoPresenter.View {
    /**
     * Used both as the log tag and as the name returned by getActivityName.
     */
    private static final String TAG = "PersonnelInfoActivity";
    private PersonnelInfoPresenter mPresenter;
    private Member mMember;
    private MeService mMeApi;
    private UserService mUserApi;
    PersonnelInfoAdapter mAdapter;
    @BindView(R.id.a_personnel_info_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_personnel_info_iv_profile)
    ImageView mIvProfile;
    @BindView(R.id.a_personnel_info_tv_name)
    TextView mTvName;
    @BindView(R.id.a_personnel_info_tv_org)
    TextView mTvOrg;
    @BindView(R.id.a_personnel_info_tv_email)
    TextView mTvEmail;
    @BindView(R.id.a_personnel_info_tv_tel)
    TextView mTvTel;
    @BindView(R.id.a_personnel_info_tv_cell)
    TextView mTvCell;
    @BindView(R.id.a_personnel_info_rv_personnel_info)
    RecyclerView mRecyclerView;

    /**
     * The key "myInfo" must match the one written in onSaveInstanceState; a missing entry leaves
     * mMember null, and onClickProfileImage then does nothing.
     */
    private void getExtras(Bundle bundle) {
        // Activity 객체가 새로 만들어진 경우
        if(bundle == null) {
            // 시작한 Activity 의 Intent로 받는다.
            Intent intent = getIntent();
            // The cast requires the sender to have stored a Member; any other Serializable under
            // this key throws ClassCastException here.
            mMember = (Member) intent.getSerializableExtra("myInfo");
        } else {
            // 저장된 상태에서 복원되는 경우
            mMember = (Member) bundle.getSerializable("myInfo");
        }
    }

    private void setActivityTitle() {
        setTitle(getString(R.string.personnel_info));
    }

    @Override
    public void showLoading() {
        // 구현부 없음
    }

    @Override
    public void hideLoading() {
        // 구현부 없음
    }

    @Override
    public void showToast(String s) {
        ToastUtils.show(s);
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////
    /////                                     Life Cycle                                     /////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_personnel_info);

        getExtras(savedInstanceState);

        mMeApi = ServiceFactory.create(MeService.class);
        mUserApi = ServiceFactory.create(UserService.class);

        mPresenter = new PersonnelInfoPresenter(this);

        enableHomeUp();

        setActivityTitle();

        // Sets a vertical linear list; the adapter is only set once personnel info arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Runs last, so the services, presenter and list are all in place if the presenter calls
        // back into this View at once.
        mPresenter.validateUserInfo(mMember);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads mMember again from the restored bundle before the base class restores view state.
        getExtras(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before the base call, so a recreated activity finds the Member in
        // savedInstanceState and does not read the Intent.
        outState.putSerializable("myInfo", mMember);
        super.onSaveInstanceState(outState);
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////
    /////                              PersonnelInfoPresenter.View                              /////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void requestUserPhone(String s) {
        // The request runs on a new thread and its callbacks run on the main thread, so the
        // handlers below can update views directly.
        mUserApi.getUserPhone(s)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        // A null or empty errorCode counts as a network failure: a snackbar offers
                        // a retry that sends this request again with the same s. A server error
                        // code ends with a toast of its message instead.
                        if(TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout,
                                               R.string.message_network_fail,
                                               R.string.retry,
                                               view -> requestUserPhone(s));
                        } else {
                            switch (errorCode) {
                                // Only this code closes the screen; any other code just shows the
                                // toast and leaves the activity open.
                                case "FIND_USER_INFO_FAILURE":
                                    finishActivity();
                                    break;
                                default:
                                    break;
                            }
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetUserResponse response) {
                        String phone = response.data.getPhone();
                        String office = response.data.getOffice();

                        // Null or empty numbers are shown as "-"; for example, an office value of
                        // "" puts "-" in mTvTel.
                        mTvTel.setText(TextUtils.isEmpty(office) ? "-" : office);
                        mTvCell.setText(TextUtils.isEmpty(phone) ? "-" : phone);
                    }
                });
    }


    @Override
    public void requestPersonnelInfo(String s) {
        mMeApi.getPersonnelInfo(s)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetPersonnelInfoResponse>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        // Follows the same network-failure rule as requestUserPhone, and the retry
                        // sends this request again.
                        if(TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout,
                                               R.string.message_network_fail,
                                               R.string.retry,
                                               view -> requestPersonnelInfo(s));
                        } else {
                            switch (errorCode) {
                                // An invalid token forces a logout, and every other non-empty code
                                // closes the screen; in both cases the message is shown as a toast
                                // afterwards.
                                case "INVALID_TOKENS":
                                    forceLogout();
                                    break;
                                default:
                                    finishActivity();
                                    break;
                            }

                            showToast(message);
                        }

                        // Logged on every error path, including the network-failure case, where no
                        // toast is shown.
                        Logger.d(TAG + ": ", "requestPersonnelInfo error : " + message);
                    }

                    @Override
                    public void onSuccess(GetPersonnelInfoResponse response) {
                        Logger.d(TAG + ": ", "requestPersonnelInfo: " + new Gson().toJson(response.data));
                        // A fresh adapter wraps response.data and replaces any earlier one on the
                        // list.
                        mAdapter = new PersonnelInfoAdapter(PersonnelInfoActivity.this, response.data);
                        mRecyclerView.setAdapter(mAdapter);

                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void loadData(Member member) {
        // The image URL is built from the member's profile_pic through RetrofitHelper. The image
        // is then scaled to fit and given rounded corners of radius 20 with no margin.
        Glide.with(this)
                .load(RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()))
                .fitCenter()
                .bitmapTransform(new RoundedCornersTransformation(Glide.get(this).getBitmapPool(), 20, 0))
                .into(mIvProfile);
        mTvName.setText(member.getName());
        mTvOrg.setText(member.getCompany());
        // The email shown is the sno followed by a fixed domain suffix, not a field of Member.
        mTvEmail.setText(member.getSno() + "@corp.example");
        // Both requests start together and fill separate views, so the order in which they finish
        // does not matter.
        requestUserPhone(member.getSno());
        requestPersonnelInfo(member.getSno());
    }


    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////
    /////                                      Events                                        /////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @OnClick(R.id.a_personnel_info_iv_profile)
    public void onClickProfileImage() {
        if(mMember != null) {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            // Passes the same URL built for the header image under "url", the key
            // PhotoViewActivity reads.
            intent.putExtra("url", RetrofitHelper.getInstance().buildImageUrl(mMember.getProfile_pic()));
            // Shared-element transitions exist from Lollipop on, so on those versions the profile
            // view's transition name links it to the next screen; older versions start the
            // activity without the animation.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, mIvProfile, mIvProfile.getTransitionName());
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }
    }
}
