package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.bean.GetChatMessagesInfo;

/**
 * Keeps the position and info reference given at creation. A later run uses those values, whatever
 * the caller holds by then.
 */
final class LoadMoreSelectionTask implements Runnable {
    private final TalkDetailActivity activity;
    private final int position;
    private final GetChatMessagesInfo info;

    private LoadMoreSelectionTask(TalkDetailActivity activity, int position, GetChatMessagesInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    public static Runnable create(TalkDetailActivity activity, int position, GetChatMessagesInfo info) {
        return new LoadMoreSelectionTask(activity, position, info);
    }

    @Override
    public void run() {
        this.activity.selectFormerTopRow(this.position, this.info);
    }
}
