/*
 * Shows up to four profile images for a chat's writers. Construction inflates the four-slot layout
 * and binds the slot views. setTalkInfo then hides slots one to three, skips the writer whose sno
 * matches the given one unless showMine is set, and loads the remaining writers' pictures into the
 * slots in list order.
 */
package com.norrerio.hantalk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.bean.Writer;

import io.realm.RealmList;

import java.util.List;

public class TalkIcon extends LinearLayout {

    /**
     * Equals the number of bound slots; setTalkInfo stops filling at this count.
     */
    private final static int MAX_COUNT = 4;

    private Context mContext;

    @BindViews({R.id.w_talk_icon_iv_icon1, R.id.w_talk_icon_iv_icon2,
                    R.id.w_talk_icon_iv_icon3, R.id.w_talk_icon_iv_icon4})
    List<ImageView> mIvIcons;

    public TalkIcon(Context context) {
        this(context, null);
    }

    public TalkIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public TalkIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.w_talk_icon, this);

        ButterKnife.bind(this);
    }

    public void setTalkInfo(RealmList<Writer> writerInfoList, String sno, boolean showMine) {
        // Slot 2 is hidden through its parent container, and slot 0 is never hidden here.
        mIvIcons.get(1).setVisibility(View.GONE);
        ((View) mIvIcons.get(2).getParent()).setVisibility(View.GONE);
        mIvIcons.get(3).setVisibility(View.GONE);

        // A null list is treated as empty.
        int size = (writerInfoList == null) ? 0 : writerInfoList.size();
        // No writers, or fewer than two writers without showMine, shows only the default image.
        if (size == 0 || (size < 2 && !showMine)) {
            mIvIcons.get(0).setContentDescription(null);
            mIvIcons.get(0).setImageResource(R.drawable.chat_img_profile_square_default);
        } else {

            Writer tmpWriterInfo;
            int realSno = 0;
            // realSno counts filled slots, not list positions: with writers [me, B, C], sno = me
            // and showMine false, B fills slot 0 and C slot 1.
            for (int n = 0; n < size && realSno < MAX_COUNT; n++) {
                tmpWriterInfo = writerInfoList.get(n);

                if (!sno.equals(tmpWriterInfo.getSno()) || showMine) {
                    ImageView imageView = mIvIcons.get(realSno);
                    // Clearing first cancels any earlier load into this view, so that load cannot
                    // land after the new one.
                    Glide.clear(imageView);

                    GlideHelper.talkProfileLoad(mContext,
                            RetrofitHelper.getInstance().buildImageUrl(tmpWriterInfo.getProfile_pic()),
                            R.drawable.chat_img_profile_square_default, imageView);

                    imageView.setVisibility(View.VISIBLE);
                    ((View) mIvIcons.get(realSno).getParent()).setVisibility(View.VISIBLE);
                    realSno++;
                }
            }
        }
    }
}
