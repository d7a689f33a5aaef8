package searchparser

import com.algolia.search.model.response.ResponseSearch
import com.google.gson.GsonBuilder
import com.lanlevio.lbo.search.deserializer.AutoSuggestDeserializer
import search.SearchQuery
import com.google.gson.JsonSyntaxException
import timber.log.Timber

class AutoSuggestResponseParser {
    fun parseHits(
        responseSearch: ResponseSearch
    ): List<SearchQuery> {
        val mapper = GsonBuilder()
            .registerTypeAdapter(SearchQuery::class.java, AutoSuggestDeserializer())
            .create()
        // A null hit list gives an empty list, hits that map to null are dropped, and any
        // JsonSyntaxException discards every hit.
        return try {
            responseSearch.hitsOrNull?.mapNotNull { json ->
                mapper.fromJson(json.json.toString(), SearchQuery::class.java)
            } ?: listOf()
        } catch (e: JsonSyntaxException) {
            Timber.e(e, "Error deserializing response from Algolia")
            listOf()
        }
    }
}
