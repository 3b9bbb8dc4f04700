/*
 * Shows the user's account balances and lets them submit a withdrawal. initData loads the account
 * detail into three text views. The withdraw button validates the input field and posts the amount
 * through UserRepository. A successful withdrawal reloads the account detail so the balances are
 * shown again. Each request runs on ioThread, delivers results on mainThread, and is tied to
 * scopeProvider through AutoDispose.
 */
package com.gardetro.wuye.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseActivity
import com.gardetro.wuye.bean.response.AccountDetailData
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.network.response.Response
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.simpleText
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose
import kotlinx.android.synthetic.main.activity_account.*

/**
 * Desc：我的账户
 */

class AccountActivity : BaseActivity() {

    companion object {

        fun actionStart(context: Context) {
            context.startActivity(Intent(context, AccountActivity::class.java))

        }
    }

    override fun initStatusBar() {

        // ImmersionBar adds top margin to the toolbar equal to the status bar height, so the title
        // bar is not drawn under the status bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.toolbar).init()

    }

    override fun initWidgets() {

        tvTitle.text = getString(R.string.account)

    }

    override fun initListeners() {

        toolbar.setNavigationOnClickListener { finish() }

        tvWithdraw.setOnClickListener {
            // An empty field shows a toast and returns before any request is made; otherwise the
            // same trimmed-or-raw text from simpleText is passed on as the count string.
            if (TextUtils.isEmpty(etJinDou.simpleText())) {
                Toasts.show(R.string.withdraw_is_null)
                return@setOnClickListener
            }
            withdraw(etJinDou.simpleText())
        }

    }
    // The count is sent as the unparsed string from the input field. Only the success path is
    // handled here: onNext shows a toast and then calls accountDetail, so the displayed balances
    // are reloaded after a withdrawal.
    private fun withdraw(count:String) {
        UserRepository.withdraw(count)
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<Response>() {
                    override fun onNext(t: Response) {
                        Toasts.show(R.string.withdraw_success)
                        accountDetail()
                    }
                })
    }


    // Account detail is loaded once here and again only after a successful withdrawal.
    override fun initData() {

        accountDetail()

    }
    // Each of total, integral and employee is applied only when non-null, so a null field leaves
    // whatever text the view already held.
    private fun accountDetail() {
        UserRepository.accountDetail()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<AccountDetailData>() {

                    override fun onNext(t: AccountDetailData) {
                        t.total?.let {
                            tvTotal.text = it
                        }
                        t.integral?.let {
                            tvJinDou.text = it
                        }
                        t.employee?.let {
                            tvWallet.text = it
                        }
                    }
                })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account
    }

}
