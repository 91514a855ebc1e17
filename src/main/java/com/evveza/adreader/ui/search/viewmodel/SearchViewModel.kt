/*
 * Loads the hot search page. A background task reads the read history and the exposure JSON
 * gathered by HotSearchRankAdapter and signs the request URL; viewModelScope then calls
 * SearchManager and sets one of three LiveData outcomes.
 */
package com.evveza.adreader.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.api.action.ActionUrl
import com.evveza.adreader.ui.search.manager.SearchManager
import com.evveza.adreader.util.cache.ExposeCache
import com.evveza.common.executor.DefaultExecutorSupplier
import com.evveza.common.executor.Priority
import com.evveza.common.executor.PriorityRunnable
import com.evveza.data.database.AppDatabase

import model.SearchBeans.SearchData

import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    private var searchManager = SearchManager()

    companion object {
        const val TAG = "SearchViewModel"
    }

    val searchResult = MutableLiveData<SearchData>()

    /**
     * errorState and noDataState are only ever set to true in this class; nothing here resets
     * them.
     */
    val errorState = MutableLiveData(false)

    val noDataState = MutableLiveData(false)

    // 热搜模块
    fun loadHotSearch() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
            .submit(object : PriorityRunnable(Priority.HIGH) {
                override fun run() {
                    // When this query with threshold 9 yields null, book id 0 is used and still
                    // sent as readerBookId.
                    val readerItem = AppDatabase.getInstance().bookReadHistoryDao.findByReadCountGreaterThan(9)
                    val currentReadId: Int = readerItem?.bookId ?: 0
                    val exposeData =
                        ExposeCache.instance.getChannelExposeJson("8002")
                    var params =
                        mapOf("readerBookId" to currentReadId.toString(), "data" to exposeData)
                    val url = ActionUrl.signUrl(
                        EvveZaApplication.getContext(),
                        "https://gateway.example/goway/goread/app/search/v4/index",
                        params
                    )

                    // Moves to viewModelScope so the LiveData values below are set on the main
                    // thread; url and exposeData must be non-null here, or the !! throws.
                    viewModelScope.launch {
                        // search returns only code-0 responses or null, so for a non-null resp the
                        // code checks always pass and data alone decides between no-data and
                        // result.
                        val resp = searchManager.search(url!!, currentReadId, exposeData!!)
                        // 错误页
                        if (resp == null) {
                            errorState.value = true
                        }
                        // success 但是无数据
                        if (resp != null && resp.code == 0 && resp.data == null) {
                            noDataState.value = true
                        }
                        // success 有数据
                        if (resp != null && resp.code == 0 && resp.data != null) {
                            searchResult.value = resp.data
                        }
                    }
                }
            })
    }

}
