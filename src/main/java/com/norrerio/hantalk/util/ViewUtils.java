/*
 * Static helpers for views: turning drawables into bitmaps, building shape backgrounds, sizing
 * image previews, picking file-type icons, formatting name lines and turning message text into
 * styled spans. The text path starts at setMentionAndHashTag, which wraps each hashtag in a
 * HashTag span. It then hands the same builder to parseMention, which swaps each mention token for
 * the bare name under a Mention span. NoAscCompare orders those mentions so the swaps can run left
 * to right. The class keeps no state besides a log tag, so its methods can be called in any order.
 */
package com.norrerio.hantalk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.bean.MentionData;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.ui.widget.Mention;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding one; otherwise it
     * renders the drawable into a new ARGB_8888 bitmap. A drawable with no intrinsic size, such as
     * a ColorDrawable that reports -1, is drawn at the width and height DisplayUtils gives for the
     * context.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        
        Bitmap bitmap;
        
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(DisplayUtils.getWidth(context), DisplayUtils.getHeight(context), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        
        Canvas canvas = new Canvas(bitmap);
        // Stretches the drawable over the whole bitmap; with its default empty bounds it would
        // draw nothing and leave the bitmap blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    
    /**
     * Cuts the text to maxLineCount lines ending in the ellipsis, but only after the next layout
     * pass, because line count and Layout are unknown before the view is measured. Example: with
     * maxLineCount 2, ellipsis "..." and the second line ending at offset 40, the text becomes its
     * first 37 characters plus "...", 40 in all.
     */
    public static void ellipsizeTextView(final TextView textView, final int maxLineCount, final String ellipsis) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = textView.getViewTreeObserver();
                
                // The listener removes itself first so it runs once; setText below triggers
                // another layout that would otherwise call it again. API 16 renamed the removal
                // method, hence the branch.
                if (Build.VERSION.SDK_INT >= 16) {
                    observer.removeOnGlobalLayoutListener(this);
                } else {
                    observer.removeGlobalOnLayoutListener(this);
                }
                
                if (textView.getLineCount() > maxLineCount) {
                    // Offset just past the last line kept; the ellipsis replaces as many trailing
                    // characters as it has.
                    int lineEndIndex = textView.getLayout().getLineEnd(maxLineCount - 1);
                    String text = textView.getText().subSequence(0, lineEndIndex - ellipsis.length()) + ellipsis;
                    textView.setText(text);
                }
            }
        });
    }

    /**
     * Parses colorCode as hex without its leading '#', so "FF0000" gives opaque red and "80FF0000"
     * the same red at half alpha. Any parse failure, including a null or empty code, falls back to
     * the defaultResId color resource.
     */
    public static int getColor(Context context, String colorCode, int defaultResId) {
        int color;
        
        try {
            color = Color.parseColor("#" + colorCode);
        } catch (Exception e) {
            color = context.getResources().getColor(defaultResId);
        }
        
        return color;
    }
    
    /**
     * Returns the zero-based layout line holding the selection start, or -1 when the text has no
     * selection. The EditText must already be laid out so that getLayout() is available.
     */
    public static int getCurrentCursorLine(EditText editText) {
        int selectionStart = Selection.getSelectionStart(editText.getText());
        Layout layout = editText.getLayout();

        return selectionStart != -1 ? layout.getLineForOffset(selectionStart) : -1;
    }

    /**
     * Returns the top of the cursor's line in layout pixels: baseline plus ascent, where ascent is
     * negative. Example: baseline 40 and ascent -32 give 8.
     */
    public static int getCursorPositionY(Context context, EditText editText) {
        int cursorPositionY;

        int cursorPos = editText.getSelectionStart();
        Layout mLayout = editText.getLayout();
        int line = mLayout.getLineForOffset(cursorPos);
        int baseline = mLayout.getLineBaseline(line);
        int ascent = mLayout.getLineAscent(line);
        float posY = baseline + ascent;

        // A top of zero or less, as on the first line, is replaced by twice the theme's action bar
        // height when the theme defines one; otherwise the raw value is kept.
        if (posY <= 0) {
            TypedValue typedValue = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                posY = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics()) * 2;
            }
        }

        cursorPositionY = (int)posY;

        return cursorPositionY;
    }

    /**
     * Oval whose intrinsic size is width by height, filled with color and outlined by a stroke
     * border pixels wide in borderColor.
     */
    public static GradientDrawable makeCircleDrawable(int width, int height, int color, int border, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(width, height);
        drawable.setColor(color);
        drawable.setStroke(border, borderColor);
        
        return drawable;
    }

    /**
     * Filled rectangle with corners rounded by cornerRadius pixels and no stroke; the
     * four-argument overload below adds a border.
     */
    public static GradientDrawable makeRectangleDrawable(float cornerRadius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        
        return drawable;
    }

    public static GradientDrawable makeRectangleDrawable(float cornerRadius, int color, int border, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        drawable.setStroke(border, borderColor);

        return drawable;
    }

    /**
     * Copies source into a new bitmap of the same size and config, then writes watermark over it
     * nine times with " 1" to " 9" appended. Label i starts at x = i times the measured text width
     * and y = 100. The canvas turns a further 45 degrees counterclockwise after each draw, so the
     * rotations add up and each label lies in a differently turned frame. The source bitmap itself
     * is not drawn on.
     */
    public static Bitmap mark(Bitmap source, String watermark) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, 0, 0, null);

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize((float)DisplayUtils.dpToPx(15));
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);

        float width = (float)Math.ceil(paint.measureText(watermark)) * 1.0f;
        // Sum of ascent and descent; it and width are only written to the log.
        float height = ((paint.ascent() + paint.descent()) * 1.0f);

        for (int i = 1; i < 10; i++) {
            Logger.d(TAG, "mark: width: " + width + ", height: " + height);
            canvas.drawText(watermark + " " + i, i * width, 100, paint);
            canvas.rotate(-45);
        }

        return bitmap;
    }

    /**
     * Replaces each mention token "@{sno|name}" in builder with just name and covers that name
     * with a Mention span carrying sno. Matching runs on the unmodified message, so the offsets
     * are in message coordinates; builder must start with the same text as message and may already
     * carry other spans. When Utils.isListEmpty reports the list empty, builder comes back
     * untouched.
     */
    public static SpannableStringBuilder parseMention(ArrayList<String> mentionSnoList, String message, SpannableStringBuilder builder) {
        // Total characters removed from builder so far, used to map message offsets onto builder
        // offsets.
        int shift = 0;

        List<MentionData> list = new ArrayList<>();
        // Start offsets already taken, so that the same token found again for a repeated sno in
        // the list is added only once.
        List<Integer> startPos = new ArrayList<>();

        if (!Utils.isListEmpty(mentionSnoList)) {
            for (String sno : mentionSnoList) {
                // Matches "@{", the literal sno, "|", any run of characters other than '@' or '}',
                // then "}". Because "|" must follow sno directly, sno "12" does not match a token
                // for "123".
                String patternStr = String.format("(@\\{(%s(\\|[^@}]*))\\})", sno);
                Matcher matcher = Pattern.compile(patternStr).matcher(message);

                while (matcher.find()) {
                    String findStr = message.substring(matcher.start(), matcher.end());
                    String[] snoName = findStr.split("\\|");
                    // snoName[1] is "name}", so its last character is dropped. Example:
                    // "@{123|Ann}" gives the name "Ann".
                    String name = snoName[1].substring(0, snoName[1].length() - 1);

                    if (!startPos.contains(matcher.start())) {
                        MentionData data = new MentionData();
                        data.setStart(matcher.start());
                        data.setEnd(matcher.end());
                        data.setSno(sno);
                        data.setName(name);

                        list.add(data);
                        startPos.add(matcher.start());
                    }
                }
            }

            // The shift accumulates from left to right, so replacements must run in ascending
            // start order whatever order the sno list had.
            Collections.sort(list, new NoAscCompare());

            for (MentionData data : list) {
                // Each earlier replacement shortened builder, so subtracting the shift lands on
                // the token's current position.
                int start = data.getStart() - shift;
                int end = data.getEnd() - shift;

                try {
                    // The span is set on the full token range before the text inside it is
                    // replaced with the name.
                    builder.setSpan(new Mention(data.getSno()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.replace(start, end, data.getName());
                } catch (IndexOutOfBoundsException e) {
                    Logger.d(TAG, "IndexOutOfBoundsException parseMention() " + e.toString());
                }

                // The removed length is the token minus the name: "@{", "|" and "}" make four
                // characters, plus sno itself. For "@{123|Ann}" that is 3 + 4 = 7. The shift grows
                // even when the replacement above failed.
                shift += data.getSno().length() + 4;
            }
        }

        return builder;
    }

    /**
     * Hides the icon for a null or empty type. "image" and "video" get their own icons, and any
     * other value gets the generic file icon.
     */
    public static void setChatFileIcon(String firstTwoExtension, ImageView fileTypeIv) {
        if (TextUtils.isEmpty(firstTwoExtension)) {
            fileTypeIv.setVisibility(View.GONE);
        } else {
            fileTypeIv.setVisibility(View.VISIBLE);
            switch (firstTwoExtension) {
                case "image":
                    fileTypeIv.setImageResource(R.drawable.chat_icn_photo);
                    break;
                case "video":
                    fileTypeIv.setImageResource(R.drawable.chat_icn_video);
                    break;
                default:
                    fileTypeIv.setImageResource(R.drawable.chat_icn_file);
                    break;
            }
        }
    }

    /**
     * Uses the same parsing as getColor with R.color.gray14 as the fallback, then sets a
     * square-cornered, borderless background of that color on view. API 16 renamed
     * setBackgroundDrawable to setBackground, hence the branch.
     */
    public static void setColor(Context context, String colorCode, View view) {
        int color;

        try {
            color = Color.parseColor("#" + colorCode);
        } catch (Exception e) {
            color = context.getResources().getColor(R.color.gray14);
        }

        GradientDrawable drawable = ViewUtils.makeRectangleDrawable(0, color, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Maps a MIME type to a document icon. Word, Excel and PowerPoint each share one icon between
     * their legacy and OOXML types, and unknown types get the generic icon. A null type is only
     * logged and leaves the current image as it is.
     */
    public static void setFileIcon(String mimeType, ImageView fileTypeIv) {
        if (mimeType == null) {
            Logger.d(TAG, "setFileIcon: mimeType value is null");
        } else {
            switch (mimeType) {
                case "application/pdf":
                    fileTypeIv.setImageResource(R.drawable.feed_icn_pdf);
                    break;
                case "application/msword":
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                    fileTypeIv.setImageResource(R.drawable.feed_icn_word);
                    break;
                case "application/vnd.ms-excel":
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                    fileTypeIv.setImageResource(R.drawable.feed_icn_excel);
                    break;
                case "application/x-hwp":
                    fileTypeIv.setImageResource(R.drawable.feed_icn_hwp);
                    break;
                case "application/vnd.ms-powerpoint":
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                    fileTypeIv.setImageResource(R.drawable.feed_icn_ppt);
                    break;
                default:
                    fileTypeIv.setImageResource(R.drawable.feed_icn_etc);
                    break;
            }
        }
    }

    /**
     * Sizes a preview and its container for an image of imageWidth by imageHeight. Orientation
     * types 5 to 8 swap the dimensions of a landscape image before sizing. The width then becomes
     * 200 dp and the height scales by the same factor in integer math; a square image becomes 200
     * by 200 dp, and a zero dimension gives a 96 dp square.
     */
    public static void setImageViewSize(RelativeLayout relativeLayout, ImageView imageView, int imageWidth, int imageHeight, int orientationType) {
        int MAX_SIZE = (int)DisplayUtils.dpToPx(200);
        int[] size = new int[2];

        // 90도 회전 필요한 이미지
        if ((orientationType == 5 || orientationType == 6 || orientationType == 7 || orientationType == 8) && imageWidth > imageHeight) {
            size[0] = imageHeight;
            size[1] = imageWidth;
        } else {
            size[0] = imageWidth;
            size[1] = imageHeight;
        }

        if (Math.min(size[0], size[1]) == 0) {
            size[0] = (int)DisplayUtils.dpToPx(96);
            size[1] = (int)DisplayUtils.dpToPx(96);
            imageView.getLayoutParams().width = size[0];
        } else {
            if (size[0] == size[1]) {
                size[0] = MAX_SIZE;
                size[1] = MAX_SIZE;
                imageView.getLayoutParams().width = MAX_SIZE;
            } else {
                // The height is scaled before size[0] is reassigned, because the old width is the
                // divisor. Example: with 200 dp at 600 px, a 1200 by 900 image becomes 600 by 900
                // * 600 / 1200 = 450 px, and a 300 by 600 image becomes 600 by 1200, taller than
                // the cap.
                size[1] = (size[1] * MAX_SIZE) / size[0];
                size[0] = MAX_SIZE;
                imageView.getLayoutParams().width = MAX_SIZE;
            }
        }

        imageView.getLayoutParams().height = size[1];

        // The container copies the image view's final size so that it wraps the preview exactly.
        relativeLayout.getLayoutParams().width = imageView.getLayoutParams().width;
        relativeLayout.getLayoutParams().height = imageView.getLayoutParams().height;
    }

    /**
     * Shows the deleted-message string when formName is "d" in any case. Otherwise it joins sName
     * and eName with a space and appends " - ntKind" when ntKind is set. Examples: "S", "E", "K"
     * gives "S E - K"; "S", empty, "K" gives "S - K"; "S", "E", empty gives "S E"; "S", empty,
     * empty gives "S " with a trailing space. A null textView is only logged.
     */
    public static void setMeTitleText(TextView textView, String sName, String eName, String ntKind, String formName) {
        if (textView == null) {
            Logger.d(TAG, "textView value is null");
        } else {
            if (formName.toLowerCase().equals("d")) {
                textView.setText(R.string.me_delete_message);
            } else {
                if (sName == null) sName = "";
                if (eName == null) eName = "";
                if (TextUtils.isEmpty(ntKind)) {
                    textView.setText(String.format("%s %s", sName, eName));
                } else {
                    String sEname = !TextUtils.isEmpty(eName) ? String.format("%s %s", sName, eName) : sName;
                    textView.setText(String.format("%s - %s", sEname, ntKind));
                }
            }
        }
    }


    /**
     * Wraps each hashtag in a HashTag span holding the tag without its '#', then passes the
     * builder to parseMention to convert mention tokens. The pattern takes '#' followed either by
     * word characters that include at least one ASCII letter or underscore, or by a run of Hangul
     * jamo and syllables. So "#tag_1" matches while "#123" does not.
     */
    public static SpannableStringBuilder setMentionAndHashTag(ArrayList<String> mentionSnoList, String message, HashTag.OnHashTagClickListener listener) {
        String regex_tag = "#((\\w*[A-Za-z_]+\\w*)|([\u3131-\u314e\u314f-\u3163\uac00-\ud7a3])+)";
        Matcher matcher = Pattern.compile(regex_tag).matcher(message);
        SpannableStringBuilder builder = new SpannableStringBuilder(message);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            String str = builder.subSequence(start, end).toString();
            HashTag hashTag = new HashTag(str.substring(1), listener);
            // Spans are set at message offsets; the builder moves them along when parseMention
            // later shortens mention tokens in front of them.
            builder.setSpan(hashTag, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return parseMention(mentionSnoList, message, builder);
    }
    
    /**
     * Builds the same spans as the overload above, but puts the result straight into textView.
     * LinkMovementMethod lets clickable spans in the text respond to taps.
     */
    public static void setMentionAndHashTag(TextView textView, ArrayList<String> mentionSnoList, String message, HashTag.OnHashTagClickListener listener) {
        String regex_tag = "#((\\w*[A-Za-z_]+\\w*)|([\u3131-\u314e\u314f-\u3163\uac00-\ud7a3])+)";
        Matcher matcher = Pattern.compile(regex_tag).matcher(message);
        SpannableStringBuilder builder = new SpannableStringBuilder(message);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            String str = builder.subSequence(start, end).toString();
            HashTag hashTag = new HashTag(str.substring(1), listener);
            builder.setSpan(hashTag, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(parseMention(mentionSnoList, message, builder));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    /**
     * Shows ename alone when temp is empty; otherwise it joins ename, separator and temp with
     * spaces, such as "E / T" for separator '/'. A null ename becomes empty.
     */
    public static void setNamePatternText(TextView textView, String ename, String temp, char separator) {
        if (textView == null) {
            Logger.d(TAG, "textView value is null");
        } else {
            if (ename == null) ename = "";
            textView.setText(TextUtils.isEmpty(temp) ? ename : String.format("%s %s %s", ename, separator, temp));
        }
    }

    /**
     * Builds "ename(dept) title - form" and drops each part whose value is empty. Example: ename
     * "E", jiklName "T", deptName "D", formName "F" gives "E(D) T - F"; with only deptName empty
     * it gives "E T - F".
     */
    public static void setNamePatternText(TextView textView, String ename, String jiklName, String deptName, String formName) {
        if (textView == null) {
            Logger.d(TAG, "textView value is null");
        } else {
            if (ename == null) ename = "";
            String result;

            ename = (TextUtils.isEmpty(deptName) ? ename : String.format("%s(%s)", ename, deptName));
            result = (TextUtils.isEmpty(jiklName) ? ename : String.format("%s %s", ename, jiklName));
            textView.setText(TextUtils.isEmpty(formName) ? result : String.format("%s - %s", result, formName));
        }
    }

    /**
     * Orders mentions by ascending start offset. Equal starts compare as equal, though
     * parseMention already keeps starts unique.
     */
    static class NoAscCompare implements Comparator<MentionData> {
        @Override
        public int compare(MentionData lhs, MentionData rhs) {
            return lhs.getStart() < rhs.getStart() ? -1 : lhs.getStart() > rhs.getStart() ? 1 : 0;
        }
    }
}
