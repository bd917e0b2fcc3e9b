/*
 * Shows the user's subscription settings as a list backed by Realm and keeps the server in sync.
 * onCreate builds the list from stored settings, creates the progress dialog and the API, prepares
 * an empty request, then fetches the current subscriptions. The fetch writes the server data into
 * Realm and sorts every service type into the request's subscribe or describe list. Each toggle
 * from the adapter moves one service type between those lists, updates Realm at once and sends the
 * whole request; on failure both the lists and Realm are put back. Closing the screen always posts
 * a refresh event.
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
import com.norrerio.hantalk.event.MeRefreshEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GetMeSubscriptionsResponse;
import com.norrerio.hantalk.network.bean.MeSubscriptionsRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.MeSetting;
import com.norrerio.hantalk.realm.bean.MeSettingCategory;
import com.norrerio.hantalk.ui.adapter.MeSettingListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.MeSettingPresenter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeSettingActivity extends BaseActivity implements MeSettingListAdapter.OnSettingCheckedChangeListener,
    MeSettingPresenter.View {

  private static final String TAG = "MeSettingActivity";
  @BindView(R.id.a_me_setting_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.a_me_setting_rv_categories) RecyclerView mRvCategories;
  MeSettingListAdapter mAdapter;
  private MeService mMeApi;
  /**
   * Holds the full state sent on every toggle: subscribe has the service types in use, describe
   * the rest. Both lists must exist before getMeSubscriptions runs, since its success handler adds
   * to them.
   */
  MeSubscriptionsRequest mRequest;

  final void getMeSubscriptions() {
    showLoading();
    Subscription subscription = mMeApi.getMeSubsciptions()
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetMeSubscriptionsResponse>() {
          @Override
          public void onError(String code, String message) {
            // 네트워크 문제로 업데이트 요청 실패 시 스낵바에 다시시도 표시
            if (TextUtils.isEmpty(code)) {
              // The retry calls getMeSubscriptions again, which shows the loading dialog anew.
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, view -> {
                getMeSubscriptions();
              });
            } else {
              showToast(message);
            }
            // Runs on both error branches so the dialog never stays open after a failed fetch.
            hideLoading();
          }

          @Override
          public void onSuccess(GetMeSubscriptionsResponse response) {
            realm.executeTransaction(realm1 -> {
              // copyToRealmOrUpdate inserts new objects or overwrites existing ones with the same
              // primary key.
              realm1.copyToRealmOrUpdate(response.data);

              for (MeSetting setting : response.data) {
                List<MeSettingCategory> settingCategories = setting.getService();
                for (MeSettingCategory category : settingCategories) {
                  // Lowercasing makes both "Y" and "y" count as in use; any other value, such as
                  // "N", sends the type to describe.
                  if (category.getIsUse().toLowerCase().equals("y")) {
                    mRequest.subscribe.add(category.getServiceType());
                  } else {
                    mRequest.describe.add(category.getServiceType());
                  }
                }
              }
            });
            hideLoading();
          }
        });
    // Kept in the same collection the progress dialog was built with at onCreate.
    subscriptions.add(subscription);
  }

  @Override protected String getActivityName() {
    return TAG;
  }

  @Override public void finish() {
    // The event is sent before super.finish, so screens listening for it can reload.
    // finishActivity goes through here too, so presenter-driven closes also send it.
    MeRefreshEvent.getInstance().sendEvent(true);
    super.finish();
  }

  @Override public void finishActivity() {
    finish();
  }

  @Override public void hideLoading() {
    dialog.dismiss();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_me_setting);
    enableHomeUp();
    setTitle(R.string.setting);

    RealmResults<MeSetting> realmResults = RealmHelper.getInstance().getMeSetting(realm);

    mAdapter = new MeSettingListAdapter(this, realmResults);
    mAdapter.setOnSettingCheckedChangeListener(this);
    mRvCategories.setLayoutManager(new LinearLayoutManager(this));
    mRvCategories.setAdapter(mAdapter);

    // showLoading and hideLoading use dialog, so it must be built before getMeSubscriptions is
    // called below.
    dialog = DialogManager.buildProgressDialog(this, subscriptions);
    mMeApi = retrofit.create(MeService.class);

    mRequest = new MeSubscriptionsRequest();
    mRequest.subscribe = new ArrayList<>();
    mRequest.describe = new ArrayList<>();

    getMeSubscriptions();
  }

  /**
   * Example: type "A" sits in describe and the user checks it. "A" is added to subscribe and
   * describe.remove returns true, so wasListed is true. If the request fails, "A" leaves subscribe
   * and goes back into describe. If "A" was in neither list, wasListed is false and the undo
   * leaves it in neither.
   */
  @Override public void onSettingCheckedChange(MeSettingCategory category, boolean isChecked, int position) {
    showLoading();
    String serviceType = category.getServiceType();
    final boolean wasListed;
    if (isChecked) {
      mRequest.subscribe.add(serviceType);
      wasListed = mRequest.describe.remove(serviceType);
    } else {
      wasListed = mRequest.subscribe.remove(serviceType);
      mRequest.describe.add(serviceType);
    }

    // The Realm object may only be changed inside a transaction; notifyItemChanged redraws just
    // the toggled row.
    realm.executeTransaction(realm1 -> {
      category.setIsUse(isChecked ? "Y" : "N");
      mAdapter.notifyItemChanged(position);
    });

    // The whole request is sent, not only the changed type, so the server receives the complete
    // subscribe and describe lists.
    mMeApi.setMeSubscriptions(mRequest)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
          @Override
          public void onError(String code, String message) {
            // Undoes the list moves made above, using wasListed to decide whether the type returns
            // to the list it came from.
            if (isChecked) {
              mRequest.subscribe.remove(serviceType);
              if (wasListed) mRequest.describe.add(serviceType);
            } else {
              mRequest.describe.remove(serviceType);
              if (wasListed) mRequest.subscribe.add(serviceType);
            }
            realm.executeTransaction(realm1 -> {
              // The flag is set back to the opposite of isChecked, restoring the row to its state
              // before the toggle.
              category.setIsUse(isChecked ? "N" : "Y");
              mAdapter.notifyItemChanged(position);
            });
            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                view -> onSettingCheckedChange(category, isChecked, position));
            hideLoading();
          }

          @Override
          public void onSuccess(CommonBooleanResponse response) {
            hideLoading();
          }
        });

    // Logged only in debug builds; it runs right after the request is issued, so it shows the
    // updated lists rather than the server's answer.
    if (MyApplication.isDebug) Logger.d(TAG, "setMeSubscriptions: " + new Gson().toJson(mRequest));
  }

  @Override public void showLoading() {
    dialog.show();
  }

  @Override public void showToast(String text) {
    ToastUtils.show(text);
  }
}
