package app.ui

import app.guidance.GuideItem

/** What the store guidance shows: its guides, none until they are loaded. */
data class GuideState(val guides: List<GuideItem> = emptyList())
