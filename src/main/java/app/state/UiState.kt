package app.state

import app.ui.GuideState
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The guide screen's state as a flow that holds its latest value; MutableUiState writes it. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface UiState : StateFlow<GuideState>

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MutableUiState(flow: MutableStateFlow<GuideState>) : UiState, MutableStateFlow<GuideState> by flow

object UiStateFactory {
    @JvmStatic
    fun create(initial: GuideState) = MutableUiState(MutableStateFlow(initial))
}
