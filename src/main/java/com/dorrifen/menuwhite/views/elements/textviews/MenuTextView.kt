/*
 * A platform TextView with one helper that maps the app's numeric style codes onto Material text
 * appearances.
 */
package com.dorrifen.menuwhite.views.elements.textviews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Text in the app's styles: 1 big title, 9 body */
class MenuTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    /**
     * Codes other than 1 and 9 are ignored and leave the current appearance in place.
     */
    fun setTextViewStyle(style: Int) {
        when (style) {
            1 -> setTextAppearance(android.R.style.TextAppearance_Material_Display1)
            9 -> setTextAppearance(android.R.style.TextAppearance_Material_Body1)
        }
    }
}
