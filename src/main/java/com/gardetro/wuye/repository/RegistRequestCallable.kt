/*
 * Each call builds a RegistRequest from the password, phone, code, type and role. Its url is set
 * to the regist path from Urls.getUrl.
 */
package com.gardetro.wuye.repository

import com.gardetro.wuye.bean.request.RegistRequest
import com.gardetro.wuye.network.api.Urls

import java.util.concurrent.Callable

class RegistRequestCallable(private val password:String,private val phone:String,private val code:String,private val type:Int,private val role:Int):Callable<RegistRequest>{
    override fun call(): RegistRequest {
        var request = RegistRequest(password,phone,code,type,role)
        request.url = Urls.getUrl("api/auth/regist")
        return  request
    }
}
