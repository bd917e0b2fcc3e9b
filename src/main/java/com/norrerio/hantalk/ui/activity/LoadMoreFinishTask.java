package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;

/**
 * Like LoadMoreSelectionTask, the added count and info are fixed when the task is created and are
 * passed to finishLoadMore on run.
 */
final class LoadMoreFinishTask implements Runnable {
    private final TalkDetailActivity activity;
    private final int added;
    private final GetChatMessagesInfo info;

    private LoadMoreFinishTask(TalkDetailActivity activity, int added, GetChatMessagesInfo info) {
        this.activity = activity;
        this.added = added;
        this.info = info;
    }

    public static Runnable create(TalkDetailActivity activity, int added, GetChatMessagesInfo info) {
        return new LoadMoreFinishTask(activity, added, info);
    }

    @Override
    public void run() {
        this.activity.finishLoadMore(this.added, this.info);
    }
}
