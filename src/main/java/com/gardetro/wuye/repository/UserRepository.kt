/*
 * Wraps each server call the app makes as an RxJava Observable and handles image uploads to Aliyun
 * OSS. Every method except uploadAvatar follows the same path. A request is built inside
 * Observable.fromCallable when the Observable is subscribed, observablePost turns it into a POST,
 * and one of three transformers reads the reply. MiniNetworkTransformer yields a bare Response,
 * NetworkTransformer yields one typed object whose data is then emitted, and
 * PagerNetworkTransformer yields a list. The object has no fields, so calls share no state. Some
 * results feed other calls: getUploadToken supplies the credentials uploadAvatar needs, and
 * checkoutCart supplies the CheckoutCartData that submitOrder reads.
 */
package com.gardetro.wuye.repository

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.bean.AreaVo
import com.gardetro.wuye.bean.BcImageVo
import com.gardetro.wuye.bean.CategorySpecificationVo
import com.gardetro.wuye.bean.ChannelData
import com.gardetro.wuye.bean.CompanyVo
import com.gardetro.wuye.bean.CouponVo
import com.gardetro.wuye.bean.FaultVo
import com.gardetro.wuye.bean.FeeResultVo
import com.gardetro.wuye.bean.GoodsVo
import com.gardetro.wuye.bean.LogisticData
import com.gardetro.wuye.bean.NoticeMsgVo
import com.gardetro.wuye.bean.Order
import com.gardetro.wuye.bean.OrderStatus
import com.gardetro.wuye.bean.OrderVo
import com.gardetro.wuye.bean.Product
import com.gardetro.wuye.bean.CategoryVo
import com.gardetro.wuye.bean.User
import com.gardetro.wuye.bean.WechatPrePay
import com.gardetro.wuye.bean.response.AccountDetailData
import com.gardetro.wuye.bean.response.BuyDirectData
import com.gardetro.wuye.bean.response.CartListData
import com.gardetro.wuye.bean.response.CheckoutCartData
import com.gardetro.wuye.bean.response.LoginData
import com.gardetro.wuye.bean.response.OrderDetailData
import com.gardetro.wuye.bean.response.QRCodeData
import com.gardetro.wuye.bean.response.RichTextData
import com.gardetro.wuye.bean.response.SubmitOrderData
import com.gardetro.wuye.bean.response.UpgradeVipData
import com.gardetro.wuye.bean.response.UploadAvatarTokenData
import com.gardetro.wuye.network.api.Urls
import com.gardetro.wuye.network.response.MiniNetworkTransformer
import com.gardetro.wuye.network.response.NetworkTransformer
import com.gardetro.wuye.network.response.PagerNetworkTransformer
import com.gardetro.wuye.network.response.Response
import com.gardetro.wuye.utils.getAppContext
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.utils.mainThread
import io.reactivex.Observable
import java.io.File
import java.math.BigDecimal

/**
 * Each method only describes a request. For every method except uploadAvatar, nothing reaches the
 * network until the returned Observable is subscribed.
 */
object UserRepository {
    /**
     * Only the bare Response is emitted, so callers learn success
     * or failure but receive no typed payload.
     */
    fun verifyCodeIsVaild(mobile: String, code: String): Observable<Response> {
        // fromCallable runs the builder only on subscription, so each subscription builds and
        // posts a new request. An exception thrown while building reaches the subscriber as
        // onError instead of escaping from this method.
        return Observable.fromCallable {
            Urls.getUrl("api/auth/VerifyCodeIsVaild")
                .grant()
                .paramTimestamp()
                .paramSign()
                .addBodyParameter("mobile", mobile)
                .addBodyParameter("code", code)
        }
            .flatMap {
                // flatMap replaces the built request with the Observable from observablePost, so
                // the POST begins only after the builder has finished.
                it.observablePost()
            }
            .compose(MiniNetworkTransformer())
    }

    /**
     * Posts the number under mobile with a fixed type of "1". verifyCodeIsVaild and updatepwd post
     * the same mobile key together with a code.
     */
    fun sendVerifyCode(phone: String): Observable<Response> {
        return Observable.fromCallable {
             Urls.getUrl("api/auth/sendverifycode")
                .grant()
                .paramTimestamp()
                .paramSign()
                .addBodyParameter("mobile", phone)
                .addBodyParameter("type", "1")
        }
            .flatMap {
                it.observablePost()
            }
            .compose(MiniNetworkTransformer())
    }

    /**
     * type is sent as decimal text, so 2 becomes "2". Only the data field of the parsed LoginData
     * is emitted. Under RxJava 2 a mapper that returns null fails with a NullPointerException, so
     * a reply without data ends in onError rather than emitting null. The same holds for every
     * later map that reads it.data.
     */
    fun login(account: String, password: String, type: Int): Observable<LoginData> {
        return Observable.fromCallable {
            Urls.getUrl("v1/login")
                .grant()
                .paramTimestamp()
                .paramSign()
                .addBodyParameter("account", account)
                .addBodyParameter("password", password)
                .addBodyParameter("type", type.toString())
        }
            .flatMap {
                it.observablePost()
            }
            .compose(NetworkTransformer(LoginData::class.java))
            .map { it.data }
    }

