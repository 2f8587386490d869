/*
 * Holds editable width, height, x and y values and loads stored size preferences when first
 * observed.
 */
package app.ui.sizesetting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import zentenix.storage.ZenteNixDs

class SizeSettingViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Defaults to false when the saved state lacks this key.
     */
    val fromMain = savedStateHandle.get<Boolean>("fromMain") ?: false


    /**
     * Each starts empty, so value is null until something sets it.
     */
    @JvmField var widthValue = MutableLiveData<Int>()
    @JvmField var heightValue = MutableLiveData<Int>()
    @JvmField var xValue = MutableLiveData<Int>()
    @JvmField var yValue = MutableLiveData<Int>()

    /**
     * The fetch starts with an active observer; if observers leave for 5000 ms before it finishes,
     * it is cancelled and restarts later.
     */
    val initialSetupLiveData = liveData(timeoutInMs = 5000) {
        val result = ZenteNixDs.fetchSizePreferences()
        emit(result)
    }
}
