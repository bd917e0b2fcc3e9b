package com.norrerio.hantalk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.ui.activity.BaseActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

import io.realm.Realm;
import retrofit2.Retrofit;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the tab and page fragments. context and activity are the host from onAttach; realm,
 * subscriptions and retrofit are ready from onCreate until onDestroy. The pager adapters call
 * loadData and moveScrollTop on the current page.
 */
public abstract class BaseFragment extends RxFragment {

    protected Context context;
    protected Activity activity;
    protected Realm realm;
    protected CompositeSubscription subscriptions;
    protected Retrofit retrofit;
    /**
     * Set by the fragments that download files; unregistered from the host activity in onDestroy.
     */
    protected DownloadReceiver downloadReceiver;

    private Unbinder mUnbinder;

    public abstract void loadData();

    public abstract void moveScrollTop();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = RealmHelper.getInstance().getDefaultInstance();
        subscriptions = new CompositeSubscription();
        retrofit = RetrofitHelper.getInstance().getRetrofit();
    }

    /**
     * Inflates the fragment's layout and binds its views, for onCreateView to return.
     */
    protected View inflate(int layoutResId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Clears the session through the host activity; see BaseActivity.forceLogout.
     */
    protected void forceLogout() {
        ((BaseActivity) activity).forceLogout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (downloadReceiver != null) {
            downloadReceiver.unregister(activity);
        }
        subscriptions.unsubscribe();
        if (!realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }
}
