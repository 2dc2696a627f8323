/*
 * Builds the settings screen, where each row's click listener opens another screen; the account,
 * feedback and exit rows first call showLoginDialog() instead when isLogin() is false. Logout and
 * cache clearing each go through a confirmation dialog, and that dialog's listener does the work.
 * Results from started screens come back through onActivityResult, which either refreshes the exit
 * row or stores a switched user and passes result code 1000 to this screen's caller.
 */
package com.welremex.layx.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welremex.layx.R
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.util.DataCleanManager
import com.dalbetra.baselib.util.JsonUtils
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.view.CleanDialog
import com.dalbetra.baselib.view.MyDialog
import kotlinx.android.synthetic.main.activity_setting.*
import unnamed.BaseActivity

class SettingActivity : BaseActivity() {
    override fun getLayoutID(): Int =R.layout.activity_setting

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        tv_head_title.text="设置"
        iv_head_back.setOnClickListener { finish() }
        /*是否登录*/
        if (!isLogin()){
            tv_exit.visibility = View.INVISIBLE
        }else{
            tv_exit.visibility = View.VISIBLE
        }
        /*账号设置*/
        tv_account.setOnClickListener {
           if (!isLogin()){
               showLoginDialog()
           }else{
               // This uses request code 1, so the chosen user comes back in onActivityResult
               // through the branch that is not 101.
               startActivityForResult(Intent(this,AccountSwitchActivity::class.java),1)
           }
        }
        /*反馈中心*/
        tv_center.setOnClickListener {
            if (!isLogin()){
                showLoginDialog()
            }else{
                gotoActivity(FeedbackActivity::class.java)
            }
        }
        /*关于*/
        tv_about.setOnClickListener {
           gotoActivity(AboutActivity::class.java)
        }
        /*账号与安全*/
        tv_safe.setOnClickListener {
          gotoActivity(AccountActivity::class.java)
        }
        /*清理缓存*/
        tv_clean.setOnClickListener {
            val cleanDialog=CleanDialog(this)
            cleanDialog.setDialogListener {
                // clearAllCache reports success as a Boolean, and that value alone picks the
                // toast.
                if (DataCleanManager.clearAllCache(this@SettingActivity)){
                    showToast("清除缓存成功")
                }else{
                    showToast("清除缓存失败")
                }
            }
            cleanDialog.show()
        }
        /*退出*/
        tv_exit.setOnClickListener {
           if (!isLogin()){
               showLoginDialog()
           }else{
               val myDialog=MyDialog(this,"是否退出登录")
               myDialog.setDialogListener{
                   // The login flag and the stored user are cleared before RESULT_OK is set, so
                   // the caller sees a logged-out state once this screen finishes.
                   SpUtils.saveLoginState(false,this)
                   SpUtils.saveUserInfo(this,null)
                   showToast("退出成功")
                   setResult(Activity.RESULT_OK)
                   finish()
               }
               myDialog.show()
           }
        }
    }

    /*显示退出登录按钮*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 101){
                if (!isLogin()){
                    tv_exit.visibility = View.INVISIBLE
                }else{
                    tv_exit.visibility = View.VISIBLE
                }
            }else if (data != null){
                // The switchUser extra holds the user as JSON. It is stored both as user info and
                // as account, and 1000 is set as this screen's result without finishing it.
                val user=JsonUtils.getJson(data.getStringExtra("switchUser"),User::class.java)
                SpUtils.saveUserInfo(this,user)
                SpUtils.saveAccount(this,user)
                setResult(1000)
            }
        }
    }
}