    /**
     * Keys differ from the Kotlin names: phone goes out as mobile and type as fromsource. type and
     * role are sent as decimal text, and the LoginData payload is unwrapped as in login.
     */
    fun regist(password: String, phone: String, code: String, type: Int, role: Int): Observable<LoginData> {
        return Observable.fromCallable {
            Urls.getUrl("api/auth/register")
                .grant()
                .paramTimestamp()
                .paramSign()
                .addBodyParameter("password", password)
                .addBodyParameter("mobile", phone)
                .addBodyParameter("code", code)
                .addBodyParameter("fromsource", type.toString())
                .addBodyParameter("role", role.toString())
        }
            .flatMap {
                it.observablePost()
            }
            .compose(NetworkTransformer(LoginData::class.java))
            .map { it.data }
    }

    /**
     * Posts the new password together with mobile and code. Only success or failure comes back, as
     * a bare Response.
     */
    fun updatepwd(phone: String, code: String, password: String): Observable<Response> {
        return Observable.fromCallable {
            Urls.getUrl("api/auth/updatepwd")
                .grant()
                .paramTimestamp()
                .paramSign()
                .addBodyParameter("mobile", phone)
                .addBodyParameter("code", code)
                .addBodyParameter("password", password)
        }
            .flatMap {
                it.observablePost()
            }
            .compose(MiniNetworkTransformer())
    }

    /**
     * The result is parsed as a CategoryVo, the same type categoryByChannelid emits. name is
     * sent exactly as given.
     */
    fun getCategorylist(categoryid: Int, type: Int, name: String): Observable<CategoryVo> {
        return Observable.fromCallable {
            Urls.getUrl("api/category/categorylist")
                .grant()
                .paramTimestamp()
                .paramSign()
                .addBodyParameter("categoryid", categoryid.toString())
                .addBodyParameter("type", type.toString())
                .addBodyParameter("name", name)
        }
            .flatMap {
                it.observablePost()
            }
            .compose(NetworkTransformer(CategoryVo::class.java))
            .map { it.data }
    }

    fun getMyInfo(): Observable<User> {
        return Observable.fromCallable {
            Urls.getUrl("api/member/myinfo").grant().paramTimestamp().paramSign()
        }
            .flatMap {
                it.observablePost()
            }
            .compose(NetworkTransformer(User::class.java))
            .map {
                // The User payload goes through MyInfoResponseToUser.apply. The !! turns a null
                // result from apply into a NullPointerException inside map, which reaches the
                // subscriber as onError.
                MyInfoResponseToUser.apply(it)!!
            }
    }

    /**
     * No paging parameter is sent, so one call yields one List<Address> taken from the list-shaped
     * reply.
     */
    fun addressList(): Observable<List<Address>> {
        return Observable.fromCallable {
            Urls.getUrl("v1/addressList").grant().paramTimestamp().paramSign()
        }
            .flatMap {
                it.observablePost()
            }
            .compose(PagerNetworkTransformer(Address::class.java))
            .map {
                it.data
            }
    }

    fun deleteAddress(id: String): Observable<Response> {
        return Observable.fromCallable {
            // Only the id is sent and only a bare Response comes back. An updated address list has
            // to be fetched separately with addressList.
            Urls.getUrl("v1/deleteAddress").grant().paramTimestamp().paramSign().setParam("id", id)
        }
            .flatMap {
                it.observablePost()
            }
            .compose(MiniNetworkTransformer())
    }

    fun updateAddress(address: Address): Observable<Address> {
        return Observable.fromCallable {
            // Address fields map onto differently named keys: username to name, fullRegion to
            // address, detailInfo to detail and telnumber to phone. The Address the server returns
            // is emitted, not the one passed in.
            Urls.getUrl("v1/address").grant().paramTimestamp().paramSign()
                .addBodyParameter("id", address.id)
                .addBodyParameter("name", address.username)
                .addBodyParameter("address", address.fullRegion)
                .addBodyParameter("detail", address.detailInfo)
                .addBodyParameter("phone", address.telnumber)
                .addBodyParameter("provinceName", address.provinceName)
                .addBodyParameter("cityName", address.cityName)
                .addBodyParameter("countyName", address.countyName)
                .addBodyParameter("is_default", address.isDefault)
        }
            .flatMap { it.observablePost() }
            .compose(NetworkTransformer(Address::class.java))
            .map { it.data }
    }

