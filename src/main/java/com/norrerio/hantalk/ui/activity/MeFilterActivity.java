/*
 * Shows and edits the Me filter stored in Realm: a read-state choice, an importance choice and a
 * list of checkable categories. onCreate loads the stored MeFilter, or creates one with both
 * choices set to a single space. It then builds the category list sorted by SortKey, lets the
 * presenter check the filter, and fetches the category list from the server. Popup menus and
 * category checkboxes write straight into the same managed Realm objects inside transactions. The
 * presenter calls back through the View methods to set button labels, show loading or show toasts,
 * and leaving through finish or the back key posts a MeRefreshEvent.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.MeRefreshEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.GetMeFiltersResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.MeCategory;
import com.norrerio.hantalk.realm.bean.MeFilter;
import com.norrerio.hantalk.ui.adapter.MeFilterListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.MeFilterPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.RealmList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeFilterActivity extends BaseActivity
        implements MeFilterListAdapter.OnFilterCheckedChangeListener, MeFilterPresenter.View {

    private static final String TAG = "MeFilterActivity";

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @BindView(R.id.a_me_filter_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_me_filter_tv_unread_button) TextView mTvReadButton;
    @BindView(R.id.a_me_filter_tv_importance_button) TextView mTvImportanceButton;

    /**
     * Shows a confirmation dialog; the negative button has no listener, so it only closes the
     * dialog.
     */
    @OnClick(R.id.a_me_filter_fl_default_button)
    public void onClickSetDefault() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.message_default_filter)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    ToastUtils.show("대체 뭐가 초기화 상태인지 알 수 없어서 초기화 안함");
                })
                .show();
    }

    @OnClick(R.id.a_me_filter_tv_unread_button)
    public void onClickReadPopup() {
        PopupMenu popup = new PopupMenu(this, mTvReadButton);
        popup.getMenuInflater().inflate(R.menu.menu_popup_me_filter_read, popup.getMenu());

        // Maps the chosen item to the stored read code: N for unread, Y for read, and a single
        // space for any other item. The space is labelled as all, the same value onCreate gives a
        // new filter.
        popup.setOnMenuItemClickListener(item -> {
            String read;
            switch (item.getItemId()) {
                case R.id.menu_unread:
                    read = "N";
                    setReadFilter(getString(R.string.unread_notifications));
                    break;
                case R.id.menu_read:
                    read = "Y";
                    setReadFilter(getString(R.string.read));
                    break;
                default:
                    read = " ";
                    setReadFilter(getString(R.string.all));
                    break;
            }
            // mFilter is a managed Realm object, so its setter must run inside a transaction.
            realm.executeTransaction(r -> mFilter.setRead(read));
            return true;
        });

        popup.show();
    }

    @OnClick(R.id.a_me_filter_tv_importance_button)
    public void onClickImportancePopup() {
        PopupMenu popup = new PopupMenu(this, mTvImportanceButton);
        popup.getMenuInflater().inflate(R.menu.menu_popup_me_filter_importance, popup.getMenu());

        // Same scheme as the read popup: Y for important, N for general, and a single space for
        // all.
        popup.setOnMenuItemClickListener(item -> {
            String importance;
            switch (item.getItemId()) {
                case R.id.menu_important:
                    importance = "Y";
                    setImportanceFilter(getString(R.string.important));
                    break;
                case R.id.menu_general:
                    importance = "N";
                    setImportanceFilter(getString(R.string.general));
                    break;
                default:
                    importance = " ";
                    setImportanceFilter(getString(R.string.all));
                    break;
            }
            realm.executeTransaction(r -> mFilter.setImportance(importance));
            return true;
        });

        popup.show();
    }

    @BindView(R.id.a_me_filter_rv_list) RecyclerView mRecyclerView;

    private MeFilterListAdapter mAdapter;
    private MeService mMeApi;
    private MeFilterPresenter mPresenter;

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Overridden so every finish, including finishActivity called by the presenter, posts a
     * MeRefreshEvent with true before the screen closes.
     */
    @Override
    public void finish() {
        MeRefreshEvent.getInstance().sendEvent(true);
        super.finish();
    }

    /**
     * Back (and the home button) ends the screen through finish() above, as Android does for a
     * screen over the main one; the host's Activity.onBackPressed ends it without our finish(),
     * which lost the Me tab's refresh.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable
                            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_me_filter);

        mPresenter = new MeFilterPresenter(this);
        enableHomeUp();
        setTitle(R.string.filter);

        // mFilter must be set before the adapter and presenter below use it.
        mFilter = RealmHelper.getInstance().getMeFilter(realm);

        // With no stored filter yet, a new one is created with both choices blank, which the
        // popups treat as all.
        if (mFilter == null) realm.executeTransaction(realm -> {
            mFilter = realm.createObject(MeFilter.class);
            mFilter.setRead(" ");
            mFilter.setImportance(" ");
        });

        // The adapter receives the filter's categories ordered by their SortKey field rather than
        // by list order.
        mAdapter = new MeFilterListAdapter(this, mFilter.getCategories().sort(
                "SortKey"));
        mAdapter.setOnFilterCheckedChangeListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        dialog = DialogManager.buildProgressDialog(this);

        mMeApi = retrofit.create(MeService.class);

        // Runs before the network call, so the screen starts from the stored filter while the
        // server list loads.
        mPresenter.checkFilters(mFilter);

        getMeFilters();
    }

    MeFilter mFilter;

    @Override
    public void onFilterCheckedChange(MeCategory category, boolean checked, int position) {
        // category is a managed Realm object, so the new checked value is written in a
        // transaction, and the row at position is redrawn to show it.
        realm.executeTransaction(r -> {
            category.setChecked(checked);
            mAdapter.notifyItemChanged(position);
        });
    }


    @Override
    public void setImportanceFilter(String filterName) {
        mTvImportanceButton.setText(filterName);
    }

    @Override
    public void setReadFilter(String filterName) {
        mTvReadButton.setText(filterName);
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Requests the category list on a new thread and handles the result on the main thread;
     * bindToLifecycle ties the request to this screen's lifecycle.
     */
    final void getMeFilters() {
        mMeApi.getMeFilters()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetMeFiltersResponse>() {

                    @Override
                    public void onError(String code, String msg) {
                        // The retry action calls this method again, so each retry sends a fresh
                        // request.
                        SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                R.string.retry, v -> {
                                    getMeFilters();
                                });
                    }

                    @Override
                    public void onSuccess(GetMeFiltersResponse response) {
                        // Rebuilds the filter's category list in server order, matching categories
                        // by BizSystem. Stored categories keep their checked flag and IsUse value,
                        // while new ones start checked with IsUse Y. Every category then takes the
                        // server's name and sort key. Example: stored A unchecked, server returns
                        // A and B, result is A unchecked, B checked. A category the server no
                        // longer returns drops out of the filter's list.
                        realm.executeTransaction(realm -> {

                            RealmList<MeCategory> categories = new RealmList<>();

                            for (MeCategory me_category : response.data.list) {

                                MeCategory category = RealmHelper.getInstance().getMeCategory(
                                        realm, me_category.getBizSystem());

                                if (category == null) {
                                    // createObject with the BizSystem value as primary key makes
                                    // the new category managed at once, so later lookups by
                                    // BizSystem find it.
                                    category = realm.createObject(MeCategory.class,
                                            me_category.getBizSystem());

                                    category.setChecked(true);
                                    category.setIsUse("Y");
                                }

                                category.setBizSystemName(me_category.getBizSystemName());
                                category.setSortKey(me_category.getSortKey());
                                realm.copyToRealmOrUpdate(category);
                                categories.add(category);
                            }
                            // Replacing the list inside the same transaction means it is never
                            // seen half rebuilt.
                            mFilter.setCategories(categories);
                        });
                    }
                });
    }
}
