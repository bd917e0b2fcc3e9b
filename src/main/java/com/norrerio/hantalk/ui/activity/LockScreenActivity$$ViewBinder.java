/*
 * Wires LockScreenActivity's views after the base class's own bindings: it sets the title and
 * description TextViews and gives ten keypad views and one delete view each a debounced click
 * listener that calls onClickKeyPad. The views that get listeners are kept in an InnerUnbinder,
 * which bind returns. That unbinder's unbind clears the two fields and detaches every listener. It
 * may be called only once per bind.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

public class LockScreenActivity$$ViewBinder<T extends LockScreenActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Base class bindings go first. The unbinder they return is dropped, so only innerUnbinder is
    // handed back to the caller.
    super.bind(finder, target, source);
    // Going through the protected createUnbinder lets a subclass binder supply its own
    // InnerUnbinder subclass with extra views to release.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source. The quoted text only names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.a_lock_screen_tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.a_lock_screen_tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.a_lock_screen_tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.a_lock_screen_tv_description, "field 'mTvDescription'");
    // Each listener view is stored so releaseViews can detach it later. All eleven listeners call
    // the same onClickKeyPad and pass the clicked view, so the activity tells keys apart by view
    // id.
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_0, "method 'onClickKeyPad'");
    innerUnbinder.keyPad0 = view;
    // Being a DebouncingOnClickListener, it drops a click that arrives while another debounced
    // click is still being handled, so a fast double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_1, "method 'onClickKeyPad'");
    innerUnbinder.keyPad1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_2, "method 'onClickKeyPad'");
    innerUnbinder.keyPad2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_3, "method 'onClickKeyPad'");
    innerUnbinder.keyPad3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_4, "method 'onClickKeyPad'");
    innerUnbinder.keyPad4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_5, "method 'onClickKeyPad'");
    innerUnbinder.keyPad5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_6, "method 'onClickKeyPad'");
    innerUnbinder.keyPad6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_7, "method 'onClickKeyPad'");
    innerUnbinder.keyPad7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_8, "method 'onClickKeyPad'");
    innerUnbinder.keyPad8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_lock_screen_iv_9, "method 'onClickKeyPad'");
    innerUnbinder.keyPad9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    // The delete control is bound like a digit key and goes to the same handler. Only its id marks
    // it as delete.
    view = finder.findRequiredView(source, R.id.a_lock_screen_ll_delete, "method 'onClickKeyPad'");
    innerUnbinder.deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickKeyPad(p0);
      }
    });
    // The caller must keep this object to call unbind when the activity's views go away.
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind, when target becomes null and marks these bindings as
   * cleared.
   */
  protected static class InnerUnbinder<T extends LockScreenActivity> implements Unbinder {
    private T target;

    View keyPad0;

    View keyPad1;

    View keyPad2;

    View keyPad3;

    View keyPad4;

    View keyPad5;

    View keyPad6;

    View keyPad7;

    View keyPad8;

    View keyPad9;

    View deleteButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the target's two view fields and removes each stored listener. All eleven stored
     * views must be non-null, which holds after a successful bind.
     */
    protected void releaseViews(T target) {
      target.mTvTitle = null;
      target.mTvDescription = null;
      keyPad0.setOnClickListener(null);
      keyPad1.setOnClickListener(null);
      keyPad2.setOnClickListener(null);
      keyPad3.setOnClickListener(null);
      keyPad4.setOnClickListener(null);
      keyPad5.setOnClickListener(null);
      keyPad6.setOnClickListener(null);
      keyPad7.setOnClickListener(null);
      keyPad8.setOnClickListener(null);
      keyPad9.setOnClickListener(null);
      deleteButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of releasing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Nulling target after releasing, not before, means a release that throws leaves the
      // unbinder still armed.
      this.target = null;
    }
  }
}
