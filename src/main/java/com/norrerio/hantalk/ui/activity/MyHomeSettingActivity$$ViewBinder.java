/*
 * Connects the settings activity to its layout and click handlers. bind first runs the base
 * binding, then looks up each required view by id: it assigns five display fields on the target
 * and attaches debouncing click listeners to five containers and buttons. Those listeners forward
 * to the target's onClickProfile or onClick. The views that received listeners are kept on an
 * InnerUnbinder so that unbind can later detach them, null the target's fields and mark the
 * binding cleared, which it can do once only.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyHomeSettingActivity$$ViewBinder<T extends com.norrerio.hantalk.ui.activity.MyHomeSettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The base class's bindings are made before this class's own, so the base's unbinding state
    // exists before the subclass adds to it.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.a_my_home_setting_iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.a_my_home_setting_iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.a_my_home_setting_tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.a_my_home_setting_tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.a_my_home_setting_tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.a_my_home_setting_tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.a_my_home_setting_tv_team, "field 'mTvTeam'");
    target.mTvTeam = finder.castView(view, R.id.a_my_home_setting_tv_team, "field 'mTvTeam'");
    view = finder.findRequiredView(source, R.id.a_my_home_setting_tv_working_time, "field 'mTvWorkingTime'");
    target.mTvWorkingTime = finder.castView(view, R.id.a_my_home_setting_tv_working_time, "field 'mTvWorkingTime'");
    view = finder.findRequiredView(source, R.id.a_my_home_setting_rl_profile_container, "method 'onClickProfile'");
    // Only the unbinder keeps this view, not the target, so clearReferences can later remove its
    // listener.
    unbinder.profileContainer = view;
    // The anonymous listener captures target, so the activity stays reachable from the view until
    // the listener is cleared in clearReferences.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.a_my_home_setting_fl_name_and_background_button, "method 'onClick'");
    unbinder.nameAndBackgroundButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons share one target method and pass the clicked view, so onClick tells
        // them apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_my_home_setting_fl_hash_tag_setting_button, "method 'onClick'");
    unbinder.hashTagSettingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_my_home_setting_fl_album_button, "method 'onClick'");
    unbinder.albumButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.a_my_home_setting_fl_file_button, "method 'onClick'");
    unbinder.fileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This protected factory lets a subclass binder supply its own unbinder type while reusing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.norrerio.hantalk.ui.activity.MyHomeSettingActivity> implements Unbinder {
    private T target;

    View profileContainer;

    View nameAndBackgroundButton;

    View hashTagSettingButton;

    View albumButton;

    View fileButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a binding that has already been cleared, so a second unbind throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearReferences(target);
      target = null;
    }

    protected void clearReferences(T target) {
      target.mIvIcon = null;
      target.mTvName = null;
      target.mTvStatus = null;
      target.mTvTeam = null;
      target.mTvWorkingTime = null;

      // Removing the listeners drops each view's reference to the captured target.
      profileContainer.setOnClickListener(null);
      nameAndBackgroundButton.setOnClickListener(null);
      hashTagSettingButton.setOnClickListener(null);
      albumButton.setOnClickListener(null);
      fileButton.setOnClickListener(null);
    }
  }
}
