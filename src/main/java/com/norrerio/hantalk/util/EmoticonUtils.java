/*
 * Turns chat text containing emoticon tokens such as (emo01/smile) into styled text with inline
 * images. getEmoticons finds tokens with EMOTICON_PATTERN and keeps only those whose PNG exists in
 * assets. getEmoticonText escapes the text as HTML, swaps each token for an img tag and parses the
 * result with Html.fromHtml. Its EmoticonGetter loads each image from assets and scales it to the
 * text size. makeEmoticonText builds the token form these methods parse.
 */
package com.norrerio.hantalk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Emoticon Utils
 */
public class EmoticonUtils {
    private static final String EMOTICON_PATTERN = "\\((emo[\\w]+/[\\w]+)\\)";

    @SuppressLint("DefaultLocale")
    public static String getEmoticonPath(final String category, final String code) {
        return String.format("emo%s/%s.png", category, code);
    }

    @SuppressLint("DefaultLocale")
    public static String getEmoticonUrlPath(final String path) {
        // Drops the leading "(emo" and the trailing ")", so "(emo01/smile)" gives "01/smile".
        // Input shorter than five characters throws.
        return String.format("%s", path.substring(4, path.length() - 1));
    }

    public static void setEmoticonText(final Context context, final TextView textView, final String text) {
        textView.setText(getEmoticonText(context, text, textView.getTextSize()));
    }

    public static CharSequence getEmoticonText(final Context context, final String text, final float size) {
        CharSequence resultText = text;
        final List<String> fileNames = getEmoticons(context, text);
        // With no valid emoticons, the original string is returned unchanged and not HTML-escaped.
        if (fileNames.size() > 0) {
            // Escaping first stops user-typed < or & from being read as markup. Token characters
            // pass through unchanged, so the replace below still finds the tokens.
            String result = android.text.TextUtils.htmlEncode(text).replace("\n", "<br/>");
            for (final String fileName : fileNames) {
                // The img source is the asset path plus ".png", which EmoticonGetter opens from
                // assets.
                result = result.replace(String.format("(%s)", fileName), "<img src='" + fileName + ".png'/>");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                resultText = Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY, new EmoticonGetter(context, size), null);
            else
                resultText = Html.fromHtml(result, new EmoticonGetter(context, size), null);
        }

        return resultText;
    }

    public static ArrayList<String> getEmoticons(final Context context, final String text) {
        final ArrayList<String> list = TextUtils.getMatchedString(text, EMOTICON_PATTERN);
        final AssetManager assetManager = context.getAssets();

        // drop codes that have no matching asset
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            final String code = iterator.next();
            try {
                // Opening and closing the asset only tests that it exists; a missing file throws
                // and that code is removed from the list.
                assetManager.open(code + ".png").close();
            } catch (Exception e) {
                iterator.remove();
            }
        }

        return list;
    }

    public static boolean hasEmoticonOnly(final Context context, final String text) {
        ArrayList<String> list = getEmoticons(context, text);

        // True only when there is exactly one valid code and removing all its tokens leaves an
        // empty string; any other text, even whitespace, gives false.
        return list.size() == 1 && text.replace(String.format("(%s)", list.get(0)), "").equals("") ? true : false;
    }

    public static String makeEmoticonText(final String group, final String code) {
        // makeEmoticonText("01", "smile") gives "(emo01/smile)", the form EMOTICON_PATTERN
        // matches.
        return String.format("(emo%s/%s)", group, code);
    }

    public static class EmoticonGetter implements Html.ImageGetter {
        private final Context context;
        private final float size;

        public EmoticonGetter(Context context, float size) {
            this.context = context;
            this.size = size;
        }

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable;
            try {
                final InputStream stream = context.getAssets().open(source);
                try {
                    drawable = new BitmapDrawable(context.getResources(), stream);
                } finally {
                    stream.close();
                }
                // With size 0 the intrinsic size is kept. Otherwise the height becomes size and
                // the width keeps the aspect ratio: size 42 on an 84x64 image gives 55x42.
                drawable.setBounds(0, 0, size == 0? drawable.getIntrinsicWidth()
                        : (int) ((size / (float) drawable.getIntrinsicHeight()) * (float) drawable.getIntrinsicWidth()), size == 0? drawable.getIntrinsicHeight() : (int) size);
            } catch (Exception e) {
                return null;
            }
            return drawable;
        }
    }
}
