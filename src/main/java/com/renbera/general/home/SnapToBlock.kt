package com.renbera.general.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * Snaps a horizontal grid to blocks of tiles: a block is the columns that fit in the grid's width.
 * A fling moves at most maxFlingBlocks blocks; a drag settles on the nearer block start.
 */
class SnapToBlock(private val maxFlingBlocks: Int) : SnapHelper() {

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // A refreshed home attaches a new helper to the same list: the previous one gives way.
        (recyclerView?.onFlingListener as? SnapToBlock)?.attachToRecyclerView(null)
        super.attachToRecyclerView(recyclerView)
    }

    /** Width of one column of tiles and the number of columns in a block, or null while empty. */
    private fun columnMetrics(layoutManager: GridLayoutManager): Pair<Int, Int>? {
        val child = layoutManager.getChildAt(0) ?: return null
        val columnWidth = layoutManager.getDecoratedMeasuredWidth(child).takeIf { it > 0 } ?: return null
        val gridWidth = layoutManager.width - layoutManager.paddingLeft - layoutManager.paddingRight
        return columnWidth to maxOf(1, gridWidth / columnWidth)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = intArrayOf(0, 0)
        val grid = layoutManager as? GridLayoutManager ?: return out
        val (columnWidth, blockColumns) = columnMetrics(grid) ?: return out
        // The column of the target inside its block tells how far its block starts before it.
        val column = grid.getPosition(targetView) / grid.spanCount
        val columnInBlock = column % blockColumns
        val toBlockStart =
            grid.getDecoratedLeft(targetView) - columnInBlock * columnWidth - grid.paddingLeft
        val toNextBlockStart = toBlockStart + blockColumns * columnWidth
        out[0] = if (abs(toBlockStart) <= abs(toNextBlockStart)) toBlockStart else toNextBlockStart
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val grid = layoutManager as? GridLayoutManager ?: return null
        if (!grid.canScrollHorizontally()) return null
        val first = grid.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        return grid.findViewByPosition(first)
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val grid = layoutManager as? GridLayoutManager ?: return RecyclerView.NO_POSITION
        if (!grid.canScrollHorizontally()) return RecyclerView.NO_POSITION
        val first = grid.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        val (_, blockColumns) = columnMetrics(grid) ?: return RecyclerView.NO_POSITION
        val blockSize = blockColumns * grid.spanCount
        val blockStart = first / blockSize * blockSize
        // Flinging forward goes to a later block; flinging back settles on the block partly shown.
        val target = if (velocityX > 0) {
            blockStart + maxFlingBlocks * blockSize
        } else {
            blockStart - (maxFlingBlocks - 1) * blockSize
        }
        return target.coerceIn(0, maxOf(0, grid.itemCount - 1))
    }
}
