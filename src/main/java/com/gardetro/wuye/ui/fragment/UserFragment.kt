/*
 * Shows the signed-in user's profile page as a home tab and sends taps on its rows to the related
 * screens. Profile data comes from UserRepository on the io thread and is delivered on the main
 * thread. It is then kept in the user field, partly copied into UserAccountHelper and drawn by
 * updateUserUI. That refresh runs on first data load, on every resume and whenever the tab is
 * selected. Two click handlers read the cached user. Every subscription is bound to the fragment's
 * scope provider through AutoDispose, and the fragment stays registered on the default EventBus
 * from onCreate until onDestroy.
 */
package com.gardetro.wuye.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.bytedesk.ui.api.BDUiApi
import com.gardetro.wuye.R
import com.gardetro.wuye.base.BaseFragment
import com.gardetro.wuye.bean.NoticeMsgVo
import com.gardetro.wuye.bean.User
import com.gardetro.wuye.network.response.ApiObserver
import com.gardetro.wuye.provider.image.imageLoader
import com.gardetro.wuye.repository.UserRepository
import com.gardetro.wuye.ui.activity.AccountManagerActivity
import com.gardetro.wuye.ui.activity.AddressListActivity
import com.gardetro.wuye.ui.activity.AppointListActivity
import com.gardetro.wuye.ui.activity.FeeCategoryListActivity
import com.gardetro.wuye.ui.activity.InfoVerfiyActivity
import com.gardetro.wuye.ui.activity.LoginActivity
import com.gardetro.wuye.ui.activity.NoticeMsgActivity
import com.gardetro.wuye.ui.activity.OrderActivity
import com.gardetro.wuye.ui.activity.ProfileActivity
import com.gardetro.wuye.ui.activity.WxOrderActivity
import com.gardetro.wuye.ui.helper.UserAccountHelper
import com.gardetro.wuye.ui.listener.OnHomeTabClickListener
import com.gardetro.wuye.utils.ioThread
import com.gardetro.wuye.utils.mainThread
import com.gardetro.wuye.utils.Toasts
import com.gardetro.wuye.widget.dialog.AlertDialog
import com.example.seven.LeoEvent
import com.gcssloop.widget.RCImageView
import com.gyf.immersionbar.ImmersionBar
import com.uber.autodispose.AutoDispose

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as a home tab page, so the host calls onTabSelected when this tab becomes active.
 */
class UserFragment : BaseFragment(), OnHomeTabClickListener {
    /**
     * Holds the latest profile from getMyInfo. It stays null until the first response arrives and
     * is passed as-is to ProfileActivity and InfoVerfiyActivity.
     */
    private var user: User? = null
    override fun initStatusBar() {
        // Resets the immersion bar to its default settings before applying it, so styling set
        // elsewhere is not kept.
        ImmersionBar.with(this)
            .reset()
            .init()
    }

    /**
     * Reapplies the status bar styling and fetches the profile again each time this tab is chosen.
     */
    override fun onTabSelected() {
        initStatusBar()
        getMyInfo()
    }

