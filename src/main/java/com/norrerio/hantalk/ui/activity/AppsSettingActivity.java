/*
 * Shows a list of app entries, sorted by numeric SortKey, and lets the user switch each one on or
 * off as one of their own menu items. The entries arrive through the intent or the saved state.
 * AppsSettingPresenter validates the list and drives the screen through the View callbacks. A
 * toggle goes from the adapter to onSetApps, then to the presenter, and back into requestFavorite,
 * which sends the change through MeService. On success an AppsSettingEvent carries the menu ids;
 * on failure the toggle is reverted and either a retry snackbar or a toast is shown.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.AppsSettingEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.AppsInfo;
import com.norrerio.hantalk.network.bean.AppsRequest;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.ui.adapter.AppsSettingAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.AppsSettingPresenter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppsSettingActivity extends BaseActivity implements AppsSettingAdapter.OnSetAppsListener, AppsSettingPresenter.View {

    private static final String TAG = "AppsSettingActivity";

    @BindView(R.id.a_apps_setting_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_apps_setting_rv_favorites)
    RecyclerView      mRvFavorites;

    AppsSettingPresenter mPresenter;
    AppsSettingAdapter   mAdapter;

    private MeService mMeApi;

    private ArrayList<AppsInfo> mBlossomApps;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the sort and validateApps below, since both read mBlossomApps; with a
        // null bundle the list comes from the intent, otherwise from the saved state.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_apps_setting);
        enableHomeUp();
        setTitle(R.string.setting_apps);

        mPresenter = new AppsSettingPresenter(this);
        mRvFavorites.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AppsSettingAdapter();
        mAdapter.setOnSetAppsListener(this);
        mRvFavorites.setAdapter(mAdapter);

        dialog = DialogManager.buildProgressDialog(this);

        // Sorts ascending by SortKey parsed as an int, so "2" precedes "10" (left 2 < right 10
        // gives -1), which a string compare would reverse; a non-numeric key makes parseInt throw.
        Collections.sort(mBlossomApps, (lhs, rhs) -> {
            int left  = Integer.parseInt(lhs.SortKey);
            int right = Integer.parseInt(rhs.SortKey);
            return left < right ? -1 : left > right ? 1 : 0;
        });

        mMeApi = retrofit.create(MeService.class);

        mPresenter.validateApps(mBlossomApps);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs before super so mBlossomApps is read from the bundle again; onCreate has already
        // done the same when it received a non-null bundle.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same "blossomApps" key that getExtras reads back.
        if(mBlossomApps != null)
            outState.putSerializable("blossomApps", mBlossomApps);
        super.onSaveInstanceState(outState);
    }

    private void getExtras(Bundle bundle) {
        if(bundle == null)
            mBlossomApps = (ArrayList<AppsInfo>) getIntent().getSerializableExtra("blossomApps");
        else
            mBlossomApps = (ArrayList<AppsInfo>) bundle.getSerializable("blossomApps");
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void onSetApps(AppsInfo favoriteInfo, final int position, boolean checked) {
        // Sets the flag before the presenter builds its request from this entry and the adapter's
        // current list.
        favoriteInfo.IsMyMenu = checked ? "y" : "n";
        mPresenter.onSetApps(favoriteInfo, position, mAdapter.getApps());
    }

    private void notifyDataSetChanged() {
        // Drops cached row views so every row is created anew after a full refresh, not rebound
        // from the pool.
        mRvFavorites.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }

    // mPresenter view override method

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void addAllItems(ArrayList<AppsInfo> apps) {
        mAdapter.addAll(apps);
        notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void requestFavorite(final AppsInfo info, final int position, final AppsRequest request) {
        showLoading();

        // Sends the request on a new thread and delivers the result on the main thread;
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        final Subscription subscription = mMeApi.setFavorite(request)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        // menuIds is a semicolon-separated string, so "3;7" is sent as the array
                        // ["3", "7"].
                        AppsSettingEvent.getInstance().sendEvent(request.menuIds.split(";"));
                        mAdapter.notifyItemChanged(position);
                        hideLoading();
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Reverts the optimistic toggle, ignoring case: "Y" or "y" becomes "n",
                        // and any other value becomes "y".
                        info.IsMyMenu = info.IsMyMenu.toLowerCase().equals("y") ? "n" : "y";
                        mAdapter.notifyItemChanged(position);
                        // An empty code is treated as a network failure. Retry re-applies the
                        // user's toggle and goes back through the presenter.
                        if(TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                                    v -> {
                                        // info was reverted above, so negating its current flag
                                        // restores the user's choice: a failed check leaves "n",
                                        // and retry then passes checked = true.
                                        onSetApps(info, position, !info.IsMyMenu.toLowerCase().equals("y"));
                                        mAdapter.notifyItemChanged(position);
                                    });
                        } else {
                            showToast(message);
                        }

                        hideLoading();
                    }
                });

        // Logs the request as JSON only in debug builds.
        if(MyApplication.isDebug)
            Logger.d(TAG, "requestFavorite: " + new Gson().toJson(request));

        // Cancelling the progress dialog unsubscribes, so no callback runs for this request. The
        // listener is replaced on each call, so it always targets the latest subscription.
        dialog.setOnCancelListener(dialog1 -> {
            subscription.unsubscribe();
        });
    }
}
