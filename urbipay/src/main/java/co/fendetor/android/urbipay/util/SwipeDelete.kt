/*
 * Attaches a left-swipe handler to a RecyclerView that marks the swiped row as pending removal
 * through DeleteAdapter. While the row slides, it paints a red strip with a white delete icon in
 * the space the row uncovers. The drawables and the icon margin are built lazily on the first draw
 * and then reused across frames. Rows already pending removal get no swipe directions, so they
 * cannot be swiped twice. If the adapter is not a DeleteAdapter, swipes still animate but nothing
 * is marked.
 */
package co.fendetor.android.urbipay.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.urbipay.R
import com.quaderio.android.designsystem.R as DesignSystemR

object SwipeDelete {

  fun setUpItemTouchHelper(context: Context, mRecyclerView: RecyclerView) {
    // Drag flags of 0 disable reordering, and LEFT is the only swipe direction allowed.
    val simpleItemTouchCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
      // we want to cache these and not allocate anything repeatedly in the onChildDraw method
      private var background: Drawable? = null
      private var xMark: Drawable? = null
      private var xMarkMargin = 0
      private var initiated = false
      // The icon is tinted white with SRC_ATOP, which keeps its shape but replaces its colour. The
      // space16 dimension is truncated to whole pixels for the margin.
      private fun init() {
                background = ColorDrawable(Color.RED)
        xMark = ContextCompat.getDrawable(context, R.drawable.ic_delete_small)
        if (xMark != null) {
          xMark?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            Color.WHITE,
            BlendModeCompat.SRC_ATOP
          )
        }
        xMarkMargin = context.resources.getDimension(DesignSystemR.dimen.space16).toInt()
        initiated = true
      }

      // Returning 0 for a row already pending removal blocks any further swipe on it until the
      // adapter clears that state.
      override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        val adapter = recyclerView.adapter as? DeleteAdapter
        return if (adapter != null && adapter.isPendingRemoval(position))
          0
        else
          super.getSwipeDirs(recyclerView, viewHolder)
      }

      override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

      // The adapter comes from mRecyclerView captured at setup. The position is passed on as read,
      // even if the holder has lost its binding.
      override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        val adapter = mRecyclerView.adapter as? DeleteAdapter
        adapter?.pendingRemoval(position)
      }

      override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
      ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top
        val position = viewHolder.bindingAdapterPosition
        // An unbound holder is skipped before the lazily created drawables are touched.
        if (position == RecyclerView.NO_POSITION)
          return
        if (!initiated) {
          init()
        }
        // draw red background
        background!!.setBounds(
          itemView.right + dX.toInt(),
          itemView.top,
          itemView.right,
          itemView.bottom
        )
        // The strip spans from itemView.right + dX to itemView.right. A left swipe has negative
        // dX, so with right 1080 and dX -200 it covers pixels 880 to 1080.
        background!!.draw(c)
        // draw x mark
        val itemHeightXMark = xMark!!.intrinsicWidth
        // The icon is sized as a square of its intrinsic width and sits xMarkMargin in from the
        // row's right edge.
        val xMarkLeft = itemView.right - xMarkMargin - itemHeightXMark
        val xMarkRight = itemView.right - xMarkMargin
        // Centres the icon vertically. For example, a row height of 120 and an icon of 48 put its
        // top 36 pixels below the row top.
        val xMarkTop = itemView.top + (itemHeight - itemHeightXMark) / 2
        val xMarkBottom = xMarkTop + itemHeightXMark
        xMark!!.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom)
        xMark!!.draw(c)
        super.onChildDraw(
          c,
          recyclerView,
          viewHolder,
          dX,
          dY,
          actionState,
          isCurrentlyActive
        )
      }
    }
    val mItemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
    mItemTouchHelper.attachToRecyclerView(mRecyclerView)
  }
}
