/*
 * Flattens an Address into a serializable body, copying each field once at construction; later
 * changes to the Address do not reach a request that is already built.
 */
package com.gardetro.wuye.bean.request

import com.gardetro.wuye.bean.Address
import com.google.gson.annotations.SerializedName

class UpdateAddressRequest(address: Address) {
    @SerializedName("id") var id: String? = address.id
    @SerializedName("provinceName") var provinceName: String? = address.provinceName
    /**
     * Wire keys mix camelCase names with snake_case ids such as province_id, so keep each
     * SerializedName exactly as written.
     */
    @SerializedName("province_id") var provinceId: String? = address.provinceId
    @SerializedName("telNumber") var telnumber: String? = address.telnumber
    @SerializedName("userName") var username: String? = address.username
    @SerializedName("userId") var userId: String? = address.userId
    @SerializedName("cityName") var cityName: String? = address.cityName
    @SerializedName("city_id") var cityId: String? = address.cityId
    @SerializedName("detailInfo") var detailInfo: String? = address.detailInfo
    @SerializedName("countyName") var countyName: String? = address.countyName
    @SerializedName("district_id") var districtId: String? = address.districtId
    /**
     * The only read-only field; every other property can still be edited after copying.
     */
    @SerializedName("is_default") val isDefault: String? = address.isDefault
    @SerializedName("nationalCode") var nationalCode: Int = address.nationalCode

}
