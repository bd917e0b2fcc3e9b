/*
 * Connects SearchActivity's fields to its layout. bind calls the parent binder first, then looks
 * up each required view by id, casts it to the field's type and stores it on the target. It also
 * wires the five filter buttons to their click handlers and reads a string array and an integer
 * from resources. The returned InnerUnbinder keeps the button views so that unbind can detach
 * their listeners and null the fields, and it allows a single unbind.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // createUnbinder is a protected hook, so a subclass binder can supply its own InnerUnbinder
    // subclass while reusing this bind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout. The quoted text names the field,
    // so that error points at the field or method that needs the view.
    view = finder.findRequiredView(source, R.id.a_search_coordinatorlayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.a_search_coordinatorlayout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.a_search_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.a_search_swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.a_search_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.a_search_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.a_search_tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.a_search_tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.a_search_ll_filter, "field 'mLlSearchFilter'");
    target.mLlSearchFilter = (LinearLayout) finder.castView(view, R.id.a_search_ll_filter, "field 'mLlSearchFilter'");
    view = finder.findRequiredView(source, R.id.a_search_btn_whole, "field 'mBtnWhole' and method 'onClickBtnWhole'");
    target.mBtnWhole = (Button) finder.castView(view, R.id.a_search_btn_whole, "field 'mBtnWhole'");
    // The button view is stored on the unbinder because the local variable is reused for the next
    // lookup. clearFields needs these references to remove the listeners.
    unbinder.viewWhole = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // main thread. A quick double tap therefore calls onClickBtnWhole once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnWhole();
      }
    });
    view = finder.findRequiredView(source, R.id.a_search_btn_writer, "field 'mBtnWriter' and method 'onClickBtnWriter'");
    target.mBtnWriter = (Button) finder.castView(view, R.id.a_search_btn_writer, "field 'mBtnWriter'");
    unbinder.viewWriter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnWriter();
      }
    });
    view = finder.findRequiredView(source, R.id.a_search_btn_title, "field 'mBtnTitle' and method 'onClickBtnTitle'");
    target.mBtnTitle = (Button) finder.castView(view, R.id.a_search_btn_title, "field 'mBtnTitle'");
    unbinder.viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.a_search_btn_contents, "field 'mBtnContents' and method 'onClickBtnContents'");
    target.mBtnContents = (Button) finder.castView(view, R.id.a_search_btn_contents, "field 'mBtnContents'");
    unbinder.viewContents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnContents();
      }
    });
    view = finder.findRequiredView(source, R.id.a_search_btn_tag, "field 'mBtnTag' and method 'onClickBtnTag'");
    target.mBtnTag = (Button) finder.castView(view, R.id.a_search_btn_tag, "field 'mBtnTag'");
    unbinder.viewTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnTag();
      }
    });
    // Resources come from the source's context. These two values are not views, so clearFields
    // leaves them in place.
    Resources res = finder.getContext(source).getResources();
    target.mLongClickTalkMenus = res.getStringArray(R.array.long_click_main_talk_menu);
    target.mVibratorDuration = res.getInteger(R.integer.duration_vibrator);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus one view per button, because only the buttons have listeners that unbind
   * must undo.
   */
  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    View viewWhole;

    View viewWriter;

    View viewTitle;

    View viewContents;

    View viewTag;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed through the saved views rather than through target.mBtn fields, since
     * those fields are set to null in the same pass.
     */
    protected void clearFields(T target) {
      target.mCoordinatorLayout = null;
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
      target.mTvEmpty = null;
      target.mLlSearchFilter = null;
      viewWhole.setOnClickListener(null);
      target.mBtnWhole = null;
      viewWriter.setOnClickListener(null);
      target.mBtnWriter = null;
      viewTitle.setOnClickListener(null);
      target.mBtnTitle = null;
      viewContents.setOnClickListener(null);
      target.mBtnContents = null;
      viewTag.setOnClickListener(null);
      target.mBtnTag = null;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing makes a second unbind throw instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
