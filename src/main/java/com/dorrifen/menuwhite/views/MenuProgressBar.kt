/*
 * Lets code name the platform ProgressBar as MenuProgressBar, adding no behavior.
 */
package com.dorrifen.menuwhite.views

import android.widget.ProgressBar

typealias MenuProgressBar = ProgressBar
