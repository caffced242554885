/*
 * Loads the logged-in user's challenges through the core module and publishes the outcome as
 * read-only LiveData backed by private SingleLiveEvent fields. getChallenges is the only producer.
 * It posts the empty-state visibility in every branch, the list only when filtering leaves
 * something, and the error only on failure.
 */
package com.dorrifen.menuwhite.viewmodels.challenges

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.android.volley.VolleyError
import com.dorrifen.menuwhite.common.SingleLiveEvent
import com.dorrifen.sdk.models.challenges.Challenge
import com.dorrifen.sdk.models.challenges.ChallengeOccurrence
import com.dorrifen.sdk.modules.MenuCoreModule

/**
 * ChallengesListViewModel - Has all the logic for getting the challenges
 *
 */
class ChallengesListViewModel(val menuCoreModule: MenuCoreModule) : ViewModel() {

    private val _emptyListVisibility = SingleLiveEvent<Int>()
    private val _challengesList = SingleLiveEvent<List<Challenge>>()
    private val _error = SingleLiveEvent<VolleyError>()

    val emptyListVisibility: LiveData<Int> = _emptyListVisibility
    val challengesList: LiveData<List<Challenge>> = _challengesList
    val error: LiveData<VolleyError> = _error

    /**
     * function to get the user's challenges
     */
    fun getChallenges() {
        if (menuCoreModule.isLoggedIn()) {
            menuCoreModule.getChallenges(
                { challengesResponse ->
                    val challenges = challengesResponse.challenges?.filterNot { shouldRemove(it) }
                    if (!challenges.isNullOrEmpty()) {
                        _emptyListVisibility.postValue(View.GONE)
                        _challengesList.postValue(challenges)
                    } else {
                        _emptyListVisibility.postValue(View.VISIBLE)
                    }
                }, { error ->
                    _emptyListVisibility.postValue(View.VISIBLE)
                    _error.postValue(error)
                })
        } else {
            _emptyListVisibility.postValue(View.VISIBLE)
        }
    }

    private fun shouldRemove(challenge: Challenge): Boolean = with(challenge) {
        // Drops one-off challenges that have already been completed once. For example, a SINGLE
        // challenge with pastCompletions 1 is removed, while one with 0 completions or a different
        // occurrence stays.
        occurrence == ChallengeOccurrence.SINGLE && pastCompletions == 1
    }
}
