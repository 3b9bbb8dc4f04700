/*
 * Product detail reply combining gallery images, ProductInfo, the Product variants, the
 * specification list and one CommentItemVo.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.CommentItemVo
import com.gardetro.wuye.bean.Product
import com.gardetro.wuye.bean.SpecificationVo
import com.google.gson.annotations.SerializedName

//商品详情
class ProductDetailData {
    @SerializedName("gallery")
    var gallery: List<ProductBanner>? = null
    @SerializedName("info")
    var info: ProductInfo? = null
    @SerializedName("productList")
    var productList: List<Product>? = null
    /**
     * Typed as a MutableList, unlike the other lists here, so callers can change it in place.
     */
    @SerializedName("specificationList")
    var specificationList: MutableList<SpecificationVo>? = null
    @SerializedName("comment")
    var comment: CommentItemVo? = null


}
