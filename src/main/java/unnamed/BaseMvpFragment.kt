/*
 * Applies the same presenter pattern to fragments: the presenter is created and attached in
 * onViewCreated before initView and detached in onDestroyView, so a recreated view gets a new
 * presenter instance.
 */
package unnamed

import androidx.lifecycle.Lifecycle

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), IBaseView {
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
        // This follows the view's lifecycle, so disposal happens in onDestroyView, together with
        // the presenter it feeds.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
    }

}
