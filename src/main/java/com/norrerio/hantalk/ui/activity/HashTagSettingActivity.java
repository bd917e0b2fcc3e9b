/*
 * Screen that edits a group's hash tags: it lists the tags, lets the user add one through an input
 * row inserted into a RelativeLayout, edit a row in place, or select rows and delete them. User
 * actions go to HashTagPresenter's validate methods, which call back through the View interface
 * (requestModifyHashes, showLoading, drawHashTag, showToast). requestModifyHashes sends the change
 * to the server and, on success, stores the returned tags, removes the input row and broadcasts a
 * ModifyHashTagsEvent. This activity also listens for that event and redraws its list from it.
 * mGroupInfo must be loaded before the presenter is used, and the menu item fields are set only
 * once onCreateOptionsMenu has run.
 */
package com.norrerio.hantalk.ui.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyHashTagsEvent;
import com.norrerio.hantalk.event.PermissionEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.ModifyHashesRequest;
import com.norrerio.hantalk.network.bean.PutModifyHashesResponse;
import com.norrerio.hantalk.ui.adapter.HashTagSettingListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.HashTagPresenter;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.TextUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HashTagSettingActivity extends BaseActivity
        implements HashTagSettingListAdapter.OnHashTagClickListener, HashTagPresenter.View {

    /**
     * The request codes pass through the presenter and come back to requestModifyHashes, where
     * they choose which retry runs and which menu items reset.
     */
    public static final int REQUEST_REMOVE = 0;
    public static final int REQUEST_ADD = 1;
    public static final int REQUEST_MODIFY = 2;
    private static final String TAG = "HashTagSettingActivity";
    /**
     * Index in mRlContainer where the add input row sits. Both the duplicate check and the removal
     * after a save look at this index.
     */
    private static final int INPUT_POSITION = 1;
    @BindView(R.id.a_hash_tag_setting_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_hash_tag_setting_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.a_hash_tag_setting_rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.a_hash_tag_setting_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.a_hash_tag_setting_fl_add_button)
    FrameLayout mFlAddButton;
    HashTagSettingListAdapter mAdapter;
    /**
     * EditText being edited: either the add row's field or one handed over by an adapter row. It
     * is nulled after a successful save removes the add row.
     */
    EditText mEtHashTag;
    /**
     * Index of the tag being edited. It equals the adapter's item count when a new tag is being
     * added.
     */
    int mCurrentHashTagPosition;
    HashTagPresenter mPresenter;
    GroupInfo mGroupInfo;
    private MenuItem mMenuCancel;
    private MenuItem mMenuConfirm;
    MenuItem mMenuComplete;
    MenuItem mMenuSelect;
    private GroupService mGroupApi;

    /**
     * On first creation the group comes from the launching intent; on recreation it comes from the
     * bundle that onSaveInstanceState filled under the same key.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        } else {
            mGroupInfo = (GroupInfo) savedInstanceState.getSerializable("groupInfo");
        }
    }

    /**
     * SHOW_FORCED asks the input method to open even if the view did not request it through a user
     * touch.
     */
    private void showKeyboard(EditText editText) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void drawHashTag(ArrayList<String> hashTagList) {
        mAdapter.addAll(hashTagList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
        // dialog is the progress dialog built in onCreate.
        dialog.dismiss();
    }

    @OnClick(R.id.a_hash_tag_setting_fl_add_button)
    public void onClickAddButton() {
        // The child at INPUT_POSITION carries the input_hash_tag id only while an add row is
        // shown, so this check stops a second row from being inserted.
        if (mRlContainer.getChildAt(INPUT_POSITION).getId() == R.id.input_hash_tag) {
            Logger.d(TAG, "onClickAddButton: input layout already added");
            return;
        }

        // Builds a white row 42dp tall with 15dp side padding, placed below the recycler view. It
        // holds a "#" label, an EditText and a 1px divider.
        LinearLayout llContainer = new LinearLayout(this);
        llContainer.setId(R.id.input_hash_tag);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) DisplayUtils.dpToPx(42));
        layoutParams.addRule(RelativeLayout.BELOW, mRecyclerView.getId());
        llContainer.setLayoutParams(layoutParams);
        llContainer.setBackgroundResource(android.R.color.white);
        llContainer.setPadding((int) DisplayUtils.dpToPx(15), 0, (int) DisplayUtils.dpToPx(15), 0);

        TextView tvHash = new TextView(this);
        tvHash.setText("#");
        tvHash.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Context.getColor exists from API 23. Older versions go through ContextCompat.
        if (Build.VERSION.SDK_INT >= 23) {
            tvHash.setTextColor(getColor(R.color.black));
        } else {
            tvHash.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        tvHash.setPadding(0, 0, (int) DisplayUtils.dpToPx(5), 0);
        llContainer.addView(tvHash);

        mEtHashTag = new EditText(this);
        mEtHashTag.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        mEtHashTag.setBackgroundResource(android.R.color.transparent);
        mEtHashTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if (Build.VERSION.SDK_INT >= 23) {
            mEtHashTag.setTextColor(getColor(R.color.black));
        } else {
            mEtHashTag.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        mEtHashTag.setMaxLines(1);
        mEtHashTag.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtHashTag.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        // The IME Done action submits the text as an add at mCurrentHashTagPosition and hides the
        // keyboard. Returning true consumes only that action; other actions fall through.
        mEtHashTag.setOnEditorActionListener((textView, i, keyEvent) -> {
            boolean handle = false;
            if (i == EditorInfo.IME_ACTION_DONE) {
                String hashTag = mEtHashTag.getText().toString();
                mPresenter.validateModify(mGroupInfo.hashes, hashTag, mCurrentHashTagPosition, REQUEST_ADD);
                hideKeyboard();
                handle = true;
            }
            return handle;
        });
        mEtHashTag.requestFocus();
        llContainer.addView(mEtHashTag);

        View line = new View(this);
        line.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        line.setBackgroundResource(R.color.default_line);
        llContainer.addView(line);

        // Inserted at index 1, the same value as INPUT_POSITION, so the check above and the
        // removal in onSuccess find this row.
        mRlContainer.addView(llContainer, 1);

        // The add button was anchored below the recycler view; it is moved below the new row so
        // the two do not overlap.
        setAddButtonLayoutParams(llContainer.getId());
        mScrollView.smoothScrollTo(llContainer.getLeft(), llContainer.getBottom());
        // A new tag takes the index one past the last item. For example, with 3 tags the position
        // is 3, and onModified uses the same equality to choose REQUEST_ADD.
        mCurrentHashTagPosition = mAdapter.getItemCount();
        showKeyboard(mEtHashTag);
        // While editing, Complete replaces Select in the menu.
        mMenuComplete.setVisible(true);

        mMenuSelect.setVisible(false);
    }

    /**
     * Rebuilds the button's 42dp-high params anchored below the given view id: the input row's id
     * while adding, and the recycler view's id after the row is removed.
     */
    final void setAddButtonLayoutParams(int id) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) DisplayUtils.dpToPx(42));
        layoutParams.addRule(RelativeLayout.BELOW, id);
        mFlAddButton.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before setContentView so mGroupInfo is ready for the event filter and for
        // validateGroup at the end.
        getExtras(savedInstanceState);
        setContentView(R.layout.a_hash_tag_setting);

        mPresenter = new HashTagPresenter(this);

        enableHomeUp();
        setTitle(R.string.hash_tag_setting);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HashTagSettingListAdapter();
        mAdapter.setOnModifyClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Shared progress dialog that showLoading and hideLoading toggle.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);

        mGroupApi = retrofit.create(GroupService.class);

        setEvents();

        // On each global layout this compares the screen height with the bottom of the visible
        // window frame and passes the gap to the presenter. For example, a screen of 1920 with a
        // visible bottom of 1200 gives heightDiff 720. mEtHashTag may be null here if no edit has
        // started.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Allocated once and refilled on every layout pass.
            private final Rect windowVisibleDisplayFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int screenHeight = DisplayUtils.getHeight(HashTagSettingActivity.this);
                final int heightDiff = screenHeight - windowVisibleDisplayFrame.bottom;
                mPresenter.onGlobalLayout(screenHeight, heightDiff, mEtHashTag, mCurrentHashTagPosition);
            }
        });
        // Runs last, after the adapter, dialog and API service exist, because the presenter's
        // callbacks may use them.
        mPresenter.validateGroup(mGroupInfo);
    }

    private void setEvents() {
        // bindToLifecycle ends the subscription with the activity. Null events and events for
        // other group ids are dropped before the list is touched.
        ModifyHashTagsEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(hashesEvent -> hashesEvent != null)
                .filter(hashesEvent -> hashesEvent.groupId.equals(mGroupInfo.groupId))
                .subscribe(hashesEvent -> {
                            Logger.d(TAG, "ModifyHashTagsEvent: " + new Gson().toJson(hashesEvent.hashes));
                            // The event's list replaces both the local copy and the adapter
                            // contents, and the screen then leaves selection mode with the delete
                            // confirm item hidden.
                            mGroupInfo.hashes = hashesEvent.hashes;

                            mAdapter.clear();
                            mAdapter.addAll(mGroupInfo.hashes);
                            mAdapter.notifyDataSetChanged();

                            setRemoveEnabled(false);
                            mMenuConfirm.setVisible(false);
                        },
                        throwable -> throwable.printStackTrace());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hash_tag_setting, menu);

        // Items are taken by position, so the menu resource must list select, cancel, confirm and
        // complete in that order.
        mMenuSelect = menu.getItem(0);
        mMenuCancel = menu.getItem(1);
        mMenuConfirm = menu.getItem(2);
        mMenuComplete = menu.getItem(3);

        // At first only Select shows; the other items appear as the edit and selection modes
        // change.
        mMenuCancel.setVisible(false);
        mMenuConfirm.setVisible(false);
        mMenuComplete.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onModified(EditText editText, int position) {
        hideKeyboard();
        mMenuSelect.setVisible(true);
        mMenuComplete.setVisible(false);

        mCurrentHashTagPosition = position;
        mEtHashTag = editText;
        String hashTag = editText.getText().toString();
        int request;
        if (mAdapter.getItemCount() != position) {
            request = REQUEST_MODIFY;
        } else {
            request = REQUEST_ADD;
        }
        mPresenter.validateModify(mGroupInfo.hashes, hashTag, mCurrentHashTagPosition, request);
    }

    @Override
    public void onModifyClick(EditText editText, String hashTag, int position) {
        mMenuComplete.setVisible(true);
        mMenuSelect.setVisible(false);
        mCurrentHashTagPosition = position;
        mEtHashTag = editText;
        showKeyboard(editText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.menu_select:
                setRemoveEnabled(true);
                result = true;
                break;

            case R.id.menu_cancel:
                setRemoveEnabled(false);
                result = true;
                break;

            // The selection map's keys are the chosen row indices. The presenter checks them
            // against the adapter's current list before any request is made.
            case R.id.menu_delete:
                HashMap<Integer, String> keys = mAdapter.getSelectedHashTagMap();
                mPresenter.validateRemove(keys.keySet(), mAdapter.getHashTagList());
                result = true;
                break;

            case R.id.menu_complete:
                String hashTag = mEtHashTag.getText().toString();
                // String.split drops trailing empty strings, so the length is 0 only when the text
                // is all spaces, and then the spaces stay. For example, "a b" splits into 2 parts
                // and is saved as "ab".
                String[] hashTagWithSpace = hashTag.split(" ");
                if (hashTagWithSpace.length > 0) {
                    hashTag = TextUtils.removeAllSpaces(hashTag);
                    mEtHashTag.setText(hashTag);
                }
                // Complete always sends REQUEST_MODIFY for the recorded position.
                mPresenter.validateModify(mGroupInfo.hashes, hashTag, mCurrentHashTagPosition, REQUEST_MODIFY);

                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Selection mode swaps Select for Cancel, hides the add button and makes the adapter redraw
     * its rows in remove mode. Leaving the mode reverses each of these.
     */
    private void setRemoveEnabled(boolean removeEnabled) {
        if (removeEnabled) {
            mMenuCancel.setVisible(true);
            mMenuSelect.setVisible(false);
        } else {
            mMenuSelect.setVisible(true);
            mMenuCancel.setVisible(false);
        }
        mFlAddButton.setVisibility(removeEnabled ? View.GONE : View.VISIBLE);
        mAdapter.setRemoveEnabled(removeEnabled);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveClick(int selectedHashTagCount) {
        if (selectedHashTagCount > 0) {
            mMenuConfirm.setVisible(true);
            mMenuConfirm.setTitle(getString(R.string.delete) + "(" + selectedHashTagCount + ")");
            mMenuCancel.setVisible(false);
        } else {
            mMenuCancel.setVisible(true);
            mMenuConfirm.setTitle(R.string.delete);
            mMenuConfirm.setVisible(false);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reloaded before super, which restores the view state.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is written when the group is null, so a later restore reads null.
        if (mGroupInfo != null) {
            outState.putSerializable("groupInfo", mGroupInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestModifyHashes(ModifyHashesRequest modifyHashesRequest, int request) {
        // The call runs on a new thread and delivers its result on the main thread.
        // bindToLifecycle and the shared subscriptions list tie it to this activity.
        Subscription subscription = mGroupApi.modifyHashes(mGroupInfo.groupId, modifyHashesRequest)
                .compose(bindToLifecycle())

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PutModifyHashesResponse>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // An empty error code is treated as a network failure. The Retry snackbar
                        // reruns validation with the same request type: a remove reads the
                        // adapter's current selection, and any other request re-reads mEtHashTag.
                        if (android.text.TextUtils.isEmpty(errorCode)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                                    view -> {
                                        if (request == REQUEST_REMOVE) {
                                            HashMap<Integer, String> keys = mAdapter.getSelectedHashTagMap();
                                            mPresenter.validateRemove(keys.keySet(), mAdapter.getHashTagList());
                                        } else {
                                            String hashTag = mEtHashTag.getText().toString();
                                            mPresenter.validateModify(mGroupInfo.hashes, hashTag,
                                                    mCurrentHashTagPosition, request);
                                        }
                                    });
                        } else {
                            // If the group is gone or the user is not a member, this screen and
                            // the group screens are closed. A permission error clears the cached
                            // permission and closes this screen. Any non-empty code also shows the
                            // server message.
                            switch (errorCode) {
                                case "NOT_FOUND_GROUP":
                                case "NOT_JOINED_GROUP":
                                    finishActivity();
                                    ActivityManager instance = ActivityManager.getInstance();
                                    instance.finishAllActivityOfTag(GroupSettingActivity.class.getSimpleName());
                                    instance.finishAllActivityOfTag(GroupActivity.class.getSimpleName());
                                    break;

                                case "BAD_GROUP_PERMISSION":
                                    PermissionEvent.getInstance().setPermission(null);
                                    finishActivity();
                                    break;
                            }
                            showToast(errorMessage);
                        }
                        // The loading dialog is dismissed on both error paths.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(PutModifyHashesResponse putModifyHashesResponse) {
                        // The server's list becomes the local copy for all request types.
                        mGroupInfo.hashes = putModifyHashesResponse.data.hashes;
                        switch (request) {
                            case REQUEST_REMOVE:
                                break;

                            case REQUEST_ADD:
                            case REQUEST_MODIFY:
                                mMenuSelect.setVisible(true);
                                mMenuComplete.setVisible(false);
                                break;
                        }
                        // The add row exists only after an add, so the check keeps an edit or
                        // remove from dropping a different child. The button goes back below the
                        // recycler view.
                        if (mRlContainer.getChildAt(INPUT_POSITION).getId() == R.id.input_hash_tag) {
                            mRlContainer.removeViewAt(INPUT_POSITION);
                            setAddButtonLayoutParams(mRecyclerView.getId());
                            mEtHashTag = null;
                        }
                        // This activity's own subscriber from setEvents also receives this event
                        // for the matching group, and it refills the adapter from
                        // mGroupInfo.hashes.
                        ModifyHashTagsEvent.getInstance().sendEvent(mGroupInfo);

                        hideLoading();
                    }
                });
        subscriptions.add(subscription);
        Logger.d(TAG, "requestModifyHashes: " + new Gson().toJson(modifyHashesRequest));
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
