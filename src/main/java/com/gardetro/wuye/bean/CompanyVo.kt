package com.gardetro.wuye.bean

/**
 * A company's status, name, phone, bank account, city id and zhizhao.
 */
class CompanyVo {
    var status: Int? = null
    var companyname: String? = null
    var phone: String? = null
    var bankaccount: String? = null
    var cityid: Int = 0
    var zhizhao: String? = null
}
