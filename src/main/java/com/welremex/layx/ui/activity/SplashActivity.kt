/*
 * Decides where the app goes after launch. On first use a consent dialog must be accepted before
 * anything else runs, while later launches wait 1250 ms instead. Storage permissions are then
 * requested, and whatever the user answers, checkWebURL runs next. A URL cached in SpUtils opens
 * AgentWebActivity directly; otherwise getAd asks the ad API for one, and an error or an empty
 * answer falls back to MainActivity. Every path that leaves this screen calls finish(), so back
 * navigation does not return to the splash.
 */
package com.welremex.layx.ui.activity

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.welremex.layx.MainActivity
import com.welremex.layx.R
import com.welremex.layx.ui.contract.StartContract
import com.welremex.layx.ui.presenter.StartPresenter
import com.dalbetra.baselib.entity.ADBeanTwo
import com.dalbetra.baselib.entity.DialogType
import com.dalbetra.baselib.entity.JumpResult
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.retrofit.RequestSubscribe
import com.dalbetra.baselib.retrofit.RetrofitUtil
import com.dalbetra.baselib.retrofit.RxThreadUtil
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.util.SystemInfoUtils
import com.dalbetra.baselib.view.FirstDialog
import com.dalbetra.baselib.view.MyDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import unnamed.BaseMvpActivity

class SplashActivity : BaseMvpActivity<StartPresenter>(), StartContract.View {

    override fun initView() {
        setTransparencyBar()
        setBarTextColorIsDark(true)
        runApp()
    }

    override fun createPresenter(): StartPresenter = StartPresenter()

    private fun initPermission(){//权限
        val rxPermission = RxPermissions(this)
        rxPermission.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
                .subscribe{ isGranted ->
                    if (isGranted){
                        checkWebURL()
                    }else{
                        showToast("您没有授权应用必要的权限，请在设置中打开授权")
                        checkWebURL()
                    }
                }
    }

    private fun runApp(){//运行app
        // getFirst stays true until onAgree saves false, so refusing shows the consent dialog
        // again on every launch.
        if (SpUtils.getFirst(this)){
            showFirstDialog()
        }else{
            val handler= Handler(Looper.getMainLooper())
            // The Handler uses the main looper, so initPermission runs on the UI thread after the
            // delay.
            handler.postDelayed({ initPermission() },1250)
        }
    }

    private fun showFirstDialog(){//显示首次使用提示
        val firstDialog= FirstDialog(this)
        firstDialog.setOnDialogListener(object : FirstDialog.OnDialogListener{
            override fun onNotAgree() {
                // Refusing opens a one-button dialog whose listener reopens this dialog, so the
                // user cycles between the two until agreeing.
                showDialog()
            }

            override fun onAgree() {
                // Permissions are requested before the first-use flag is saved, and the flag only
                // changes after agreement.
                initPermission()
                SpUtils.saveIsFirst(false,this@SplashActivity)
            }

            override fun onUserAgreement() {
                PrivacyActivity.startActivity(this@SplashActivity,PrivacyActivity.TYPE_AGREEMENT)
            }

            override fun onPrivacy() {
                PrivacyActivity.startActivity(this@SplashActivity,PrivacyActivity.TYPE_PRIVACY)
            }
        })
        firstDialog.show()
    }
    private fun showDialog(){
        val myDialog=MyDialog(this,"您需要同意${resources.getString(R.string.app_name)}《用户协议》与《隐私政策》，才可以使用相关服务",DialogType.ONLY_BTN_DIALOG)
        myDialog.setDialogListener { showFirstDialog() }
        myDialog.show()
    }

    /**
     * Presenter errors also fall back to the main screen.
     */
    override fun onError(e: ExceptBean) {
        gotoMain()
        Log.e("Start","web error")
    }

    override fun setWebURL(result: JumpResult) {

    }

    private fun gotoMain(){//前往主页
        gotoActivity(MainActivity::class.java)
        finish()
    }

    private fun checkWebURL(){//检查Web的URL；
       // An empty or null stored URL triggers the ad request. A non-empty one is reused without
       // any network call.
       if (TextUtils.isEmpty(SpUtils.getURL(this))){
           getAd()
       }else{
           val bundle=Bundle()
           bundle.putString("url", SpUtils.getURL(this))
           gotoActivity(AgentWebActivity::class.java,bundle)
           finish()
       }
    }

    private fun getAd(){//获取广告
        // Device details from SystemInfoUtils are sent as request values. Results are delivered on
        // the schedulers set by RxThreadUtil, and the subscription is bound with bindAutoDispose.
        RetrofitUtil.getInstance()
                .Api()
                .getAdTwo(SystemInfoUtils.getScreenOrientation(),SystemInfoUtils.getImeiori(this),SystemInfoUtils.getBidRequest(38),SystemInfoUtils.getOs(),
                        SystemInfoUtils.getOsVersion(),SystemInfoUtils.getMac(this),SystemInfoUtils.getPlatform(),SystemInfoUtils.getNetwork(this))
                .compose(RxThreadUtil.rxObservableSchedulerHelper())
                .`as`(bindAutoDispose())
                .subscribe(object : RequestSubscribe<ADBeanTwo>(){
                    override fun onRequestSuccess(response: ADBeanTwo) {
                        // Only the first creative is used, and its URL is cached so later launches
                        // skip the ad request. No creative opens the main screen.
                        val adBean = response.direct_creatives_info.firstOrNull() ?: return gotoMain()
                        SpUtils.saveURL(this@SplashActivity,adBean.url)
                        val bundle=Bundle()
                        bundle.putString("url", adBean.url)
                        gotoActivity(AgentWebActivity::class.java,bundle)
                        finish()
                    }

                    // Network or server errors skip the ad and open the main screen.
                    override fun onRequestError(e: ExceptBean) {
                        Log.e("ad","error")
                        gotoMain()
                    }

                })
    }

    override fun getLayoutID(): Int =R.layout.activity_start
}
