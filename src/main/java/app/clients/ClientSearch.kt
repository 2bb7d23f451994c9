/*
 * Ranks clients against a search query by where the query appears in the phone number and names,
 * and drops clients with no match.
 */
package app.clients

import lv.chi.spendo.business.ui.clients.list.ClientListItem

class ClientSearch {

    fun filterClients(all: List<ClientListItem>, query: String) = when {
        all.isEmpty() -> emptyList()
        query.isBlank() -> all
        else -> {
            // The leading "+" is dropped only for phone matching, so "+371" still matches a raw
            // phone starting with 371.
            val phoneQuery = if (query.startsWith("+")) query.drop(1) else query
            all.asSequence()
                .mapNotNull { item ->
                    val names = "${item.firstName} ${item.lastName}"

                    // A prefix match adds its weight, any other occurrence adds 1; e.g. "an"
                    // against "Anna Smith" with no phone match scores 4 + 3 + 0 = 7.
                    val score =
                        item.rawPhone.countMatchScore(phoneQuery, 5) +
                                names.countMatchScore(query, 4) +
                                item.firstName.countMatchScore(query, 3) +
                                item.lastName.countMatchScore(query, 2)

                    // The score is negated so that the ascending sort puts the highest scores
                    // first, with ties ordered by name.
                    if (score == 0) null else item to -score
                }.sortedWith(compareBy({ it.second }, { it.first.name })).map { it.first }.toList()
        }

    }

    // Scores where [q] occurs in this text: [i] at the start, 1 elsewhere, 0 when absent.
    private fun String?.countMatchScore(q: String, i: Int) =
        this?.indexOf(q.trim(), ignoreCase = true).let {
            when (it) {
                null, -1 -> 0
                0 -> i
                else -> 1
            }
        }

}
