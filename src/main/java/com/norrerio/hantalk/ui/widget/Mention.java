package com.norrerio.hantalk.ui.widget;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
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

    @Override
    public void updateDrawState(TextPaint ds) {
        // A link's underline, in the hashtags' blue3 instead of the theme's link colour (the orange
        // accent, which doesn't read on the light background).
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(MyApplication.getInstance().getBaseContext(), R.color.blue3));
    }
}
