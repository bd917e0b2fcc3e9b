package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;

/**
 * Like LoadMoreSelectionTask, the position and info are fixed when the task is created and are
 * passed to finishLoadMore on run.
 */
final class LoadMoreFinishTask implements Runnable {
    private final TalkDetailActivity activity;
    private final int position;
    private final GetChatMessagesInfo info;

    private LoadMoreFinishTask(TalkDetailActivity activity, int position, GetChatMessagesInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    public static Runnable create(TalkDetailActivity activity, int position, GetChatMessagesInfo info) {
        return new LoadMoreFinishTask(activity, position, info);
    }

    @Override
    public void run() {
        this.activity.finishLoadMore(this.position, this.info);
    }
}
