package app.dalberia

// --- Data model ---
data class DalbeRiaPreferences(
    val isOpenCharge: Boolean = true,
    val isOpenEarphone: Boolean = true,
    val isOpenNotify: Boolean = true,
    val isOpenMusic: Boolean = true
)
