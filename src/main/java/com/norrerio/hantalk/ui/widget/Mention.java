package com.norrerio.hantalk.ui.widget;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;

/**
 * The span over a mentioned member's name in a post; a tap opens that member's profile. The
 * TextView needs a LinkMovementMethod for the tap to arrive.
 */
public class Mention extends ClickableSpan {

    private final String mSno;

    public Mention(String sno) {
        mSno = sno;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(widget.getContext(), ProfileDetailActivity.class);
        intent.putExtra("sno", mSno);
        widget.getContext().startActivity(intent);
    }
}
