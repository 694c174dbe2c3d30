/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child, with
 * its horizontal margins, would pass the width; rows are separated by the lineSpacing attribute.
 * onMeasure and onLayout use the same wrapping rule. onLayout also stores the usable width and the
 * number of children in each row in lineNumList. After a layout pass, callers can rebuild the
 * child list: relayoutToCompress regroups children into tightly packed rows, relayoutToAlign
 * inserts BlankView spacers to spread each full row across the width, and specifyLines keeps only
 * the first N rows. All three read measured widths, usefulWidth or lineNumList from the previous
 * pass.
 */
package com.alverel.wisdomfactory.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.alverel.wisdomfactory.framework.R

class TagsFlowLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(
    mContext, attrs, defStyleAttr
) {
    // 可以使用的宽度
    private var usefulWidth = 0

    // 子View集合
    var childList: MutableList<View> = ArrayList()

    // 行间距
    private var lineSpacing = 0

    // 每行子View的数量
    var lineNumList: MutableList<Int> = ArrayList()

    // 动态规划，每次选出最能填满一行的子View，其余递归处理
    private fun sortToCompress(views: Array<View>, spaces: IntArray) {
        val num = views.size
        // F[i][j] holds the largest total width, no more than j, reachable by choosing from the
        // first i views. This is a 0/1 knapsack where each view's width is both its weight and its
        // value.
        val F = Array(num + 1) { IntArray(0) }

        // 动态规划，初始化
        for (i in 0..num) {
            F[i] = IntArray(usefulWidth + 1)
        }
        for (i in 0..num) {
            for (j in 0 until usefulWidth) {
                F[i][j] = 0
            }
        }
        // 动态规划，状态更新
        val resultLogs = BooleanArray(num)
        for (i in 0 until num) {
            resultLogs[i] = false
        }
        for (i in 1..num) {
            for (j in 0..usefulWidth) {
                // The j < spaces[i - 1] test short-circuits, so the negative index is never read.
                // On a tie the view is taken, because the comparison is strict.
                F[i][j] = if (j < spaces[i - 1] || F[i - 1][j] > F[i - 1][j - spaces[i - 1]] + spaces[i - 1]) F[i - 1][j] else F[i - 1][j - spaces[i - 1]] + spaces[i - 1]
            }
        }
        // Walks back from the full width to recover which views make up the best row. Example:
        // usefulWidth 10 and widths [6,5,4] give F[3][10]=10. At i=3 the width 4 matches, leaving
        // NowW=6. At i=2, F[1][1]+5=5≠6, so it is skipped. At i=1 the width 6 matches, so views 0
        // and 2 form the row.
        var NowW = usefulWidth
        for (i in num downTo 1) {
            if (NowW < spaces[i - 1]) continue
            // 动态规划，记录路径
            if (F[i][NowW] == F[i - 1][NowW - spaces[i - 1]] + spaces[i - 1]) {
                resultLogs[i - 1] = true
                NowW -= spaces[i - 1]
            }
        }
        var tempNum = num

        // 装入子View
        for (i in 0 until num) {
            if (resultLogs[i]) {
                // childList collects rows one after another across the recursive calls;
                // relayoutToCompress reads it and then clears it.
                childList.add(views[i])
                tempNum--
            }
        }
        if (tempNum == 0) {
            return
        }

        // 递归调用
        var tempIndex = 0
        // The views not chosen keep their relative order and are packed the same way into the next
        // row, so each call fills exactly one row.
        val newViewChildrenArr = arrayOfNulls<View>(tempNum)
        val newWidthChildrenArr = IntArray(tempNum)
        for (i in 0 until num) {
            if (!resultLogs[i]) {
                newViewChildrenArr[tempIndex] = views[i]
                newWidthChildrenArr[tempIndex] = spaces[i]
                ++tempIndex
            }
        }
        sortToCompress(newViewChildrenArr as Array<View>, newWidthChildrenArr)
    }

    // 使用简单对齐
    fun relayoutToAlign() {
        // Greedy pass over the non-spacer children in their current order. Whenever a child would
        // overflow usefulWidth, the row built so far is closed. The leftover width is split evenly
        // into BlankView gaps between that row's children.
        val childTotalCount = childCount
        if (childTotalCount == 0) return
        var VChildCount = 0
        for (i in 0 until childTotalCount) {
            val childAt = getChildAt(i)
            // Old spacers are skipped here and then dropped by removeAllViews, so calling this
            // again does not stack up blanks.
            if (childAt is BlankView) {
                continue
            }
            ++VChildCount
        }
        val vChildren = arrayOfNulls<View>(VChildCount)
        val wChildren = IntArray(VChildCount)
        var tempIndex = 0
        for (i in 0 until childTotalCount) {
            val childAt = getChildAt(i)
            if (childAt is BlankView) continue
            vChildren[tempIndex] = childAt
            // 子View宽度
            var childW = childAt.measuredWidth
            val lp = childAt.layoutParams
            // Horizontal margins count toward a child's width, matching the rule in onLayout.
            childW += if (lp is MarginLayoutParams) {
                lp.leftMargin + lp.rightMargin
            } else {
                0
            }
            wChildren[tempIndex] = childW
            ++tempIndex
        }
        // 除去所有子布局，重新装入带布局中
        this.removeAllViews()
        // 每一行总宽度
        var nowLineTotalW = 0
        var startIndex = 0
        var i = 0
        while (i < VChildCount) {
            // Example: usefulWidth 100 and widths [30,30,50]. At i=2, 60+50>100, so endIndex=1 and
            // one gap of (100-60)/1=40 goes between views 0 and 1. The i-- then makes view 2 start
            // the next row.
            if (nowLineTotalW + wChildren[i] > usefulWidth) {
                // 当前行最后一个子View
                val endIndex = i - 1
                // 空格数量，负数表示该子View单独占一行，0不需要放空格
                val blankViewCount = endIndex - startIndex
                if (blankViewCount >= 0) {
                    if (blankViewCount > 0) {
                        // 空格宽度，均分剩余宽度
                        val blankViewWidth = (usefulWidth - nowLineTotalW) / blankViewCount
                        // 不设置高度
                        val blankParams = MarginLayoutParams(blankViewWidth, 0)
                        while (startIndex < endIndex) {
                            addView(vChildren[startIndex])
                            addView(BlankView(mContext), blankParams)
                            startIndex++
                        }
                    }
                    addView(vChildren[endIndex])
                    nowLineTotalW = 0
                    startIndex = i
                    // 当前子View在下一行重新计算
                    i--
                } else {
                    // A negative spacer count means this child alone is wider than the space left
                    // on an empty row, so it is placed alone on its row.
                    addView(vChildren[i])
                    startIndex = i + 1
                    nowLineTotalW = 0
                }
            } else {
                nowLineTotalW += wChildren[i]
            }
            i++
        }
        // 装入剩余子View
        while (startIndex < VChildCount) {
            // The last row is added without spacers, so it stays left-packed.
            addView(vChildren[startIndex])
            startIndex++
        }
    }

    // 使用对齐压缩
    fun relayoutToCompress() {
        // Collects the non-spacer children and their margin-inclusive widths the same way as
        // relayoutToAlign. It then packs them with sortToCompress and re-adds them row by row.
        val childTotalCount = childCount
        if (childTotalCount == 0) return
        var VChildCount = 0
        for (i in 0 until childTotalCount) {
            val childAt = getChildAt(i)
            if (childAt is BlankView) {
                continue
            }
            ++VChildCount
        }
        val vChildren = arrayOfNulls<View>(VChildCount)
        val wChildren = IntArray(VChildCount)
        var tempIndex = 0
        for (i in 0 until childTotalCount) {
            val childAt = getChildAt(i)
            if (childAt is BlankView) continue
            vChildren[tempIndex] = childAt
            // 子View宽度
            var childW = childAt.measuredWidth
            val lp = childAt.layoutParams
            childW += if (lp is MarginLayoutParams) {
                lp.leftMargin + lp.rightMargin
            } else {
                0
            }
            wChildren[tempIndex] = childW
            ++tempIndex
        }
        val realWChildren = IntArray(VChildCount)
        for (i in realWChildren.indices) {
            // Widths are clamped so a child wider than the row still fits alone. This lets the
            // knapsack choose it instead of leaving it out on every pass.
            realWChildren[i] = if (wChildren[i] > usefulWidth) usefulWidth else wChildren[i]
        }
        // 除去所有子布局，重新装入带布局中
        sortToCompress(vChildren as Array<View>, realWChildren)
        // The views are re-added in the order the rows were filled. Row breaks are then worked out
        // again by the next measure and layout pass.
        this.removeAllViews()
        for (view in childList) {
            addView(view)
        }
        childList.clear()
    }

    fun relayoutToCompressAndAlign() {
        // Compressing first fixes the child order; alignment then inserts spacers based on that
        // order.
        relayoutToCompress()
        relayoutToAlign()
    }

    fun specifyLines(line_num: Int) {
        // Clamped so asking for more rows than the last layout produced keeps every row.
        var lineNum = line_num
        if (lineNum > lineNumList.size) {
            lineNum = lineNumList.size
        }
        var totalNum = 0
        for (i in 0 until lineNum) {
            totalNum += lineNumList[i]
        }
        val viewList: MutableList<View> = java.util.ArrayList()
        var visibleNum = 0
        for (i in 0 until childCount) {
            // Children are kept in order until the non-GONE count reaches the total for the
            // requested rows; GONE children met before that point are kept as well.
            if (visibleNum >= totalNum) break
            val child = getChildAt(i)
            if (child.visibility != GONE) visibleNum++
            viewList.add(child)
        }
        this.removeAllViews()
        for (view in viewList) {
            this.addView(view)
        }
    }

    /**
     * Marker type used to tell spacers apart from real children when relayouting.
     */
    inner class BlankView(context: Context?) : View(context)

    /**
     * Both generateLayoutParams overrides and this one give every child MarginLayoutParams, so the
     * margin branches in measure and layout apply.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(
            super.generateDefaultLayoutParams()
        )
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * A running x cursor (leftMargin) and y cursor (paddingT) place each visible child. The row
     * breaks here mirror onMeasure, so the positions agree with the measured height.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val paddingL = paddingLeft
        val paddingR = paddingRight
        var paddingT = paddingTop
        val width = r - l
        // Stored for relayoutToAlign and relayoutToCompress, which therefore need a completed
        // layout pass first.
        usefulWidth = width - paddingL - paddingR
        val childNum = childCount
        var lineW = paddingL + paddingR
        // 每行子View计数
        var lineNum = 0
        // 每行子View高度最大值
        var lineHeight = 0
        var leftMargin = paddingL
        lineNumList.clear()
        for (i in 0 until childNum) {
            val childView = getChildAt(i)
            if (childView.visibility == GONE) {
                continue
            }
            val childW = childView.measuredWidth
            val childH = childView.measuredHeight
            var isMarginChild = false
            var hMargin = 0
            var vMargin = 0
            var left = 0
            var top = 0
            var right = 0
            var bottom = 0
            val lp = childView.layoutParams
            if (lp is MarginLayoutParams) {
                isMarginChild = true
                hMargin = lp.leftMargin + lp.rightMargin
                vMargin = lp.topMargin + lp.bottomMargin
            }
            if (isMarginChild) {
                val mlp = lp as MarginLayoutParams
                left = leftMargin + mlp.leftMargin
                top = paddingT + mlp.topMargin
                right = left + childW
                bottom = top + childH
            } else {
                left = leftMargin
                top = paddingT
                right = left + childW
                bottom = top + childH
            }
            val tWidth = childW + hMargin
            val tHeight = childH + vMargin
            // On overflow the current row's count is recorded and y moves down by the tallest item
            // in the row plus lineSpacing. The child is then placed at the left padding of the new
            // row.
            if (lineW + tWidth > width) {
                lineNumList.add(lineNum)
                paddingT += lineHeight + lineSpacing
                left = paddingL
                right = left + childW
                top = paddingT
                bottom = top + childH
                if (isMarginChild) {
                    val mlp = lp as MarginLayoutParams
                    left += mlp.leftMargin
                    right += mlp.leftMargin
                    top += mlp.topMargin
                    bottom += mlp.topMargin
                }
                lineNum = 0
                lineHeight = 0
                lineW = paddingL + paddingR
                leftMargin = paddingL
            }
            childView.layout(left, top, right, bottom)
            ++lineNum
            // 计算当行最高View Height
            if (tHeight > lineHeight) {
                lineHeight = tHeight
            }
            lineW += tWidth
            leftMargin += tWidth
        }
        // The final row is never followed by an overflow, so its count is recorded here.
        lineNumList.add(lineNum)
    }

    /**
     * Simulates the row wrapping to find the height. paddingT builds up the heights of all rows
     * before the last, plus spacing.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // TagsFlowLayout已经确定的宽高
        val paddingL = paddingLeft
        val paddingR = paddingRight
        var paddingT = paddingTop
        val paddingB = paddingBottom
        val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val selfHeight = MeasureSpec.getSize(heightMeasureSpec)
        // 以上TagsFlowLayout已经确定，下文计算childView自适应
        val childNum = getChildCount()
        // 对childView进行分布，换行
        // 每行childView 长度之和
        var lineW = paddingL + paddingR
        // 行高
        var lineH = 0
        for (i in 0 until childNum) {
            val childView = getChildAt(i)
            if (childView.visibility == GONE) {
                continue
            }
            // childView宽高
            var chi_w = 0
            var chi_h = 0
            // 加了margin,childView宽比正常要多
            var hMargin = 0
            var vMargin = 0
            val lp = childView.layoutParams
            if (lp is MarginLayoutParams) {
                // 测量子View宽高，会根据子View宽高说明，和TagsFlow规定宽高进行计算
                measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0)
                hMargin = lp.leftMargin + lp.rightMargin
                vMargin = lp.topMargin + lp.bottomMargin
            } else {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
            }
            chi_w = childView.measuredWidth
            chi_h = childView.measuredHeight
            // 判断是换行
            val tWidth = chi_w + hMargin
            val tHeight = chi_h + vMargin
            // The same break rule as onLayout. This only matches if the layout width equals this
            // spec size.
            if (lineW + tWidth > selfWidth) {
                // 已超出范围 -> 换行，当前行宽度超出TagsFlowLayout宽度
                // 更新高度之和
                paddingT += lineH + lineSpacing
                // 换行，重制宽度
                lineW = paddingL + paddingR
                lineH = 0
            }
            // 当前行高度 < 当前子view高度，重制当前行高度
            if (tHeight > lineH) {
                lineH = tHeight
            }
            // 累加值
            lineW += tWidth
        }
        // 包裹内容时，竖直方向高度为 当前list中行高 + padding_T + padding_B
        var measureH = if (modeHeight == MeasureSpec.EXACTLY) selfHeight else paddingT + lineH + paddingB
        // The width is always the spec size. The height is the spec size under EXACTLY; otherwise
        // it is the earlier rows plus the last row's height plus the vertical padding.
        val measureW = selfWidth
        //如果是wrap_content设置为我们计算的值
        setMeasuredDimension(measureW, measureH)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(
            context, attrs
        )
    }

    //自有属性
    init {
        // Runs after the property initializers above, so the styled lineSpacing replaces the 0
        // default; it falls back to 0 when the attribute is missing.
        val a = mContext.obtainStyledAttributes(attrs, R.styleable.TagsFlowLayout)
        lineSpacing = a.getDimensionPixelSize(R.styleable.TagsFlowLayout_lineSpacing, 0)
        a.recycle()
    }
}
