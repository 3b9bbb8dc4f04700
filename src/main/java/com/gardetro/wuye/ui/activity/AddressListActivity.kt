/*
 * Lists the user's saved addresses and lets them add or delete entries. onResume fetches the list
 * from UserRepository each time, fills a MultiTypeAdapter and toggles the empty-state views.
 * Deleting goes through a confirmation dialog and then reloads the list. The companion field
 * fromwhich is set from the launch intent and decides whether the item callback closes the screen.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.Address
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.network.response.Response
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.recyclerview.itembinder.AddressViewBinder
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.setVisible
import com.gardetro.wuye.widget.dialog.BeautyDialog
import com.uber.autodispose.AutoDispose
import kotlinx.android.synthetic.main.activity_address_list.*
import me.drakeet.multitype.MultiTypeAdapter

class AddressListActivity : BaseActivity() {

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance and keeps its last value
         * after the activity is gone. actionStart always passes 1; an intent without the extra
         * makes initData reset it to 0.
         */
        var fromwhich:Int =0
        fun actionStart(context: Context) {
            val intent = Intent(context, AddressListActivity::class.java)
            intent.putExtra("fromwhich",1)
            context.startActivity(intent)


        }
    }


    /**
     * Assigned in initWidgets; any call that reaches setItems before that would throw an
     * uninitialized-property error.
     */
    private lateinit var adapter: MultiTypeAdapter

    /**
     * Mirrors the last fetched list, but the adapter is handed the response list itself rather
     * than this one.
     */
    private val items = mutableListOf<Address>()

    override fun initData() {
        super.initData()
        fromwhich  = intent.getIntExtra("fromwhich", 0)
    }

    override fun initWidgets() {

        tvTitle.text = getString(R.string.address_list)

        tvEmptyHint.text = getString(R.string.empty_address_list)

        tvEmptyButton.text = getString(R.string.empty_address_add)

        adapter = MultiTypeAdapter()
        // Each address row gets the delete-dialog callback and finshAction, whose effect depends
        // on fromwhich.
        adapter.register(Address::class.java, AddressViewBinder(this::showDeleteDialog,::finshAction))
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

    }

    override fun initListeners() {

        toolbar.setNavigationOnClickListener { finish() }

        tvAddAddress.setOnClickListener { NewAddressActivity.actionStart(this) }
        tvEmptyButton.setOnClickListener { NewAddressActivity.actionStart(this) }

    }

    /**
     * Reloading on every resume means an address added in NewAddressActivity appears when the user
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        getAddressList()
    }

    private fun getAddressList() {
        UserRepository.addressList()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .doOnNext {
                    // This runs after observeOn, so the view changes happen on the main thread. An
                    // empty list shows both the empty pager and the add button; a non-empty list
                    // hides the add button.
                    pagerEmpty.setVisible(it.isEmpty())
                    if (it.isNotEmpty()) {
                        tvAddAddress.setVisible(false)
                    } else {
                        tvAddAddress.setVisible(true)
                    }
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<List<Address>>() {
                    override fun onNext(t: List<Address>) {
                        items.clear()
                        items.addAll(t)
                        setItems(t)
                    }
                })

    }

    /**
     * Replaces all adapter items and redraws the whole list rather than computing changes.
     */
    private fun setItems(items: List<Any>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    private fun showDeleteDialog(address: Address) {
        BeautyDialog.Builder(this)
                .title(R.string.address_delete_hint)
                .message(R.string.address_delete_confirm_hint)
                .positiveListener {
                    // delete address
                    if (address.id != null) {
                        // Deletion is attempted only when the id is non-null, which is what lets
                        // deleteAddress use the non-null assertion.
                        deleteAddress(address)
                    }
                }
                .create()
                .show()
    }

    /**
     * Closes the screen only when it was opened with fromwhich set to 1; with 0 the callback does
     * nothing.
     */
    private fun finshAction(){
        if (fromwhich == 1){
           finish()
        }

    }




    /**
     * After a successful delete the full list is fetched again, which also updates the empty-state
     * views if the last address was removed.
     */
    private fun deleteAddress(address: Address) {
        UserRepository.deleteAddress(address.id!!)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<Response>() {
                    override fun onNext(t: Response) {

                        getAddressList()

                    }
                })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_list
    }


}
