// Stand-in for the maker's SDK, which no registry serves (see README).
package com.dorrifen.sdk.modules

import com.android.volley.*
import com.android.volley.toolbox.*
import com.dorrifen.sdk.models.challenges.ChallengesResponse
import com.google.gson.Gson

object MenuCoreModule {

    private val requestQueue = RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() }

    fun get() = this

    fun isLoggedIn() = System.getProperty("menu.session") != null

    fun getChallenges(onSuccess: (ChallengesResponse) -> Unit, onError: (VolleyError) -> Unit) {
        requestQueue.add(StringRequest("${System.getProperty("menu.api")}/challenges",
            { onSuccess(Gson().fromJson(it, ChallengesResponse::class.java)) }, Response.ErrorListener(onError)))
    }
}
