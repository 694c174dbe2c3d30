/*
 * Binds dormitory room records to RecyclerView rows, showing each room's number, its occupancy
 * against capacity and up to six bed slots. BaseQuickAdapter calls convert for each row it binds.
 * Row views are recycled, so every bind sets state in a fixed order: it resets the name colours,
 * applies the colour theme by gender, sets the slot containers by capacity, then sets each slot by
 * occupant count. Occupied beds show an employee name in place of the placeholder icon, filled in
 * list order. setHighlightName stores a name that convert reads, then forces a full rebind so
 * matching names switch to the skin's main colour.
 */
package com.alverel.wisdomfactory.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.AccommodationBean
import skin.support.content.res.SkinCompatResources

/**
 * Each row inflates R.layout.item_accommodation. The list is handed straight to BaseQuickAdapter,
 * which uses an empty list when given null, so no rows are shown until data is set.
 */
class AccommodationAdapter(list: MutableList<AccommodationBean>?) : BaseQuickAdapter<AccommodationBean, BaseViewHolder>(R.layout.item_accommodation, list) {
    /**
     * Called once per bound row. It must set every view whose look depends on the room, because
     * the holder may still show the previous room's state. Employees fill slots by index, so
     * employees[0] always lands in slot One, employees[1] in slot Two, and so on.
     */
    override fun convert(helper: BaseViewHolder, info: AccommodationBean) {
        // Registers the container as a child-click target, so taps on it reach the adapter's
        // OnItemChildClickListener rather than only the whole-item click.
        helper.addOnClickListener(R.id.cstl_accommodation)
        // The room number is shown as given; no formatting is applied here.
        helper.setText(R.id.tvRoomNum, info.dormitoryNo)
        // A highlighted name from an earlier bind goes back to the layout's colour.
        val nameColor = mContext.resources.getColor(R.color.c333333)
        // Covers all six name views whatever the room's capacity, so even hidden slots start from
        // the neutral colour before any highlight check below recolours one.
        for (id in intArrayOf(R.id.tvRoomNameOne, R.id.tvRoomNameTwo, R.id.tvRoomNameThree, R.id.tvRoomNameFour, R.id.tvRoomNameFive, R.id.tvRoomNameSix)) {
            helper.setTextColor(id, nameColor)
        }
        //gender 1男生寝室 非1女生寝室
        if (info.gender == 1) {
            // Male-room theme. It sets the header background, the placeholder icon for all six
            // beds, and the blue text colour for number, capacity and edit label. The female
            // branch sets the same views, so switching a recycled row between genders leaves
            // nothing stale.
            helper.setBackgroundRes(R.id.cstl_member, R.drawable.shape_cecf2ff_8_top)
            // All six icons get the gender image even when the room has fewer beds. If a later
            // bind reuses this row for a larger room, the newly shown slots already have the right
            // image.
            helper.setBackgroundRes(R.id.ivRoomOne, R.mipmap.ic_room_defalut_men)
            helper.setBackgroundRes(R.id.ivRoomTwo, R.mipmap.ic_room_defalut_men)
            helper.setBackgroundRes(R.id.ivRoomThree, R.mipmap.ic_room_defalut_men)
            helper.setBackgroundRes(R.id.ivRoomFour, R.mipmap.ic_room_defalut_men)
            helper.setBackgroundRes(R.id.ivRoomFive, R.mipmap.ic_room_defalut_men)
            helper.setBackgroundRes(R.id.ivRoomSix, R.mipmap.ic_room_defalut_men)
            // Resolved through plain Resources rather than SkinCompatResources, so these gender
            // colours do not follow the skin; only the highlight colour below does.
            helper.setTextColor(R.id.tvRoomNum,mContext.resources.getColor(R.color.c015aeb))
            helper.setTextColor(R.id.tvRoomCapacity,mContext.resources.getColor(R.color.c015aeb))
            helper.setTextColor(R.id.tvRoomEdit,mContext.resources.getColor(R.color.c015aeb))
        } else {
            // Female-room theme for any gender value other than 1, including 0 or unknown codes.
            // Text colours are set before backgrounds here, which has no effect on the result
            // since each call targets a different view.
            helper.setTextColor(R.id.tvRoomNum,mContext.resources.getColor(R.color.ce96e6c))
            helper.setTextColor(R.id.tvRoomCapacity,mContext.resources.getColor(R.color.ce96e6c))
            helper.setTextColor(R.id.tvRoomEdit,mContext.resources.getColor(R.color.ce96e6c))
            helper.setBackgroundRes(R.id.cstl_member, R.drawable.shape_cffecec_8_top)
            helper.setBackgroundRes(R.id.ivRoomOne, R.mipmap.ic_room_defalut_women)
            helper.setBackgroundRes(R.id.ivRoomTwo, R.mipmap.ic_room_defalut_women)
            helper.setBackgroundRes(R.id.ivRoomThree, R.mipmap.ic_room_defalut_women)
            helper.setBackgroundRes(R.id.ivRoomFour, R.mipmap.ic_room_defalut_women)
            helper.setBackgroundRes(R.id.ivRoomFive, R.mipmap.ic_room_defalut_women)
            helper.setBackgroundRes(R.id.ivRoomSix, R.mipmap.ic_room_defalut_women)
        }
        // Text is occupant count, a slash, then capacity; for example 3 employees in a room of
        // capacity 4 gives "3/4". employees must be non-null, as the !! throws a
        // NullPointerException otherwise.
        helper.setText(R.id.tvRoomCapacity,info.employees!!.size.toString() + "/" + info.capacity)
        // Dispatches on capacity to show the right set of slot containers and separators. A
        // capacity outside 2 to 6 matches no branch, so every slot and container view keeps
        // whatever visibility it had from its previous bind.
        when (info.capacity) {
            // Two-bed room: both extra rows (llRoomMore and llRoomMoreTwo) and the second
            // separator are gone, leaving only slots One and Two. view_base1 and cstlRoomFour are
            // not touched in this branch.
            2 -> {//两人
                helper.setGone(R.id.llRoomMore, false)
                helper.setGone(R.id.llRoomMoreTwo, false)
                helper.setGone(R.id.view_base2, false)
                // Occupant count picks which slots show a name and which show the empty-bed icon.
                // A count above 2 matches no case here, so all slot views keep their earlier
                // visibility.
                when(info.employees!!.size){
                    // Empty two-bed room: both placeholder icons visible, both name views gone.
                    0->{
                        helper.setGone(R.id.ivRoomOne, true)
                        helper.setGone(R.id.ivRoomTwo, true)
                        helper.setGone(R.id.tvRoomNameOne, false)
                        helper.setGone(R.id.tvRoomNameTwo, false)
                    }
                    // One occupant: slot One swaps its icon for the first employee's name, while
                    // slot Two stays an empty-bed icon.
                    1->{
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        // Exact, case-sensitive equality with the stored highlight. When it
                        // matches, the reset colour from the top of convert is overridden with the
                        // skin-aware main colour for this slot only.
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.ivRoomTwo, true)
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, false)
                    }
                    // Full two-bed room: both icons gone, both names shown. With employees [A, B],
                    // tvRoomNameOne shows A and tvRoomNameTwo shows B.
                    2->{
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setGone(R.id.ivRoomTwo, false)
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                    }
                }
            }
            // Three-bed room: the first extra row is shown for slot Three, while its separator
            // view_base1 and the fourth-slot container are hidden. The second extra row and its
            // separator are gone. Views for slots Four to Six are not touched.
            3 -> {//三人
                helper.setGone(R.id.llRoomMore, true)
                helper.setGone(R.id.view_base1, false)
                helper.setGone(R.id.cstlRoomFour, false)
                helper.setGone(R.id.llRoomMoreTwo, false)
                helper.setGone(R.id.view_base2, false)
                // Same pattern as before: the first n icons hidden, the first n names set and
                // shown, and the remaining slots up to capacity shown as icons.
                when(info.employees!!.size){
                    // No occupants: three placeholder icons, no names.
                    0->{//0
                        helper.setGone(R.id.ivRoomOne, true)
                        helper.setGone(R.id.ivRoomTwo, true)
                        helper.setGone(R.id.ivRoomThree, true)
                        helper.setGone(R.id.tvRoomNameOne, false)
                        helper.setGone(R.id.tvRoomNameTwo, false)
                        helper.setGone(R.id.tvRoomNameThree, false)
                    }
                    // One occupant in three beds: slot One shows the name; slots Two and Three
                    // keep their icons and hide their name views.
                    1->{//1
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.ivRoomTwo, true)
                        helper.setGone(R.id.ivRoomThree, true)
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, false)
                        helper.setGone(R.id.tvRoomNameThree, false)
                    }
                    // Two of three beds taken: slots One and Two show names, and slot Three shows
                    // its icon with its name view gone.
                    2->{
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setGone(R.id.ivRoomTwo, false)
                        helper.setGone(R.id.ivRoomThree, true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, true)
                        helper.setGone(R.id.tvRoomNameThree, false)
                    }
                    // Full three-bed room: all three icons gone, all three names shown and checked
                    // in turn against the highlight.
                    3->{//3
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setGone(R.id.ivRoomTwo, false)
                        helper.setGone(R.id.ivRoomThree, false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, true)
                        helper.setGone(R.id.tvRoomNameThree, true)
                    }
                }
            }
            // Four-bed room: the first extra row, its separator and the fourth-slot container are
            // all shown. The second extra row and its separator stay gone, so slots Five and Six
            // are hidden with it.
            4 -> {//四人
                // These container calls run before the occupant switch, so the container state is
                // right even when the count matches no case below.
                helper.setGone(R.id.llRoomMore, true)
                helper.setGone(R.id.view_base1, true)
                helper.setGone(R.id.cstlRoomFour, true)
                helper.setGone(R.id.llRoomMoreTwo, false)
                helper.setGone(R.id.view_base2, false)
                // Occupant count for a four-bed room, 0 to 4. A count of 5 or more leaves slot
                // views as they were.
                when(info.employees!!.size){
                    // Empty four-bed room: four icons, no names.
                    0->{//0
                        helper.setGone(R.id.ivRoomOne, true)
                        helper.setGone(R.id.ivRoomTwo, true)
                        helper.setGone(R.id.ivRoomThree, true)
                        helper.setGone(R.id.ivRoomFour, true)
                        helper.setGone(R.id.tvRoomNameOne, false)
                        helper.setGone(R.id.tvRoomNameTwo, false)
                        helper.setGone(R.id.tvRoomNameThree, false)
                        helper.setGone(R.id.tvRoomNameFour, false)
                    }
                    // One occupant: slot One shows the name, slots Two to Four show icons.
                    1->{//1
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.ivRoomTwo, true)
                        helper.setGone(R.id.ivRoomThree, true)
                        helper.setGone(R.id.ivRoomFour, true)
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, false)
                        helper.setGone(R.id.tvRoomNameThree, false)
                        helper.setGone(R.id.tvRoomNameFour, false)
                    }
                    // Two occupants: for example with [A, B], names A and B fill slots One and
                    // Two, and slots Three and Four remain empty-bed icons.
                    2->{
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setGone(R.id.ivRoomTwo, false)
                        helper.setGone(R.id.ivRoomThree, true)
                        helper.setGone(R.id.ivRoomFour, true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, true)
                        helper.setGone(R.id.tvRoomNameThree, false)
                        helper.setGone(R.id.tvRoomNameFour, false)
                    }
                    // Three occupants: slots One to Three show names, and slot Four shows its icon
                    // with its name view gone.
                    3->{//3
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setGone(R.id.ivRoomTwo, false)
                        helper.setGone(R.id.ivRoomThree, false)
                        helper.setGone(R.id.ivRoomFour, true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, true)
                        helper.setGone(R.id.tvRoomNameThree, true)
                        helper.setGone(R.id.tvRoomNameFour, false)
                    }
                    // Full four-bed room: every icon is hidden and each of the four names is shown
                    // and highlight-checked.
                    4->{//4
                        helper.setGone(R.id.ivRoomOne, false)
                        helper.setGone(R.id.ivRoomTwo, false)
                        helper.setGone(R.id.ivRoomThree, false)
                        helper.setGone(R.id.ivRoomFour, false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFour, info.employees!![3].name)
                        if(highlightName==info.employees!![3].name){
                            helper.setTextColor(R.id.tvRoomNameFour,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne, true)
                        helper.setGone(R.id.tvRoomNameTwo, true)
                        helper.setGone(R.id.tvRoomNameThree, true)
                        helper.setGone(R.id.tvRoomNameFour, true)
                    }
                }
            }
            // Five-bed room: both extra rows and separators view_base1 and view_base2 are shown.
            // The sixth-slot container and the last separator view_base3 are gone, so slot Six
            // never appears.
            5 -> {//五人
                // Visibility of the container rows is set explicitly for each capacity, because a
                // recycled row may come from a room of a different size.
                helper.setGone(R.id.llRoomMore, true)
                helper.setGone(R.id.view_base1, true)
                helper.setGone(R.id.cstlRoomFour, true)
                // Hiding the sixth-slot container hides slot Six even though its icon and name
                // views are not set in this branch.
                helper.setGone(R.id.cstlRoomSix, false)
                helper.setGone(R.id.llRoomMoreTwo, true)
                helper.setGone(R.id.view_base2, true)
                helper.setGone(R.id.view_base3, false)
                // Occupant count for a five-bed room, 0 to 5. Each case touches exactly slots One
                // to Five.
                when(info.employees!!.size){
                    // Empty five-bed room: all five placeholder icons visible, all five name views
                    // gone.
                    0->{//0
                        helper.setGone(R.id.ivRoomOne,true)
                        helper.setGone(R.id.ivRoomTwo,true)
                        helper.setGone(R.id.ivRoomThree,true)
                        helper.setGone(R.id.ivRoomFour,true)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setGone(R.id.tvRoomNameOne,false)
                        helper.setGone(R.id.tvRoomNameTwo,false)
                        helper.setGone(R.id.tvRoomNameThree,false)
                        helper.setGone(R.id.tvRoomNameFour,false)
                        helper.setGone(R.id.tvRoomNameFive,false)
                    }
                    // One occupant: slot One shows the name, slots Two to Five show empty-bed
                    // icons.
                    1->{//1
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.ivRoomTwo,true)
                        helper.setGone(R.id.ivRoomThree,true)
                        helper.setGone(R.id.ivRoomFour,true)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,false)
                        helper.setGone(R.id.tvRoomNameThree,false)
                        helper.setGone(R.id.tvRoomNameFour,false)
                        helper.setGone(R.id.tvRoomNameFive,false)
                    }
                    // Two occupants: slots One and Two show names, and slots Three to Five show
                    // icons.
                    2->{//2
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,true)
                        helper.setGone(R.id.ivRoomFour,true)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,false)
                        helper.setGone(R.id.tvRoomNameFour,false)
                        helper.setGone(R.id.tvRoomNameFive,false)
                    }
                    // Three occupants: slots One to Three show names, and slots Four and Five show
                    // icons.
                    3->{//3
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,false)
                        helper.setGone(R.id.ivRoomFour,true)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,true)
                        helper.setGone(R.id.tvRoomNameFour,false)
                        helper.setGone(R.id.tvRoomNameFive,false)
                    }
                    // Four occupants: slots One to Four show names, and only slot Five shows its
                    // empty-bed icon.
                    4->{//4
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,false)
                        helper.setGone(R.id.ivRoomFour,false)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFour, info.employees!![3].name)
                        if(highlightName==info.employees!![3].name){
                            helper.setTextColor(R.id.tvRoomNameFour,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,true)
                        helper.setGone(R.id.tvRoomNameFour,true)
                        helper.setGone(R.id.tvRoomNameFive,false)
                    }
                    // Full five-bed room: all five icons hidden, names at indexes 0 to 4 shown in
                    // slot order.
                    5->{//5
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,false)
                        helper.setGone(R.id.ivRoomFour,false)
                        helper.setGone(R.id.ivRoomFive,false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFour, info.employees!![3].name)
                        if(highlightName==info.employees!![3].name){
                            helper.setTextColor(R.id.tvRoomNameFour,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFive, info.employees!![4].name)
                        if(highlightName==info.employees!![4].name){
                            helper.setTextColor(R.id.tvRoomNameFive,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,true)
                        helper.setGone(R.id.tvRoomNameFour,true)
                        helper.setGone(R.id.tvRoomNameFive,true)
                    }
                }
            }
            // Six-bed room: every container and separator is shown, so all six slots are laid out.
            6 -> {//六人
                // Unlike smaller capacities, nothing is hidden at the container level here;
                // whether a slot shows an icon or a name is decided only by the occupant switch
                // below.
                helper.setGone(R.id.llRoomMore, true)
                helper.setGone(R.id.view_base1, true)
                helper.setGone(R.id.cstlRoomFour, true)
                helper.setGone(R.id.cstlRoomSix, true)
                helper.setGone(R.id.llRoomMoreTwo, true)
                helper.setGone(R.id.view_base2, true)
                helper.setGone(R.id.view_base3, true)
                // Occupant count for a six-bed room, 0 to 6. Each case sets icon and name
                // visibility for all six slots.
                when(info.employees!!.size){
                    // Empty six-bed room: six placeholder icons, no names.
                    0->{//0
                        helper.setGone(R.id.ivRoomOne,true)
                        helper.setGone(R.id.ivRoomTwo,true)
                        helper.setGone(R.id.ivRoomThree,true)
                        helper.setGone(R.id.ivRoomFour,true)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setGone(R.id.ivRoomSix,true)
                        helper.setGone(R.id.tvRoomNameOne,false)
                        helper.setGone(R.id.tvRoomNameTwo,false)
                        helper.setGone(R.id.tvRoomNameThree,false)
                        helper.setGone(R.id.tvRoomNameFour,false)
                        helper.setGone(R.id.tvRoomNameFive,false)
                        helper.setGone(R.id.tvRoomNameSix,false)
                    }
                    // One occupant: slot One shows the name, and the other five slots show icons.
                    1->{//1
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.ivRoomTwo,true)
                        helper.setGone(R.id.ivRoomThree,true)
                        helper.setGone(R.id.ivRoomFour,true)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setGone(R.id.ivRoomSix,true)
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,false)
                        helper.setGone(R.id.tvRoomNameThree,false)
                        helper.setGone(R.id.tvRoomNameFour,false)
                        helper.setGone(R.id.tvRoomNameFive,false)
                        helper.setGone(R.id.tvRoomNameSix,false)
                    }
                    // Two occupants: slots One and Two show names, and slots Three to Six show
                    // icons.
                    2->{//2
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,true)
                        helper.setGone(R.id.ivRoomFour,true)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setGone(R.id.ivRoomSix,true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,false)
                        helper.setGone(R.id.tvRoomNameFour,false)
                        helper.setGone(R.id.tvRoomNameFive,false)
                        helper.setGone(R.id.tvRoomNameSix,false)
                    }
                    // Three occupants: half the room is filled, so slots One to Three show names
                    // and slots Four to Six show icons.
                    3->{//3
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,false)
                        helper.setGone(R.id.ivRoomFour,true)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setGone(R.id.ivRoomSix,true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,true)
                        helper.setGone(R.id.tvRoomNameFour,false)
                        helper.setGone(R.id.tvRoomNameFive,false)
                        helper.setGone(R.id.tvRoomNameSix,false)
                    }
                    // Four occupants: slots One to Four show names, and slots Five and Six show
                    // icons.
                    4->{//4
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,false)
                        helper.setGone(R.id.ivRoomFour,false)
                        helper.setGone(R.id.ivRoomFive,true)
                        helper.setGone(R.id.ivRoomSix,true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFour, info.employees!![3].name)
                        if(highlightName==info.employees!![3].name){
                            helper.setTextColor(R.id.tvRoomNameFour,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,true)
                        helper.setGone(R.id.tvRoomNameFour,true)
                        helper.setGone(R.id.tvRoomNameFive,false)
                        helper.setGone(R.id.tvRoomNameSix,false)
                    }
                    // Five occupants: only slot Six still shows an empty-bed icon.
                    5->{//5
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,false)
                        helper.setGone(R.id.ivRoomFour,false)
                        helper.setGone(R.id.ivRoomFive,false)
                        helper.setGone(R.id.ivRoomSix,true)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFour, info.employees!![3].name)
                        if(highlightName==info.employees!![3].name){
                            helper.setTextColor(R.id.tvRoomNameFour,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFive, info.employees!![4].name)
                        if(highlightName==info.employees!![4].name){
                            helper.setTextColor(R.id.tvRoomNameFive,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,true)
                        helper.setGone(R.id.tvRoomNameFour,true)
                        helper.setGone(R.id.tvRoomNameFive,true)
                        helper.setGone(R.id.tvRoomNameSix,false)
                    }
                    // Full six-bed room: all icons hidden, and employees 0 to 5 fill name slots
                    // One to Six.
                    6->{//6
                        helper.setGone(R.id.ivRoomOne,false)
                        helper.setGone(R.id.ivRoomTwo,false)
                        helper.setGone(R.id.ivRoomThree,false)
                        helper.setGone(R.id.ivRoomFour,false)
                        helper.setGone(R.id.ivRoomFive,false)
                        helper.setGone(R.id.ivRoomSix,false)
                        helper.setText(R.id.tvRoomNameOne, info.employees!![0].name)
                        if(highlightName==info.employees!![0].name){
                            helper.setTextColor(R.id.tvRoomNameOne,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameTwo, info.employees!![1].name)
                        if(highlightName==info.employees!![1].name){
                            helper.setTextColor(R.id.tvRoomNameTwo,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameThree, info.employees!![2].name)
                        if(highlightName==info.employees!![2].name){
                            helper.setTextColor(R.id.tvRoomNameThree,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFour, info.employees!![3].name)
                        if(highlightName==info.employees!![3].name){
                            helper.setTextColor(R.id.tvRoomNameFour,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        helper.setText(R.id.tvRoomNameFive, info.employees!![4].name)
                        if(highlightName==info.employees!![4].name){
                            helper.setTextColor(R.id.tvRoomNameFive,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        // Slot Six is reached only when capacity and count are both 6, so this is
                        // the only place tvRoomNameSix gets text or a highlight.
                        helper.setText(R.id.tvRoomNameSix, info.employees!![5].name)
                        if(highlightName==info.employees!![5].name){
                            helper.setTextColor(R.id.tvRoomNameSix,SkinCompatResources.getColor(mContext, R.color.main_color))
                        }
                        // The name views are made visible after their text and colour are set.
                        // Both happen within the same bind, so the order has no visible effect.
                        helper.setGone(R.id.tvRoomNameOne,true)
                        helper.setGone(R.id.tvRoomNameTwo,true)
                        helper.setGone(R.id.tvRoomNameThree,true)
                        helper.setGone(R.id.tvRoomNameFour,true)
                        helper.setGone(R.id.tvRoomNameFive,true)
                        helper.setGone(R.id.tvRoomNameSix,true)
                    }
                }
            }
        }
    }

    // Marks the employee whose name equals content and rebinds all items
    fun setHighlightName(content: String){
        // The value is compared by equality against every employee name on each bind. Several
        // employees with the same name are all highlighted, and a value that matches no name
        // clears every highlight on the next bind.
        highlightName = content
        // A full rebind rather than a per-item update, because any row may gain or lose a
        // highlight; convert then runs again for each row that is shown.
        notifyDataSetChanged()
    }
    /**
     * State shared between setHighlightName, which writes it, and convert, which reads it for each
     * shown name. It starts as null, and comparisons use Kotlin's null-safe ==.
     */
    private var highlightName:String? = null
}
