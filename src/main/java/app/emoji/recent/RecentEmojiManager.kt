/*
 * Keeps a capped list of recently used emojis, newest first, and saves it in private
 * SharedPreferences. items() loads the saved string only while the in-memory list is empty. It
 * drops malformed or unknown entries and sorts the rest by timestamp, latest first. attachListener
 * records each use through EmojiList.add, and refresh() writes the list back. If attachListener
 * runs before the first items() call, the list is no longer empty, so the saved entries are never
 * loaded.
 */
package app.emoji.recent

import android.content.Context
import app.emoji.Emoji
import app.emoji.EmojiManager

class RecentEmojiManager(
        context: Context,
        private val maxSize: Int = 40
): ItemSource {
    private var recentEmojis = EmojiList(mutableListOf(), maxSize)

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCE_PATH, Context.MODE_PRIVATE)

    // Stores the recent emojis as "unicode;timestamp" entries joined by "~".
    override fun refresh() {
        // An empty list writes nothing, so whatever string is already stored stays unchanged.
        if (recentEmojis.size() > 0) {
            // Five characters per entry is only the starting capacity, and the builder grows as
            // needed.
            with(StringBuilder(recentEmojis.size() * 5)) {
                for (i in 0 until recentEmojis.size()) {
                    with(recentEmojis[i]) {
                        append(emoji.unicode)
                        append((PROPERTY_SEPARATOR))
                        append(timestamp)
                    }

                    // The separator goes only between entries, so X at 100 and Y at 50 give
                    // "X;100~Y;50".
                    if (i < recentEmojis.size() - 1) {
                        append(EMOJI_SEPARATOR)
                    }
                }

                preferences.edit().putString(PREFERENCE_KEY, this.toString()).apply()
            }
        }
    }

    override fun items(): Collection<Emoji> {
        if (recentEmojis.size() == 0) {
            preferences.getString(PREFERENCE_KEY, "")?.let { emojisString ->
                if (emojisString.isNotEmpty()) {
                    recentEmojis = EmojiList(emojisString.split(EMOJI_SEPARATOR)
                            .mapNotNull { recentEmojiString ->
                                with(recentEmojiString.split(PROPERTY_SEPARATOR).toTypedArray()) {
                                    // An entry is kept only if it splits into exactly two parts
                                    // and its unicode is found. The second part must parse as a
                                    // Long, or toLong throws.
                                    if (size == 2) {
                                        EmojiManager.findByUnicode(get(0))?.let { emoji ->
                                            RecentEmojiData(emoji, get(1).toLong())
                                        }
                                    } else {
                                        null
                                    }
                                }
                            }
                            .sortedWith(object : Comparator<RecentEmojiData> {
                                override fun compare(o1: RecentEmojiData, o2: RecentEmojiData) =
                                        o2.timestamp.compareTo(o1.timestamp)
                            })
                            .toMutableList(), maxSize)
                }
            }
        }

        return recentEmojis.toEmojiList()
    }

    override fun attachListener(emoji: Emoji) {
        recentEmojis.add(emoji)
    }

    class EmojiList(
        private var emojis: MutableList<RecentEmojiData>,
        private val maxSize: Int
    ) {

        /**
         * The new emoji is always placed at index 0, even if its timestamp is older than others.
         * toEmojiList sorts by timestamp anyway, so the output is still ordered by time.
         */
        fun add(emoji: Emoji, timestamp: Long = System.currentTimeMillis()) {
            with(emojis.iterator()) {
                val baseEmoji = emoji.baseEmoji()

                while (hasNext()) {
                    // Any entry with the same baseEmoji() is removed, so at most one variant per
                    // base stays, and re-adding one replaces it.
                    if (next().emoji.baseEmoji() == baseEmoji) {
                        remove()
                    }
                }
            }

            emojis.add(0, RecentEmojiData(emoji, timestamp))

            // Each call removes at most one entry: with maxSize 40, a 41st entry drops the one at
            // index 40.
            if (emojis.size > maxSize) {
                emojis.removeAt(maxSize)
            }
        }

        operator fun get(i: Int) = emojis[i]

        fun size() = emojis.size

        /**
         * Returns a new list sorted by timestamp, latest first, with the timestamps removed.
         */
        fun toEmojiList() = emojis.sortedWith(object : Comparator<RecentEmojiData> {
            override fun compare(o1: RecentEmojiData, o2: RecentEmojiData) =
                    o2.timestamp.compareTo(o1.timestamp)
        }).map { it.emoji }
    }

    data class RecentEmojiData(
        val emoji: Emoji,
        val timestamp: Long
    )

    companion object {
        private const val PREFERENCE_PATH = "emoji-recent-manager"

        private const val PREFERENCE_KEY = "recent-emojis"

        private const val EMOJI_SEPARATOR = "~"

        private const val PROPERTY_SEPARATOR = ";"
    }
}
