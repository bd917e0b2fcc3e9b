/*
 * A full-screen Korean speech-recognition screen. It shows a title and a guide built from a
 * caller-supplied phrase list, listens with the platform SpeechRecognizer, and on a result sends
 * the top match to SttResultEvent and closes about a second later. Recognition starts in onCreate
 * or on retry only when record-audio permission is held, and also when a record-audio permission
 * request is granted. The guide list comes from the launching intent, or from saved state after
 * recreation, and is saved back in onSaveInstanceState. The recognizer is created once, reused on
 * retries and destroyed in onDestroy.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.SttResultEvent;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

public class SpeakToTextActivity extends BaseActivity {

    private static final String TAG = "SpeakToTextActivity";
    @BindDimen(R.dimen.profile_avatar_top_margin)
    float mAvatarBottomMargin;
    @BindView(R.id.a_stt_text)
    TextView tvText;
    @BindView(R.id.a_stt_guide)
    TextView tvGuide;
    @BindView(R.id.a_stt_retry)
    ImageView ivRetry;
    @BindView(R.id.a_stt_loading)
    ImageView ivLoading;

    /**
     * Phrases stored under the key "sttGuide". recognize iterates this list, so it must be
     * non-null whenever recognition starts.
     */
    ArrayList<String> guideList;

    SpeechRecognizer speechRecognizer;
    /**
     * Only onError and onResults act. Both reload the loading resource as a bitmap into ivLoading,
     * replacing the animation that recognize started.
     */
    private RecognitionListener listener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle bundle) {

        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float v) {

        }

        @Override
        public void onBufferReceived(byte[] bytes) {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onError(int i) {
            Glide.with(ivLoading.getContext())
                    .load(R.raw.loading)
                    .asBitmap()
                    .into(ivLoading);
            // Only a speech timeout or no match changes the text, to the not-recognized message.
            // Every other error only stops the animation and leaves the current text.
            switch (i) {
                case SpeechRecognizer.ERROR_AUDIO: {
                    break;
                }
                case SpeechRecognizer.ERROR_CLIENT: {
                    break;
                }
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: {
                    break;
                }
                case SpeechRecognizer.ERROR_NETWORK: {
                    break;
                }
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                    break;
                }
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                case SpeechRecognizer.ERROR_NO_MATCH: {
                    tvText.setText(getString(R.string.stt_not_recognize));
                    break;
                }
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                    break;
                }
                case SpeechRecognizer.ERROR_SERVER: {
                    break;
                }
            }

        }

        @Override
        public void onResults(Bundle bundle) {
            ArrayList<String> matches = bundle
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            String[] stringArray = new String[matches.size()];
            stringArray = matches.toArray(stringArray);
            SttResultEvent bus = SttResultEvent.getInstance();
            // Element 0 is the recognizer's top candidate; it is shown in place of the title and
            // the guide is cleared.
            tvText.setText("" + stringArray[0]);
            tvGuide.setText("");

            Glide.with(ivLoading.getContext())
                    .load(R.raw.loading)
                    .asBitmap()
                    .into(ivLoading);

            final String messageText = "" + stringArray[0];
            // A 1000 ms countdown whose ticks do nothing: the result stays on screen for about a
            // second, then it is sent and the screen closes.
            new CountDownTimer(1000, 1) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    bus.sendEvent(messageText);
                    finish();
                }
            }.start();

        }

        @Override
        public void onPartialResults(Bundle bundle) {

        }

        @Override
        public void onEvent(int i, Bundle bundle) {

        }
    };

    /**
     * A fresh start reads the intent extra and a recreation reads saved state; both use the key
     * "sttGuide".
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            guideList = (ArrayList<String>) getIntent().getSerializableExtra("sttGuide");
        } else {
            guideList = (ArrayList<String>) savedInstanceState.getSerializable("sttGuide");
        }
    }

    /**
     * Resets the text, rebuilds the guide, starts the loading animation and starts listening. It
     * runs on start, on retry and after permission is granted. Example: a guide list ["a", "b"]
     * gives the stt_guide text followed by "a\nb\n".
     */
    private void recognize() {
        tvText.setText(getString(R.string.stt_title));
        String guide = getString(R.string.stt_guide);
        for (String g : guideList) {
            guide += g + "\n";
        }
        tvGuide.setText(guide);

        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(ivLoading);
        Glide.with(ivLoading.getContext())
                .load(R.raw.loading)
                .into(imageViewTarget)
                .onStart();

        // Created only once, so a retry reuses the same recognizer and listener.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecognizer.setRecognitionListener(listener);
        }
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        // Recognition is requested in Korean (ko-KR).
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR");
        speechRecognizer.startListening(i);

    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @OnClick(R.id.a_stt_btn_close)
    public void onClickCancel() {
        finish();
    }

    @OnClick(R.id.a_stt_retry)
    public void onClickRetry() {
        // Without the permission, a retry does nothing.
        if (PermissionUtils.hasRecordAudioPermission(this)) {
            recognize();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // guideList must be read before recognize below uses it.
        getExtras(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The layout must be set before recognize, which writes to its views.
        setContentView(R.layout.a_speak_to_text);

        if (PermissionUtils.hasRecordAudioPermission(this)) {
            recognize();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_RECORD_AUDIO: {
                // Only a granted first result starts recognition; an empty result array counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recognize();
                    // you have permission go ahead
                } else {
                    ToastUtils.show(getString(R.string.record_audio_permission_denied_message));
                    // you dont have permission show toast
                }
                break;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // guideList is read again from the bundle before the base restore runs.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A null list is not saved, so after recreation getExtras reads null from the bundle.
        if (guideList != null) {
            outState.putSerializable("sttGuide", guideList);
        }
        super.onSaveInstanceState(outState);
    }

}
