/*
 * Builds a new ProductByCategoryid from the category id, type and name fixed at construction, and
 * sets its url through Urls.getUrl. Each call returns a new request.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.ProductByCategoryid
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class CategorylistRequestFactory(private val categoryid: Int,private val type: Int,private val name: String) : Callable<ProductByCategoryid> {
    override fun call(): ProductByCategoryid {
        return ProductByCategoryid(categoryid,type,name).apply {
            this.url = Urls.getUrl("api/catalog/index")
        }
    }
}
