/*
 * Shows the signed-in member's profile and two app grids, a personal grid that toggles between
 * favorite and all apps and a grid of company apps, and routes taps on them. onCreateView builds
 * the presenter and subscribes to profile, settings and badge events; onActivityCreated then wires
 * both grids and calls loadData. loadData sends the app, company-app and profile requests without
 * waiting on one another, and each updates its own part of the screen on the main thread.
 * mAllApps, mFavoriteApps and mIsCollapsed are shared by loadData, the toggle handler and swipe
 * refresh. A tap on the personal grid switches on the app's alias to open a web page, an external
 * handler, another activity, a location-permission event or a guide-image request shown behind a
 * progress dialog.
 */
package com.norrerio.hantalk.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.AppsBadgeEvent;
import com.norrerio.hantalk.event.AppsSettingEvent;
import com.norrerio.hantalk.event.LocationPermissionEvent;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.AppfficeInfo;
import com.norrerio.hantalk.network.bean.AppsInfo;
import com.norrerio.hantalk.network.bean.GetAppfficesResponse;
import com.norrerio.hantalk.network.bean.GetAppsResponse;
import com.norrerio.hantalk.network.bean.GetSecurityResponse;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.activity.AppsSettingActivity;
import com.norrerio.hantalk.ui.activity.CommutingHistoryActivity;
import com.norrerio.hantalk.ui.activity.GpsCommutingCheckActivity;
import com.norrerio.hantalk.ui.activity.MeDetailActivity;
import com.norrerio.hantalk.ui.activity.OrganizationChartDetailActivity;
import com.norrerio.hantalk.ui.activity.PhotoSlideViewActivity;
import com.norrerio.hantalk.ui.activity.ProfileActivity;
import com.norrerio.hantalk.ui.adapter.AppfficesAdapter;
import com.norrerio.hantalk.ui.adapter.MyAppsAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.MainAppsPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.VersionUtils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainAppsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MainAppsPresenter.View, RecyclerItemClickListener.OnItemClickListener {
    private static final String TAG = "MainAppsFragment";

    /**
     * Created in onCreateView, which runs before onActivityCreated, so validateProfile there can
     * use it.
     */
    private MainAppsPresenter mPresenter;
    /**
     * Shared progress dialog for the guide requests; created lazily by makeProgressBarDialog, and
     * it must exist before any requestGet method calls show on it.
     */
    private Dialog mDialog;

    // 내 프로필
    Member myInfo;

    /**
     * Created in onCreateView and handed to the progress dialog builder; each guide request adds
     * its subscription here.
     */
    private CompositeSubscription mSubscriptions;

    private UserService mUserApi;
    private MeService mMeApi;

    @BindView(R.id.f_main_apps_sv_root) ScrollView mSvRoot;

    // 내 프로필
    @BindView(R.id.f_main_apps_iv_profile) CircleImageView mIvProfile;  // 내 프로필 이미지
    @BindView(R.id.f_main_apps_tv_profile_name) TextView mTvProfileName;    // 내 프로필 이름, 직급
    @BindView(R.id.f_main_apps_tv_profile_team) TextView mTvProfileTeam;    // 내 프로필 부서
    @BindView(R.id.f_main_apps_tv_status) TextView mTvStatus;   // 상태
    @BindView(R.id.f_main_apps_tv_working_time) TextView mTvWorkingTime;

    // 나의 앱
    @BindView(R.id.f_main_apps_rv_my_apps) RecyclerView mRvMyApps;                              // 나의 앱 목록(리싸이클러뷰)
    private MyAppsAdapter mMyAppsAdapter;
    private ArrayList<AppsInfo> mFavoriteApps;                                                  // 즐겨찾기 나의 앱들을 로컬에서 가지고 있기 위해.
    private ArrayList<AppsInfo> mAllApps;                                                       // 전체 나의 앱들을 로컬에서 가지고 있기 위해.
    @BindView(R.id.f_main_apps_fl_expandable_handle) FrameLayout mFlExpandableHandleButton;     // 나의 앱 펼기기 컨트롤 하는 버튼
    @BindView(R.id.f_main_apps_tv_expandable_handle) TextView mTvExpandableHandle;              // 나의 앱 펼치기 컨트롤 텍스트
    @BindView(R.id.f_main_apps_tv_menu_title) TextView mTvMenuTitle;                            // 나의 앱 타이틀 텍스트
    /**
     * true means the grid currently shows favorites and the handle offers all apps; false means
     * all apps are shown.
     */
    private boolean mIsCollapsed;   // 나의 앱이 접혀있는지 펼쳐져있는지 상태관리


    // 사내 앱
    @BindView(R.id.f_main_apps_rv_company_apps) RecyclerView mRvCompanyApps;
    private AppfficesAdapter mAppfficeAdapter;

    /** Swipe Refresh */
    @BindView(R.id.f_main_apps_swiperefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both services must exist before loadData at the end of this method; the cached profile
        // is then read from the local Realm and checked by the presenter before any network call
        // replaces it.
        mUserApi = retrofit.create(UserService.class);
        mMeApi = retrofit.create(MeService.class);


        // Profile
        myInfo = RealmHelper.getInstance().getMyInfo(realm);

        //account 정보 검증
        mPresenter.validateProfile(myInfo);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 나의 앱
        mMyAppsAdapter = new MyAppsAdapter();
        // Item taps go through a touch listener on the RecyclerView rather than the adapter; this
        // fragment's onItemClick receives the tapped position.
        RecyclerItemClickListener myAppsListener = new RecyclerItemClickListener(context, mRvMyApps);
        myAppsListener.setOnItemClickListener(this);
        mRvMyApps.addOnItemTouchListener(myAppsListener);
        // Four columns; disabling nested scrolling leaves scrolling to the outer ScrollView, so
        // the page scrolls as one piece.
        mRvMyApps.setLayoutManager(new GridLayoutManager(context, 4));
        mRvMyApps.setHasFixedSize(true);
        mRvMyApps.setNestedScrollingEnabled(false);
        mRvMyApps.setAdapter(mMyAppsAdapter);

        // 사내 앱
        RecyclerItemClickListener companyAppsListener = new RecyclerItemClickListener(context, mRvCompanyApps);
        // position indexes mAppfficeAdapter, which is created a few lines below; that order works
        // because this lambda only runs on a tap after setup.
        companyAppsListener.setOnItemClickListener((view, position) -> {

            AppfficeInfo item = mAppfficeAdapter.getItem(position);

            if (item != null) {
                try {
                    // getLaunchIntentForPackage returns null when no launchable app with that
                    // package is installed, so the code falls back to opening APP_EXE_URL with
                    // ACTION_VIEW; if nothing handles the intent, the catch shows a toast.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(item.APP_PACKAGE_NM);

                    if (intent == null) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(item.APP_EXE_URL));
                    }

                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    showToast(getString(R.string.message_not_found_application));
                }
            }
        });
        mRvCompanyApps.addOnItemTouchListener(companyAppsListener);
        mAppfficeAdapter = new AppfficesAdapter();
        mRvCompanyApps.setLayoutManager(new GridLayoutManager(context, 4));
        mRvCompanyApps.setHasFixedSize(true);
        mRvCompanyApps.setNestedScrollingEnabled(false);
        mRvCompanyApps.setAdapter(mAppfficeAdapter);

        // 프로필, 앱(나의 앱, 사내 앱) 데이터 가져오기
        mFavoriteApps = new ArrayList<>();
        // Both lists must exist before loadData because its callbacks clear and fill them.
        mAllApps = new ArrayList<>();
        loadData();

    }


    @OnClick(R.id.f_main_apps_fl_expandable_handle)
    public void onClickAppsHandleButton() {
        // Cleared first so either branch refills the adapter from scratch; on the early return
        // below the grid is left empty.
        mMyAppsAdapter.clear();

        // Example: with 10 apps of which 3 are favorites, a collapsed grid expands to all 10 and
        // is titled all menu, and tapping again shrinks it back to the 3 favorites.
        if (mIsCollapsed) {
            // There is nothing to expand into, and mIsCollapsed stays true.
            if (Utils.isListEmpty(mAllApps)) {

                return;
            }

            mMyAppsAdapter.addAll(mAllApps);

            // The selected state drives the handle's look; the handle text and the title are set
            // to match the list now shown.
            mTvExpandableHandle.setSelected(false);
            mTvExpandableHandle.setText(R.string.collapse);
            mTvMenuTitle.setText(getString(R.string.all_menu));

            mIsCollapsed = false;
        } else {
            mMyAppsAdapter.addAll(mFavoriteApps);

            mTvExpandableHandle.setSelected(true);
            mTvExpandableHandle.setText(R.string.all_menu);
            mTvMenuTitle.setText(getString(R.string.my_menu));

            mIsCollapsed = true;
        }

        mMyAppsAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.f_main_apps_tv_edit_button)
    public void onClickAppsSetting() {
        Intent intent = new Intent(context, AppsSettingActivity.class);
        // Passes the full app list, not only favorites; a non-empty AppsSettingEvent later
        // triggers onRefresh (see setEvents).
        intent.putExtra("blossomApps", mAllApps);
        startActivity(intent);
    }

    @OnClick(R.id.f_main_apps_rl_profile)
    public void onClickProfile() {
        Intent intent = new Intent(context, ProfileActivity.class);

        // Shared-element transitions need API 21; the profile image and its transition name form
        // the shared element, and context must be an Activity for the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, mIvProfile, mIvProfile.getTransitionName()).toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * RecyclerView Adapter 의 setOnItemClickListener 대신에 사용
     */
    @Override
    public void onItemClick(View view, int position) {
        AppsInfo item;
        // If getItem throws IndexOutOfBoundsException, the list changed under the tap, so the grid
        // is reloaded instead of opening anything.
        try {
            item = mMyAppsAdapter.getItem(position);

            if (item == null) {
                return;
            }
        } catch (IndexOutOfBoundsException e) {
            onRefresh();
            return;
        }

        // Aliases are matched exactly; any alias not listed falls to default, which opens
        // MProgramURL.
        switch (item.MAlias) {
            case "emartlibrary":
                // An empty URL only shows a toast; otherwise the page opens in MeDetailActivity
                // with an extra flag for this alias.
                if (TextUtils.isEmpty(item.MProgramURL)) {
                    showToast(getString(R.string.not_found_url));
                } else {
                    Intent intent = new Intent(context, MeDetailActivity.class);
                    intent.putExtra("url", item.MProgramURL);
                    intent.putExtra("isEmartLibrary" , true);
                    startActivity(intent);
                }
                break;
            case "share.share":
            case "webzine.webzine":
                // These two aliases open the URL without an emptiness check, flagged with isPost.
                Intent intent = new Intent(context, MeDetailActivity.class);
                intent.putExtra("url", item.MProgramURL);
                intent.putExtra("isPost", true);

                startActivity(intent);
                break;

            case "AttendanceEF0":
                // Forwards a tag through checkBlePermission; whatever listens to
                // LocationPermissionEvent decides what happens next.
                checkBlePermission("wtmf2");

                break;

            case "Attendance":
                // Only creates the dialog if it does not exist yet; nothing in this case shows it.
                makeProgressBarDialog();

                // The static flag sends the user straight to the GPS check; otherwise the company
                // code read from Realm at tap time picks which tag the BLE path sends.
                if (MyApplication.isEmartVipDriver) {
                    startActivity(new Intent(context, GpsCommutingCheckActivity.class));
                } else {
                    switch (RealmHelper.getInstance().getMyInfo(realm).getCompanyCode()) {
                        case "IC0":
                            checkBlePermission("atm");
                            break;
                        default:
                            checkBlePermission("wtm");
                            break;
                    }
                }

                break;

            case "AttendanceEF0List":
                startActivity(new Intent(context, CommutingHistoryActivity.class));

                break;

            case "EmartMeal":
                makeProgressBarDialog();
                checkBlePermission("meal");

                break;

            case "MobileORGTree":
                startActivity(new Intent(context, OrganizationChartDetailActivity.class));
                break;

            // Security
            case "ECare":   // Security >> E-care
                // Each security case creates the dialog first because the request method calls
                // mDialog.show() right away.
                makeProgressBarDialog();
                requestGetEcare();
                break;
            case "pocketEcare": // Security >> Pocket e-care
                makeProgressBarDialog();
                requestGetPocketEcare();
                break;
            case "InfoSecurityGuide":
                makeProgressBarDialog();
                requestGetSecureGuide();
                break;
            case "privateGuide":
                makeProgressBarDialog();
                requestGetPrivateGuide();
                break;
            case "SIGuideLine": // Security >> SI 가이드
                makeProgressBarDialog();
                requestGetSIGuide();
                break;
            case "DFGuideLine": // Security >> DF 가이드
                makeProgressBarDialog();
                requestGetDFGuide();
                break;
            case "AE0SecurityQna":  // Security >> Q&A
                makeProgressBarDialog();
                requestGetAESecureGuideQnA();
                break;
            case "msrms":
                if (TextUtils.isEmpty(item.MProgramURL)) {
                    showToast(getString(R.string.not_found_url));
                } else {
                    Intent intent1 = new Intent(context, MeDetailActivity.class);
                    intent1.putExtra("url", item.MProgramURL);
                    intent1.putExtra("isSrms", true);
                    startActivity(intent1);
                }
                break;
            case "mshrs":
                if (TextUtils.isEmpty(item.MProgramURL)) {
                    showToast(getString(R.string.not_found_url));
                } else {
                    Intent intent1 = new Intent(context, MeDetailActivity.class);
                    intent1.putExtra("url", item.MProgramURL);
                    intent1.putExtra("isShrs", true);
                    startActivity(intent1);
                }
                break;
            default:
                if (TextUtils.isEmpty(item.MProgramURL)) {
                    showToast(getString(R.string.not_found_url));
                } else {
                    // Aliases containing _external leave the app and go to whatever handles the
                    // URL; the rest stay in MeDetailActivity.
                    if (item.MAlias.contains("_external")) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(item.MProgramURL));
                        try {
                            startActivity(intent1);
                        } catch (ActivityNotFoundException ex) {
                            showToast(getString(R.string.message_not_found_application));
                        }
                    } else {
                        Intent intent1 = new Intent(context, MeDetailActivity.class);
                        intent1.putExtra("url", item.MProgramURL);
                        startActivity(intent1);
                    }
                }
                break;
        }
    }



    @Override
    public void onRefresh() {
        // Only the my-apps adapter is cleared here. mAllApps and mFavoriteApps are replaced when
        // getApps succeeds, and the company grid is replaced when getAppffices succeeds.
        mMyAppsAdapter.clear();

        // getApps' callbacks refill the grid on both success and failure, so the adapter cleared
        // above does not stay empty.
        loadData();

        // Posted to the layout, so the refresh spinner stops right after the requests are sent
        // rather than when they finish.
        hideLoading();
    }

    /**
     * Each request is subscribed on a new thread, delivers results on the main thread and is tied
     * to the fragment's lifecycle by bindToLifecycle.
     */
    @Override
    public void loadData() {
        // 나의 앱과 사내 앱 데이터 가져오기
        mMeApi.getApps()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetAppsResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // Restores whichever cached list matches the current toggle state, putting
                        // back the items that onRefresh cleared.
                        mMyAppsAdapter.clear();
                        mMyAppsAdapter.addAll(mIsCollapsed ? mFavoriteApps : mAllApps);
                        mMyAppsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(GetAppsResponse response) {
                        mAllApps.clear();
                        mFavoriteApps.clear();
                        mAllApps.addAll(response.data.list);

                        for (AppsInfo appsInfo : response.data.list) {
                            // Favorites are the items whose IsMyMenu equals y in either case.
                            if (appsInfo.IsMyMenu.toLowerCase().equals("y")) {
                                mFavoriteApps.add(appsInfo);
                            }
                        }

                        // Example: 10 apps with 3 favorites make the handle visible; 10 of 10
                        // favorites hide it because expanding would change nothing.
                        boolean expandable = (mAllApps.size() > mFavoriteApps.size());
                        mFlExpandableHandleButton.setVisibility(expandable ? View.VISIBLE : View.GONE);
                        // Set to the opposite of the wanted state because onClickAppsHandleButton
                        // flips it: with favorites it starts false so the toggle shows favorites,
                        // and with none it starts true so the toggle shows all apps.
                        mIsCollapsed = mFavoriteApps.size() == 0;

                        // The handle flips the state and refills the grid from the lists just
                        // rebuilt; badges are then fetched for the items it now holds.
                        onClickAppsHandleButton();

                        // 나의 앱 뱃지 정보 가져오기
                        getAppsBadges();
                    }
                });

        // Company apps are requested for the android platform; on failure the previous grid stays.
        mMeApi.getAppffices("android")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetAppfficesResponse>() {

                    @Override
                    public void onError(String code, String message) { }

                    @Override
                    public void onSuccess(GetAppfficesResponse response) {
                        // Replaces the grid, so a failed reload keeps the previous apps.
                        mAppfficeAdapter.clear();
                        mAppfficeAdapter.addAll(response.data.list);
                        mAppfficeAdapter.notifyDataSetChanged();
                    }
                });

        mUserApi.getProfile()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserResponse>() {
                    @Override
                    public void onError(String code, String message) { }

                    @Override
                    public void onSuccess(GetUserResponse response) {
                        // executeTransaction runs the block synchronously on this main thread, so
                        // setProfileView inside it updates the views at once.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The member is attached to the Blossom record for the saved
                                // version name; response.data is serialised with Gson so Realm can
                                // create or update the Member from JSON by its primary key.
                                Blossom blossom = RealmHelper.getInstance().getBlossom(realm, VersionUtils.getSavedVersionName(getContext()));
                                Member member = realm.createOrUpdateObjectFromJson(Member.class, new Gson().toJson(response.data));

                                blossom.setMember(member);

                                setProfileView(member);
                            }
                        });
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(R.layout.f_main_apps);

        // Built before onActivityCreated runs, which depends on it.
        mPresenter = new MainAppsPresenter(this);

        // Event subscriptions go into the inherited subscriptions container and start before any
        // data loads; mSubscriptions is a separate container for the guide requests.
        setEvents();
        mSubscriptions = new CompositeSubscription();

        return view;
    }

    @Override
    public void setEmptyViewInvisible() {

    }

    @Override
    public void setEmptyViewVisible() {
    }

    @Override
    public void setProfileImage(final Member member) {
        // The image URL is built from the member's stored picture path, with a default profile
        // drawable passed alongside.
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()), R.drawable.member_img_profile_default, mIvProfile);
    }

    @Override
    public void setProfileName(Member member) {
        ViewUtils.setNamePatternText(mTvProfileName, member.getName(), member.getRank(), member.getNickname(), null);
    }

    @Override
    public void setProfileStatus(Member member) {
        // The state color is stored without a leading #, so one is added before Color.parseColor;
        // the same color is used for the text and for the drawable made here.
        GradientDrawable drawable = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(2.0F), 0, 2, Color.parseColor("#" + member.getState().getColor()));
        mTvStatus.setText(member.getState().getName());
        mTvStatus.setTextColor(Color.parseColor("#" + member.getState().getColor()));
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            mTvStatus.setBackground(drawable);
        } else {
            mTvStatus.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setProfileTeam(Member member) {
        mTvProfileTeam.setText(member.getDepartment().getName());
    }

    @Override
    public void setProfileView(Member member) {
        // Called from the profile request and from ModifyProfileEvent, both on the main thread.
        setProfileImage(member);
        setProfileName(member);
        setProfileTeam(member);
        setProfileStatus(member);
        setProfileWorkingTime(member);
    }

    @Override
    public void setProfileWorkingTime(Member member) {
        mTvWorkingTime.setText(member.getWorkDate());
    }

    @Override
    public void showLoading() {
        // Posted to the view's message queue so the change runs on the main thread after any
        // pending layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public void moveScrollTop() {
        // Guarded because unbind sets this field to null.
        if (mSvRoot != null) {
            mSvRoot.scrollTo(0, 0);
        }
    }

    @Override
    public void showToast(String toastStr) {
        ToastUtils.show(toastStr);
    }


    private void setEvents() {
        // 프로필 수정 이벤트
        subscriptions.add(
                ModifyProfileEvent.getInstance().getObservable()
                        .filter(member -> member != null && isAdded())
                        .subscribe(member -> {
                            // Reached only for non-null members while the fragment is attached,
                            // when its views can be updated.
                            Logger.d(TAG, "ModifyProfileEvent: " + member.toString());
                            setProfileView(member);
                        }, Throwable::printStackTrace)
        );

        // Empty arrays are ignored; any other value reloads all lists through onRefresh.
        subscriptions.add(
                AppsSettingEvent.getInstance().getObservable()
                        .filter(values -> !Utils.isArrayEmpty(values))
                        .subscribe(values -> {
                            if (MyApplication.isDebug) {
                                Logger.d(TAG, "AppsSettingEvent: " + new Gson().toJson(values));
                            }

                            onRefresh();
                        }, Throwable::printStackTrace)
        );

        // Any badge event refreshes badges on the items the grid currently holds.
        subscriptions.add(
                AppsBadgeEvent.getInstance().getObservable()
                        .subscribe(s -> {
                            if (MyApplication.isDebug) {
                                Logger.d(TAG, "AppsBadgeEvent: ");
                            }

                            getAppsBadges();
                        }, Throwable::printStackTrace)
        );
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void checkBlePermission(String from) {
        // BLE needs API 18 and the hardware feature; only when both hold is the tag forwarded,
        // otherwise a toast names the missing support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                LocationPermissionEvent.getInstance().sendEvent(from);
            } else {
                ToastUtils.show(getString(R.string.message_ble_not_support));
            }
        } else {
            ToastUtils.show(getString(R.string.message_beacon_not_support));
        }

    }

    /**
     * Badges are fetched separately from the app list and merged into the adapter's current items.
     */
    private void getAppsBadges() {
        mMeApi.getAppsBadges()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetAppsResponse>() {
                    @Override
                    public void onError(String code, String message) { }

                    @Override
                    public void onSuccess(GetAppsResponse response) {
                        // Badges are copied onto the items the adapter holds, matched by MAlias;
                        // unmatched items keep their old badges. Example: 3 favorites shown and 10
                        // entries returned make 30 comparisons.
                        ArrayList<AppsInfo> list = mMyAppsAdapter.getApps();

                        if (!Utils.isListEmpty(list)) {
                            for (AppsInfo appsInfo : list) {
                                for (AppsInfo destinfo : response.data.list) {
                                    if (appsInfo.MAlias.equals(destinfo.MAlias)) {
                                        appsInfo.badges = destinfo.badges;
                                    }
                                }
                            }

                            mMyAppsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /** 보안 가이드 요청 ***************************************************************************/
    private void makeProgressBarDialog() {
        // Built once and reused for every guide request.
        if (mDialog == null) {
            mDialog = DialogManager.buildProgressDialog(context, mSubscriptions);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so a dialog still showing does not outlive the
        // fragment's window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        super.onDestroy();
    }

    private void requestGetAESecureGuideQnA() {
        // makeProgressBarDialog must run first, as onItemClick does; the dialog is dismissed on
        // both error and success.
        mDialog.show();

        Subscription subscription = mMeApi.getAESecureGuideQnA()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSecurityResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetSecurityResponse response) {

                        // The viewer is started before the dialog is dismissed.
                        startSecureGuide(response.data.list);
                        mDialog.dismiss();
                    }
                });

        // Added to the container given to the dialog builder.
        mSubscriptions.add(subscription);

    }

    // SI 가이드
    private void requestGetSIGuide() {
        // Same show, request and dismiss flow as requestGetAESecureGuideQnA, against getSIGuide.
        mDialog.show();

        Subscription subscription = mMeApi.getSIGuide()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSecurityResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetSecurityResponse response) {
                        startSecureGuide(response.data.list);
                        mDialog.dismiss();
                    }
                });

        mSubscriptions.add(subscription);
    }

    // DF 가이드
    private void requestGetDFGuide() {
        // Same flow, against getDFGuide.
        mDialog.show();

        Subscription subscription = mMeApi.getDFGuide()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSecurityResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetSecurityResponse response) {

                        startSecureGuide(response.data.list);
                        mDialog.dismiss();
                    }
                });

        mSubscriptions.add(subscription);

    }

    // E-CARE
    private void requestGetEcare() {
        // Same flow, against getEcare.
        mDialog.show();

        Subscription subscription = mMeApi.getEcare()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSecurityResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetSecurityResponse response) {

                        startSecureGuide(response.data.list);
                        mDialog.dismiss();
                    }
                });

        mSubscriptions.add(subscription);

    }

    // 보안 가이드
    private void requestGetSecureGuide() {
        // Same flow, against getSecureGuide.
        mDialog.show();

        Subscription subscription = mMeApi.getSecureGuide()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSecurityResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetSecurityResponse response) {

                        startSecureGuide(response.data.list);
                        mDialog.dismiss();
                    }
                });

        mSubscriptions.add(subscription);

    }

    // Pocket E-CARE
    private void requestGetPocketEcare() {
        // Same flow, against getPocketEcare.
        mDialog.show();

        Subscription subscription = mMeApi.getPocketEcare()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSecurityResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetSecurityResponse response) {

                        startSecureGuide(response.data.list);
                        mDialog.dismiss();
                    }
                });

        mSubscriptions.add(subscription);
    }

    // Private Security Guide
    private void requestGetPrivateGuide() {
        // Same flow, against getPrivateGuide.
        mDialog.show();

        Subscription subscription = mMeApi.getPrivateGuide()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetSecurityResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetSecurityResponse response) {

                        startSecureGuide(response.data.list);
                        mDialog.dismiss();
                    }
                });

        mSubscriptions.add(subscription);
    }

    private void startSecureGuide(ArrayList<String> list) {
        // Opens the viewer in guide mode with the returned image entries and their count; an empty
        // list still opens it with a count of 0.
        Intent intent = new Intent(context, PhotoSlideViewActivity.class);
        intent.putExtra("viewerType", "guide");
        intent.putExtra("guideImages", list);
        intent.putExtra("talImagesTotalCount", list.size());
        startActivity(intent);
    }
}