    fun cartList(): Observable<CartListData> {
        return Observable.fromCallable {
            // cartList, checkall, deleteCart and updateCart all parse a CartListData. Each cart
            // change therefore emits the same shape as a fresh cartList call.
            Urls.getUrl("api/cart/index").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(CartListData::class.java)).map {
            it.data
        }
    }

    fun checkall(productIds: String, isChecked: Int): Observable<CartListData> {
        return Observable.fromCallable {
            // isChecked travels as decimal text. productIds is passed through unchanged, so any
            // joining of several ids must already be done by the caller.
            Urls.getUrl("v1/checkAll").grant().paramTimestamp().paramSign()
                .setParam("isChecked", isChecked.toString())
                .setParam("productIds", productIds)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(CartListData::class.java))
            .map {
                it.data
            }
    }

    fun addToCart(product: Product): Observable<Response> {
        return Observable.fromCallable {
            // Always posts is_flashbuy "0". The ids come from product.id and product.productId,
            // and the quantity comes from product.goodsnumber as decimal text, so 3 becomes "3".
            Urls.getUrl("api/cart/add").grant().paramTimestamp().paramSign()
                .addBodyParameter("is_flashbuy", "0")
                .addBodyParameter("goods_id", product.id)
                .addBodyParameter("goods_productid", product.productId)
                .addBodyParameter("number", product.goodsnumber.toString())
        }.flatMap {
            it.observablePost()
        }.compose(MiniNetworkTransformer())
    }

    fun checkoutCart(addressId: String?): Observable<CheckoutCartData> {
        return Observable.fromCallable {
            // Every parameter except address_id is fixed: cartid is empty, couponid and
            // exchange_integral are "0", and usewallet is "false". addressId may be null and is
            // forwarded as it is.
            Urls.getUrl("api/cart/cartcheckout").grant().paramTimestamp().paramSign()
                .addBodyParameter("is_flashbuy", "0")
                .addBodyParameter("cartid", "")
                .addBodyParameter("address_id", addressId)
                .addBodyParameter("couponid", "0")
                .addBodyParameter("exchange_integral", "0")
                .addBodyParameter("usewallet", "false")
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(CheckoutCartData::class.java)).map {
            it.data
        }
    }

    /**
     * checkoutCartData and its checkedAddress must be non-null. The !! checks run inside the
     * callable, so a null appears as onError after subscription, not as an exception thrown by
     * submitOrder itself. freightIds is read from the same checkout result.
     */
    fun submitOrder(checkoutCartData: CheckoutCartData?,
                    couponId: String,
                    companynamecontent: String,
                    companytaxcontent: String,
                    freightPrice: String): Observable<SubmitOrderData> {
        return Observable.fromCallable {
            Urls.getUrl("v1/submitOrder").grant().paramTimestamp().paramSign()
                .setParam("addressId", checkoutCartData!!.checkedAddress!!.id)
                .setParam("freightIds", checkoutCartData.freightIds)
                .setParam("couponId", couponId)
                .setParam("companynamecontent", companynamecontent)
                .setParam("companytaxcontent", companytaxcontent)
                .setParam("freightPrice", freightPrice)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(SubmitOrderData::class.java)).map {
            it.data
        }
    }

    fun submitDirectOrder(addressId: String,
                          couponId: String,
                          productId: String,
                          number: Int,
                          companynamecontent: String,
                          companytaxcontent: String,
                          freightPrice: String): Observable<SubmitOrderData> {
        return Observable.fromCallable {
            // This is the single-product form of submitOrder. productId goes out as goodsId and
            // number as count, so 3 becomes "3". The company and freight strings are forwarded
            // unchanged.
            Urls.getUrl("v1/createBuyOrder").grant().paramTimestamp().paramSign()
                .setParam("addressId", addressId)
                .setParam("goodsId", productId)
                .setParam("couponId", couponId)
                .setParam("count", number.toString())
                .setParam("companynamecontent", companynamecontent)
                .setParam("companytaxcontent", companytaxcontent)
                .setParam("freightPrice", freightPrice)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(SubmitOrderData::class.java)).map {
            it.data
        }
    }

    fun buydirect(addressId: String, productId: String): Observable<BuyDirectData> {
        return Observable.fromCallable {
            // Only address_id and goods_ids vary. is_flashbuy, couponid, exchange_integral and
            // usewallet are "0", and the three shelfs_ fields are empty. usewallet is "0" here but
            // "false" in checkoutCart.
            Urls.getUrl("v1/buydirect").grant().paramTimestamp().paramSign()
                .setParam("is_flashbuy", "0")
                .setParam("address_id", addressId)
                .setParam("goods_ids", productId)
                .setParam("couponid", "0")
                .setParam("exchange_integral", "0")
                .setParam("usewallet", "0")
                .setParam("shelfs_goods_id", "")
                .setParam("shelfs_sn", "")
                .setParam("shelfs_principal_ratio", "")
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(BuyDirectData::class.java)).map {
            it.data
        }
    }

