/*
 * Hosts the app's one screen: on first creation it adds a ChallengesListFragment to the content
 * area. Its setters let hosted fragments restyle the action bar and status bar and set the title.
 */
package com.dorrifen.menuwhite

import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dorrifen.menuwhite.fragments.challenges.ChallengesListFragment

/** The app's start, showing the challenges list */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the system is recreating the activity and restores the fragment
        // it added before; adding another would stack a second list on top of it.
        if (savedInstanceState != null) return
        supportFragmentManager.beginTransaction().add(android.R.id.content, ChallengesListFragment()).commit()
    }

    /**
     * supportActionBar!! throws if the theme provides no action bar, as do the other action bar
     * setters.
     */
    fun setActionbarColor(color: Int) = supportActionBar!!.setBackgroundDrawable(ColorDrawable(color))

    fun setStatusbarColor(color: Int) = window.setStatusBarColor(color)

    /**
     * Only style 1 has an effect: it removes the bar's shadow, and any other value leaves the bar
     * unchanged.
     */
    fun setActionbarStyle(style: Int) {
        if (style == 1) supportActionBar!!.elevation = 0f
    }

    fun setToolbarTitle(title: String) = supportActionBar!!.setTitle(title)
}
