/*
 * Presenter for picking members to forward to, used by a fragment. It sets the title and loads the
 * optional talk and the team tree, checks member search input and results, and turns the chosen
 * users into talk-creation requests. All the loading, drawing and sending is done by the view.
 */
package com.norrerio.hantalk.ui.presenter;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;

public class ForwardTalkMemberPresenter extends FragmentPresenter implements IForwardTalkPresenter {

  private final View mView;

  public interface View extends FragmentPresenter.View {
    void requestCreateTalk(CreateTalkRequest createTalkRequest);

    void requestCreateTalk(ArrayList<CreateTalkRequest> createTalkRequestsList);

    void loadMyTeam(String teamId);

    void loadTalk(String talkId);

    void requestSearchMember(String keyword);

    void setActivityTitle(String title);

    void drawSearchMemberList(SearchTreesInfo searchTreesInfo);

    void showSearchErrorToast();

    void setSearchView(Menu menu);

    void showDepartment();

    void hideDepartment();

    void showSearchEmpty(String text);

    void hideSearchEmpty();

    void showMainContents();

    void closeSearchView();

    void validateSelectedMembers();

    void onMenuEnable(int menuId);
  }

  public ForwardTalkMemberPresenter(View view) {
    super(view);

    mView = view;
  }

  /**
   * The number argument is not read here. A non-empty talkId also loads that talk, and the team
   * tree is always loaded with an empty team id.
   */
  @Override
  public void validateExtras(int number, String talkId) {
    mView.setActivityTitle(MyApplication.getInstance().getString(R.string.select_member));
    if (!TextUtils.isEmpty(talkId)) {
      mView.loadTalk(talkId);
    }
    mView.loadMyTeam("");
  }

  @Override
  public void search(String text) {
    // The trimmed keyword needs at least two characters; " a " is one, so it shows the error
    // toast.
    if (text.trim().length() > 1) {
      mView.requestSearchMember(text);
    } else {
      mView.showSearchErrorToast();
    }
  }

  /**
   * Back closes the search view only while it is activated; otherwise nothing is done here.
   */
  @Override
  public void onBackPressed(SearchView searchView) {
    if (searchView.isActivated()) {
      mView.closeSearchView();
    }
  }

  @Override
  public void validateSelectedMembers(int number, String messageText, boolean flag, Set<String> users, Map<String,Member> map) {
    // One request per chosen user, each with a single-member list, so every user gets a separate
    // talk. An empty set sends an empty list. Only users is used to build the requests.
    ArrayList<CreateTalkRequest> createTalkArrayList = new ArrayList<>();
    for(String user : users){
      ArrayList<String> members = new ArrayList<>();
      members.add(user);
      CreateTalkRequest createTalkRequest = new CreateTalkRequest();
      createTalkRequest.members = members;
      createTalkArrayList.add(createTalkRequest);
    }

    mView.requestCreateTalk(createTalkArrayList);
  }

  @Override
  public void validateSearchMembers(SearchTreesInfo searchTreesInfo, String keyword) {
    // A user_count of 0 shows "'keyword'" plus the empty-search text; any other count hides that
    // message and draws the result tree.
    if(searchTreesInfo.user_count == 0) {
      String message = String.format("'%s'%s", keyword, MyApplication.getInstance().getString(R.string.empty_search));

      mView.showSearchEmpty(message);
    }else{
      mView.hideSearchEmpty();
      mView.drawSearchMemberList(searchTreesInfo);
    }

  }

  @Override
  public void validateRequest(ArrayList<String> members, MultipartBody.Part filePart) {
  }
}
