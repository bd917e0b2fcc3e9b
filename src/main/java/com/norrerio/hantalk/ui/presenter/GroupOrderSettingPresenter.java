/*
 * Turns the chosen group sort option into an order request for the View, adding the on-screen
 * group order when sorting is manual. It finishes the screen when there is nothing to save or no
 * groups to draw.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.OrderGroupRequest;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class GroupOrderSettingPresenter extends ActivityPresenter implements IGroupOrderSettingPresenter {
    public interface View extends ActivityPresenter.View {
        void requestOrderGroup(OrderGroupRequest request, String orderBy);
        void getGroupListOrderData();
        void setGroupListVisible();
        void setGroupListInvisible();
        void drawGroups(ArrayList<GroupInfo> groupInfos);
    }

    private final View mView;

    public GroupOrderSettingPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void onClickComplete(String orderBy, ArrayList<GroupInfo> mGroupInfoList) {
        // Only when both the list and the option are empty is there nothing to save, and then the
        // screen closes without a request.
        if (Utils.isListEmpty(mGroupInfoList) && TextUtils.isEmpty(orderBy)) {
            mView.finishActivity();
        } else {
            OrderGroupRequest request = new OrderGroupRequest();
            request.groupSortOption = orderBy;
            // Only the user option sends an explicit arrangement, made of group ids in current
            // list order; for example, groups A, C, B give arrange [A, C, B].
            if ("user".equals(orderBy)) {
                request.arrange = new ArrayList<>();
                for (GroupInfo groupInfo : mGroupInfoList) {
                    request.arrange.add(groupInfo.groupId);
                }
            }
            mView.requestOrderGroup(request, orderBy);
        }
    }

    @Override
    public void validateGroups(ArrayList<GroupInfo> groups) {
        if (groups != null) {
            mView.drawGroups(groups);
        } else {
            mView.finishActivity();
        }
    }
}
