/*
 * Adds a presenter to BaseActivity: initPresenter creates and attaches it before initView runs,
 * onDestroy detaches it, and bindAutoDispose ends Rx subscriptions at the activity's ON_DESTROY.
 */
package unnamed

import androidx.lifecycle.Lifecycle

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), IBaseView {
    protected lateinit var mPresenter: T
    abstract fun createPresenter(): T

    override fun initPresenter() {
        mPresenter = createPresenter()
        mPresenter.attachView(this)
    }

    override fun removePresenter() {
        mPresenter.detachView()
    }

    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

}
