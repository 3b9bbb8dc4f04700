/*
 * Models a user account that Gson fills from JSON through the SerializedName keys and that Android
 * can pass between components as a Parcelable. The parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them, and the CREATOR companion rebuilds instances
 * through that constructor.
 */
package com.gardetro.wuye.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class User() : Parcelable {
    @SerializedName(value = "userId")
    var userId: String? = null//用户id
    @SerializedName(value = "username")
    var username: String? = null
    @SerializedName(value = "user_level_id")
    var userLevelId: String? = null
    @SerializedName(value = "nickname")
    var nickname: String? = null//昵称
    @SerializedName(value = "avatar")
    var avatar: String? = null//头像
    @SerializedName(value = "cardnumber")
    var card: String? = null
    @SerializedName(value = "mobile")
    var mobile: String? = null//电话号
    @SerializedName(value = "password")
    var password: String? = null//密码
    @SerializedName(value = "companyid")
    var companyid: Int = 0//公司id(物业id)
    @SerializedName(value = "role")
    var role: Int = 0
    @SerializedName(value = "extend")
    var extend: Int = 0
    @SerializedName(value = "realname")
    var realname: String? = null
    @SerializedName(value = "appkey")
    var appkey: String? = null

    /**
     * Reads values by position, so a field added, removed or moved here must change the same way
     * in writeToParcel, or later values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        username = parcel.readString()
        userLevelId = parcel.readString()
        nickname = parcel.readString()
        avatar = parcel.readString()
        card = parcel.readString()
        mobile = parcel.readString()
        password = parcel.readString()
        companyid = parcel.readInt()
        role = parcel.readInt()
        extend = parcel.readInt()
        realname = parcel.readString()
        appkey = parcel.readString()
    }

    /**
     * Nullable strings are written as they are, so a null field reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(username)
        parcel.writeString(userLevelId)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(card)
        parcel.writeString(mobile)
        parcel.writeString(password)
        parcel.writeInt(companyid)
        parcel.writeInt(role)
        parcel.writeInt(extend)
        parcel.writeString(realname)
        parcel.writeString(appkey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives User the static CREATOR field that Android looks up to
     * rebuild it from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }


}
