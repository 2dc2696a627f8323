/*
 * Changes the head picture as a chain of steps. A result from ChangeHeadActivity opens the system
 * picker, the picked image is read into memory and uploaded as multipart, the returned address is
 * written onto the stored user, and a second request saves that user. EditPresenter sends both
 * requests and answers through uploadImg, updateUser and onError, and editUser carries the changed
 * user between the second request and its answer. The loading shown before the upload stays up
 * through both requests and is hidden only in updateUser or onError.
 */
package com.welremex.layx.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.SpUtils
import com.welremex.layx.R
import com.welremex.layx.ui.contract.EditContract
import com.welremex.layx.ui.presenter.EditPresenter
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.BaseMvpActivity

/**
 * Account and security: change the head picture (ChangeHeadActivity, then an image from the
 * system picker, uploaded and saved on the user) and reset the password.
 */
class AccountActivity : BaseMvpActivity<EditPresenter>(), EditContract.View {
    /**
     * The user whose head is being changed, kept until the server confirms the update.
     */
    private var editUser: User? = null

    override fun getLayoutID(): Int = R.layout.activity_account

    override fun createPresenter(): EditPresenter = EditPresenter()

    override fun initView() {
        setStatusBarColor(R.color.white)
        setBarTextColorIsDark(true)
        findViewById<TextView>(R.id.tv_head_title).text = "账号与安全"
        findViewById<View>(R.id.iv_head_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_change_head).setOnClickListener {
            // The head belongs to the logged-in user, so this needs a login.
            if (!isLogin()) {
                showLoginDialog()
            } else {
                gotoActivityForResult(ChangeHeadActivity::class.java, REQUEST_CHANGE_HEAD)
            }
        }
        findViewById<View>(R.id.tv_reset_pass).setOnClickListener {
            gotoActivity(ResetPassActivity::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result from either step ends the chain quietly, with no message.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_CHANGE_HEAD) {
            val pick = Intent(Intent.ACTION_GET_CONTENT)
            pick.type = "image/*"
            startActivityForResult(pick, REQUEST_PICK_IMAGE)
        } else if (requestCode == REQUEST_PICK_IMAGE && data?.data != null) {
            val uri = data.data!!
            // The whole image is read into memory. openInputStream can return null, and use closes
            // the stream even if reading throws.
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() }
            if (bytes == null) {
                showToast("图片读取失败")
                return
            }
            val body = RequestBody.create(MediaType.parse(contentResolver.getType(uri) ?: "image/*"), bytes)
            showLoading("上传中")
            mPresenter.uploadImg(MultipartBody.Part.createFormData("file", "head.jpg", body))
        }
    }

    /**
     * The upload answers with the picture's address, which becomes the user's new head.
     */
    override fun uploadImg(data: String) {
        // Starting from the stored user means only the head changes, and nothing is saved locally
        // until the server accepts the update.
        val user = SpUtils.getUserInfo(this)
        user.head = data
        editUser = user
        mPresenter.updateUser(user)
    }

    override fun updateUser(data: BaseBean<*>) {
        hideLoading()
        if (data.isSuccess) {
            // editUser was set in uploadImg before updateUser was sent, so it is the user this
            // answer confirms.
            SpUtils.saveUserInfo(this, editUser)
            SpUtils.saveAccount(this, editUser)
            showToast("头像修改成功")
        } else {
            showToast(data.msg)
        }
    }

    /**
     * A failure in either the upload or the update ends here with the same message.
     */
    override fun onError(e: ExceptBean) {
        hideLoading()
        showToast("头像修改失败")
    }

    companion object {
        /**
         * These request codes tell the two steps apart in onActivityResult.
         */
        private const val REQUEST_CHANGE_HEAD = 1
        private const val REQUEST_PICK_IMAGE = 2
    }
}
