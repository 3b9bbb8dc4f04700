/*
 * Loads a province/city/county tree from the address.json asset and flattens it into the three
 * lists a three-level options picker needs, then builds and shows that picker. showPicker is the
 * entry point: it does nothing while a picker is showing, and otherwise reloads the asset and
 * builds a fresh picker. On confirm, the three wheel positions are mapped back to Area objects and
 * passed to the listener. The load subscription is bound to the given lifecycle scope.
 */
package com.gardetro.wuye.ui.helper

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.gardetro.wuye.R
import com.gardetro.wuye.bean.Area
import com.gardetro.wuye.network.response.EmptyObserver
import com.gardetro.wuye.ui.listener.OnAddressSelectedListener
import com.gardetro.wuye.utils.appContext
import com.gardetro.wuye.utils.getColor
import com.gardetro.wuye.utils.getJsonFromAsset
import com.gardetro.wuye.utils.getString
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.json2Entity
import com.gardetro.wuye.utils.mainThread
import com.google.gson.reflect.TypeToken
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable

class AddressPickerHelper(
    private val context: Context,
    private val scope: AndroidLifecycleScopeProvider,
    private val listener: OnAddressSelectedListener
) {

    private var lastProvinceId: String? = null
    private var optionsPickerView: OptionsPickerView<Area>? = null
    /**
     * The picker's levels are provinces, then cities per province, then counties per province per
     * city, so one entry is addressed as [province][city][county].
     */
    private var optionItems1: List<Area> = mutableListOf()
    private var optionItems2: MutableList<List<Area>> = mutableListOf()
    private var optionItems3: MutableList<List<List<Area>>> = mutableListOf()

    /*
     * 显示地址选择器
     */
    fun showPicker() {
        // Prevents stacking a second picker when the user taps again while one is open.
        optionsPickerView?.let {
            if (it.isShowing) {
                return
            }
        }
        loadData()
    }

    /*
     * 加载数据
     */
    private fun loadData() {
        // Reading the asset and parsing the JSON run on ioThread. Only list building and picker
        // creation run on mainThread, where views may be touched.
        Observable.fromCallable { getJsonFromAsset(appContext, "address.json") }
            .map {
                val listType = TypeToken.getParameterized(List::class.java, Area::class.java).type
                return@map json2Entity<List<Area>>(it, listType)
            }
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe(object : EmptyObserver<List<Area>>() {
                override fun onNext(t: List<Area>) {
                    optionItems1 = t
                    optionItems1.forEach {
                        val cities = mutableListOf<Area>()
                        val counties = mutableListOf<List<Area>>()
                        // A province or city with null children contributes an empty list, so each
                        // province still appends exactly one entry to optionItems2 and one to
                        // optionItems3.
                        it.children?.let {
                            cities.addAll(it)
                            it.forEach {
                                counties.add(it.children ?: mutableListOf())
                            }
                        }
                        optionItems2.add(cities)
                        optionItems3.add(counties)
                    }
                    showPickerView()
                }
            })
    }

    /*
     * 显示选择器
     */
    private fun showPickerView() {
        optionsPickerView = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, _ ->
            //返回的分别是三个级别的选中位置
            try {
                // A position with no matching entry throws here, for example options2 = 0 for a
                // province whose city list is empty. The selection is then dropped without calling
                // the listener.
                val province = optionItems1[options1]
                val city = optionItems2[options1][options2]
                val county = optionItems3[options1][options2][options3]
                listener.onAddressSelected(province, city, county)

            } catch (e: Exception) {
                return@OnOptionsSelectListener
            }
        })
            .setTitleText(getString(R.string.region_choose))
            .setDividerColor(getColor(R.color.about_us_divider))
            .setTextColorCenter(getColor(R.color.main_color))
            .setContentTextSize(16)
            .build<Area>()
        optionsPickerView?.setPicker(optionItems1, optionItems2, optionItems3)
        optionsPickerView?.show()
        // Each time the picker opens, the first wheel starts on the first province.
        optionsPickerView?.setSelectOptions(0)
        if (optionItems1.isNotEmpty() && optionItems1[0].id != null) {
            lastProvinceId = optionItems1[0].id
        }
    }
}
