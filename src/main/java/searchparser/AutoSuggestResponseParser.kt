package searchparser

import com.algolia.search.model.response.ResponseSearch
import com.google.gson.GsonBuilder
import com.lanlevio.lbo.search.deserializer.AutoSuggestDeserializer
import search.SearchQuery
import xt.a_2
import yg.s_2

class AutoSuggestResponseParser {
    fun parseHits(
        responseSearch: ResponseSearch
    ): List<SearchQuery> {
        val mapper = GsonBuilder()
            .registerTypeAdapter(SearchQuery::class.java, AutoSuggestDeserializer())
            .create()
        // A null result from c() gives an empty list, hits that map to null are dropped, and any
        // s_2 discards every hit.
        return try {
            responseSearch.c()?.mapNotNull { json ->
                mapper.fromJson(json.h().toString(), SearchQuery::class.java)
            } ?: listOf()
        } catch (e: s_2) {
            a_2.d(e, "Error deserializing response from Algolia")
            listOf()
        }
    }
}
