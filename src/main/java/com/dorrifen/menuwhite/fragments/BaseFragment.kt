/*
 * Gives fragments typed access to their host activity and fetches string resources by name rather
 * than by generated id.
 */
package com.dorrifen.menuwhite.fragments

import androidx.fragment.app.Fragment

import com.dorrifen.menuwhite.MainActivity

/** Base of the app's fragments */
open class BaseFragment : Fragment() {

    /**
     * Throws if the fragment is not attached or its host is not a MainActivity.
     */
    val activeCoordinator get() = requireActivity() as MainActivity
    val challengesCoordinator get() = activeCoordinator
    val isFragmentVisible get() = isVisible

    /**
     * An unknown key makes getIdentifier return 0, and getString(0) then throws
     * Resources.NotFoundException.
     */
    fun getString(key: String) = getString(resources.getIdentifier(key, "string", requireContext().packageName))
}
