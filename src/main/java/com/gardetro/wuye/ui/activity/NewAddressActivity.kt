/*
 * Collects a new shipping address from form fields and a region picker, checks it, and sends it
 * through UserRepository.updateAddress. The picker callback stores province, city and county and
 * fills the area text. Pressing save runs checkInput, which copies each checked value into the
 * single Address built in initData and then calls addAddress. After a successful save the activity
 * finishes, and it may record the new default address id.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.bean.Area
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.helper.AddressPickerHelper
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.ui.listener.OnAddressSelectedListener
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.simpleText
import com.gardetro.wuye.utils.Toasts
import com.uber.autodispose.AutoDispose
import java.util.regex.Pattern

class NewAddressActivity : BaseActivity() {

    /**
     * Created once in initData and reused across save attempts. initData must have run before
     * checkInput, or the lateinit access throws.
     */
    private lateinit var address: Address
    /**
     * Province, city and county stay null until the picker reports a choice. checkInput copies
     * only the ones that are set.
     */
    private var province: Area? = null
    private var city: Area? = null
    private var county: Area? = null
    private lateinit var addressPicker: AddressPickerHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_new_address
    }

    override fun initData() {
        this.address = Address()
    }

    override fun initWidgets() {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.address_new)
        addressPicker =
            AddressPickerHelper(this, scopeProvider,
                object: OnAddressSelectedListener {
                    override fun onAddressSelected(pro: Area, city: Area, county: Area) {
                        this@NewAddressActivity.province = pro
                        this@NewAddressActivity.city = city
                        this@NewAddressActivity.county = county
                        val proname = pro.name
                        val cityname = city.name
                        val countyname = county.name
                        // Names are joined with no separator, so A, B and C give "ABC". checkInput
                        // later tests this text and stores it as fullRegion.
                        findViewById<AppCompatTextView>(R.id.tvArea).text = proname + cityname + countyname
                    }

                }
            )
    }

    override fun initListeners() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                this@NewAddressActivity.finish()
            }

        })

        findViewById<AppCompatTextView>(R.id.tvSave).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                this@NewAddressActivity.checkInput()
            }
        })

        findViewById<AppCompatTextView>(R.id.tvArea).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                this@NewAddressActivity.showPickerView()
            }
        })
    }

    private fun showPickerView() {
        addressPicker.showPicker()
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast. Values that
     * already passed stay written into address, and the next attempt overwrites them.
     */
    private fun checkInput() {
        val nameView = findViewById<AppCompatEditText>(R.id.tvReceiver)
        val name = nameView.simpleText()
        if (TextUtils.isEmpty(name)) {
            Toasts.show(R.string.address_input_receiver_first)
            return
        }
        address.username = name

        val phoneView = findViewById<AppCompatEditText>(R.id.tvPhone)
        val phone = phoneView.simpleText()
        if (TextUtils.isEmpty(phone)) {
            Toasts.show(R.string.address_input_phone_first)
            return
        }
        if (!isMobilesNumber(phone)) {
            Toasts.show("手机号码格式不正确")
            return
        }
        address.telnumber = phone

        val areaView = findViewById<AppCompatTextView>(R.id.tvArea)
        // This check looks only at the text shown, not at whether province, city and county were
        // set.
        if (TextUtils.isEmpty(areaView.simpleText())) {
            Toasts.show(R.string.address_choose_address_first)
            return
        }
        address.fullRegion = areaView.simpleText()

        province?.let {
            address.provinceId = it.id
            address.provinceName = it.name
        }

        city?.let {
            address.cityId = it.id
            address.cityName = it.name
        }

        county?.let {
            address.districtId = it.id
            address.countyName = it.name
        }

        val detailInfoView = findViewById<AppCompatEditText>(R.id.tvDetail)
        val detailInfo = detailInfoView.simpleText()
        if (TextUtils.isEmpty(detailInfo)) {
            Toasts.show(R.string.address_choose_detail_first)
            return
        }
        address.detailInfo = detailInfo

        val defaultChecked = findViewById<AppCompatCheckBox>(R.id.cbDefault).isChecked
        // Stored as the string "1" or "0". addAddress compares against "1" after saving.
        address.isDefault = if (defaultChecked) "1" else "0"

        addAddress()
    }

    private fun addAddress() {
        // The request runs on ioThread and its result comes back on mainThread. AutoDispose ties
        // the subscription to scopeProvider, so the callback is dropped once that scope ends.
        UserRepository.updateAddress(this.address)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<Address>() {
                override fun onNext(saved: Address) {
                    // The default flag comes from the request just sent, while the id comes from
                    // the server's saved copy.
                    if (address.isDefault == "1") {
                        UserAccountHelper.defaultAddressId = saved.id
                    }
                    // Only onNext is overridden here, so the screen closes only after a saved
                    // Address arrives.
                    finish()
                }
            })
    }

    companion object {
        /**
         * Opens the screen with no extras, and each launch starts from an empty Address.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, NewAddressActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 验证手机号码
     */
    fun isMobilesNumber(mobiles: String): Boolean {
        // 第一位为1，第二位为3～9中的一个，后面9位为0～9的数字
        val telRegex = "[1][3-9]\\d{9}"

        // matches() needs the whole string to be exactly 11 digits. For example, "13812345678"
        // passes, while "+8613812345678" and "12812345678" fail.
        return if (TextUtils.isEmpty(mobiles)) false else Pattern.compile(telRegex).matcher(mobiles)
            .matches()
    }
}
