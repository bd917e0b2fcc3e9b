/*
 * Dialog click listener that holds a WriteFeedRequest and three ints given at creation. On click
 * it hands them, with the dialog and the clicked button code, to the activity's
 * writeWithMentionCheck.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import com.norrerio.hantalk.network.bean.WriteFeedRequest;

/**
 * Same captured state as the confirm listener. A click here is routed to writeWithMentionCheck
 * instead of writeAsSecret.
 */
final class WriteFeedMentionRangeDismissListener implements DialogInterface.OnClickListener {

    private final WriteFeedActivity activity;
    private final WriteFeedRequest request;
    private final int value1;
    private final int value2;
    private final int value3;

    private WriteFeedMentionRangeDismissListener(WriteFeedActivity activity,
            WriteFeedRequest request, int value1, int value2, int value3) {
        this.activity = activity;
        this.request = request;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    private static DialogInterface.OnClickListener createListener(WriteFeedActivity activity,
            WriteFeedRequest request, int value1, int value2, int value3) {
        return new WriteFeedMentionRangeDismissListener(activity, request, value1, value2, value3);
    }

    /**
     * Public entry point; the private constructor and createListener mean instances come only from
     * here.
     */
    public static DialogInterface.OnClickListener newListener(WriteFeedActivity activity,
            WriteFeedRequest request, int value1, int value2, int value3) {
        return createListener(activity, request, value1, value2, value3);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request is held by reference, so changes made to its fields after creation are seen
        // here. The three ints stay as they were when newListener ran.
        activity.writeWithMentionCheck(request, value1, value2, value3, dialog, which);
    }
}