    fun cancelOrder(orderSign: String): Observable<Response> {
        return Observable.fromCallable {
            // The order is identified by orderSign under the key order_sign, as in
            // confirmReceiptOrder. Only a bare Response comes back.
            Urls.getUrl("v1/orderCancel").grant().paramTimestamp().paramSign().setParam("order_sign", orderSign)
        }.flatMap {
            it.observablePost()
        }.compose(MiniNetworkTransformer())
    }

    /**
     * Unlike the other calls, the endpoint is picked eagerly when the method is called. Every
     * subscription of the returned Observable reuses that same url. orderStatus -1 is sent
     * as an empty orderstatus and type 0 as an empty type. Any other value goes out as decimal
     * text, so 2 becomes "2".
     */
    fun orderList(orderStatus: Int, pager: Int, type: Int): Observable<List<Order>> {
        // status 301 lists orders awaiting a comment
        val url = if (orderStatus==OrderStatus.FINISHED) Urls.getUrl("api/order/commentlist") else Urls.getUrl("api/order/list")
        return Observable.fromCallable {
            url.grant().paramTimestamp().paramSign()
                .setParam("orderstatus",
                    if (orderStatus == OrderStatus.ALL) "" else orderStatus.toString())
                .setParam("pager", pager.toString()).setParam("type", if (type == 0) "" else type.toString())
        }.flatMap {
            // The reply is read list-style, and its data is emitted whole as a List<Order> for the
            // requested pager.
            it.observablePost()
        }.compose(PagerNetworkTransformer(Order::class.java)).map {
            it.data
        }
    }

    fun orderDetail(orderSn: String, orderId: String): Observable<Order> {
        return Observable.fromCallable {
            Urls.getUrl("api/order/detailbyother").grant().paramTimestamp().paramSign()
                .setParam("ordersn", orderSn)
                .setParam("orderid", orderId)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(OrderDetailData::class.java)).map {
            // The reply is parsed as OrderDetailData, but only data.orderInfo is emitted. Either
            // !! fails with a NullPointerException when that level is missing, and the subscriber
            // receives it as onError.
            it.data!!.orderInfo!!
        }
    }

    fun deleteCart(productId: String): Observable<CartListData> {
        return Observable.fromCallable {
            // productId is posted under the key cartid, so the value passed must be the cart entry
            // id.
            Urls.getUrl("api/cart/delete").grant().paramTimestamp().paramSign()
                .setParam("cartid", productId)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(CartListData::class.java)).map {
            it.data
        }
    }

