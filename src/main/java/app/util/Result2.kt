package app.util

/**
 * Error keeps its payload private; only Success exposes data to callers.
 */
sealed class Result2
{
	/**
	 * Success
	 *
	 * @param data
	 */
	data class Success(val data: Any?) : Result2()

	/**
	 * Error
	 *
	 * @param data
	 */
	data class Error(private val data: Any?) : Result2()

	object Loading : Result2()
}
