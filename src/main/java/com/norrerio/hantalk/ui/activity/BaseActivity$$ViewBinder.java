package com.norrerio.hantalk.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Root of the activity binders. BaseActivity declares no bound views, so there is nothing to bind
 * here; each subclass binder binds its own fields after calling super.bind and returns its own
 * unbinder.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return Unbinder.EMPTY;
  }
}
