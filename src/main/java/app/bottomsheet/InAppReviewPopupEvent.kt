package app.bottomsheet

/** Posted on the event bus when the in-app review dialog is due to be shown. */
class InAppReviewPopupEvent
