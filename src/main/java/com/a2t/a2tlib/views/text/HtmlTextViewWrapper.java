/*
 * Renders HTML into a TextView with controlled link behaviour, and turns plain text holding a URL
 * into HTML with an anchor. The loadHtml overloads all end in the five-argument form, which parses
 * the HTML and then keeps links clickable, sends their clicks to a callback, or strips them before
 * setting the text. makeLinkClickable swaps one URLSpan for a ClickableSpan over the same range,
 * so a tap hands the URL to the callback instead of opening it.
 */
package com.a2t.a2tlib.views.text;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextViewWrapper {

    /**
     * Passes a null callback, so when enableLinks is true the links keep their default URL
     * handling.
     */
    public static void loadHtml(TextView textView, String text, boolean enableLinks) {
        loadHtml(textView, text, enableLinks, null);
    }

    public static void loadHtml(TextView textView, String text, boolean enableLinks, ArgumentCallback<String> onClickLinksCallback) {
        loadHtml(textView, text, enableLinks, null, onClickLinksCallback);
    }

    public static void loadHtml(TextView textView, String text, boolean enableLinks, Html.TagHandler tagHandler, ArgumentCallback<String> onClickLinksCallback) {
        Spanned sp;

        // Without a tag handler the plain fromHtml form is used, so unknown tags get the
        // platform's default treatment.
        if (tagHandler != null) {
            sp = Html.fromHtml(text, null, tagHandler);
        } else {
            sp = Html.fromHtml(text);
        }

        // The parsed text is copied into a mutable builder so spans can be swapped or removed
        // before it is displayed.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sp);
        if (enableLinks) {
            if (onClickLinksCallback != null) {
                // Each URLSpan found is replaced by a callback-driven ClickableSpan, so the
                // TextView no longer opens these URLs itself.
                URLSpan[] urls = strBuilder.getSpans(0, sp.length(), URLSpan.class);
                for (URLSpan span : urls) {
                    Log.v("HtmlTextWrapper", "Link detected " + span.getURL());
                    makeLinkClickable(strBuilder, span, onClickLinksCallback);
                }
            } else {
                textView.setLinksClickable(true);
            }
            // The movement method is what passes taps on to clickable spans; without it the links
            // would be drawn but would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            URLSpan[] urls = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);
            // With links disabled every URLSpan is removed, so anchor text keeps its words but
            // loses its link behaviour.
            for (URLSpan u : urls) strBuilder.removeSpan(u);
        }

        textView.setText(strBuilder);
    }


    public static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, ArgumentCallback<String> callback)
    {
        // Start, end and flags are read before the URLSpan is removed, so the replacement covers
        // exactly the same characters with the same span behaviour.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                callback.done(span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }


    public static String textToHtmlConvertingURLsToLinks(String text, String appScheme) {
        if(StringUtils.isEmpty(text)) return text;

        String finalText = text.replaceAll("\\n", "<br>").replaceAll("\\r", "");
        finalText = finalText.replace("/?", "?");

        try {
            String patternStr = "(?i)(?:.*)(?<! href=\")((?:https?://|ixdato://)(?:[a-zA-Z0-9/.\\-_&?+%=]+))(?:.*)";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(finalText);

            // matches() needs the whole text to fit the pattern; if no URL is found the text comes
            // back with only the line-break changes. Only one URL is captured, and because the
            // leading group is greedy it is the last one not preceded by href=".
            if (matcher.matches()) {
                // Since matches() succeeded, group 0 is the entire text and becomes the base for
                // the replacement.
                String linkFull = matcher.group(0);
                // "?" and "+" are escaped because link is used as a regex in replaceAll below.
                String link = matcher.group(1).replace("?", "\\?").replace("+", "\\+");

                if (!link.startsWith("http") && !link.startsWith("https") && !link.startsWith(appScheme)) {
                    finalText = linkFull.replaceAll("(https?://)?" + link, "<a href=\"https://" + link + "\">" + link + "</a>");
                } else {
                    finalText = linkFull.replaceAll(link, "<a href=\"" + link + "\">" + link + "</a>");
                }
            }

        } catch (Exception e) {
            // If the pattern or the replacement fails, the error is printed and the text with only
            // the line-break changes is returned.
            e.printStackTrace();
        }


        return finalText;
    }


}
