/*
 * Holds an address that Gson fills from the JSON keys named in the SerializedName annotations and
 * that Android passes between components as a Parcelable. writeToParcel and the parcel constructor
 * must handle the fields in the same order, because a Parcel is read back by position, not by
 * name. fullRegion is left out of both, so it comes back null after a parcel round trip. Equality
 * and hashing use only id.
 */
package com.gardetro.wuye.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Address() : Parcelable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("provinceName")
    var provinceName: String? = null

    @SerializedName("province_id")
    var provinceId: String? = null

    @SerializedName("telNumber")
    var telnumber: String? = null

    @SerializedName("userName")
    var username: String? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("cityName")
    var cityName: String? = null

    @SerializedName("city_id")
    var cityId: String? = null

    @SerializedName("detailInfo")
    var detailInfo: String? = null

    @SerializedName("countyName")
    var countyName: String? = null

    @SerializedName("full_region")
    var fullRegion: String? = null

    @SerializedName("district_id")
    var districtId: String? = null
    /**
     * Stored as a string holding IS_DEFAULT_ADDRESS ("1") or NOT_DEFAULT_ADDRESS ("0"), not as a
     * boolean.
     */
    @SerializedName("is_default")
    var isDefault: String = NOT_DEFAULT_ADDRESS

    /**
     * Gson builds this class through its no-arg constructor, so 86 stays when the JSON has no
     * nationalCode key.
     */
    @SerializedName("nationalCode")
    var nationalCode: Int = 86

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        provinceName = parcel.readString()
        provinceId = parcel.readString()
        telnumber = parcel.readString()
        username = parcel.readString()
        userId = parcel.readString()
        cityName = parcel.readString()
        cityId = parcel.readString()
        detailInfo = parcel.readString()
        countyName = parcel.readString()
        districtId = parcel.readString()
        // writeToParcel always writes this non-null property, so the assertion holds for parcels
        // that method produced.
        isDefault = parcel.readString()!!
        nationalCode = parcel.readInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Address

        // Only id decides equality: two addresses with different details but the same id are
        // equal, and two with null ids are equal too.
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(provinceName)
        parcel.writeString(provinceId)
        parcel.writeString(telnumber)
        parcel.writeString(username)
        parcel.writeString(userId)
        parcel.writeString(cityName)
        parcel.writeString(cityId)
        parcel.writeString(detailInfo)
        parcel.writeString(countyName)
        parcel.writeString(districtId)
        parcel.writeString(isDefault)
        parcel.writeInt(nationalCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field of that name to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}

const val IS_DEFAULT_ADDRESS = "1"
const val NOT_DEFAULT_ADDRESS = "0"
