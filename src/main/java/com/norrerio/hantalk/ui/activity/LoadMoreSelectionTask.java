package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;

/**
 * Keeps the added count and info reference given at creation. A later run uses those values,
 * whatever the caller holds by then.
 */
final class LoadMoreSelectionTask implements Runnable {
    private final TalkDetailActivity activity;
    private final int added;
    private final GetChatMessagesInfo info;

    private LoadMoreSelectionTask(TalkDetailActivity activity, int added, GetChatMessagesInfo info) {
        this.activity = activity;
        this.added = added;
        this.info = info;
    }

    public static Runnable create(TalkDetailActivity activity, int added, GetChatMessagesInfo info) {
        return new LoadMoreSelectionTask(activity, added, info);
    }

    @Override
    public void run() {
        this.activity.selectFormerTopRow(this.added, this.info);
    }
}
