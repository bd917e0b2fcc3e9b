/*
 * Notification list contract: reading a NotificationInfo at a given list position.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.NotificationInfo;

public interface INotificationPresenter extends IActivityPresenter {

    void readNotifications(NotificationInfo info, int position);
}
