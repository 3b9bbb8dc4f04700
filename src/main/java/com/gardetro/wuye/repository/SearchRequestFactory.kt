/*
 * A Callable that builds a search request from its keywords, category, paging, sort, order and
 * price bounds given as strings.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.SearchRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class SearchRequestFactory(
        private val keyword: String,
        private val categoryId: Int,
        private val page: Int,
        private val size: Int,
        private val sort: String,
        private val order: String,
        private val lowprice: String,
        private val highprice: String,
        private val goodskeyword: String
) : Callable<SearchRequest> {

    override fun call(): SearchRequest {
        // Arguments go in by position and several are Strings, so reordering the constructor
        // parameters would pass values to the wrong fields without any compile error.
        var request = SearchRequest(keyword, categoryId, page, size, sort, order, lowprice, highprice, goodskeyword)
        request.url = Urls.getUrl("/api/search/list")
        return request
    }
}
