/*
 * Lets the user pick members from an organization tree or a user search, then creates one chat per
 * request and publishes the resulting chat ids. Event-bus subscriptions route confirm, refresh,
 * search and close-search events into the fragment. A presenter receives the selection and search
 * results and calls back into the View methods implemented here. Team browsing is kept as two
 * parallel stacks of team names and codes: onClickTeam pushes onto them and onBackPressed pops
 * them. onCreate reads the arguments, onActivityCreated wires the member view and APIs, and
 * setSearchView must run before mSearchView is used.
 */
package com.norrerio.hantalk.ui.fragment;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ForwardMemberEvent;
import com.norrerio.hantalk.event.ForwardMemberRefreshEvent;
import com.norrerio.hantalk.event.ForwardMenuEnableEvent;
import com.norrerio.hantalk.event.ForwardSearchEvent;
import com.norrerio.hantalk.event.ForwardTalkCloseSearchEvent;
import com.norrerio.hantalk.event.ForwardTalkConfirmEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.GetSearchTreesResponse;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ForwardTalkMemberPresenter;
import com.norrerio.hantalk.ui.widget.ForwardSelectableMemberView;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForwardTalkMemberFragment extends BaseFragment
    implements ForwardTalkMemberPresenter.View, ForwardSelectableMemberView.OnClickSearchMemberListener,
    ForwardSelectableMemberView.OnClickTeamListener, ForwardSelectableMemberView.OnMemberChangedListener {

  private static final String TAG = "InviteMemberActivity";
  @BindView(R.id.a_invite_member_coordinatorlayout)
  CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.a_invite_member_selectable_member_view)
  ForwardSelectableMemberView mMemberView;
  ForwardTalkMemberPresenter mPresenter;
  /**
   * Tree from the last successful onClickTeam; once set, loadMyTeam redraws it instead of fetching
   * again.
   */
  SearchTreesInfo mMemberDataInfo;
  private int         mInviteType;
  private Member      mMyInfo;
  private ChatService mChatApi;
  private UserService mUserApi;
  private String              mChatId;
  private boolean             mIsMultiSelectable;
  /**
   * Stack of opened team names whose last entry is the team on screen. mClickedTeamCodeList holds
   * the matching codes at the same indexes, and every push or pop touches both lists.
   */
  private List<String>        mClickedTeamList;
  private List<String>        mClickedTeamCodeList;
  private TextView            mTvInvite, mTvSearch;
  private ImageView           mIvSearchDelete;
  private SearchView          mSearchView;
  protected Dialog progressDialog;
  /**
   * position counts the create-talk responses of the current batch, chatIdList collects their chat
   * ids and mRequests is the batch itself. The list overload of requestCreateTalk resets all
   * three.
   */
  int position;
  ArrayList<String> chatIdList;
  ArrayList<CreateTalkRequest> mRequests;

  /**
   * Each subscription is added to subscriptions, and errors are only printed. A confirm event runs
   * validation only when its value is 0.
   */
  private void setEvents() {
    subscriptions.add(ForwardTalkConfirmEvent.getInstance().getObservable()
        .filter(integer -> integer == 0)
        .subscribe(integer -> {
          Logger.d("InviteMemberActivity", "1 ForwardTalkConfirmEvent tab MEMBER ");
          validateSelectedMembers();
        }, Throwable::printStackTrace));

    subscriptions.add(ForwardMemberRefreshEvent.getInstance().getObservable()
        .subscribe(refresh -> {
          Logger.d("InviteMemberActivity","ForwardMemberRefreshEvent : " + refresh);
          // A false refresh value is received but ignored.
          if (refresh) {
            onRefresh();
          }
        }, Throwable::printStackTrace));

    // Only events for tab 0 that carry a non-empty query start a search.
    subscriptions.add(ForwardSearchEvent.getInstance().getObservable()
        .filter(event -> event.tab == 0)
        .filter(event -> !TextUtils.isEmpty(event.query))
        .subscribe(event -> {
          requestSearchMember(event.query);
        }, Throwable::printStackTrace));

    // A close-search value of 0 returns the view from search results to team browsing.
    subscriptions.add(ForwardTalkCloseSearchEvent.getInstance().getObservable()
        .filter(result -> result == 0)
        .subscribe(result -> {
          showMainContents();
        }, Throwable::printStackTrace));
  }

  @Override public void onRefresh() {
    mMemberView.removeAllMemberChecked();
  }

  @Override public void onMenuEnable(int count) {
  }

  @Override public void closeSearchView() {
    Logger.e(TAG, "closeSearchView \uba64\ubc84 ");

  }

  @Override public void setEmptyViewInvisible() {
  }

  @Override public void setEmptyViewVisible() {
  }

  @Override public void moveScrollTop() {
  }

  /**
   * A null or empty team falls back to the user's own department name. The code always comes from
   * the user's own department, even when a team name is passed in.
   */
  @Override
  public void loadMyTeam(String team) {
    if (team == null || team.isEmpty()) {
      team = mMyInfo.getDepartment().getFull();
    }
    String teamCode = mMyInfo.getDepartment().getFullCode();
    mMemberView.prepareOrgNavi(team, teamCode);
    // Without a cached tree, onClickTeam fetches it and pushes the team. With a cached tree, that
    // tree is drawn without a request.
    if (mMemberDataInfo == null) {
      onClickTeam(team, teamCode);
    } else {
      mMemberView.setSearchTreesInfo(mMemberDataInfo);
    }
  }

  @Override public void loadTalk(String query) {
    mMemberView.setType(ForwardSelectableMemberView.TYPE_FORWARD);
  }

  @Override public void loadData() {
  }

  @Override public void showSearchErrorToast() {
    ToastUtils.show(getResources().getString(R.string.group_search_toast));
  }

  @Override public void setActivityTitle(String currChatRoomCount) {
  }

  @Override public void hideDepartment() {
    mMemberView.hideDepartment();
  }

  @Override public void showDepartment() {
    mMemberView.showDepartment();
  }

  /**
   * Clears the search-empty state, shows the department header and reloads the team on top of the
   * stack through loadMyTeam, which redraws the cached tree when one exists.
   */
  @Override public void showMainContents() {
    hideSearchEmpty();
    showDepartment();
    closeSearchView();
    int size = mClickedTeamList.size();
    loadMyTeam(mClickedTeamList.get(size - 1));
  }

  @Override public void hideSearchEmpty() {
    mMemberView.hideSearchEmpty();
  }

  @Override public void showSearchEmpty(String query) {
    mMemberView.showSearchEmpty(query);
  }

  @Override public void drawSearchMemberList(SearchTreesInfo searchTreesInfo) {
    // Search results are drawn in the same member view as the tree, so the department header is
    // hidden first.
    hideDepartment();
    mMemberView.setSearchTreesInfo(searchTreesInfo);
  }

  @Override public void showLoading() {
    progressDialog.show();
  }

  @Override public void hideLoading() {
    progressDialog.dismiss();
  }

  @Override public void showToast(String message) {
    ToastUtils.show(message);
  }

  public void onBackPressed() {
    // An active search view is closed before any team navigation. Example: for the stack [A, B,
    // C], C is popped and B is reopened. onClickTeam then sees B on top and does not push it
    // again, leaving [A, B].
    if (mSearchView.isActivated()) {
      closeSearchView();
    } else if (mClickedTeamList.size() > 0) {
      // step back to the previously opened team
      mClickedTeamList.remove(mClickedTeamList.size() - 1);
      mClickedTeamCodeList.remove(mClickedTeamCodeList.size() - 1);
      // When popping empties the stack, or the stack was already empty, the presenter handles the
      // back press with the search view.
      if (mClickedTeamList.size() > 0) {
        String lastTeam = mClickedTeamList.get(mClickedTeamList.size() - 1);
        String lastTeamCode = mClickedTeamCodeList.get(mClickedTeamCodeList.size() - 1);
        onClickTeam(lastTeam, lastTeamCode);
      } else {
        mPresenter.onBackPressed(mSearchView);
      }
    } else {
      mPresenter.onBackPressed(mSearchView);
    }
  }

  @Override public void onClickTeam(final String team, final String teamCode) {
    // A team is pushed only when it differs from the current top, so reopening the same team or
    // stepping back adds no duplicate. Example: [A] stays [A] when A is clicked again and becomes
    // [A, B] when B is clicked.
    if (mClickedTeamList.size() > 0) {
      if (!team.equals(mClickedTeamList.get(mClickedTeamList.size() - 1))) {
        mClickedTeamList.add(team);
        mClickedTeamCodeList.add(teamCode);
      }
    } else {
      mClickedTeamList.add(team);
      mClickedTeamCodeList.add(teamCode);
    }

    // The request is bound to the fragment's lifecycle and runs on a new thread. Results arrive on
    // the main thread because both callbacks touch views.
    mUserApi.searchTrees(team, teamCode)
        .compose(this.bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
          @Override public void onError(String errorCode, String errorMessage) {
            // An empty errorCode is treated as a connection failure and offers a retry with the
            // same team and code. Otherwise the server's message is shown.
            if (TextUtils.isEmpty(errorCode)) {
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                  v -> onClickTeam(team, teamCode));
            } else {
              showToast(errorMessage);
            }
          }

          @Override public void onSuccess(GetSearchTreesResponse response) {
            // The tree is cached for loadMyTeam, the view is put in forward mode and the
            // navigation header is set for this team before the tree is drawn.
            mMemberDataInfo = response.data;
            mMemberView.setType(ForwardSelectableMemberView.TYPE_FORWARD);
            mMemberView.prepareOrgNavi(team, teamCode);
            mMemberView.setSearchTreesInfo(mMemberDataInfo);
          }
        });
  }

  @Override
  public void onClickSearchMember() {
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The presenter, the stacks and the user API are all created before setEvents and
    // validateExtras, so any callback those start finds them ready.
    mPresenter = new ForwardTalkMemberPresenter(this);
    mClickedTeamList = new CopyOnWriteArrayList<>();
    mClickedTeamCodeList = new CopyOnWriteArrayList<>();
    mMemberView.setOnClickTeamListener(this);
    mMemberView.setMultiSelectable(mIsMultiSelectable);
    mMemberView.setOnMemberChangedListener(this);
    mMemberView.setOnClickSearchMemberListener(this);
    mUserApi = retrofit.create(UserService.class);
    // Own user record read from Realm; loadMyTeam takes the fallback department name and code from
    // it.
    mMyInfo = RealmHelper.getInstance().getMyInfo(realm);
    setEvents();

    mPresenter.validateExtras(mInviteType,mChatId);
  }


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, mChatId stays null, mInviteType stays 0 and multi-select stays false.
    if (getArguments() != null) {
      mChatId = getArguments().getString("chatId");
      mInviteType = 0;
      mIsMultiSelectable = true;
    }
    // Built once here and reused by every showLoading and hideLoading call.
    progressDialog = DialogManager.buildProgressDialog(getContext());
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflate(R.layout.a_forward_member);
    setHasOptionsMenu(true);
    return view;
  }

  @Override public void setSearchView(Menu menu) {
    //make basic search view setting
    mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
    mSearchView.setSubmitButtonEnabled(true);
    //remove search GO button
    ImageView search_go = ButterKnife.findById(mSearchView, R.id.search_go_btn);
    LinearLayout submitArea = ButterKnife.findById(mSearchView, R.id.submit_area);
    submitArea.removeView(search_go);

    mTvInvite = new TextView(getContext());
    int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
    // The styled attribute is read for its background resource id and the TypedArray is recycled
    // right after. A missing attribute yields 0.
    TypedArray attributeArray = getContext().obtainStyledAttributes(attrs);
    int selectableItemBackgroundResourceId =
        attributeArray.getResourceId(0, 0);
    mTvInvite.setBackgroundResource(selectableItemBackgroundResourceId);
    attributeArray.recycle();
    int padding = (int) DisplayUtils.dpToPx(16.0F);
    mTvInvite.setGravity(Gravity.CENTER_VERTICAL);
    mTvInvite.setPadding(padding, 0, padding, 0);

    // Invite type 0 starts disabled with the invite label in the search color. Any other type
    // starts enabled with a white complete label.
    if (mInviteType == 0) {
      mTvInvite.setEnabled(false);
      mTvInvite.setTextColor(ContextCompat.getColor(getContext(), R.color.search));
      mTvInvite.setText(R.string.invite);
    } else {
      mTvInvite.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
      mTvInvite.setText(R.string.complete);
    }
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    params.rightMargin = -43;
    // Index 0 places the text view before the submit area's remaining children.
    submitArea.addView(mTvInvite, 0, params);

    // Runs the same validation as the confirm event and the confirm dialog.
    mTvInvite.setOnClickListener(view -> {
      validateSelectedMembers();
    });

    mTvSearch = ButterKnife.findById(mSearchView, R.id.search_src_text);
    mIvSearchDelete = ButterKnife.findById(mSearchView, R.id.search_close_btn);
    mTvSearch.setHintTextColor(ContextCompat.getColor(getContext(), R.color.gray9));
    mSearchView.setQueryHint(getString(R.string.hint_group_member_search));
    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(final String query) {
        // TYPE_SEARCH marks result mode, which the close listener checks. Returning true means
        // SearchView runs no default submit action.
        mMemberView.setType(ForwardSelectableMemberView.TYPE_SEARCH);
        mPresenter.search(query);
        return true;
      }

      @Override public boolean onQueryTextChange(String newText) {
        Logger.e(TAG, "onQueryTextChange 3 " + newText);
        // Returning false leaves text changes to SearchView's default handling.
        return false;
      }
    });

    mSearchView.setOnSearchClickListener(view -> {
      // The activated flag marks search as open; onBackPressed checks it.
      mSearchView.setActivated(true);
    });

    mSearchView.setOnCloseListener(() -> {
      // There are three cases. Non-empty text is only cleared. Outside result mode the view
      // returns to forward mode and search is deactivated. In result mode team browsing is
      // restored. Returning false lets SearchView run its default close handling as well.
      if (!TextUtils.isEmpty(mTvSearch.getText().toString())) {
        mTvSearch.setText("");
      } else if (ForwardSelectableMemberView.TYPE_SEARCH != mMemberView.getType()) {
        mMemberView.setType(ForwardSelectableMemberView.TYPE_FORWARD);
        mTvSearch.setText("");
        mSearchView.setActivated(false);
      } else {
        showMainContents();
      }
      return false;
    });
  }

  @Override public void validateSelectedMembers() {
    // The keys of memberBoxMap and the checked members are passed together with the invite type,
    // chat id and multi-select flag.
    mPresenter.validateSelectedMembers(mInviteType, mChatId, mIsMultiSelectable,
        mMemberView.memberBoxMap.keySet(), mMemberView.checkedMembers);
  }

  @Override public void requestCreateTalk(final CreateTalkRequest request) {
    Logger.e(TAG, "5 requestCreateTalk : " + new Gson().toJson(request));
    showLoading();
    ChatService chatService = retrofit.create(ChatService.class);
    // createTalk is chained through flatMap into getChat with the returned chat id, so the
    // subscriber receives the full chat. Each call shows loading, and each outcome hides it again.
    Subscription subscription = chatService.createTalk(request)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(response -> chatService.getChat(response.data.chatId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()))
        .subscribe(new RetrofitSubscriber<GetTalkResponse>() {

          @Override public void onSuccess(final GetTalkResponse data) {
            realm.executeTransaction(realm -> {
              // copyToRealmOrUpdate stores the chat and replaces one already stored under the same
              // key. Example: with three requests, the third success brings position to 3, which
              // equals the batch size. position is then reset to 0 and all three ids are
              // published. A failed request never advances position.
              realm.copyToRealmOrUpdate(data.data);
              String chatId = data.data.getChatId();
              Logger.e(TAG, "6 requestCreateTalk() response : " + chatId);
              chatIdList.add(chatId);
              position++;
              if (position == mRequests.size()) {
                position = 0;
                ForwardMemberEvent.getInstance().setChatList(chatIdList);
              }
            });
            hideLoading();
          }

          @Override public void onError(final String errorCode, final String errorMessage) {
            if (TextUtils.isEmpty(errorCode)) {
              // The network-failure retry runs validateSelectedMembers, which hands the whole
              // selection back to the presenter rather than repeating only this request.
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                  v -> validateSelectedMembers());
            } else {
              showToast(errorMessage);
            }
            hideLoading();
          }
        });
    subscriptions.add(subscription);
  }

  @Override public void requestCreateTalk(final ArrayList<CreateTalkRequest> requests) {
    // Resets the batch state and then starts every request at once. The requests run on separate
    // threads, so chatIdList follows completion order, not request order.
    chatIdList = new ArrayList<>();
    mRequests = requests;
    position = 0;
    for (CreateTalkRequest request : mRequests) {
      requestCreateTalk(request);
    }
  }

  @Override public void requestSearchMember(final String query) {
    // Loading is shown before the request and hidden on either outcome. The retry repeats the same
    // query.
    showLoading();
    Subscription subscription = mUserApi.searchUsers(query)
        .compose(this.bindToLifecycle())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetSearchTreesResponse>() {
          @Override public void onError(String errorCode, String errorMessage) {
            if (TextUtils.isEmpty(errorCode)) {
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry,
                  v -> requestSearchMember(query));
            } else {
              showToast(errorMessage);
            }
            hideLoading();
          }

          @Override public void onSuccess(GetSearchTreesResponse response) {
            // The presenter receives the raw result together with the query that produced it.
            mPresenter.validateSearchMembers(response.data, query);
            hideLoading();
          }
        });
    subscriptions.add(subscription);
  }

  public void showForwardConfirmDialog(){
    // Cancel has no listener and only dismisses the dialog. Confirm runs the selection validation.
    new AlertDialog.Builder(getContext()).setMessage(R.string.talk_forward_check)
        .setNegativeButton(R.string.dialog_cancel, null)
        .setPositiveButton(R.string.confirm, (dialog, which) ->{
          validateSelectedMembers();
        }).show();
  }

  @Override public void onMemberChanged(int count) {
    // Forwards the checked-member count as a ForwardMenuEnableEvent.
    ForwardMenuEnableEvent.getInstance().sendEvent(count);
  }
}
