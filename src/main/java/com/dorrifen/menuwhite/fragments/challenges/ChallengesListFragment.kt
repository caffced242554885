/*
 * Shows the user's challenges in a list with a collapsing title and an empty-state panel.
 * onCreateView inflates the layout and binds every view field. onViewCreated then styles the
 * action bar, subscribes to the view model's LiveData and asks it to load, so the observers can
 * safely touch the lateinit views. A list emission hides the progress bar and installs a new
 * adapter, while an empty-state emission toggles the panel and hides the spinner. An app bar
 * offset listener copies the big title into the toolbar once it has scrolled away.
 */
package com.dorrifen.menuwhite.fragments.challenges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.adapters.challenges.ChallengesListAdapter
import com.dorrifen.menuwhite.fragments.BaseFragment
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.viewmodels.challenges.ChallengesListViewModel
import com.dorrifen.menuwhite.views.MenuProgressBar
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.sdk.modules.MenuCoreModule

import kotlin.math.abs

/**
 *  Challenges list fragment
 */
class ChallengesListFragment : BaseFragment() {

    private lateinit var tvTitle: MenuTextView
    private lateinit var tvEmptyState: MenuTextView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var llEmptyState: LinearLayout
    private lateinit var rvChallenges: RecyclerView
    private lateinit var progressBar: MenuProgressBar
    private var offersRecyclerScrollOffset = 0

    /**
     * Built directly from the core module rather than through a ViewModel provider, so each
     * fragment instance gets its own view model.
     */
    private val challengesViewModel = ChallengesListViewModel(MenuCoreModule.get())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedView = inflater.inflate(R.layout.fragment_challenges_list, container, false)
        return initView(inflatedView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        observeViewModel()
        // Loading starts only after both observers are attached to the view lifecycle.
        challengesViewModel.getChallenges()
    }

    private fun observeViewModel() {
        // Each list emission replaces the adapter outright instead of updating the existing one,
        // and the observers stop when the view lifecycle ends.
        challengesViewModel.challengesList.observe(viewLifecycleOwner) { challenges ->
            progressBar.visibility = View.GONE
            rvChallenges.adapter = ChallengesListAdapter(
                challenges,
                challengesCoordinator
            )
        }
        // Receives View.GONE or View.VISIBLE from the view model. The spinner is hidden here too
        // because the empty and failure branches post no list.
        challengesViewModel.emptyListVisibility.observe(viewLifecycleOwner) { emptyTextVisibility ->
            llEmptyState.visibility = emptyTextVisibility
            progressBar.visibility = View.GONE
        }
    }

    private fun setupActionBar() {
        activeCoordinator.apply {
            setActionbarColor(ResourceManager.getBackgroundDefault(this@ChallengesListFragment.context))
            setStatusbarColor(ResourceManager.getBackgroundDefault(this@ChallengesListFragment.context))
            setActionbarStyle(1)
        }
    }

    /**
     * Binds every lateinit view before returning, since the observers and the offset listener read
     * them later.
     */
    private fun initView(inflatedView: View): View {
        inflatedView.setBackgroundColor(
            ResourceManager.getBackgroundDefault(requireContext())
        )
        initTitle(inflatedView)
        initEmptyState(inflatedView)
        initAppBar(inflatedView)
        initRecyclerView(inflatedView)
        progressBar = inflatedView.findViewById(R.id.progress_bar)
        return inflatedView
    }

    private fun initRecyclerView(inflatedView: View) {
        rvChallenges = inflatedView.findViewById(R.id.rvChallenges)
        rvChallenges.apply {
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun initAppBar(inflatedView: View) {
        appBarLayout = inflatedView.findViewById(R.id.appbar)
        appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            // Show the title in the toolbar once the big title has scrolled out of view
            if (isFragmentVisible) {
                // verticalOffset is zero when the bar is fully expanded and grows negative as it
                // collapses. For example, with tvTitle.bottom at 120, an offset of -150 gives 150
                // >= 120, so the title text is shown. An offset of -40 gives 40 < 120 and clears
                // the title to an empty string.
                val scrollOffset = abs(verticalOffset)
                val title = if (scrollOffset >= tvTitle.bottom) {
                    tvTitle.text.toString()
                } else ""
                challengesCoordinator.setToolbarTitle(title)
            }
        }
    }

    private fun initEmptyState(inflatedView: View) {
        llEmptyState = inflatedView.findViewById(R.id.llEmptyState)
        tvEmptyState = inflatedView.findViewById(R.id.tvEmptyState)
        tvEmptyState.setTextViewStyle(9)
        tvEmptyState.text = getString("no_challenges_added_yet")
    }

    private fun initTitle(inflatedView: View) {
        tvTitle = inflatedView.findViewById(R.id.tvTitle)
        tvTitle.setTextViewStyle(1)
        tvTitle.text = getString("challenges")
    }
}
