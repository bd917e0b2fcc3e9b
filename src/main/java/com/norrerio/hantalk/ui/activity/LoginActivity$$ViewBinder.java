/*
 * Connects LoginActivity's coordinator layout, sno field, password field and submit button to its
 * fields and handlers. bind finds each required view by id, casts it into the matching field, and
 * attaches listeners: a TextWatcher per text field and a debounced click listener that calls
 * onClickLogin. The returned InnerUnbinder keeps each listened-to view and its watcher so that
 * unbind can detach exactly those listeners and null the fields again. unbind may be called only
 * once.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The parent binder runs first, so the BaseActivity bindings are in place before this screen's
    // own.
    super.bind(finder, target, source);
    // createUnbinder is protected so a subclass binder can return its own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCoordinatorLayout = finder.castView(finder.<View>findRequiredView(source, R.id.a_login_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_login_coordinatorlayout, "field 'mCoordinatorLayout'");
    View view;
    // If the id is absent from the layout, findRequiredView fails with this description of the
    // field and methods that needed it.
    view = finder.findRequiredView(source, R.id.a_login_et_id, "field 'mEtSno', method 'onLoginTextChanged', and method 'onSnoChanged'");
    target.mEtSno = finder.castView(view, R.id.a_login_et_id, "field 'mEtSno'");
    // The view is kept in the unbinder because releaseViews must call removeTextChangedListener on
    // it after the target fields are nulled.
    unbinder.snoView = view;
    ((TextView) view).addTextChangedListener(unbinder.snoWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onLoginTextChanged runs before onSnoChanged on every edit, so the button state set by
        // onSnoChanged is the one left in place.
        target.onLoginTextChanged(s, start, before, count);
        target.onSnoChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.a_login_et_pwd, "field 'mEtPwd', method 'onLoginTextChanged', and method 'onPasswordChanged'");
    target.mEtPwd = finder.castView(view, R.id.a_login_et_pwd, "field 'mEtPwd'");
    unbinder.pwdView = view;
    ((TextView) view).addTextChangedListener(unbinder.pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLoginTextChanged(s, start, before, count);
        // Same order as for the sno field: onPasswordChanged's setEnabled runs last.
        target.onPasswordChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.a_login_btn_submit_login, "field 'mBtnSubmitLogin' and method 'onClickLogin'");
    target.mBtnSubmitLogin = finder.castView(view, R.id.a_login_btn_submit_login, "field 'mBtnSubmitLogin'");
    unbinder.submitView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one burst of taps does not run
    // onClickLogin several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, which doubles as the already-unbound marker.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View snoView;

    View pwdView;

    View submitView;

    TextWatcher snoWatcher;

    TextWatcher pwdWatcher;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed from the stored views rather than from the target fields, which are
     * nulled in this same pass.
     */
    protected void releaseViews(T target) {
      target.mCoordinatorLayout = null;
      ((TextView) snoView).removeTextChangedListener(snoWatcher);
      target.mEtSno = null;
      ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
      target.mEtPwd = null;
      submitView.setOnClickListener(null);
      target.mBtnSubmitLogin = null;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