    fun updateCart(goodsId: String,
                   productId: String,
                   number: Int,id:String): Observable<CartListData> {
        return Observable.fromCallable {
            // id goes out as cartid, while goodsId and productId name the item. number is sent as
            // qty in decimal text, so 2 becomes "2".
            Urls.getUrl("api/cart/update").grant().paramTimestamp().paramSign()
                .setParam("goodsid", goodsId)
                .setParam("cartid", id)
                .setParam("productid", productId)
                .setParam("qty", number.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(CartListData::class.java)).map {
            it.data
        }
    }

    fun confirmReceiptOrder(orderSign: String): Observable<Response> {
        return Observable.fromCallable {
            // Uses the same order_sign key as cancelOrder and also returns only a bare Response.
            Urls.getUrl("v1/orderConfirm").grant().paramTimestamp().paramSign().setParam("order_sign", orderSign)
        }.flatMap {
            it.observablePost()
        }.compose(MiniNetworkTransformer())
    }

    fun upgradeToVip(proxyVip: Boolean): Observable<Order> {
        return Observable.fromCallable {
            // agency is the inverse of proxyVip: true sends "0" and false sends "1". The
            // UpgradeVipData is then unwrapped by two maps, first data and then order. A null at
            // either step ends in onError.
            Urls.getUrl("v1/proxyPaySubmit").grant().paramTimestamp().paramSign().setParam("agency", if (proxyVip) "0" else "1")
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(UpgradeVipData::class.java))
            .map {
                it.data
            }.map {
                it.order!!
            }
    }

    fun wechatPrepay(orderId: String, orderSign: String): Observable<WechatPrePay> {
        return Observable.fromCallable {
            // The endpoint is chosen inside the callable. An empty orderSign selects
            // proxyPayWechatPrepay, and any other value selects orderWechatPrepay. Both variants
            // post order_sign and order_id, so the empty string is still passed as order_sign.
            val url = if (orderSign.isEmpty()) Urls.getUrl("v1/proxyPayWechatPrepay") else Urls.getUrl("v1/orderWechatPrepay")
            url.grant().paramTimestamp().paramSign()
                .setParam("order_sign", orderSign)
                .setParam("order_id", orderId)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(WechatPrePay::class.java)).map {
            it.data
        }
    }

    fun updateUserInfo(nickname: String?,
                       realname: String?,
                       avatar: String?,
                       card: String,
                       mobile: String): Observable<Response> {
        return Observable.fromCallable {
            // nickname, realname and avatar are nullable and handed to setParam as they are.
            // realname goes out as name, avatar as image, card as id_card_no and mobile as phone.
            Urls.getUrl("v1/userInfoUpdate").grant().paramTimestamp().paramSign()
                .setParam("nickname", nickname)
                .setParam("name", realname)
                .setParam("image", avatar)
                .setParam("id_card_no", card)
                .setParam("phone", mobile)
        }.flatMap {
            it.observablePost()
        }.compose(MiniNetworkTransformer())

    }

    fun getQRCode(userId: String?): Observable<QRCodeData> {
        return Observable.fromCallable {
            // userId may be null and is passed to setParam unchanged.
            Urls.getUrl("api/member/qrcode").grant().paramTimestamp().paramSign()
                .setParam("userid", userId)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(QRCodeData::class.java)).map {
            it.data
        }
    }

    fun getUploadToken(): Observable<UploadAvatarTokenData> {
        return Observable.fromCallable {
            // The emitted UploadAvatarTokenData supplies the accessKeyId, accessKeySecret and
            // securityToken that uploadAvatar reads. This call therefore has to complete before an
            // upload can start.
            Urls.getUrl("api/oss/uploadtoken").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(UploadAvatarTokenData::class.java)).map {
            it.data
        }
    }

    fun accountDetail(): Observable<AccountDetailData> {
        return Observable.fromCallable {
            Urls.getUrl("v1/accountDetail").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(AccountDetailData::class.java)).map {
            it.data
        }
    }

    fun withdraw(count: String): Observable<Response> {
        return Observable.fromCallable {
            // count is already a String and is sent unchanged, so any formatting of the amount
            // happens before the call.
            Urls.getUrl("v1/withdrawSubmit").grant().paramTimestamp().paramSign()
                .setParam("count", count)
        }.flatMap {
            it.observablePost()
        }.compose(MiniNetworkTransformer())
    }

    /**
     * The upload starts immediately rather than on subscription. Each call builds a new OSSClient
     * from the STS credentials in data, which is the type getUploadToken emits. The bucket is fixed
     * here; the endpoint comes from the system property wuye.ossEndpoint, by default Beijing's.
     */
    fun uploadAvatar(file: File, data: UploadAvatarTokenData, block: (String) -> Unit) {
        // The three token fields are used exactly as getUploadToken delivered them, and nothing
        // here refreshes them.
        val provider = OSSStsTokenCredentialProvider(data.accessKeyId, data.accessKeySecret, data.securityToken)
        val oss = OSSClient(getAppContext(), System.getProperty("wuye.ossEndpoint", "oss-cn-beijing.aliyuncs.com"), provider)
        // The object key is built from the file name alone. Two files with the same name share one
        // key in the bucket, and a later upload replaces the earlier object. onSuccess hands this
        // same string to block.
        val request = PutObjectRequest("swiftbees", "gardetro/image/${file.name}", file.absolutePath)
        // asyncPutObject returns at once and reports on an SDK thread, which is why both callbacks
        // post their work through mainThread.
        oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // hands back the object key the file was stored under, on the main thread (callers touch views)
                mainThread.scheduleDirect { block("gardetro/image/${file.name}") }
            }

            override fun onFailure(request: PutObjectRequest?,
                                   clientException: ClientException?,
                                   serviceException: ServiceException?) {
                // On failure block is never called, so the caller gets no callback at all. Neither
                // exception is read, and the user only sees the toast.
                mainThread.scheduleDirect { Toasts.show("图片上传失败") }
            }
        })
    }

    fun goodsByChannelid(channelid: String, page: Int, size: Int): Observable<ChannelData> {
        return Observable.fromCallable {
            // page and size go out as decimal text. The reply is a single ChannelData object
            // rather than a list, unlike the PagerNetworkTransformer calls.
            Urls.getUrl("api/goods/listpagegoodsbychannelid").grant().paramTimestamp().paramSign()
                .setParam("channelid", channelid)
                .setParam("page", page.toString())
                .setParam("size", size.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(ChannelData::class.java)).map {
            it.data
        }
    }

    fun goodsRecommendlist(isHot: Int, page: Int, size: Int): Observable<ChannelData> {
        return Observable.fromCallable {
            // Same shape as goodsByChannelid, with ishot in place of channelid and sent as decimal
            // text.
            Urls.getUrl("api/goods/listpagehotgoods").grant().paramTimestamp().paramSign()
                .setParam("ishot", isHot.toString())
                .setParam("page", page.toString())
                .setParam("size", size.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(ChannelData::class.java)).map {
            it.data
        }
    }

    fun newGoodslist(isNew: Int, page: Int, size: Int): Observable<ChannelData> {
        return Observable.fromCallable {
            // Same shape again, with isnew as the decimal-text filter.
            Urls.getUrl("api/goods/listpagenewgoods").grant().paramTimestamp().paramSign()
                .setParam("isnew", isNew.toString())
                .setParam("page", page.toString())
                .setParam("size", size.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(ChannelData::class.java)).map {
            it.data
        }
    }

    fun getRichTextContent(type: Int): Observable<RichTextData> {
        return Observable.fromCallable {
            // type is the only parameter and is sent as decimal text. The parsed RichTextData
            // payload is emitted.
            Urls.getUrl("api/configure/article").grant().paramTimestamp().paramSign()
                .setParam("type", type.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(RichTextData::class.java)).map {
            it.data
        }
    }

    fun getSpeclistByCategoryid(categoryid: Int): Observable<List<CategorySpecificationVo>> {
        return Observable.fromCallable {
            // categoryid is sent as decimal text, and the list-shaped reply is emitted as a
            // List<CategorySpecificationVo>.
            Urls.getUrl("api/goods/getspeclistbycategoryid").grant().paramTimestamp().paramSign()
                .setParam("categoryid", categoryid.toString())
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(CategorySpecificationVo::class.java)).map {
            it.data
        }
    }

    fun getFaultList(categoryid: Int): Observable<List<FaultVo>> {
        return Observable.fromCallable {
            // Mirrors getSpeclistByCategoryid on another endpoint and parses each list entry as a
            // FaultVo.
            Urls.getUrl("api/goods/getfaultbycategoryid").grant().paramTimestamp().paramSign()
                .setParam("categoryid", categoryid.toString())
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(FaultVo::class.java)).map {
            it.data
        }
    }

    fun getAliPaySign(ordersn: String): Observable<String> {
        return Observable.fromCallable {
            // The data field is parsed as a plain String and emitted. A reply without data ends in
            // onError, as with the other data maps.
            Urls.getUrl("api/alipaysdk/alipayapp").grant().paramTimestamp().paramSign()
                .setParam("ordersn", ordersn)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(String::class.java)).map {
            it.data
        }
    }

    /**
     * actual_price goes through BigDecimal.toString, which keeps the scale, so 12.50 is sent as
     * "12.50" and 12.5 as "12.5". The Int fields become decimal text, deivcename is posted under
     * that exact key, and the String data of the reply is emitted.
     */
    fun submitDeviceOrder(longitude: String,
                    latitude: String,
                    remark: String,
                    address: String,
                    deivcename: String,
                    deviceproblem: String,
                    devicecolor: String,
                    mobile: String,
                    appointtime: String,
                    actual_price: BigDecimal,
                    categoryid: Int,
                    realname: String,
                    areaid: Int,
                    imageremark: String,
                    couponid: Int): Observable<String> {
        return Observable.fromCallable {
            Urls.getUrl("api/order/appointsubmit").grant().paramTimestamp().paramSign()
                .setParam("longitude", longitude)
                .setParam("latitude", latitude)
                .setParam("remark", remark)
                .setParam("address", address)
                .setParam("deivcename", deivcename)
                .setParam("deviceproblem",deviceproblem)
                .setParam("devicecolor", devicecolor)
                .setParam("mobile", mobile)
                .setParam("appointtime", appointtime)
                .setParam("actual_price", actual_price.toString())
                .setParam("categoryid", categoryid.toString())
                .setParam("realname", realname)
                .setParam("areaid", areaid.toString())
                .setParam("imageremark", imageremark)
                .setParam("couponid", couponid.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(String::class.java)).map {
            it.data
        }
    }

    fun getAccountlist() : Observable<List<User>> {
        return  Observable.fromCallable {
            // No parameters beyond the common chain are sent. Each entry of the list-shaped reply
            // is parsed as a User.
            Urls.getUrl("api/member/accountmanage").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(User::class.java)).map {
            it.data
        }
    }

    fun addAccount(username: String,password: String,remark: String) : Observable<Response> {
        return  Observable.fromCallable {
            // username, password and remark are posted unchanged, and only a bare Response comes
            // back.
            Urls.getUrl("api/auth/addaccount").grant().paramTimestamp().paramSign()
                .setParam("username", username)
                .setParam("password", password)
                .setParam("remark", remark)
        }.flatMap {
            it.observablePost()
        }.compose(MiniNetworkTransformer())
    }

    fun submitVerfiyInfo(companyname: String,
                         phone: String,
                         bankaccount: String,
                         cityid: Int,
                         zhizhao: String) : Observable<String> {
        return  Observable.fromCallable {
            // cityid goes out as decimal text and the other four strings are forwarded unchanged.
            // The reply's data is emitted as a String.
            Urls.getUrl("api/member/submitverifyinfo").grant().paramTimestamp().paramSign()
                .setParam("companyname", companyname)
                .setParam("phone", phone)
                .setParam("bankaccount", bankaccount)
                .setParam("cityid", cityid.toString())
                .setParam("zhizhao", zhizhao)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(String::class.java)).map {
            it.data
        }
    }

    fun getNoticeMsgList(isread:Int) : Observable<List<NoticeMsgVo>> {
        return  Observable.fromCallable {
            // isread is sent as decimal text, and the list-shaped reply is emitted as a
            // List<NoticeMsgVo>.
            Urls.getUrl("api/member/noticemsglist").grant().paramTimestamp().paramSign()
                .setParam("isread", isread.toString())
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(NoticeMsgVo::class.java)).map {
            it.data
        }
    }

    fun updateMsgRead() : Observable<String> {
        return Observable.fromCallable {
            // Always sends isread "1" with an empty messageid. No argument selects a particular
            // message.
            Urls.getUrl("api/member/noticemsgread").grant().paramTimestamp().paramSign()
                .setParam("isread", "1")
                .setParam("messageid", "")
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(String::class.java)).map {
            it.data
        }
    }

    fun deleteNoticeMsg(messageid: Int) : Observable<String> {
        return Observable.fromCallable {
            // Unlike updateMsgRead, this call sends one specific messageid as decimal text, so 42
            // becomes "42".
            Urls.getUrl("api/member/deletenoticemsg").grant().paramTimestamp().paramSign()
                .setParam("messageid", messageid.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(String::class.java)).map {
            it.data
        }
    }

    fun getCompanyInfo() : Observable<CompanyVo> {
        return  Observable.fromCallable {
            // No parameters beyond the common chain. The reply is parsed as a single CompanyVo.
            Urls.getUrl("api/member/getcompanyinfo").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(CompanyVo::class.java)).map {
            it.data
        }
    }

    fun deleteAccount(userid: String) : Observable<String> {
        return  Observable.fromCallable {
            // The userid string is sent unchanged, and the reply's data is emitted as a String.
            Urls.getUrl("api/member/deleteaccount").grant().paramTimestamp().paramSign()
                .setParam("userid", userid)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(String::class.java)).map {
            it.data
        }
    }

    fun getFeelist(page: Int,
                    size: Int,
                    userid: String?) : Observable<FeeResultVo> {
        return  Observable.fromCallable {
            // page and size become decimal text. userid may be null and is handed to setParam as
            // it is. The result is a single FeeResultVo, not a list.
            Urls.getUrl("api/fee/feelist").grant().paramTimestamp().paramSign()
                .setParam("page", page.toString())
                .setParam("size", size.toString())
                .setParam("userid", userid)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(FeeResultVo::class.java)).map {
            it.data
        }
    }

    fun getAppointlist() : Observable<List<OrderVo>> {
        return  Observable.fromCallable {
            // Sends no paging parameters, whereas getAppointhistory below sends page and size.
            // Both parse entries as OrderVo.
            Urls.getUrl("api/order/appointlist").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(OrderVo::class.java)).map {
            it.data
        }
    }

    fun getAppointhistory(page: Int,size: Int) : Observable<List<OrderVo>> {
        return  Observable.fromCallable {
            // page and size go out as decimal text. The list-shaped reply is emitted as a
            // List<OrderVo>.
            Urls.getUrl("api/order/appointhistory").grant().paramTimestamp().paramSign()
                .setParam("page", page.toString())
                .setParam("size", size.toString())
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(OrderVo::class.java)).map {
            it.data
        }
    }


    fun postCommentContent(content: String,
                   ordersn: String,
                   babyscore: String,
                   merchantscore: String,
                   logisticsscore: String,
                   imagesList: String,
                   goodsid: String) : Observable<OrderVo> {
        return  Observable.fromCallable {
            // Keys differ from the Kotlin names: content goes out as commentcontent and imagesList
            // as imagelist. The three scores are already strings and are forwarded unchanged. The
            // reply is parsed as a single OrderVo.
            Urls.getUrl("api/order/commentcontent").grant().paramTimestamp().paramSign()
                .setParam("commentcontent", content)
                .setParam("ordersn", ordersn)
                .setParam("babyscore", babyscore)
                .setParam("merchantscore", merchantscore)
                .setParam("logisticsscore", logisticsscore)
                .setParam("imagelist", imagesList)
                .setParam("goodsid", goodsid)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(OrderVo::class.java)).map{
            it.data
        }
    }

    fun getSearchlist(keyword: String,
                      categoryId: Int,
                      page: Int,
                      size: Int,
                      sort: String,
                      order: String,
                      lowprice: String,
                      highprice: String,
                      goodskeyword: String) : Observable<List<GoodsVo>> {
        return Observable.fromCallable {
            // Only categoryId, page and size are converted from Int to decimal text. keyword,
            // sort, order, lowprice, highprice and goodskeyword are forwarded exactly as given.
            Urls.getUrl("api/goods/searchlist").grant().paramTimestamp().paramSign()
                .setParam("keyword", keyword)
                .setParam("categoryId", categoryId.toString())
                .setParam("page", page.toString())
                .setParam("size", size.toString())
                .setParam("sort", sort)
                .setParam("order", order)
                .setParam("lowprice", lowprice)
                .setParam("highprice", highprice)
                .setParam("goodskeyword", goodskeyword)
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(GoodsVo::class.java)).map {
            it.data
        }

    }

    fun getCouponlist(type: Int, isdevice: Int) : Observable<List<CouponVo>> {
        return Observable.fromCallable {
            // type and isdevice are both sent as decimal text. Each list entry is parsed as a
            // CouponVo.
            Urls.getUrl("api/coupon/couponlist").grant().paramTimestamp().paramSign()
                .setParam("type", type.toString())
                .setParam("isdevice", isdevice.toString())
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(CouponVo::class.java)).map {
            it.data
        }

    }

    fun getnewUserCoupon() : Observable<List<CouponVo>> {
        return Observable.fromCallable {
            // Takes no arguments and returns the same CouponVo list shape as getCouponlist.
            Urls.getUrl("api/coupon/newusercoupon").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(CouponVo::class.java)).map {
            it.data
        }
    }

    fun getCoupon() : Observable<String> {
        return Observable.fromCallable {
            // Takes no arguments. Only the String data of the reply is emitted, and a missing data
            // ends in onError.
            Urls.getUrl("api/coupon/getcoupon").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(String::class.java)).map {
            it.data
        }
    }

    fun goodslimitGoods(is_timelimit: Int,page: Int,size: Int) : Observable<ChannelData> {
        return Observable.fromCallable {
            // is_timelimit, page and size are sent as decimal text. The result shares the
            // ChannelData type with the other goods listings.
            Urls.getUrl("api/goods/listgoodsinfoforapp").grant().paramTimestamp().paramSign()
                .setParam("is_timelimit", is_timelimit.toString())
                .setParam("page", page.toString())
                .setParam("size", size.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(ChannelData::class.java)).map {
            it.data
        }
    }

    fun categoryByChannelid(channelid: String,page: Int,size: Int) : Observable<CategoryVo> {
        return Observable.fromCallable {
            // Emits the same CategoryVo type as getCategorylist but pages by channelid, page and
            // size.
            Urls.getUrl("api/category/listpagecategorybychannelid").grant().paramTimestamp().paramSign()
                .setParam("channelid", channelid)
                .setParam("page", page.toString())
                .setParam("size", size.toString())
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(CategoryVo::class.java)).map {
            it.data
        }
    }

    fun checkPayOrder(orderSign: String): Observable<Response> {
        return Observable.fromCallable {
            // orderSign is posted under ordersn, whereas cancelOrder and confirmReceiptOrder use
            // order_sign.
            Urls.getUrl("api/order/checkpayorder").grant().paramTimestamp().paramSign().setParam("ordersn", orderSign)
        }.flatMap {
            it.observablePost()
        }.compose(MiniNetworkTransformer())
    }

    fun checkCompanyPayOrder(orderSign: String): Observable<Response> {
        return Observable.fromCallable {
            // Differs from checkPayOrder only in its endpoint. It uses the same ordersn key and
            // returns a bare Response.
            Urls.getUrl("api/order/checkpaymarketorder").grant().paramTimestamp().paramSign().setParam("ordersn", orderSign)
        }.flatMap {
            it.observablePost()
        }.compose(MiniNetworkTransformer())
    }

    fun getBcimage(type: Int): Observable<List<BcImageVo>> {
        return Observable.fromCallable {
            // type is sent as decimal text, and each list entry is parsed as a BcImageVo.
            Urls.getUrl("api/businesscart/getbcimage").grant().paramTimestamp().paramSign().setParam("type", type.toString())
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(BcImageVo::class.java)).map {
            it.data
        }
    }

    fun getLogistic(code: String,logisticCode: String): Observable<LogisticData> {
        return Observable.fromCallable {
            // code and logisticCode are both forwarded unchanged, and the single LogisticData
            // payload is emitted.
            Urls.getUrl("api/logistics/logisticsinfo").grant().paramTimestamp().paramSign()
                .setParam("code", code)
                .setParam("logisticCode", logisticCode)
        }.flatMap {
            it.observablePost()
        }.compose(NetworkTransformer(LogisticData::class.java)).map {
            it.data
        }
    }

    fun getArealist(): Observable<List<AreaVo>> {
        return Observable.fromCallable {
            // Takes no arguments, and each entry of the list-shaped reply is parsed as an AreaVo.
            Urls.getUrl("api/goods/getarearegion").grant().paramTimestamp().paramSign()
        }.flatMap {
            it.observablePost()
        }.compose(PagerNetworkTransformer(AreaVo::class.java)).map {
            it.data
        }
    }
}
