/*
 * Builds a profile-style screen whose initView wires each row to navigation, cache clearing or an
 * update check, while initData does nothing. The cache size label is filled once at startup and
 * filled again after every clear attempt. The update check makes no request: it shows a loading
 * state and replaces it with a toast after a delay.
 */
package com.welremex.layx.ui.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.constraintlayout.widget.ConstraintLayout

import com.welremex.layx.R
import com.welremex.layx.ui.activity.AboutActivity
import com.welremex.layx.ui.activity.AttentionActivity
import com.welremex.layx.ui.activity.PrivacyActivity
import com.welremex.layx.ui.activity.SettingActivity
import com.dalbetra.baselib.util.DataCleanManager
import com.dalbetra.baselib.view.CleanDialog

import kotlinx.android.synthetic.main.fragment_site.*

import unnamed.BaseFragment

class MineFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_site
    }

    override fun initView() {
        (title.layoutParams as ConstraintLayout.LayoutParams).topMargin = getStatusHeight()
        tv_about.setOnClickListener {
            gotoActivity(AboutActivity::class.java)
        }
        tv_setting.setOnClickListener { gotoActivity(SettingActivity::class.java) }

        ll_clean.setOnClickListener {
            // If the fragment has no host activity, the chain yields null and ?.show() displays
            // nothing.
            activity?.let { host ->
                CleanDialog(host).apply {
                    setDialogListener {
                        // The boolean result from clearing the cache picks which toast is shown.
                        if (DataCleanManager.clearAllCache(activity)) {
                            showToast("清除缓存成功")
                        } else {
                            showToast("清除缓存失败")
                        }
                        // The this@MineFragment qualifier is needed because inside apply the
                        // receiver is the dialog. The size is re-read whether or not clearing
                        // succeeded.
                        this@MineFragment.tv_size.text = DataCleanManager.getTotalCacheSize(this@MineFragment.context)
                    }
                }
            }?.show()
        }
        tv_size.setText(DataCleanManager.getTotalCacheSize(context))

        ll_version.setOnClickListener {
            showLoading("检查更新中")
            // Posted to the main looper, so after 1000 ms the loading view is hidden and the toast
            // is shown on the UI thread.
            Handler(Looper.getMainLooper()).postDelayed({
                hideLoading()
                showToast("暂无更新")
            }, 1000)
        }
        tv_attention.setOnClickListener {
            startActivity(Intent(mActivity, AttentionActivity::class.java))
        }
        tv_privacy.setOnClickListener {
            // The privacy and agreement screens can each be opened from two views, the text rows
            // here and the icons below.
            PrivacyActivity.startActivity(mActivity, PrivacyActivity.TYPE_PRIVACY)
        }
        tv_user_agreement.setOnClickListener {
            PrivacyActivity.startActivity(mActivity, PrivacyActivity.TYPE_AGREEMENT)
        }

        iv_privacy.setOnClickListener {
            PrivacyActivity.startActivity(mActivity, PrivacyActivity.TYPE_PRIVACY)
        }
        iv_agreement.setOnClickListener {
            PrivacyActivity.startActivity(mActivity, PrivacyActivity.TYPE_AGREEMENT)
        }
    }

    /**
     * Left empty because this screen loads nothing beyond what initView sets.
     */
    override fun initData() {

    }

}
