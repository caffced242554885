/*
 * Reads the default background color from resources; a null context throws.
 */
package com.dorrifen.menuwhite.utils

import android.content.Context

import com.dorrifen.menuwhite.R

object ResourceManager {
    fun getBackgroundDefault(context: Context?) = context!!.getColor(R.color.background_default)
}