    override fun getLayoutId(): Int = R.layout.fragment_user
    override fun initListeners() {
        requireView().findViewById<LinearLayout>(R.id.feiyongmixi)
            .setOnClickListener {
                startActivity(
                    Intent(activity, FeeCategoryListActivity::class.java),
                )
            }
        requireView().findViewById<LinearLayout>(R.id.yiyuyue)
            .setOnClickListener {
                val intent = Intent(activity, AppointListActivity::class.java)
                // The two appointment rows open the same list screen and differ only in this type
                // extra: 0 here, 1 for the row below.
                intent.putExtra("type", 0)
                startActivity(
                    intent,
                )
            }
        requireView().findViewById<LinearLayout>(R.id.yuyuejilu)
            .setOnClickListener {
                val intent = Intent(activity, AppointListActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(
                    intent,
                )
            }
        requireView().findViewById<AppCompatTextView>(R.id.shoporder)
            .setOnClickListener {
                // activity is null once the fragment is detached, so the launch is skipped in that
                // case.
                activity?.let {
                    OrderActivity.actionStart(
                        it,
                        0,
                    )
                }
            }
        requireView().findViewById<AppCompatTextView>(R.id.wxorder)
            .setOnClickListener {
                activity?.let {
                    WxOrderActivity.actionStart(
                        it,
                        0,
                    )
                }
            }
        requireView().findViewById<AppCompatTextView>(R.id.updatephone)
            .setOnClickListener {
                // Opens a work-group chat through the BDUiApi SDK with a fixed group id and title.
                BDUiApi.startWorkGroupChatActivity(
                    this@UserFragment.context,
                    "YOUR_WORKGROUP_ID",
                    "工作组客服",
                )
            }
        requireView().findViewById<AppCompatTextView>(R.id.addressmanager)
            .setOnClickListener {
                activity?.let {
                    AddressListActivity.actionStart(
                        it,
                    )
                }
            }
        requireView().findViewById<AppCompatTextView>(R.id.updateinfo)
            .setOnClickListener() {
                activity?.let {
                    // Passes the cached user, which is still null if no profile response has
                    // arrived yet.
                    ProfileActivity.actionStart(
                        it,
                        user
                    )
                }
            }
        requireView().findViewById<AppCompatTextView>(R.id.loginout)
            .setOnClickListener() {
                // Logout asks for confirmation first. Only the positive button clears the stored
                // account state.
                val myDialog = AlertDialog(activity).builder()
                myDialog.setTitle("确认退出?")
                    .setPositiveButton("确定", View.OnClickListener {
                        myDialog.dismiss()
                        //退出登录把保存的值毁掉
                        UserAccountHelper.account = ""
                        // The account fields are reset before logout() is called and before the
                        // login screen starts: token null, companyid 0 and userId "0".
                        UserAccountHelper.token = null
                        UserAccountHelper.companyid = 0
                        UserAccountHelper.defaultAddressId = ""
                        UserAccountHelper.userId = "0"
                        UserAccountHelper.logout()
                        val intent = Intent(this@UserFragment.activity, LoginActivity::class.java)
                        // 添加标志位：清空直到指定Activity之前的Activity
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(
                            intent,
                        )
                        // The host activity is finished as well, because CLEAR_TOP only removes
                        // activities above an existing LoginActivity in the task.
                        activity!!.finish() // 结束当前的 Activity
                    }).setNegativeButton("取消", View.OnClickListener {
                        myDialog.dismiss()
                    }).show()
            }

        requireView().findViewById<LinearLayout>(R.id.zhanghao)
            .setOnClickListener() {

                val intent = Intent(this@UserFragment.activity, AccountManagerActivity::class.java)
                startActivity(
                    intent,
                )
            }
        requireView().findViewById<TextView>(R.id.verfiytip).setOnClickListener() {
            // Only states other than 1 and 2 open verification, for example 0 or -1. user!!
            // requires that getMyInfo has already delivered a profile.
            if (user!!.extend != 1 && user!!.extend != 2) {
                var intent = Intent(this@UserFragment.activity, InfoVerfiyActivity::class.java)
                intent.putExtra("user", user)
                startActivity(intent)
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.msgcontainer).setOnClickListener() {
            // Marks messages read without waiting: onNext ignores the result, and the message
            // screen opens at once.
            UserRepository.updateMsgRead()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(object : ApiObserver<String>() {
                    override fun onNext(t: String) {
                    }
                })
            var intent = Intent(this@UserFragment.activity, NoticeMsgActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData() {
        getMyInfo()
    }

    override fun initWidgets() {
    }

    companion object {
        val TAG = UserFragment::class.java.simpleName
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // The profile and the unread badge are refreshed on every resume, so changes made in
        // screens launched from here show on return.
        getMyInfo()
        getMsgCount()
    }

    private fun getMsgCount() {
        // Requests the notice list with argument 0 and uses only its size for the badge.
        UserRepository.getNoticeMsgList(0)
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<List<NoticeMsgVo>>() {
                override fun onNext(t: List<NoticeMsgVo>) {
                    // The badge is hidden for an empty list. Otherwise it shows the count capped
                    // at 9: 3 messages show "3", and 15 messages show "9".
                    if (t.size == 0) {
                        requireView().findViewById<TextView>(R.id.msgcount).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.msgcount).visibility = View.VISIBLE
                        if (t.size > 9) {
                            requireView().findViewById<TextView>(R.id.msgcount).text =
                                "9"
                        } else {
                            requireView().findViewById<TextView>(R.id.msgcount).text =
                                t.size.toString()
                        }
                    }
                }
            },
            )
    }

    private fun getMyInfo() {
        UserRepository.getMyInfo()
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(object : ApiObserver<User>() {
                override fun onNext(t: User) {
                    // role and companyid are stored in UserAccountHelper before rendering.
                    // companyid also decides whether the account row is shown in updateUserUI.
                    user = t
                    UserAccountHelper.role = t.role
                    UserAccountHelper.companyid = t.companyid
                    updateUserUI(t)
                }
            },
            )
    }

    // 重写 onCreate 方法，在其中注册 EventBus
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering here and unregistering in onDestroy keeps the fragment subscribed for its
        // whole lifetime, including while its view does not exist. EventBus rejects register for a
        // class with no @Subscribe method, and onEventMainThread supplies one.
        super.onCreate(savedInstanceState)
        //注册
        EventBus.getDefault().register(this)
    }

    // 定义一个方法，用于接收 LeoEvent 类型的事件
    // 使用 @Subscribe 注解标记这个方法，并指定 threadMode 为 MAIN，表示在主线程中处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LeoEvent) {
        // Any LeoEvent posted while registered only shows a toast; the event's content is not
        // read.
        Toasts.show("succeed!!!!")
    }

    // 重写 onDestroy 方法，在其中取消注册 EventBus
    override fun onDestroy() {
        super.onDestroy()
        // 取消注册
        EventBus.getDefault().unregister(this)
    }

    private fun updateUserUI(t: User) {
        // A null or empty nickname falls back to the mobile number in the label.
        if (t.nickname == null || t.nickname == "") {
            requireView().findViewById<TextView>(R.id.tvNickname).text = "昵称:${t.mobile}"
        } else {
            requireView().findViewById<TextView>(R.id.tvNickname).text = "昵称:${t.nickname}"
        }
        requireView().findViewById<TextView>(R.id.accountid).text = "ID:${t.userId}"
        // The verification row is shown only for role 1 and hidden for every other role.
        if (t.role == 1) {
            requireView().findViewById<RelativeLayout>(R.id.isneedverfiy).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.isneedverfiy).visibility = View.GONE
        }
        // extend values 0, 1, 2 and -1 map to the labels to verify, under review, approved and
        // returned. Any other value leaves the previous text in place.
        if (t.extend == 0) {
            requireView().findViewById<TextView>(R.id.verfiytip).text = "去认证"
        } else if (t.extend == 1) {
            requireView().findViewById<TextView>(R.id.verfiytip).text = "审核中"
        } else if (t.extend == 2) {
            requireView().findViewById<TextView>(R.id.verfiytip).text = "已通过"
        } else if (t.extend == -1) {
            requireView().findViewById<TextView>(R.id.verfiytip).text = "已退回"
        }
        // The account row is hidden when companyid is 0, the same value that logout writes.
        requireView().findViewById<LinearLayout>(R.id.zhanghao).visibility =
            if (t.companyid == 0) View.GONE else View.VISIBLE
        // With no avatar, the bundled default drawable is shown. Otherwise the avatar URL is
        // loaded, with the same default drawable passed along.
        if (TextUtils.isEmpty(t.avatar)) {
            imageLoader.loadSimple(requireView().findViewById<RCImageView>(R.id.ivAvatar),
                R.drawable.icon_user_default,)

        } else {
            imageLoader.load(requireView().findViewById<RCImageView>(R.id.ivAvatar),
                t.avatar,
                R.drawable.icon_user_default,)

        }
    }
}
