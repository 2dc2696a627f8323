/*
 * Holds the view between attachView and detachView; mView is null outside that window.
 */
package unnamed

open class BasePresenter<V : IBaseView> {
    protected var mView: V? = null

    fun attachView(view: IBaseView) {
        // The cast is unchecked because of erasure, so a mismatched view fails only where mView is
        // used as V.
        mView = view as V
    }

    fun detachView() {
        mView = null
    }

    /**
     * JvmName avoids a clash with the isViewAttached function below.
     */
    @get:JvmName("viewAttached")
    val isViewAttached: Boolean
        get() = mView != null

    fun isViewAttached(): Boolean = mView != null
}
