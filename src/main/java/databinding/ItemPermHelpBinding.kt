package databinding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView

/**
 * View binding of item_perm_help, one picture of a help page.
 */
class ItemPermHelpBinding(val root: FrameLayout, val ivItem: AppCompatImageView)
