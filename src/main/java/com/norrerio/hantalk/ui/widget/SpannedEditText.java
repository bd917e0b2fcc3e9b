/*
 * An EditText that shows mentions and hashtags as highlighted chips while remembering the raw text
 * each chip stands for. replaceSpan parses raw text, turning "@{sno|name}" into the name and
 * highlighting hashtags, and records each highlight span with its raw value in a table. getString
 * walks the tables to turn the displayed text back into raw text. onDeletePress and
 * validateMentionHash react to the caret or selection by shortening or unstyling a chip and
 * dropping its table entry, after which getString leaves that text as displayed.
 */
package com.norrerio.hantalk.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.bean.MentionData;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannedEditText extends EditText {

    private final static String TAG = "SpannedEditText";

    /**
     * Maps each Spanned added by insertSpan(Spanned, String), which is also attached to the text
     * as its own span marker, to the string getString substitutes for it.
     */
    private final Hashtable<Spanned, String> mSpanTable = new Hashtable<>();

    /**
     * Maps each highlight span to its raw value: the whole "@{sno|name}" for mentions, the matched
     * text for hashtags, or the value passed to insertSpan.
     */
    private final Hashtable<BackgroundColorSpan, String> mBackgroundColorSpanTable = new Hashtable<>();

    /**
     * Set through setOnBackPressListener; when non-null, onKeyPreIme hands it the back key before
     * the input method sees it.
     */
    private OnBackPressListener mBackListener;

    public interface OnBackPressListener {
        void onBackPress();
    }

    public SpannedEditText(Context context) {
        this(context, null);
    }

    public SpannedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 스팬 처리된 문자열을 치환하여 반환 한다.
     * @return Spanned 가 처리된 문자열
     */
    public String getString() {

        // The copy keeps the spans of the displayed text, so the table keys still resolve to
        // positions in it while the field itself stays unchanged.
        Editable e = Editable.Factory.getInstance().newEditable(getText() == null ? "" : getText());

        // Key order is unspecified, but each replace moves the spans after it, so later lookups
        // still find current positions. A key whose span is gone from the text gives -1 positions;
        // the resulting IndexOutOfBoundsException is logged and that entry skipped.
        for (Spanned span : mSpanTable.keySet()) {
            try {
                e.replace(e.getSpanStart(span), e.getSpanEnd(span), mSpanTable.get(span));
            } catch (IndexOutOfBoundsException ex) {
                Logger.d(TAG, "IndexOutOfBoundsException : " + ex.toString());
            }
        }

        for (BackgroundColorSpan span : mBackgroundColorSpanTable.keySet()) {
            try {
                e.replace(e.getSpanStart(span), e.getSpanEnd(span), mBackgroundColorSpanTable.get(span));
            } catch (IndexOutOfBoundsException ex) {
                Logger.d(TAG, "IndexOutOfBoundsException : " + ex.toString());
            }
        }

        return e.toString();
    }

    /**
     * 문자열 입력시 Spanned 처리된 데이터를 추가 한다.
     */
    public void insertSpan(SpannableString style, BackgroundColorSpan backgroundColorSpan, String value, int end) {
        // Replaces the text from the given position up to the caret with the chip, so that
        // position must not lie after the caret.
        int selStartPos = getSelectionEnd();
        Editable edtText = getText();

        // The highlight is set over the whole chip before insertion, so it is carried into the
        // field with the text and can be found later by getString and the delete handlers.
        style.setSpan(backgroundColorSpan, 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtText.replace(end, selStartPos, style);
        mBackgroundColorSpanTable.put(backgroundColorSpan, value);
    }

    public void insertSpan(SpannableString style, BackgroundColorSpan backgroundColorSpan, String value, int start, int end) {
        Editable edtText = getText();

        style.setSpan(backgroundColorSpan, 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtText.replace(start, end, style);
        mBackgroundColorSpanTable.put(backgroundColorSpan, value);
    }

    public void insertSpan(Spanned span, String value) {
        int index = getSelectionStart();

        Editable s = getText();
        s.insert(index, span);
        // The Spanned object itself becomes the span marking the inserted range, so getString can
        // look up that range by its key.
        s.setSpan(span, index, index + span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSpanTable.put(span, value);
    }

    /**
     * 백스페이스 버튼을 눌렀을때 처리
     */
    public void onDeletePress() {

        // Handles one press: with a range selected it only forgets chips touching the selection;
        // with a caret inside a chip it shortens or unstyles that one chip and forgets it.
        Editable s = getText();

        int selStartPos = getSelectionStart();
        int selEndPos = getSelectionEnd();


        // Iterates over a copy because entries are removed inside the loop and Hashtable's key-set
        // iterator is fail-fast.
        Set<BackgroundColorSpan> backgroundColorSpanKeySet = mBackgroundColorSpanTable.keySet();
        backgroundColorSpanKeySet = Collections.synchronizedSet(new HashSet<>(backgroundColorSpanKeySet));


        for (BackgroundColorSpan span : backgroundColorSpanKeySet) {


            // A chip is forgotten if it starts or ends inside the selection; its text is not
            // touched here. With selection 2..5, chips at 4..8 and 0..3 are forgotten, but one at
            // 0..10 enclosing the whole selection is kept.
            if (selStartPos != selEndPos) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);

                if ((selStartPos <= start && start < selEndPos)
                        || (selStartPos < end && end <= selEndPos)) {
                    mBackgroundColorSpanTable.remove(span);
                }
            } else {

                // Matches only a caret strictly after the chip's start and at most at its end; a
                // chip no longer in the text reports -1 for both ends and never matches.
                if ((selStartPos > s.getSpanStart(span) && selEndPos <= s.getSpanEnd(span))) {

                    String tmpString = mBackgroundColorSpanTable.get(span).toString();

                    if (!TextUtils.isEmpty(tmpString)) {
                        if (tmpString.contains("|")) { // mention
                            // A mention value reduces to its displayed name: "@{12|Kim}" splits
                            // into "@{12" and "Kim}", and dropping the last character leaves
                            // "Kim", whose length is used below.
                            String[] tmpStrArr = tmpString.split("\\|");

                            tmpString = tmpStrArr[1].substring(0, tmpStrArr[1].length() - 1);
                        }

                        // With the caret at the chip's end, length minus one characters before it
                        // are removed: for "Kim" spanning 7..10, range 8..10 goes and only "K"
                        // remains.
                        if (selEndPos == s.getSpanEnd(span)) {
                            s.replace(selEndPos - tmpString.length() + 1, selEndPos, "");
                        } else {

                            // With the caret inside the chip, the text stays and the character
                            // styles overlapping the chip's range, its highlight included, are
                            // removed, so it shows as plain text.
                            Spannable span1 = getText();
                            Object[] spans = span1.getSpans(s.getSpanEnd(span) - tmpString.length()
                                    + 1, s.getSpanEnd(span), Object.class);
                            for (Object tmpSpan : spans) {
                                if (tmpSpan instanceof CharacterStyle)
                                    span1.removeSpan(tmpSpan);
                            }
                        }
                    }

                    // The entry is dropped in both cases so getString no longer swaps this chip
                    // back to raw text; the break limits each press to one chip.
                    mBackgroundColorSpanTable.remove(span);

                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK
                && mBackListener != null) {
            mBackListener.onBackPress();
            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }


    public void replaceSpan(ArrayList<String> data) {
        Editable s = getText();

        List<MentionData> tmpMentionInfos = new ArrayList<>();
        List<Integer> tmpMentionStartData = new ArrayList<>();

        // Built from the plain string, so spans already on the text are dropped and rebuilt below.
        SpannableStringBuilder ssb = new SpannableStringBuilder(s.toString());

        // The first two values of each returned entry are used as start and end of a match of "#"
        // followed by a word run containing an ASCII letter or underscore, or by characters from
        // the listed Unicode ranges.
        ArrayList<int[]> hashTagRegexPosList =
                com.norrerio.hantalk.util.TextUtils.getSpans(ssb.toString(),
                        "#((\\w*[A-Za-z_]+\\w*)|([\u3131-\u314e\u314f-\u3163\uac00-\ud7a3])+)");
        if (!Utils.isListEmpty(hashTagRegexPosList)) {
            for (int[] tmpArr : hashTagRegexPosList) { // 해시태그 span 처리
                int start = tmpArr[0];
                int end = tmpArr[1];

                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(),
                        R.color.background_hash_tag));
                ssb.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // span 처리 추가
                mBackgroundColorSpanTable.put(backgroundColorSpan, ssb.subSequence(start, end).toString()); // span table 추가
            }
        }

        if (!Utils.isListEmpty(data)) {
            for (String sno : data) {
                // Matches "@{" + sno + "|" + any characters other than '@' or '}' + "}".
                String regex = String.format("(@\\{(%s(\\|[^@}]*))\\})", sno);
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(s);

                MentionData mentionInfo;
                while (matcher.find()) {
                    // For "@{12|Kim}", the first part loses "@{" to give sno "12" and the second
                    // loses "}" to give name "Kim".
                    String snoName = s.toString().substring(matcher.start(), matcher.end());
                    String[] snoNameArr = snoName.split("\\|");

                    String validatedSno = snoNameArr[0].substring(2, snoNameArr[0].length());
                    String validatedName = snoNameArr[1].substring(0, snoNameArr[1].length() - 1);

                    // A sno listed twice matches the same mention twice, so it is recorded only
                    // once.
                    if (!tmpMentionStartData.contains(matcher.start())) {
                        mentionInfo = new MentionData();
                        mentionInfo.setMention(matcher.group());
                        mentionInfo.setStart(matcher.start());
                        mentionInfo.setEnd(matcher.end());
                        mentionInfo.setSno(validatedSno);
                        mentionInfo.setName(validatedName);

                        tmpMentionInfos.add(mentionInfo);
                        tmpMentionStartData.add(matcher.start());
                    }
                }
            }

            // Sorting by start lets the running shift below apply to mentions in text order,
            // whatever order the sno list came in.
            Collections.sort(tmpMentionInfos, new NoAscCompare());
            int shift = 0;
            for (MentionData tmpMentionData : tmpMentionInfos) {

                // Each earlier replacement shortened the text by sno length + 4 ("@{", "|", "}").
                // "@{12|Kim}" (9) becomes "Kim" (3), which is 6 = 2 + 4. The shifts of all
                // earlier replacements are summed.
                int startPosition = tmpMentionData.getStart() - shift;
                int endPosition = tmpMentionData.getEnd() - shift;


                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(),
                        R.color.background_mention));
                try {
                    // The table keeps the full raw mention for getString. If the positions fall
                    // outside the text, the exception is logged, the shift is not advanced and
                    // that mention is left as it was.
                    ssb.setSpan(backgroundColorSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.replace(startPosition, endPosition, tmpMentionData.getName());
                    shift += tmpMentionData.getSno().length() + 4;
                    mBackgroundColorSpanTable.put(backgroundColorSpan, tmpMentionData.getMention());
                } catch (IndexOutOfBoundsException e) {
                    Logger.d(TAG, "IndexOutOfBoundsException replaceSpan() "+e.toString());
                }

            }
        }


        // Goes through the setText override, so the tables are cleared only if the rebuilt text is
        // empty, and then the entries just added go too.
        setText(ssb);

        setMovementMethod(LinkMovementMethod.getInstance());
    }


    static class NoAscCompare implements Comparator<MentionData> {

        @Override
        public int compare(MentionData lhs, MentionData rhs) {

            if (lhs.getStart() < rhs.getStart())
                return -1;
            else if (lhs.getStart() > rhs.getStart())
                return 1;
            else
                return 0;
        }
    }


    public void setOnBackPressListener(OnBackPressListener listener) {
        mBackListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only empty or null text resets the tables; non-empty text keeps the old entries. The null checks
        // are needed because the TextView constructor calls setText before these fields are
        // initialised.
        if (TextUtils.isEmpty(text)) {
            if (mSpanTable != null)
                mSpanTable.clear();
            if (mBackgroundColorSpanTable != null)
                mBackgroundColorSpanTable.clear();
        }
        super.setText(text, type);
    }


    /**
     * 커서가 멘션과 해시위에 올라갔는지 식별하고 스팬을 제거한다.
     */
    public void validateMentionHash() {
        // Unlike onDeletePress, this deletes no text, checks every chip instead of stopping at the
        // first, and ignores range selections.
        Editable s = getText();

        int selStartPos = getSelectionStart();
        int selEndPos = getSelectionEnd();

        Set<BackgroundColorSpan> backgroundColorSpanKeySet = mBackgroundColorSpanTable.keySet();
        backgroundColorSpanKeySet = Collections.synchronizedSet(new HashSet<>(backgroundColorSpanKeySet));


        for (BackgroundColorSpan span : backgroundColorSpanKeySet) {
            if ((selStartPos == selEndPos)
                    && selStartPos > s.getSpanStart(span) && selEndPos <= s.getSpanEnd(span)) {

                String tmpString = mBackgroundColorSpanTable.get(span).toString();

                if (tmpString.contains("|")) { // mention
                    String[] tmpStrArr = tmpString.split("\\|");

                    tmpString = tmpStrArr[1].substring(0, tmpStrArr[1].length() - 1);
                }

                // A caret at the chip's end leaves it intact; a caret strictly inside strips its
                // character styles and forgets it, so getString returns the displayed text there.
                if (selEndPos != s.getSpanEnd(span)) {

                    Spannable span1 = getText();
                    Object[] spans = span1.getSpans(s.getSpanEnd(span) - tmpString.length() + 1, s.getSpanEnd(span), Object.class);
                    for (Object tmpSpan : spans) {
                        if (tmpSpan instanceof CharacterStyle)
                            span1.removeSpan(tmpSpan);
                    }
                    mBackgroundColorSpanTable.remove(span);
                }
            }
        }

    }
}
