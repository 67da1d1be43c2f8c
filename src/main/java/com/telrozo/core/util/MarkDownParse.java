/*
 * Regex replacements run in a fixed order on the whole string, links first and line breaks last.
 */
package com.telrozo.core.util;

import android.text.TextUtils;

/**
 * The small part of Markdown the feeds use in commentary and text blocks, turned into the HTML that
 * Html.fromHtml reads: **bold** and __bold__, *italic*, [text](url) links and line breaks. HTML already
 * in the text is kept as it is.
 */
public class MarkDownParse {

    public static String formatAsHTML(String markdown) {
        if (TextUtils.isEmpty(markdown)) {
            return "";
        }
        String html = markdown.replace("\r\n", "\n");
        html = html.replaceAll("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)", "<a href=\"$2\">$1</a>");
        // Bold goes before italic so the italic pattern never meets doubled stars; as . stops at a
        // line end, no span crosses lines.
        html = html.replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>");
        html = html.replaceAll("__(.+?)__", "<b>$1</b>");
        // Stars beside spaces or inside words stay: "*hi*" becomes <i>hi</i>, but "2 * 3 * 4" is
        // left alone.
        html = html.replaceAll("(?<![\\w*])\\*(?![\\s*])(.+?)(?<![\\s*])\\*(?![\\w*])", "<i>$1</i>");
        return html.replace("\n", "<br>");
    }
}
