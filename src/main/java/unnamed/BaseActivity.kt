/*
 * Gives activities a common skeleton: onCreate sets the layout from getLayoutID, registers with
 * EventBus, then calls initPresenter, initView, initAdapter and initData in that fixed order, and
 * onDestroy closes the loading dialog, removes the presenter and unregisters. In between it offers
 * login checks, a login prompt, one reusable loading dialog and toast, navigation helpers and
 * status bar styling. The dialog and toast fields each hold at most one instance, created on first
 * show and cleared on hide.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.welremex.layx.ui.activity.LoginActivity
import com.dalbetra.baselib.entity.DialogType
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.util.StatusBarUtil
import com.dalbetra.baselib.view.MyDialog
import com.dalbetra.baselib.view.MyLoading
import com.dalbetra.baselib.view.TipsToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {
    protected lateinit var mContext:Context
    private var toast: TipsToast? = null
    private var dialog: Dialog? = null
    private var isTransparencyBar = false
    protected abstract fun getLayoutID(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the init hooks so initView can find its views.
        setContentView(getLayoutID())
        EventBus.getDefault().register(this)
        // Assigned before any hook runs, so subclasses may use mContext from initPresenter onward.
        mContext = this
        initPresenter()
        initView()
        initAdapter()
        initData()
    }

    protected open fun initPresenter() {}

    protected abstract fun initView()

    protected open fun initAdapter() {}

    protected open fun initData() {}

    fun isLogin(): Boolean {
        return SpUtils.getLoginState(this)
    }

    fun showLoginDialog() {
        val dialog = MyDialog(this, "您还未登录，是否去登录",
                DialogType.NORMAL_DIALOG)
        // Confirming starts the login screen with request code 101, so the result returns to
        // onActivityResult under that code.
        dialog.setDialogListener { gotoActivityForResult(LoginActivity::class.java,101) }
        dialog.show()
    }
    /**
     * 显示文本加载框
     */
    protected fun showLoading(message: String) {
        // While a dialog exists this does nothing, so the first message stays until hideLoading
        // clears the field.
        if (dialog == null) {
            dialog = MyLoading.createLoadingDialog(this, message)
        }
    }

    /**
     * 取消加载框
     */
    protected fun hideLoading() {
        if (dialog != null) {
            MyLoading.closeDialog(dialog!!)
            dialog = null
        }
    }

    protected fun showToast(msg: String?) {
        if (toast == null) {
            toast = TipsToast(this)
        }
        toast!!.setText(msg!!)
        toast!!.show()
    }

    protected fun hideToast() {
        if (toast != null) {
            toast!!.cancel()
        }
        toast = null
    }

    protected open fun removePresenter() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {}

    protected fun gotoActivity(clz: Class<*>?, bundle: Bundle? = null) {
        val intent = Intent()
        intent.setClass(this, clz!!)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    protected fun gotoActivityForResult(clz: Class<*>?, bundle: Bundle? = null, requestCode: Int) {
        val intent = Intent()
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        intent.setClass(this, clz!!)
        startActivityForResult(intent, requestCode)
    }

    protected fun gotoActivityForResult(clz: Class<*>?, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz!!)
        startActivityForResult(intent, requestCode)
    }

    fun setStatusBarColor(statusColor: Int) {
        StatusBarUtil.setStatusBarColor(this, statusColor)
    }

    fun setTransparencyBar() {
        StatusBarUtil.transparencyBar(this)
        isTransparencyBar = true
    }

    fun setBarTextColorIsDark(dark: Boolean) {
        // The result depends on whether setTransparencyBar ran first, so call that before this
        // when both are wanted.
        if (isTransparencyBar) {
            StatusBarUtil.setAndroidNativeLightStatusBar(this, dark)
        } else {
            StatusBarUtil.changeStatusBarTextColor(this, dark)
        }
    }

    override fun onDestroy() {
        // The loading dialog is closed before teardown, and EventBus is unregistered to match the
        // registration in onCreate.
        hideLoading()
        super.onDestroy()
        removePresenter()
        EventBus.getDefault().unregister(this)
    }
}
