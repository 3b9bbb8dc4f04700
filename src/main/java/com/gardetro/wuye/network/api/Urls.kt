/*
 * Collects the relative server paths of the app's endpoints and joins them to a base address. The
 * base comes from the wuye.baseUrl system property when it is set, otherwise from a fixed default,
 * and getUrl simply appends a path to it. Every constant except H5_OIL_CARD is relative and only
 * becomes a usable address through getUrl.
 */
package com.gardetro.wuye.network.api

class Urls {

    companion object {
        /**
         * This is a getter rather than a stored value, so the system property is read on every
         * access and a change to it affects URLs built afterwards. The default ends with a slash
         * because the paths below have no leading slash.
         */
        val BASE_URL: String
            get() = System.getProperty("wuye.baseUrl", "https://backend.example/platform-admin/")

        fun getUrl(url: String) = "$BASE_URL$url"

        /**
         * 基础请求接口地址
         */
        /**首页**/
        const val HOME = "api/index/index"//首页信息
        const val BC_IMAGE = "api/index/bcimage"//启动图
        const val COMPANY_CHECK_PAY = "api/order/companypay"//企业支付

        /**注册登录相关**/
        const val Verify_Code_IsVaild = "api/auth/codeisused"//校验手机号是否注册
        const val SMS_CODE = "api/user/smscode"//请求验证码
        const val REGIST = "api/auth/regist"//注册
        const val LOGIN = "api/auth/login"//登录
        const val UPDATE_PWD = "api/auth/updatepwd"//找回密码
        const val MY_INFO = "api/user/myinfo"//个人信息
        const val UPDATE_USER_INFO = "api/user/update"//更新用户信息
        const val UPLOAD_AVATAR_TOKEN = "api/upload/token"//获取七牛上传标识
        const val COMPANY_INFO = "api/company/companyinfo"//企业信息
        const val COMPANY_VERFIY_INFO = "api/company/save"//企业信息
        const val ACCOUNT_LIST = "api/user/accountlist"//员工列表
        const val ACCOUNT_DETAIL = "api/account/detail"
        const val ADD_USER_ACCOUNT = "api/user/adduser"//添加员工
        const val DEL_USER_ACCOUNT = "api/user/deluser"//删除员工
        //产品列表
        const val COUPON_LIST = "api/coupon/list" //优惠券列表
        const val SEARCH_LIST = "api/search/list"//商品查询
        const val GOODS_LIST = "api/goods/list"//商品列表
        /**
         * Same path as GET_USER_COUPON, so both names reach one endpoint; NEW_USER_COUPON is the
         * distinct newusercoupon path.
         */
        const val GET_COUPON = "api/coupon/newuser" //获取优惠券
        const val CATEGORY_LIST = "api/catalog/index"
        const val CATEGORY_PRODUCT_LIST = "api/category/productlist"
        const val GET_USER_COUPON = "api/coupon/newuser"//获取用户优惠券已领取的优惠券
        const val NEW_USER_COUPON = "api/coupon/newusercoupon"//新用户券未领取的新用户券
        const val PRODUCT_DETAIL = "api/goods/detail"//商品详情
        const val ALI_PAY_SIGN = "api/alipay/signparam"
        //购物车
        const val CART_LIST = "api/cart/index"
        const val ADD_TO_CART = "api/cart/add"
        const val BUY_DIRECT = "api/cart/buydirectProductInfo"
        const val DELETE_CART = "api/cart/delete"
        const val CART_CHECK = "api/cart/checked"
        const val UPDATE_CART = "api/cart/update"
        const val CHECK_OUT_CART = "api/cart/checkout"
        //地址相关
        const val DELETE_ADDRESS = "api/address/delete"
        const val ADDRESS_LIST = "api/address/list"
        const val UPDATE_ADDRESS = "api/address/save"
        //订单相关
        const val SUBMIT_ORDER = "api/order/submit"
        const val ORDER_LIST = "api/order/list"
        const val ORDER_DETAIL = "api/order/detail"
        const val LOGISTIC_LIST = "api/logistics/query"
        const val AREA_LIST = "api/user/arealist"
        const val CANCEL_ORDER = "api/order/cancelOrder"//取消订单
        const val CONFIRM_RECEIPT = "api/order/confirmOrder"//确认收货
        const val ORDER_COMMENT_LIST = "api/order/commentlist"//订单评论列表
        const val WECHAT_PRE_PAY = "api/pay/apppay"//微信预支付
        const val CHECK_PAY = "api/order/checkpay"//订单检测支付
        const val APPOINT_LIST = "api/order/appointlist"//预约工单列表接口
        const val APPOINT_HISTORY = "api/order/appointhistory"//预约工单历史接口
        const val UPGRADE_TO_VIP = "api/order/usefee"//升级电供通
        const val FEE_LIST = "api/order/feelist"//电供通价格列表
        /**
         * Already an absolute address, unlike the relative paths, so passing it to getUrl would
         * prefix the base a second time.
         */
        const val H5_OIL_CARD = "http://partner.example/Ucar-member_register?sm=10000000000"//立即申请加油卡
        //报修工单
        const val PROBLEM_LIST = "api/fault/list"//故障问题列表
        const val GETSPCLIST_BY_ID = "api/fault/speclist"//故障规格列表
        const val DEVICE_ORDER_SUBMIT = "api/fault/devicesubmit"//申请报修
        //评论
        const val POST_COMMENT = "api/comment/post"
        //公告
        const val NOTICE_MSG_LIST = "api/message/messagelist"//系统公告
        const val DELETE_NOTICE_MSG = "api/message/sysmessagedelete"//删除消息
        const val UPDATE_MSG_READ = "api/message/sysmessageupdate"//标记消息已读
        const val RICH_TEXT_CONTENT = "api/news/getRichtext"//消息内容
        const val WITHDRAW = "api/integral/withdrawIntegral"//提现
        //获取二维码接口
        const val GET_QRCODE = "api/integral/getQrcode"//获取二维码接口
    }

}
