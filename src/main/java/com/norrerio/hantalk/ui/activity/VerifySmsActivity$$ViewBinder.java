/*
 * Binds a VerifySmsActivity to its views and resources. The superclass binding runs first; then
 * bind looks up each required view in the source, stores it on the target's fields, attaches click
 * and text listeners that call the activity's handlers, collects the six code TextViews into one
 * array and loads three strings. The views that received listeners, and the text watcher, are kept
 * in an InnerUnbinder. Its unbind detaches them and nulls the target's view fields, and it may run
 * once per bind.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.norrerio.hantalk.R;

public class VerifySmsActivity$$ViewBinder<T extends VerifySmsActivity> extends BaseActivity$$ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Runs the base activity's bindings before this class's own.
        super.bind(finder, target, source);
        // createUnbinder is a protected hook, so a subclass binder can supply its own
        // InnerUnbinder subtype.
        VerifySmsActivity$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
        target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.a_verify_sms_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_verify_sms_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.a_verify_sms_tv_phone, "field 'mTvPhone'"), R.id.a_verify_sms_tv_phone, "field 'mTvPhone'");
        // One view serves both the field and the click handler, so it is looked up once. The
        // description names both uses, so the error for an absent view reports each of them.
        View view = finder.findRequiredView(source, R.id.a_verify_sms_btn_send, "field 'mBtnSend' and method 'onClickSendSms'");
        target.mBtnSend = finder.castView(view, R.id.a_verify_sms_btn_send, "field 'mBtnSend'");
        // Kept on the unbinder so clearViews can still remove the click listener after the
        // target's field has been nulled.
        unbinder.sendButton = view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener collapses clicks that arrive in quick succession into a
            // single doClick, so one double tap does not send the SMS request twice.
            public void doClick(View p0) {
                target.onClickSendSms();
            }
        });
        view = finder.findRequiredView(source, R.id.a_verify_sms_btn_submit, "field 'mBtnSubmit' and method 'onClickVerify'");
        target.mBtnSubmit = finder.castView(view, R.id.a_verify_sms_btn_submit, "field 'mBtnSubmit'");
        unbinder.submitButton = view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickVerify();
            }
        });
        view = finder.findRequiredView(source, R.id.a_verify_sms_et_input_code, "field \'mEtInputCode\' and method \'onCodeTextChanged\'");
        target.mEtInputCode = finder.castView(view, R.id.a_verify_sms_et_input_code, "field \'mEtInputCode\'");
        unbinder.codeInput = view;
        // Only onTextChanged forwards to the activity; the before and after callbacks do nothing.
        // The watcher instance is stored so that the same object can be removed on unbind.
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable p0) {
            }
            
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCodeTextChanged(p0);
            }
        };
        ((TextView)view).addTextChangedListener(textWatcher);
        unbinder.codeInputTextWatcher = textWatcher;
        // The container has a click handler but no field on the activity, so only the unbinder
        // references this view.
        view = finder.findRequiredView(source, R.id.a_verify_sms_input_container, "method \'onClickCodeContainer\'");
        unbinder.codeContainer = view;
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickCodeContainer();
            }
        });
        // The six required TextViews are collected in id order 1 to 6, so mTvCodes[0] shows the
        // first character. If any one of them is absent, the whole bind fails.
        target.mTvCodes = Utils.arrayOf((TextView) finder.findRequiredView(source, R.id.a_verify_sms_tv_code_1, "field 'mTvCodes'"), (TextView) finder.findRequiredView(source, R.id.a_verify_sms_tv_code_2, "field 'mTvCodes'"), (TextView) finder.findRequiredView(source, R.id.a_verify_sms_tv_code_3, "field 'mTvCodes'"), (TextView) finder.findRequiredView(source, R.id.a_verify_sms_tv_code_4, "field 'mTvCodes'"), (TextView) finder.findRequiredView(source, R.id.a_verify_sms_tv_code_5, "field 'mTvCodes'"), (TextView) finder.findRequiredView(source, R.id.a_verify_sms_tv_code_6, "field 'mTvCodes'"));
        // The strings are read once, at bind time, from the resources of the source's context.
        Resources resources = finder.getContext(source).getResources();
        target.mSendMessage = resources.getString(R.string.message_sms_send);
        target.mResendMessage = resources.getString(R.string.message_sms_resend);
        target.mSmsInfoMessage = resources.getString(R.string.message_sms_info);
        return unbinder;
    }
    
    protected VerifySmsActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new VerifySmsActivity$$ViewBinder.InnerUnbinder<>(target);
    }
    
    /**
     * Holds the target and the views that had listeners attached. A null target marks the bindings
     * as already cleared.
     */
    protected static class InnerUnbinder<T extends VerifySmsActivity> implements Unbinder {
        View codeContainer;
        View codeInput;
        TextWatcher codeInputTextWatcher;
        View sendButton;
        View submitButton;
        private T target;
        
        protected InnerUnbinder(T target) {
            this.target = target;
        }
        
        /**
         * Detaches every listener that bind attached and nulls each view field, while the string
         * fields keep their values. It is protected so a subclass unbinder can clear extra views.
         */
        protected void clearViews(T target) {
            target.mCoordinatorLayout = null;
            target.mTvPhone = null;
            this.sendButton.setOnClickListener(null);
            target.mBtnSend = null;
            this.submitButton.setOnClickListener(null);
            target.mBtnSubmit = null;
            ((TextView)this.codeInput).removeTextChangedListener(this.codeInputTextWatcher);
            target.mEtInputCode = null;
            this.codeContainer.setOnClickListener(null);
            target.mTvCodes = null;
        }

        @Override
        public final void unbind() {
            // A second unbind throws rather than running clearViews again with a null target.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.target);
            this.target = null;
        }
    }
}
