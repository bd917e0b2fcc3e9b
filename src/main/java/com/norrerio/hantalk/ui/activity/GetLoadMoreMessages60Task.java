package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;

/**
 * Like the 59 task, the position and info are fixed when the task is created and are passed to
 * getLoadMoreMessages60 on run.
 */
final class GetLoadMoreMessages60Task implements Runnable {
    private final TalkDetailActivity activity;
    private final int position;
    private final GetChatMessagesInfo info;

    private GetLoadMoreMessages60Task(TalkDetailActivity activity, int position, GetChatMessagesInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    public static Runnable create(TalkDetailActivity activity, int position, GetChatMessagesInfo info) {
        return new GetLoadMoreMessages60Task(activity, position, info);
    }

    @Override
    public void run() {
        this.activity.getLoadMoreMessages60(this.position, this.info);
    }
}
