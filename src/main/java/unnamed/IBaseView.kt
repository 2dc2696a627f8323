/*
 * Contract the MVP base screens implement so presenters can bind Rx streams to a lifecycle and
 * report request errors.
 */
package unnamed

import com.dalbetra.baselib.net.ExceptBean
import com.uber.autodispose.AutoDisposeConverter

interface IBaseView {
    /**
     * 绑定生命周期 防止MVP内存泄漏
     */
    fun <T> bindAutoDispose(): AutoDisposeConverter<T>

    /**
     * 请求异常时 会回调
     */
    fun onError(e: ExceptBean)
}
