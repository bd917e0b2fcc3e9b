/*
 * Opens the screen a notification's hint points to and marks that notification as read, while the
 * View sends the read request.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.NotificationInfo;
import com.norrerio.hantalk.network.bean.ReadNotificationsRequest;

import java.util.ArrayList;

public class NotificationPresenter extends ActivityPresenter implements INotificationPresenter {

    public interface View extends ActivityPresenter.View {
        void requestRead(ReadNotificationsRequest request, int position);
        void startGroup(String groupId, String name);
        void startFeedDetails(int feedId, int request);
    }

    private final NotificationPresenter.View mView;

    public NotificationPresenter(NotificationPresenter.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void readNotifications(NotificationInfo info, int position) {
        ReadNotificationsRequest request = new ReadNotificationsRequest();
        if(info != null) {
            request.noticeIds = new ArrayList<>();

            // The hint picks the destination: invite opens the group, feedCreate opens the feed
            // with -1 and commentCreate opens it with 1. Any other hint opens nothing, but the
            // notice is still marked read.
            switch (info.hint) {
                case "invite":
                    mView.startGroup(info.payload.groupId, info.payload.groupName);
                    break;
                case "feedCreate":
                    mView.startFeedDetails(info.payload.feedId, -1);
                    break;
                case "commentCreate":
                    mView.startFeedDetails(info.payload.feedId, 1);
                    break;
            }

            request.noticeIds.add(info.noticeId);
        }

        // requestRead runs even when info is null, and then this method never fills noticeIds.
        mView.requestRead(request, position);
    }
}
