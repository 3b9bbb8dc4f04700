/*
 * Rich text reply: a nullable list of RichItemText entries under the richtext key.
 */
package com.gardetro.wuye.bean.response

import com.gardetro.wuye.bean.RichItemText
import com.google.gson.annotations.SerializedName

class RichTextData {
    @SerializedName("richtext")
    var richtext: List<RichItemText>? = null


}
