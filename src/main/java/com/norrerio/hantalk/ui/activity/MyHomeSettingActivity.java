/*
 * Shows the signed-in member's profile on a group settings screen and opens related screens, each
 * launched with the current GroupInfo. GroupInfo comes from the launching intent on a fresh start
 * and from the saved bundle after recreation, and is written back when state is saved. Two
 * lifecycle-bound event streams keep it current: one copies new hashtags into GroupInfo and the
 * other redraws the profile. Presenter view callbacks map to a toast and to finish, and the
 * loading callbacks do nothing.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.ModifyHashTagsEvent;
import com.norrerio.hantalk.event.ModifyProfileEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.WorkState;
import com.norrerio.hantalk.ui.presenter.MyHomePresenter;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyHomeSettingActivity extends BaseActivity implements MyHomePresenter.View {

    private static final String TAG = "MyHomeSettingActivity";
    private GroupInfo mGroupInfo;
    @BindView(R.id.a_my_home_setting_iv_icon)
    CircleImageView mIvIcon;
    @BindView(R.id.a_my_home_setting_tv_name)
    TextView mTvName;
    @BindView(R.id.a_my_home_setting_tv_status)
    TextView mTvStatus;
    @BindView(R.id.a_my_home_setting_tv_team)
    TextView mTvTeam;
    @BindView(R.id.a_my_home_setting_tv_working_time)
    TextView mTvWorkingTime;


    @OnClick(R.id.a_my_home_setting_rl_profile_container)
    public void onClickProfile(){
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.a_my_home_setting_fl_name_and_background_button, R.id.a_my_home_setting_fl_hash_tag_setting_button
        , R.id.a_my_home_setting_fl_album_button, R.id.a_my_home_setting_fl_file_button})
    public void onClick(View view){
        // An id outside the four cases leaves this null, and the check below then starts nothing.
        Intent intent = null;

        switch (view.getId()){
            case R.id.a_my_home_setting_fl_name_and_background_button:
                intent = new Intent(this, NewGroupActivity.class);
                intent.putExtra("groupType", 2);
                break;
            case R.id.a_my_home_setting_fl_hash_tag_setting_button:
                intent = new Intent(this, HashTagSettingActivity.class);
                break;
            case R.id.a_my_home_setting_fl_album_button:
                intent = new Intent(this, GroupAlbumActivity.class);
                // The album and file screens read groupId from mGroupInfo, so mGroupInfo must
                // already be loaded when these buttons are tapped.
                intent.putExtra("groupId", mGroupInfo.groupId);
                break;
            case R.id.a_my_home_setting_fl_file_button:
                intent = new Intent(this, TalkFileActivity.class);
                intent.putExtra("groupId", mGroupInfo.groupId);
                intent.putExtra("viewerType", "typeFileGroup");
                break;
        }

        if (intent!=null){
            // Every launched screen also receives the whole GroupInfo, under the same key used for
            // saved state.
            intent.putExtra("groupInfo", mGroupInfo);
            startActivity(intent);
        }
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // mGroupInfo is loaded first, before any event handler or click can read it, and
        // drawProfile runs last because it writes to the view fields after the layout is set.
        getExtras(savedInstanceState);
        setContentView(R.layout.a_my_home_setting);
        enableHomeUp();;
        setTitle(R.string.setting);
        setEvents();
        // The starting profile comes from the locally stored own-member record, and later changes
        // arrive through ModifyProfileEvent.
        drawProfile(RealmHelper.getInstance().getMyInfo(realm));
    }

    private void setEvents() {
        // bindToLifecycle ends each subscription with the activity's lifecycle, and null events
        // are filtered out before either handler runs.
        ModifyHashTagsEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(info -> info != null)
                .subscribe(info -> {
                    if (MyApplication.isDebug) {
                        Logger.d(TAG, "ModifyHashTagsEvent: " + new Gson().toJson(info));
                    }
                    // Only the hashes are copied, so GroupInfo passed to later screens and saved
                    // state carries the updated tags.
                    mGroupInfo.hashes = info.hashes;
                }, throwable -> throwable.printStackTrace());

        ModifyProfileEvent.getInstance().getObservable()
                .compose(bindToLifecycle())
                .filter(member -> member != null)
                .subscribe(member -> {
                    Logger.d(TAG, "ModifyProfileEvent: "+member.toString());
                    drawProfile(member);
                }, throwable -> throwable.printStackTrace());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reading the extras before the super call makes mGroupInfo come from the bundle, not the
        // intent, because the bundle is non-null here.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // When mGroupInfo is null nothing is stored, and the later restore then reads null from
        // the bundle.
        if (mGroupInfo!=null) outState.putSerializable("groupInfo", mGroupInfo);
        super.onSaveInstanceState(outState);
    }

    private void getExtras(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the intent extra is used; otherwise the saved
        // copy wins.
        if (savedInstanceState==null){
            mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        } else {
            mGroupInfo = (GroupInfo) savedInstanceState.getSerializable("groupInfo");
        }
    }

    private void drawProfile(Member member) {
        // The stored picture path is turned into a full image URL, and the default profile
        // drawable is passed for when no image is loaded.
        GlideHelper.load(this, RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic())
                , R.drawable.member_img_profile_default, mIvIcon);
        //profile 정보 setText
        ViewUtils.setNamePatternText(mTvName, member.getName(), member.getRank(), member.getNickname(), null);
        mTvTeam.setText(member.getDepartment().getName());

        //상태메시지
        WorkState state = member.getState();
        mTvStatus.setText(state.getName());
        // The stored color lacks the leading hash; for example "FF0000" becomes "#FF0000", which
        // parseColor reads as red.
        mTvStatus.setTextColor(Color.parseColor("#" + state.getColor()));
        // The same state color is passed to the rectangle drawable built for the status
        // background.
        GradientDrawable background = ViewUtils.makeRectangleDrawable(
                DisplayUtils.dpToPx(2.0F), 0
                , 2, Color.parseColor("#" + state.getColor()));
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            mTvStatus.setBackground(background);
        } else {
            mTvStatus.setBackgroundDrawable(background);
        }

        mTvWorkingTime.setText(member.getWorkDate());
    }

    /**
     * These four overrides implement the presenter's view contract.
     */
    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
    }
}
