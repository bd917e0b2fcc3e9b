/*
 * Base presenter for fragments: it keeps the fragment's view callbacks and toggles the empty view
 * from a list size. Subclasses pass their view to this constructor and keep their own typed
 * reference.
 */
package com.norrerio.hantalk.ui.presenter;

public class FragmentPresenter implements IFragmentPresenter {

  private final View mView;

  public interface View {
    void showToast(String text);

    void setEmptyViewVisible();

    void setEmptyViewInvisible();

    void showLoading();

    void hideLoading();

    void onRefresh();
  }

  /**
   * A null view is rejected here, so subclasses can call mView without a null check.
   */
  public FragmentPresenter(View view) {
    if (view == null) {
      throw new IllegalStateException("Fragment must implement Presenter.View");
    }

    mView = view;
  }

  /**
   * A size of 0 or below shows the empty view; any positive size hides it.
   */
  @Override
  public void checkData(int size) {
    if (size > 0) {
      mView.setEmptyViewInvisible();
    } else {
      mView.setEmptyViewVisible();
    }
  }

}
