/*
 * Lets the user edit their own profile message and save it to the server. onCreate loads the
 * stored Member from Realm, pre-fills the counting edit text and builds the progress dialog and
 * UserService. Choosing the confirm menu item sends the text. On success the returned message is
 * written into the same Realm Member inside a transaction, broadcast as a ModifyProfileEvent, and
 * the screen closes. A failure with no error code offers a snackbar whose retry repeats the whole
 * request, while a failure with a code shows the server message as a toast.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.network.bean.PutMyInfoRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ProfileMessagePresenter;
import com.norrerio.hantalk.ui.widget.CountingEditText;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileMessageActivity extends BaseActivity implements ProfileMessagePresenter.View {

    private static final String TAG = "ProfileMessageActivity";

    @BindView(R.id.a_profile_message_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_profile_message_edittext)
    CountingEditText mEditText;

    /**
     * Realm object for the signed-in user, read in onCreate; it is changed only inside a Realm
     * transaction, as onSuccess does.
     */
    Member mMyInfo;
    private UserService mUserApi;

    /**
     * The text is read when the call runs, so a retry from the snackbar sends whatever the field
     * holds at that moment, not the text of the first attempt.
     */
    final void requestModifyProfileMessage() {

        showLoading();
        String profileMessage = mEditText.getText().toString();
        PutMyInfoRequest request = new PutMyInfoRequest();
        request.profile_msg = profileMessage;
        // Work runs on a new thread, but callbacks come back on the main thread because they touch
        // views, the dialog and Realm.
        Subscription subscription = mUserApi.modifyProfile(request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetUserResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        // TextUtils.isEmpty is true for both null and an empty code; that case
                        // offers a retry snackbar and shows no toast.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(
                                    ProfileMessageActivity.this.mCoordinatorLayout,
                                    R.string.message_network_fail,
                                    R.string.retry,
                                    v -> requestModifyProfileMessage()
                            );
                        } else {
                            // Only FIND_USER_INFO_FAILURE gets extra handling, a forced logout;
                            // the server message is still shown as a toast afterwards, and any
                            // other code only shows the toast.
                            switch (code) {
                                case "FIND_USER_INFO_FAILURE":
                                    forceLogout();
                                    break;
                            }
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetUserResponse response) {
                        // The lambda's realm parameter shadows the field; the value stored is the
                        // message the server returned, not the local text.
                        realm.executeTransaction(realm -> {
                            mMyInfo.setProfile_msg(response.data.getProfile_msg());
                        });

                        // The event is sent after the Realm write, so listeners receive the Member
                        // with the new message already set.
                        ModifyProfileEvent.getInstance().sendEvent(mMyInfo);
                        hideLoading();
                        ProfileMessageActivity.this.finish();
                    }
                });

        // Tracked with the activity's other subscriptions, the same collection handed to the
        // progress dialog in onCreate.
        subscriptions.add(subscription);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_profile_message);

        enableHomeUp();
        setTitle(R.string.profile_message);

        mMyInfo = RealmHelper.getInstance().getMyInfo(realm);
        mEditText.setText(mMyInfo.getProfile_msg());
        // Placing the selection at the text length puts the cursor after the pre-filled text; a
        // 12-character message puts it at index 12.
        mEditText.setSelection(mEditText.length());

        // The dialog must exist before the first showLoading, which happens when the confirm item
        // is chosen.
        dialog = DialogManager.buildProgressDialog(ProfileMessageActivity.this, subscriptions);

        mUserApi = retrofit.create(UserService.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Returning true consumes the confirm click; every other item, such as home-up, falls
        // through to the base class.
        if (id == R.id.menu_confirm) {
            requestModifyProfileMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }
}
