// Stand-in for the maker's SDK, which no registry serves (see README).
package com.dorrifen.sdk.models.challenges

data class Challenge(val name: String, val occurrence: ChallengeOccurrence, val pastCompletions: Int)

enum class ChallengeOccurrence { SINGLE, RECURRING }

class ChallengesResponse(val challenges: List<Challenge>?)
