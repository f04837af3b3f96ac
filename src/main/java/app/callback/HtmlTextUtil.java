/*
 * Formats a template with its arguments, parses the result as HTML and sets the styled text on one
 * view of a list row holder.
 */
package app.callback;

import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;

public final class HtmlTextUtil {

    @SuppressWarnings("deprecation")
    public static void setHtmlText(String text, Object[] formatArgs, BaseViewHolder holder, int viewId){
        holder.setText(viewId, Html.fromHtml(String.format(text, formatArgs)));
    }

}
