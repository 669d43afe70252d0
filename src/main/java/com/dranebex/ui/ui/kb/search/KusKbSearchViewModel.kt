package com.dranebex.ui.ui.kb.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusResult
import com.dranebex.ui.Dranebex
import com.dranebex.ui.model.KusUIKbArticle
import com.dranebex.ui.model.asUIModel
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Searches the knowledge base (the one from the options given to [Dranebex.init]) in the
 * device's language.
 */
internal class KusKbSearchViewModel : ViewModel() {

    private val kbProvider = DranebexCore.getInstance().kusKbProvider()

    private val _articles = MutableLiveData<KusResult<List<KusUIKbArticle>>>()
    val articles: LiveData<KusResult<List<KusUIKbArticle>>> = _articles

    fun search(query: String) {
        viewModelScope.launch {
            val result = kbProvider.searchArticles(
                query = query,
                locale = Locale.getDefault(),
                knowledgeBaseId = Dranebex.dranebexOptions?.knowledgeBaseId
            )
            _articles.postValue(
                when (result) {
                    is KusResult.Success -> KusResult.Success(result.data.map { it.asUIModel() })
                    is KusResult.Error -> result
                    KusResult.Loading -> KusResult.Loading
                }
            )
        }
    }
}
