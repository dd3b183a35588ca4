package app.freeze

import account.ops.AccountOperation

/**
 * The outcome of an account or profile operation: the operation and the freeze state that came
 * back with it, which screens show as a freeze dialog or act on.
 */
data class ProfileEditEvent(val operation: AccountOperation, val state: FreezeState) {
    val freezeState: FreezeState
        get() = state
}
