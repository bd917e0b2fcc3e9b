/*
 * A container that inflates an edit text with a clear icon plus a counter showing the typed length
 * over a maximum, and styles both from options held in fields. Each constructor fills the fields,
 * from XML attributes in the two-argument one, and then calls init. init inflates the layout,
 * binds the child views and applies every option once. While a maximum is set, the bound
 * text-change callback rewrites the count on each edit. The remaining public methods pass straight
 * through to the inner edit text.
 */
package com.norrerio.hantalk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.norrerio.hantalk.R;

/**
 * CancelableEditText with a "count/max" label. XML attributes are read only by the two-argument
 * constructor. The other constructors build it with every option at its zero or null value, but
 * the one-argument one keeps the edit text's own height and lines, as a layout without them does.
 */
public class CountingEditText extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in init and left non-private so the binder can assign them. They
     * are null before binding and after unbinding.
     */
    @BindView(R.id.w_counting_edit_text_rl_count_container)
    RelativeLayout mRlCountContainer;

    @BindView(R.id.w_counting_edit_text_count)
    TextView mTvCount;

    @BindView(R.id.w_counting_edit_text_tv_max_length)
    TextView mTvMaxLength;

    @BindView(R.id.w_counting_edit_text_cancelableedittext)
    CancelableEditText mEditText;

    /**
     * Used by init to inflate the layout.
     */
    private final Context mContext;

    /* 최대글자수 */
    private int mMaxLength;

    /* 글자수 체크 텍스트 크기 */
    private float mCountingTextSize;

    /* 글자수 체트 텍스트 색상 */
    private int mCountingTextColor;

    /* CancelableEditText 텍스트 크기 */
    private float mTextSize;

    /* CancelableEditText 텍스트 색상 */
    private int mTextColor;

    /* CancelableEditText 힌트 텍스트 색상 */
    private int mHintTextColor;

    /* CancelableEditText 힌트 텍스트 */
    private String mHint;

    /* CancelableEditText 최대 라인수 */
    private int mMaxLines = -1;

    /* CancelableEditText Layout 배경색 */
    private int mEditTextBackgroundColor;

    /* CancelableEditText EditText 왼쪽 여백 */
    private float mEditTextPaddingLeft;

    /* CancelableEditText EditText 위쪽 여백 */
    private float mEditTextPaddingTop;

    /* CancelableEditText Layout 오른쪽 여백 */
    private float mEditTextPaddingRight;

    /* CancelableEditText EditText 아래쪽 여백 */
    private float mEditTextPaddingBottom;

    /* 글자수 레이아웃 위치(byEditText, EditText에 종속적) */
    private int mCountingLayoutGravity;

    /* CancelableEditText 높이 */
    private float mEditTextLayoutHeight = LayoutParams.WRAP_CONTENT;

    /* CancelableEditText 글자수 Layout 배경색 */
    private int mCountingBackgroundColor;

    /* 글자수 레이아웃 오른쪽 여백 */
    private float mPaddingRight;

    /* EditText Gravity(왼쪽) */
    private int mEditTextGravity;

    /**
     * All fields keep their initial values, so init hides the counter, adds no length filter and
     * leaves lines and height as inflated.
     */
    public CountingEditText(Context context) {
        super(context);
        mContext = context;

        init();
    }

    @SuppressLint("RtlHardcoded")
    public CountingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The default style attribute and resource are 0, so only values from the XML tag and its
        // style are read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountingEditText, 0, 0);

        // Only attributes present in the XML are visited. An absent one keeps the field's preset
        // value (zero or null for most), not the default passed to the getter.
        for (int i = 0, size = a.getIndexCount(); i < size; i++) {
            final int resId = a.getIndex(i);

            // 인덱스는 R.styleable.CountingEditText 속성 순서
            switch (resId) {
                case 0:
                    mMaxLength = a.getInteger(resId, 0);
                    break;

                case 1:
                    // getDimensionPixelSize yields whole pixels. The padding cases use
                    // getDimension instead, which keeps fractions that init truncates with an int
                    // cast (10.5 becomes 10).
                    mCountingTextSize = a.getDimensionPixelSize(resId, 0);
                    break;

                case 2:
                    mCountingTextColor = a.getColor(resId, 0);
                    break;

                case 3:
                    mTextSize = a.getDimensionPixelSize(resId, 0);
                    break;

                case 4:
                    mTextColor = a.getColor(resId, 0);
                    break;

                case 5:
                    mHintTextColor = a.getColor(resId, 0);
                    break;

                case 6:
                    mHint = a.getString(resId);
                    break;

                // -1 is the marker that init reads as "leave lines as inflated".
                case 8:
                    mMaxLines = a.getInteger(resId, -1);
                    break;

                // Resources.getColor with a theme exists only from API 23, hence the
                // ResourcesCompat path. If the attribute is absent the field stays 0, which init
                // applies as a fully transparent color.
                case 9:
                    if (Build.VERSION.SDK_INT >= 23) {
                        mEditTextBackgroundColor = a.getColor(resId, getResources().getColor(android.R.color.transparent, null));
                    } else {
                        mEditTextBackgroundColor = a.getColor(resId, ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
                    }
                    break;

                case 10:
                    mEditTextPaddingLeft = a.getDimension(resId, 0);
                    break;

                case 11:
                    mEditTextPaddingTop = a.getDimension(resId, 0);
                    break;

                case 12:
                    mEditTextPaddingRight = a.getDimension(resId, 0);
                    break;

                case 13:
                    mEditTextPaddingBottom = a.getDimension(resId, 0);
                    break;

                // Gravity.TOP | Gravity.RIGHT (48 | 5 = 53) is the value init treats as "keep the
                // inflated layout". An absent attribute leaves 0, which matches no case there
                // either.
                case 14:
                    mCountingLayoutGravity = a.getInt(resId, Gravity.TOP | Gravity.RIGHT);
                    break;

                case 15:
                    // Returns a pixel size or MATCH_PARENT (-1) or WRAP_CONTENT (-2); for example,
                    // 100dp at density 2 gives 200.
                    mEditTextLayoutHeight = a.getLayoutDimension(resId, LayoutParams.WRAP_CONTENT);
                    break;

                case 16:
                    if (Build.VERSION.SDK_INT >= 23) {
                        mCountingBackgroundColor = a.getColor(resId, getResources().getColor(android.R.color.transparent, null));
                    } else {
                        mCountingBackgroundColor = a.getColor(resId, ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
                    }
                    break;

                case 18:
                    mPaddingRight = a.getDimension(resId, 0);
                    break;

                case 19:
                    mEditTextGravity = a.getInt(resId, Gravity.TOP | Gravity.LEFT);
                    break;
            }
        }

        // The TypedArray must not be read after recycling, so every value is copied into a field
        // first.
        a.recycle();

        init();
    }

    public CountingEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        init();
    }

    @SuppressLint({"SetTextI18n", "RtlHardcoded"})
    private void init() {
        // Adds the layout's views as children of this container. bind has to come after, because
        // it finds those views by id inside this container.
        inflate(mContext, R.layout.w_counting_edit_text, this);
        ButterKnife.bind(this);

        // With no maximum, no length filter is installed either, and onEditTextChanged never
        // updates the count.
        if (mMaxLength == 0) {
            // 글자수 제한이 없으면 글자수 안보여준다.
            mRlCountContainer.setVisibility(View.GONE);
        } else {
            if (mCountingTextSize != 0) {
                mTvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCountingTextSize);
                mTvMaxLength.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCountingTextSize);
            }

            if (mCountingTextColor != 0) {
                mTvCount.setTextColor(mCountingTextColor);
                mTvMaxLength.setTextColor(mCountingTextColor);
            }

            // setFilters replaces any filters the inflated edit text had. The filter truncates
            // longer input: with a maximum of 10, a pasted 15-character string keeps 10 characters
            // and the count shows 10 beside /10.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
            mTvMaxLength.setText("/" + mMaxLength);
            mRlCountContainer.setVisibility(View.VISIBLE);
        }

        if (mTextSize != 0) {
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }

        if (mTextColor != 0) {
            mEditText.setTextColor(mTextColor);
        }

        if (mHintTextColor != 0) {
            mEditText.setHintTextColor(mHintTextColor);
        }

        if (!TextUtils.isEmpty(mHint)) {
            mEditText.setHint(mHint);
        }

        // 1 uses setSingleLine, which also keeps input on one line; any other value only caps the
        // number of visible lines.
        if (mMaxLines != -1) {
            if (mMaxLines == 1) {
                mEditText.setSingleLine();
            } else {
                mEditText.setMaxLines(mMaxLines);
            }
        }

        mEditText.setBackgroundColor(mEditTextBackgroundColor);
        mEditText.setPadding((int) mEditTextPaddingLeft, 0, (int) mEditTextPaddingRight, 0);

        // Only 1 and 2 have cases. 1 puts the edit text below the counter, and 2 puts the counter
        // below the edit text; every other value keeps the inflated positions. The casts need both
        // children to sit in a RelativeLayout.
        if (mCountingLayoutGravity != (Gravity.TOP | Gravity.RIGHT)) {
            switch (mCountingLayoutGravity) {
                case 1:
                    ((RelativeLayout.LayoutParams) mEditText.getLayoutParams()).addRule(RelativeLayout.BELOW, mRlCountContainer.getId());
                    break;

                case 2:
                    ((RelativeLayout.LayoutParams) mRlCountContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, mEditText.getId());
                    break;
            }
        }

        // MATCH_PARENT (-1) also passes this test and is applied.
        if (mEditTextLayoutHeight != LayoutParams.WRAP_CONTENT) {
            mEditText.getLayoutParams().height = (int) mEditTextLayoutHeight;
        }

        // Only 1 is handled, and it centers the text vertically. The 0 left by an absent attribute
        // falls through with no change.
        if (mEditTextGravity != (Gravity.TOP | Gravity.LEFT)) {
            switch (mEditTextGravity) {
                case 1:
                    mEditText.setGravity(Gravity.CENTER_VERTICAL);
                    break;
            }
        }

        // Both background colors are applied even when 0, which makes that background fully
        // transparent.
        mRlCountContainer.setBackgroundColor(mCountingBackgroundColor);
        mRlCountContainer.setPadding(0, 0, (int) mPaddingRight, 0);
        mEditText.setPadding((int) mEditTextPaddingLeft, (int) mEditTextPaddingTop
                , (int) mEditTextPaddingRight, (int) mEditTextPaddingBottom);

        invalidate();
    }

    /**
     * Returns the edit text's live Editable, so edits made through it update the count just as
     * typing does.
     */
    public Editable getText() {
        return mEditText.getText();
    }

    public int length() {
        return mEditText.length();
    }

    @OnTextChanged(R.id.w_counting_edit_text_cancelableedittext)
    public void onEditTextChanged(final CharSequence text) {
        // For example, with a maximum of 20 the text "hello" sets the count to "5", shown beside
        // "/20".
        if (mMaxLength != 0) {
            mTvCount.setText(String.valueOf(text.length()));
        }
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setImeOptions(int imeOptions) {
        mEditText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        mEditText.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Adds rather than replaces: each call registers one more watcher, and none is removed here.
     */
    public void setOnTextChangeListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    /**
     * The change reaches onEditTextChanged through the bound watcher, so the count updates; null
     * empties the field.
     */
    public void setText(String text) {
        mEditText.setText(text);
    }
}
