/*
 * Edits one delivery address passed in through the intent extra, and saves it to or deletes it
 * from the server. initData fills the form from the extra and keeps the object in address. The
 * area picker stores the chosen province, city and county, and the save button runs checkInput,
 * which copies the checked form fields into that same object before updateAddress sends it. Update
 * and delete run on the io scheduler, report back on the main thread, are disposed with
 * scopeProvider, and close the screen only when a result arrives.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.bean.Area
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.network.response.Response
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.helper.AddressPickerHelper
import com.gardetro.wuye.ui.listener.OnAddressSelectedListener
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.simpleText
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.dialog.BeautyDialog
import com.uber.autodispose.AutoDispose

class EditAddressActivity : BaseActivity() {

    /**
     * Set only by initAddress from the intent extra; checkInput writes form values into this same
     * object and updateAddress sends it, so save and delete depend on initData having found the
     * extra.
     */
    private lateinit var address: Address

    private lateinit var addressPicker: AddressPickerHelper

    /**
     * These stay null until the user picks an area on this screen; while they are null, checkInput
     * leaves the ids and names already in address unchanged.
     */
    private var province: Area? = null
    private var city: Area? = null
    private var county: Area? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_address
    }

    override fun initWidgets() {
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.address_edit_title)

        // The picker callback keeps the three chosen areas for checkInput and shows their names
        // joined with no separator. For example, province "A", city "B" and county "C" give "ABC",
        // the same form initAddress builds from a saved address.
        addressPicker = AddressPickerHelper(this, scopeProvider, object : OnAddressSelectedListener {
            override fun onAddressSelected(province: Area, city: Area, county: Area) {
                this@EditAddressActivity.province = province
                this@EditAddressActivity.city = city
                this@EditAddressActivity.county = county

                val provinceName = province.name
                val cityName = city.name
                val countyName = county.name

                val tvArea = findViewById<AppCompatTextView>(R.id.tvArea)
                tvArea.text = "$provinceName$cityName$countyName"
            }
        })
    }

    override fun initListeners() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val tvSave = findViewById<AppCompatTextView>(R.id.tvSave)
        tvSave.setOnClickListener {
            checkInput()
        }

        val tvDelete = findViewById<AppCompatTextView>(R.id.tvDelete)
        tvDelete.setOnClickListener {
            showDeleteDialog()
        }

        val tvArea = findViewById<AppCompatTextView>(R.id.tvArea)
        tvArea.setOnClickListener {
            showPickerView()
        }
    }

    private fun showPickerView() {
        addressPicker.showPicker()
    }

    /**
     * Fields are checked in form order, and each is written into address as soon as it passes, so
     * an early return after a failed check leaves the earlier fields already changed on the
     * object; nothing is sent unless all four checks pass.
     */
    private fun checkInput() {
        val tvReceiver = findViewById<AppCompatEditText>(R.id.tvReceiver)
        val receiver = tvReceiver.simpleText()
        if (TextUtils.isEmpty(receiver)) {
            Toasts.show(R.string.address_input_receiver_first)
            return
        }
        address.username = receiver

        val tvPhone = findViewById<AppCompatEditText>(R.id.tvPhone)
        val phone = tvPhone.simpleText()
        if (TextUtils.isEmpty(phone)) {
            Toasts.show(R.string.address_input_phone_first)
            return
        }
        address.telnumber = phone

        val tvArea = findViewById<AppCompatTextView>(R.id.tvArea)
        if (TextUtils.isEmpty(tvArea.simpleText())) {
            Toasts.show(R.string.address_choose_address_first)
            return
        }
        // fullRegion takes whatever the area text shows, which is either the picker result or the
        // text initAddress built from the stored names.
        address.fullRegion = tvArea.simpleText()

        province?.run {
            address.provinceId = id
            address.provinceName = name
        }
        city?.run {
            address.cityId = id
            address.cityName = name
        }
        county?.run {
            address.districtId = id
            address.countyName = name
        }

        val tvDetail = findViewById<AppCompatEditText>(R.id.tvDetail)
        val detail = tvDetail.simpleText()
        if (TextUtils.isEmpty(detail)) {
            Toasts.show(R.string.address_choose_detail_first)
            return
        }
        address.detailInfo = detail

        updateAddress()
    }

    /**
     * Only a successful onNext closes the screen; any other outcome of the request is left to
     * ApiObserver.
     */
    private fun updateAddress() {
        UserRepository.updateAddress(address)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<Address>() {
                override fun onNext(data: Address) {
                    finish()
                }
            })
    }

    private fun showDeleteDialog() {
        BeautyDialog.Builder(this)
            .title(R.string.address_delete_hint)
            .message(R.string.address_delete_confirm_hint)
            .positiveListener {
                // This null check is what makes the non-null assertion in deleteAddress hold;
                // confirming on an address without an id sends no request.
                if (address.id != null) {
                    deleteAddress(address)
                }
            }
            .create()
            .show()
    }

    private fun deleteAddress(address: Address) {
        UserRepository.deleteAddress(address.id!!)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<Response>() {
                override fun onNext(data: Response) {
                    finish()
                }
            })
    }

    override fun initData() {
        // getParcelableExtra returns null when the extra is missing, and then the form stays blank
        // and address is never set.
        intent.getParcelableExtra<Address>(KEY_ADDRESS)?.run {
            initAddress(this)
        }
    }

    private fun initAddress(address: Address) {
        this.address = address

        address.username?.run {
            val tvReceiver = findViewById<AppCompatEditText>(R.id.tvReceiver)
            tvReceiver.setText(this)
        }

        address.telnumber?.run {
            val tvPhone = findViewById<AppCompatEditText>(R.id.tvPhone)
            tvPhone.setText(this)
        }

        // Only non-null names are appended, so a missing city still gives province followed by
        // county; the area text is left as laid out when all three names are null.
        val area = StringBuilder()
        address.provinceName?.run { area.append(this) }
        address.cityName?.run { area.append(this) }
        address.countyName?.run { area.append(this) }

        if (area.isNotEmpty()) {
            val tvArea = findViewById<AppCompatTextView>(R.id.tvArea)
            tvArea.text = area.toString()
        }

        findViewById<AppCompatEditText>(R.id.tvDetail).setText(address.detailInfo)
    }

    companion object {
        /**
         * Key shared by actionStart, which writes the extra, and initData, which reads it back.
         */
        private const val KEY_ADDRESS = "extra_address"

        fun actionStart(context: Context, address: Address) {
            val intent = Intent(context, EditAddressActivity::class.java).apply {
                putExtra(KEY_ADDRESS, address)
            }
            context.startActivity(intent)
        }
    }
}
