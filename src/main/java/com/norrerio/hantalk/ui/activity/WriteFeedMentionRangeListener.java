/*
 * Dialog click listener that captures an activity, a WriteFeedRequest and three ints at creation.
 * On click it passes them, with the dialog and the clicked button code, to the activity's
 * writeAsSecret.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;

import com.norrerio.hantalk.network.bean.WriteFeedRequest;

final class WriteFeedMentionRangeListener implements DialogInterface.OnClickListener {

    private final WriteFeedActivity activity;
    private final WriteFeedRequest request;
    private final int value1;
    private final int value2;
    private final int value3;

    private WriteFeedMentionRangeListener(WriteFeedActivity activity,
            WriteFeedRequest request, int value1, int value2, int value3) {
        this.activity = activity;
        this.request = request;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    private static DialogInterface.OnClickListener createListener(WriteFeedActivity activity,
            WriteFeedRequest request, int value1, int value2, int value3) {
        return new WriteFeedMentionRangeListener(activity, request, value1, value2, value3);
    }

    public static DialogInterface.OnClickListener newListener(WriteFeedActivity activity,
            WriteFeedRequest request, int value1, int value2, int value3) {
        return createListener(activity, request, value1, value2, value3);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity receives the same request object that was given to newListener, not a copy.
        // The ints are fixed at creation.
        activity.writeAsSecret(request, value1, value2, value3, dialog, which);
    }
}
