/*
 * Maps a Node to 1 when index is before it, -1 at or past its end, and 0 inside. For example, a
 * node at 4 with length 3 covers 4..6, so index 7 gives -1.
 */
package com.dratenor.java.emoji

import com.dratenor.java.emoji.EmojiSegmenter.Node

private class EmojiSegmentComparator(private val index: Int) : (Node) -> Int {

    override fun invoke(node: Node): Int = compareToRun(node)

    fun compareToRun(node: Node): Int =
        when {
            index < node.startIndex -> {
                1
            }
            index >= node.startIndex + node.length -> {
                -1
            }
            else -> {
                0
            }
        }
}
