/*
 * Gives fragments the activity base's init hooks plus lazy loading: onCreateView inflates the view
 * and registers with EventBus, onViewCreated runs the hooks, and only then is isPrepared set.
 * Visibility reaches isVisibled from setUserVisibleHint when hosted in a ViewPager, or from
 * onHiddenChanged when a subclass returns true from isHiddenChanged. Once the view is prepared,
 * each change ends in lazyLoadShow or lazyLoadHide. onDestroyView detaches the presenter, clears
 * isPrepared and unregisters, so the cycle repeats if the view is recreated.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.welremex.layx.ui.activity.LoginActivity
import com.dalbetra.baselib.entity.DialogType
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.view.MyDialog
import com.dalbetra.baselib.view.MyLoading
import com.dalbetra.baselib.view.TipsToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {
    protected lateinit var mActivity: Activity
    /**
     * Fragment的View加载完毕的标记
     */
    var isPrepared = false

    /**
     * Fragment当前状态是否可见
     */
    var isVisibled = false
    protected lateinit var mView: View
    private var toast: TipsToast? = null
    private var dialog: Dialog? = null
    protected abstract fun getLayoutId(): Int
    protected abstract fun initData()
    protected open fun initPresenter() {}
    protected abstract fun initView()

    protected open fun initAdapter() {}
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException for a non-Activity context; mActivity is used below for
        // inflation, dialogs and intents.
        mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false)
        EventBus.getDefault().register(this)
        // In show/hide mode a new view starts as visible, since onHiddenChanged reports only later
        // changes.
        if (isHiddenChanged()) {
            isVisibled = true
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        initView()
        initAdapter()
        initData()
        //必须在initData之后加载
        isPrepared = true
        // If setUserVisibleHint(true) arrived before the view existed, isVisibled is already true
        // but nothing loaded; this call now runs lazyLoadShow.
        baseLazyLoad()
    }

    fun showToast(msg: String?) {
        if (toast == null) {
            toast = TipsToast(mActivity)
        }
        toast!!.setText(msg!!)
        toast!!.show()
    }

    fun hideToast() {
        if (toast != null) {
            toast!!.cancel()
        }
        toast = null
    }

    fun showLoading(message: String?) {
        if (dialog == null) {
            dialog = MyLoading.createLoadingDialog(mActivity, message!!)
        }
    }

    fun hideLoading() {
        if (dialog != null) {
            MyLoading.closeDialog(dialog!!)
            dialog = null
        }
    }

    fun isLogin(): Boolean {
        return SpUtils.getLoginState(mActivity)
    }

    fun getUserId():Int{
        return if(isLogin())
            // Returns -1 when not logged in.
            SpUtils.getUserInfo(context).id
        else -1
    }

    fun showLoginDialog() {
        val dialog = MyDialog(mActivity, "您还未登录，是否去登录",
                DialogType.NORMAL_DIALOG)
        dialog.setDialogListener { gotoActivity(LoginActivity::class.java) }
        dialog.show()
    }

    @JvmOverloads
    fun gotoActivity(clz: Class<*>, bundle: Bundle? = null, isJudge: Boolean? = null) {
        // With isJudge true and no login, the login dialog is shown instead of navigating; null or
        // false skips the check.
        if (isJudge != null && isJudge && !isLogin()) {
            showLoginDialog()
            return
        }
        val intent = Intent()
        intent.setClass(mActivity, clz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }


    protected open fun removePresenter() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {}

    override fun onDestroyView() {
        removePresenter()
        // Cleared so visibility changes arriving while no view exists do not trigger lazy loading.
        isPrepared = false
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Ignored unless the subclass opts in through isHiddenChanged.
        if (isHiddenChanged()) {
            isVisibled = !hidden
            if (isPrepared) {
                if (isVisibled) {
                    lazyLoadShow()
                } else {
                    lazyLoadHide()
                }
            }
        }
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // May run before onCreateView; the value is kept and acted on once isPrepared is true.
        isVisibled = isVisibleToUser
        baseLazyLoad()

    }

    protected open fun isHiddenChanged(): Boolean {
        return false
    }

    protected open fun baseLazyLoad() {
        if (isPrepared) {
            if (isVisibled) {
                lazyLoadShow()
            } else {
                lazyLoadHide()
            }
        }
    }

    protected open fun lazyLoadShow() {}

    protected open fun lazyLoadHide() {}

    fun getStatusHeight(): Int = statusHeight

    /**
     * Renamed on the JVM because the default getter name getStatusHeight would clash with the
     * function above.
     */
    @get:JvmName("statusHeightPx")
    val statusHeight: Int
        get() {
            var result = 0
            // Reads the platform status_bar_height dimension; 0 is returned when it is not found.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }
}
