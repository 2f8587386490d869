package login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The login state as LiveData; observers added here stay until they remove themselves.
 */
class LoginStateSource : MutableLiveData<Boolean>() {
    fun observe(observer: Observer<Boolean>) = observeForever(observer)
}
