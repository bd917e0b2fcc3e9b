/*
 * Lets the user pick a notification sound from a server-supplied list, plays a preview of each
 * pick, and saves the confirmed pick on the server and in Realm before returning its name to the
 * caller. loadData fills parallel name and file-name lists from the server. A SoundPool is built
 * in onStart and released in onStop. Preview samples are loaded by whichever of the list or the
 * pool arrives second, and are reloaded on every restart. The confirm menu passes the picked file
 * name to the presenter. setNotiSound, a View callback, posts it to the server, writes it to Realm
 * and finishes with the name as result.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GetNotiSoundOptionsResponse;
import com.norrerio.hantalk.network.bean.SetNotiSoundRequest;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.NotiSound;
import com.norrerio.hantalk.ui.adapter.SettingNotiSoundListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.SettingSoundPresenter;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.VersionUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingNotiSoundActivity extends BaseActivity implements SettingNotiSoundListAdapter
        .OnSoundItemSelectedListener, SettingSoundPresenter.View {

    private static final String TAG = "SettingNotiSoundActivity";

    @BindView(R.id.a_select_group_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_select_sound_recyclerview)
    RecyclerView mRecyclerView;

    private SettingNotiSoundListAdapter mAdapter;

    private SettingSoundPresenter mPresenter;
    private UserService mUserApi;

    private SoundPool soundPool;

    /**
     * Only these raw resources can be previewed; a server file name that does not resolve to one
     * of these ids gets no pool entry. The array length (15) also sets how many streams the pool
     * may play at once.
     */
    private final int[] mRawArray = {R.raw.woman_02, R.raw.girl_02, R.raw.angry_2_02, R.raw.woman_03, R.raw.girl_03,
            R.raw.angry_2_03, R.raw.woman_10, R.raw.girl_10, R.raw.angry_2_10, R.raw.sound_05, R.raw
            .sound_07, R.raw.sound_08, R.raw.sound_09, R.raw.sound_11, R.raw.sound_12};

    /**
     * Id of the last sample played; reset to 0 when the pool is released in onStop.
     */
    private int soundId;
    /**
     * Pool sample ids. Entry 0 is the device's default notification sound, or 0 if its file path
     * cannot be resolved. After it comes one id for each server sound that matched mRawArray, in
     * list order.
     */
    private ArrayList<Integer> mNotiSoundIds;
    /**
     * Parallel to mNotiSoundSoundList: index i of both describes the same server option.
     */
    private ArrayList<String> mNotiSoundNameList;
    private ArrayList<String> mNotiSoundSoundList;

    /**
     * Set by onSoundItemSelected. mNotiSoundSound is what confirm validates, and mNotiSoundName is
     * what is stored and returned on success; both stay null until an item is tapped.
     */
    String mNotiSoundName;
    private String mNotiSoundSound;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
        dialog.hide();
    }

    @Override
    public void loadData() {
        // The request runs on a new thread and the result is handled on the main thread, where the
        // adapter and Realm instance are used.
        mUserApi.getNotiSoundOptions()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetNotiSoundOptionsResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // Errors without a code are neither shown nor logged.
                        if (!TextUtils.isEmpty(code)) {
                            showToast(message);
                            Logger.d(TAG, "getNotiSoundOptions: onError: " + code);
                        }
                    }

                    @Override
                    public void onSuccess(GetNotiSoundOptionsResponse response) {
                        ArrayList<NotiSound> notiSoundOptions = response.data.soundOptions;
                        mNotiSoundNameList = new ArrayList<>();
                        mNotiSoundSoundList = new ArrayList<>();
                        // Cleared here and rebuilt by loadNotiSounds once a pool exists.
                        mNotiSoundIds = new ArrayList<>();
                        for (int idx = 0; idx < notiSoundOptions.size(); idx++) {
                            mNotiSoundNameList.add(notiSoundOptions.get(idx).getName());
                            // Only the file name of each option's sound is kept; loadNotiSounds
                            // resolves it against raw resource names.
                            String sound = FileUtils.getFileName(notiSoundOptions.get(idx).getSound());
                            mNotiSoundSoundList.add(sound);
                        }

                        // The saved selection, if any, is handed to the adapter with the names;
                        // null when nothing has been saved yet.
                        NotiSound currUser = RealmHelper.getInstance().getNotiSound(realm);

                        mAdapter.addAll(mNotiSoundNameList, currUser != null ? currUser.getName() : null);
                        mAdapter.notifyDataSetChanged();
                        // Sounds are loaded here only while the pool exists; otherwise onStart
                        // loads them.
                        if (soundPool != null) {
                            loadNotiSounds();
                        }

                    }
                });

    }

    /**
     * Precondition: both soundPool and mNotiSoundSoundList are non-null, which both callers check.
     * The id list is rebuilt from scratch, so ids from a released pool are never kept. Example:
     * file names ["sound_05", "girl_02"] give [default id, id of sound_05, id of girl_02]. A name
     * with no matching raw resource adds no entry.
     */
    private void loadNotiSounds() {
        mNotiSoundIds = new ArrayList<>();
        Uri defaultNotiSoundUri = RingtoneManager.getActualDefaultRingtoneUri
                (getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
        String defaultPath = FileUtils.getFilePathFromContentUri(this, defaultNotiSoundUri);
        // A 0 placeholder keeps the default sound at index 0 even when its path cannot be
        // resolved.
        mNotiSoundIds.add(defaultPath != null ? soundPool.load(defaultPath, 1) : 0);

        for (int idx = 0; idx < mNotiSoundSoundList.size(); idx++) {
            // getIdentifier returns 0 for a name with no raw resource, and 0 matches no entry in
            // mRawArray.
            int soundId = getResources().getIdentifier(mNotiSoundSoundList.get(idx),
                    "raw", getPackageName());
            for (int jdx = 0; jdx < mRawArray.length; jdx++) {
                if (soundId == mRawArray[jdx]) {
                    mNotiSoundIds.add(soundPool.load(getApplicationContext(),
                            mRawArray[jdx], 1));
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_select_sound);
        // The presenter must exist before onPostCreate calls validate on it.
        mPresenter = new SettingSoundPresenter(this);
        enableHomeUp();
        setTitle(R.string.alarm_sound);
        // dialog and subscriptions are inherited from BaseActivity; showLoading and hideLoading
        // depend on this dialog.
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_confirm: {
                // With no item tapped yet, the presenter receives null here.
                mPresenter.validateSound(mNotiSoundSound);
                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The API is created here, not in onCreate, so loadData and setNotiSound need onPostCreate
        // to have run.
        mUserApi = retrofit.create(UserService.class);
        // Any loadData response is delivered through the main-thread scheduler after this method
        // returns, so the adapter created below already exists when onSuccess uses it.
        mPresenter.validate(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingNotiSoundListAdapter();
        mAdapter.setOnSoundItemSelectedListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSoundItemSelected(int position) {
        // The same position indexes the name, file-name and sample-id lists, so for position 2 the
        // preview is mNotiSoundIds.get(2).
        mNotiSoundName = mNotiSoundNameList.get(position);
        mNotiSoundSound = mNotiSoundSoundList.get(position);

        try {
            // Plays at full volume on both channels, with priority 0, no looping and normal rate
            // (1).
            soundPool.play((soundId = mNotiSoundIds.get(position)), 1, 1, 0, 0, 1);

        } catch (Resources.NotFoundException e) {
            Logger.d(TAG, "Exception onSoundItemSelected() " + e.toString());
            showToast("해당 알림음 파일이 없습니다.");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // API 21 and later build the pool with notification usage attributes. Older versions use
        // the constructor on the music stream. Both allow mRawArray.length streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioManager am = (AudioManager) getApplicationContext().getSystemService
                    (Context.AUDIO_SERVICE);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams
                    (mRawArray.length).build();
        } else {
            soundPool = new SoundPool(mRawArray.length, AudioManager.STREAM_MUSIC, 0);
        }
        // On a restart the list is already known, so samples are loaded into the new pool here. On
        // the first start the list is still null, and loadData's success loads them instead.
        if (mNotiSoundSoundList != null) {
            loadNotiSounds();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Releasing frees every loaded sample, so the ids in mNotiSoundIds are stale until onStart
        // reloads them. The null tells loadData not to load.
        soundId = 0;
        soundPool.release();
        soundPool = null;

    }

    @Override
    public void setNotiSound(final String sound) {
        // The loading dialog is hidden in both onError and onSuccess.
        showLoading();

        SetNotiSoundRequest setNotiSoundRequest = new SetNotiSoundRequest();
        setNotiSoundRequest.sound = sound;
        mUserApi.setNotiSound(setNotiSoundRequest)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (!TextUtils.isEmpty(code)) {
                            Logger.d(TAG, "setNotiSound: onError: " + code);
                            showToast(message);
                        }

                        // Runs for every error, including those without a code.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        if (MyApplication.isDebug) {
                            Logger.d(TAG, "setNotiSound: onSuccess: " + new Gson().toJson
                                    (response));
                        }

                        // The Blossom row is found or created, keyed by the saved version name.
                        // The single NotiSound is found or created, updated and linked to it.
                        // setResultIntent runs inside the try, so an exception there is only
                        // logged and the screen stays open with no result set.
                        realm.executeTransaction(realm -> {
                            Blossom blossom = RealmHelper.getInstance().getBlossom(realm,
                                    VersionUtils.getSavedVersionName(SettingNotiSoundActivity
                                            .this));
                            if (blossom == null) {
                                // Realm createObject with a primary-key value: the saved version
                                // name is the new row's key.
                                blossom = realm.createObject(Blossom.class, VersionUtils
                                        .getSavedVersionName(SettingNotiSoundActivity.this));
                            }
                            NotiSound notiSound = RealmHelper.getInstance().getNotiSound(realm);
                            if (notiSound == null) {
                                notiSound = realm.createObject(NotiSound.class);
                            }

                            try {
                                notiSound.setName(mNotiSoundName);
                                notiSound.setSound(sound);
                                blossom.setNotiSound(notiSound);
                                setResultIntent(mNotiSoundName);
                            } catch (Exception e) {
                                Logger.d(TAG, "Exception setNotiSound() " + e.toString());
                            }
                        });

                        hideLoading();
                    }
                });
    }

    /**
     * Returns the chosen display name under the extra "settingNotiSound" with RESULT_OK, then
     * closes the screen.
     */
    public void setResultIntent(String name) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("settingNotiSound", name);
        setResult(RESULT_OK, returnIntent);
        finishActivity();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(text);
    }
}
