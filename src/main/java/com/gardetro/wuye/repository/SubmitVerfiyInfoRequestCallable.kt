/*
 * Each call builds a VerfiyInfoRequest from the company name, phone, bank account, city id and
 * zhizhao. It points the request at the company save path from Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.VerfiyInfoRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class SubmitVerfiyInfoRequestCallable(private val companyname:String,private val phone:String,private val bankaccount:String,private val cityid:Int,private val zhizhao:String):Callable<VerfiyInfoRequest>{
    override fun call(): VerfiyInfoRequest {
        var request = VerfiyInfoRequest(companyname,phone,bankaccount,cityid,zhizhao)
        request.url = Urls.getUrl("api/company/save")
        return request
    }
}
