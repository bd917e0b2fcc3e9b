/*
 * Binds the sixteen view fields of a MainMeListAdapter.ViewHolder by finding each id in the item
 * view and casting it to the field's type, then returns an unbinder that nulls the same sixteen
 * fields. Binding must happen before any holder field is read. The unbinder may be used only once,
 * because it drops its target after clearing.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norrerio.hantalk.R;

/**
 * The type parameter is bounded by ViewHolder, so a subclass of the holder can reuse this binder
 * and still have every field assigned.
 */
public class MainMeListAdapter$ViewHolder$$ViewBinder<T extends MainMeListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and captures the target, so the object returned at
    // the end clears exactly this holder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup uses findRequiredView, so a missing id fails at bind time rather than leaving a
    // null field; the description string names the field in that failure, and castView checks the
    // view's type against the field.
    target.rlDateLabel = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_rl_date_label, "field 'rlDateLabel'"), R.id.i_main_me_rl_date_label, "field 'rlDateLabel'");
    target.tvDateLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_tv_date_label, "field 'tvDateLabel'"), R.id.i_main_me_tv_date_label, "field 'tvDateLabel'");
    target.btnReadAll = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_btn_read_all, "field 'btnReadAll'"), R.id.i_main_me_btn_read_all, "field 'btnReadAll'");
    target.tvReadAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_tv_read_all, "field 'tvReadAll'"), R.id.i_main_me_tv_read_all, "field 'tvReadAll'");
    target.rlRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_rl_root, "field 'rlRoot'"), R.id.i_main_me_rl_root, "field 'rlRoot'");
    target.ivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_iv_icon, "field 'ivIcon'"), R.id.i_main_me_iv_icon, "field 'ivIcon'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_tv_name, "field 'tvName'"), R.id.i_main_me_tv_name, "field 'tvName'");
    target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_tv_content, "field 'tvContent'"), R.id.i_main_me_tv_content, "field 'tvContent'");
    target.llModifiedContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_ll_modified_container, "field 'llModifiedContainer'"), R.id.i_main_me_ll_modified_container, "field 'llModifiedContainer'");
    target.tvModifiedDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_tv_modified_date, "field 'tvModifiedDate'"), R.id.i_main_me_tv_modified_date, "field 'tvModifiedDate'");
    target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_tv_date, "field 'tvDate'"), R.id.i_main_me_tv_date, "field 'tvDate'");
    target.IvImportant = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_iv_important, "field 'IvImportant'"), R.id.i_main_me_iv_important, "field 'IvImportant'");
    // The id here does not follow the field name, so renaming the field or the layout id means
    // changing both this line and the clear list.
    target.btnDelete = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_iv_delete, "field 'btnDelete'"), R.id.i_main_me_iv_delete, "field 'btnDelete'");
    target.btnMore = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_btn_more, "field 'btnMore'"), R.id.i_main_me_btn_more, "field 'btnMore'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_tv_title, "field 'tvTitle'"), R.id.i_main_me_tv_title, "field 'tvTitle'");
    // The id i_main_me_ll_right backs llMoreContainer, the anchor the adapter uses for its popup
    // menu.
    target.llMoreContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.i_main_me_ll_right, "field 'llMoreContainer'"), R.id.i_main_me_ll_right, "field 'llMoreContainer'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own unbinder without rewriting bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainMeListAdapter.ViewHolder> implements Unbinder {
    /**
     * The field is not final because unbind sets it to null; a null value marks the bindings as
     * already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the holder's views be collected, and it arms the check above.
      target = null;
    }

    /**
     * The list of fields must match the assignments in bind one for one; any field left out here
     * keeps its view after unbind.
     */
    protected void clearFields(T target) {
      target.rlDateLabel = null;
      target.tvDateLabel = null;
      target.btnReadAll = null;
      target.tvReadAll = null;
      target.rlRoot = null;
      target.ivIcon = null;
      target.tvName = null;
      target.tvContent = null;
      target.llModifiedContainer = null;
      target.tvModifiedDate = null;
      target.tvDate = null;
      target.IvImportant = null;
      target.btnDelete = null;
      target.btnMore = null;
      target.tvTitle = null;
      target.llMoreContainer = null;
    }
  }
}
