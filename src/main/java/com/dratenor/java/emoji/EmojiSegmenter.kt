/*
 * Splits text into code-point clusters and flags the emoji ones. segment runs a fresh Scanner,
 * whose state machine walks the code points once. It groups an emoji or digit-range code point
 * with the extension code points that follow, joins emoji across the combining code point, and
 * pairs adjacent playing cards. Every other code point becomes its own cluster. Each InnerNode is
 * then turned into a Node that gives its position in UTF-16 chars.
 */
package com.dratenor.java.emoji

import java.util.ArrayList
import java.util.Deque
import java.util.LinkedList

object EmojiSegmenter {

    /**
     * Example: an emoji above 0xFFFF followed by one extension code point below 0x10000 gives one
     * Node with startIndex 0, length 2 + 1 = 3 and isEmoji true. Empty input gives an empty list.
     */
    fun segment(str: CharSequence): List<Node> {
        // 切分
        val scanner =
            Scanner().let {
                it.scan(str)

                it.getSegments()
            }

        // 转换
        return scanner
            .map { cluster ->
                Node(
                    startIndex = cluster.startIndex,
                    length = cluster.codePoint.sumOf(Character::charCount),
                    isEmoji = cluster.isEmoji,
                    codePoint = cluster.codePoint.toList(),
                )
            }
            .toList()
    }

    fun containsEmoji(str: CharSequence): Boolean = segment(str).any { it.isEmoji }

    /**
     * index, state, current and segments are never reset after a scan, which is why segment builds
     * a new Scanner for each call.
     */
    private class Scanner {

        companion object {

            private val tagRange = 917536..917631
        }

        /** 缓存 */
        private var current: InnerNode = InnerNode(0, false, LinkedList())

        /** emoji 组合规则 */
        private val extendingCodePoints = setOf(65038, 65039, 8419) + tagRange

        /** 扫描到的码点应用的状态 */
        private var state = 0b0000_0000

        /** 当前遍历到的码点值 */
        private var codePoint: Int = 0

        /** 当前扫描到的字符下标 */
        private var index = 0

        /** 切分后的码点群 */
        private val segments = ArrayList<InnerNode>()

        /**
         * The states are: 0 idle, 1 after an emoji, 0x1001 after an extension, 0x10 after a digit,
         * 0x101 after a playing card, and 0x10000 after the combining code point. Bit 0 marks the
         * states whose cluster counts as emoji. limit is compared with the number of finished
         * segments, not with a char index.
         */
        fun scan(str: CharSequence, limit: Int = str.length) {
            while (index < str.length) {
                codePoint = Character.codePointAt(str, index)

                // Branches that call finishSegment without appendCodePoint leave index on the
                // current code point. The next iteration then rescans it from state 0 as the start
                // of a new cluster.
                when {
                    // 进入Emoji组合码点状态机制
                    state == 0b0001_0000_0000_0000_0000 -> {
                        // If no emoji follows the combining code point, that code point is dropped
                        // from the cluster and index steps back. It is then rescanned as its own
                        // non-emoji cluster, so emoji, combining code point, 'a' gives three
                        // clusters.
                        if (isEmoji(codePoint)) {
                            state = 0b0000_0000_0000_0000_0001
                            appendCodePoint()
                        } else {
                            removeLastCodePoint()
                            markEmoji()
                            finishSegment()
                        }
                    }

                    // Two adjacent playing cards close as one emoji cluster. Otherwise the single
                    // card closes as emoji and the current code point is rescanned.
                    state == 0b0000_0001_0000_0001 -> {
                        if (isPlayingCard(codePoint)) {
                            appendCodePoint()
                            markEmoji()
                            finishSegment()
                        } else {
                            markEmoji()
                            finishSegment()
                        }
                    }
                    // Without a following extension, the digit closes as a non-emoji cluster.
                    state == 0b0000_0000_0001_0000 -> {
                        if (extendingCodePoints.contains(codePoint)) {
                            state = 0b0001_0000_0000_0001
                            appendCodePoint()
                        } else {
                            finishSegment()
                        }
                    }
                    // Only states 1 and 0x1001 reach this test, because 0x101 is matched by
                    // equality above; infix and binds tighter than !=.
                    state and 0b0000_0000_0000_0001 != 0 -> {
                        when {
                            // 出现Emoji组合情况
                            0b0010_0000_0000_1101 == codePoint -> {
                                state = 0b0001_0000_0000_0000_0000
                                appendCodePoint()
                            }
                            // Emoji码点扩充
                            extendingCodePoints.contains(codePoint) -> {
                                state = 0b0001_0000_0000_0001
                                appendCodePoint()
                            }
                            else -> {
                                markEmoji()
                                finishSegment()
                            }
                        }
                    }

                    // Emoji码点
                    isPlayingCard(codePoint) -> {
                        state = 0b0000_0001_0000_0001
                        appendCodePoint()
                    }
                    // isDigit accepts every code point from 0 through 0x39.
                    isDigit(codePoint) -> {
                        state = 0b0000_0000_0001_0000
                        appendCodePoint()
                    }
                    isEmoji(codePoint) -> {
                        state = 0b0000_0000_0000_0000_0001
                        appendCodePoint()
                    }
                    else -> {
                        appendCodePoint()
                        finishSegment()
                    }
                }

                // Breaking here can leave a cluster open, and the flush below closes it.
                if (size() >= limit) {
                    break
                }
            }

            // In state 0, current is already empty. A trailing digit, or an emoji followed by a
            // trailing combining code point (state 0x10000), has bit 0 clear and closes as
            // non-emoji.
            if (state != 0) {
                if (state and 0b0000_0000_0000_0001 != 0) {
                    markEmoji()
                }
                finishSegment()
            }
        }

        fun size() = segments.size

        fun getSegments(): List<InnerNode> = segments

        /**
         * state is reset even when current is empty. The next cluster starts at index, the first
         * unconsumed char.
         */
        private fun finishSegment() {
            state = 0

            if (current.codePoint.isNotEmpty()) {
                segments += current
                current = InnerNode(index, false, LinkedList())
            }
        }

        private fun markEmoji() {
            current.isEmoji = true
        }

        private fun appendCodePoint() {
            current.codePoint += codePoint

            index += Character.charCount(codePoint)
        }

        private fun removeLastCodePoint() {
            // The cluster holds at least two code points here, because the combining code point is
            // appended only after an emoji or an extension.
            index -= Character.charCount(current.codePoint.removeLast())
        }

        private fun isEmoji(codePoint: Int): Boolean =
            codePoint in 0x1F200..0x1FFFF ||
                codePoint in 0x2500..0x2FFF ||
                isEmojiSymbol(codePoint)

        private fun isEmojiSymbol(codePoint: Int): Boolean =
            codePoint == 0x3030 ||
                codePoint == 0x00a9 ||
                codePoint == 0x00ae ||
                codePoint == 0x2122

        private fun isDigit(codePoint: Int): Boolean = codePoint in 0x0..0x39

        private fun isPlayingCard(codePoint: Int): Boolean = codePoint in 0x1F000..0x1F1FF
    }

    private data class InnerNode(
        val startIndex: Int,
        var isEmoji: Boolean,
        val codePoint: Deque<Int>,
    )

    /**
     * str.subSequence(startIndex, startIndex + length) recovers the cluster's text.
     */
    data class Node(
        val startIndex: Int,
        val length: Int,
        val isEmoji: Boolean,
        val codePoint: List<Int>,
    )
}
