/*
 * Turns typed text into suggestion lists: each search call asks the injected Message and posts its
 * answer into a new LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.search.Message
import com.lanlevio.lbo.LboApplication
import javax.inject.Inject
import search.SearchQuery

/**
 * The search screen's suggestions: each text typed gets its own list of queries.
 */
class SearchViewModel : ViewModel() {

    @Inject
    lateinit var message: Message

    init {
        LboApplication.getInstance().lboComponent.inject(this)
    }

    fun search(text: String): LiveData<List<SearchQuery>> {
        // A new LiveData per call, so each answer goes only to the one returned for its own text.
        val suggestions = MutableLiveData<List<SearchQuery>>()
        message.search(text) { suggestions.postValue(it) }
        return suggestions
    }
}
