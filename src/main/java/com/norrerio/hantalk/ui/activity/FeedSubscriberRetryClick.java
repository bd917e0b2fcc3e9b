/*
 * Wraps a FeedSubscriber and the FeedInfo it was loading into a click listener. Every click calls
 * retryFeed with that info and the clicked view.
 */
package com.norrerio.hantalk.ui.activity;

import android.view.View;

import com.norrerio.hantalk.network.bean.FeedInfo;

/** Retry click handler shown when a feed request of {@link FeedSubscriber} fails. */
final class FeedSubscriberRetryClick implements View.OnClickListener {
  private final FeedSubscriber subscriber;
  private final FeedInfo info;

  private FeedSubscriberRetryClick(FeedSubscriber subscriber, FeedInfo info) {
    this.subscriber = subscriber;
    this.info = info;
  }

  @Override public void onClick(View view) {
    subscriber.retryFeed(info, view);
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static View.OnClickListener create(FeedSubscriber subscriber, FeedInfo info) {
    return new FeedSubscriberRetryClick(subscriber, info);
  }
}
