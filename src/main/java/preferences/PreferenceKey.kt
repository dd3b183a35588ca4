package preferences

/** Keys of the flags that the quick-start guide stores once a step has been shown. */
enum class PreferenceKey {
    QUICK_GUIDE_GUIDANCE,
    QUICK_GUIDE_CONGRATULATION
}
