package app.inappreview

/**
 * Runs the in-app review requests in the background: the post of a review event (its type and
 * value) and the fetch of the review state for a type.
 */
interface InAppReviewScheduler {
    fun scheduleInAppReviewPost(type: String, value: String?)

    fun scheduleInAppReviewFetch(type: String)
}
