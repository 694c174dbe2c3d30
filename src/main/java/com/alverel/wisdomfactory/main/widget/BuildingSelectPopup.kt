/*
 * Presents a two-level picker: a four-column grid of buildings and, below it, a four-column grid
 * of the chosen building's floors. `bindSelection` restores a previous choice and fills the
 * building grid. `showStories` refills the floor grid each time a building is chosen. Selection is
 * kept as index and name pairs, and the item highlight flags are recomputed from the names after
 * each tap. On confirm, the current pair is checked and then passed to `OnConfirmListener`, after
 * which the popup dismisses.
 */
package com.alverel.wisdomfactory.main.widget

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.BuildingAdapter
import com.alverel.wisdomfactory.main.adapter.BuildingAdapter2
import com.alverel.wisdomfactory.main.bean.BuildingBean
import com.alverel.wisdomfactory.main.bean.StoryBean
import com.alverel.wisdomfactory.main.decoration.GridSpacingItemDecoration

class BuildingSelectPopup(context: Context?) : BasePopup(context) {

    private var confirmButton : Button? = null

    private lateinit var buildingAdapter: BuildingAdapter
    private lateinit var storyAdapter: BuildingAdapter2

    private val buildings : MutableList<BuildingBean> = mutableListOf()
    private val stories : MutableList<StoryBean> = mutableListOf()

    private lateinit var buildingRecycler: RecyclerView
    private lateinit var storyRecycler: RecyclerView

    private var confirmListener: OnConfirmListener? = null

    /**
     * -1 marks "nothing selected". The building index is only used to pick floors when it falls
     * inside the list's bounds.
     */
    private var selectedBuildingIndex : Int = -1
    private var selectedStoryIndex : Int = -1

    /**
     * Highlighting is decided by comparing these names, so two buildings or floors that share a
     * name are highlighted together.
     */
    private var selectedBuildingName : String = ""
    private var selectedStoryName : String = ""

    interface OnConfirmListener {
        fun onConfirm(buildingIndex: Int, storyIndex: Int, buildingName: String?, storyName: String?)
    }
    override fun getLayoutId(): Int {
        return R.layout.popup_building_select
    }

    /**
     * `buildingRecycler` is lateinit and assigned in `initView`, so this must be called after the
     * views are bound. A null list throws at `list!!`.
     */
    fun bindSelection(
        list: ArrayList<BuildingBean>?,
        buildingIndex: Int,
        storyIndex: Int,
        mSelectBuildingName: String,
        mSelectStoryName: String
    ) {
        selectedBuildingName = mSelectBuildingName
        selectedStoryName = mSelectStoryName
        selectedBuildingIndex = buildingIndex
        selectedStoryIndex = storyIndex
        buildings.clear()
        buildings.addAll(list!!)
        buildingAdapter = BuildingAdapter(buildings)
        buildingAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Picking a different building clears the floor choice and reloads its floors.
                // Tapping the already selected building only re-applies the highlight.
                if (selectedBuildingIndex != position) {
                    selectedBuildingIndex = position
                    selectedBuildingName = buildings[position].buildName
                    selectedStoryIndex = -1
                    selectedStoryName = ""
                    showStories(buildings[selectedBuildingIndex])
                }
                buildings.forEach { building ->
                    building.mSelect = building.buildName == selectedBuildingName
                }
                buildingAdapter.notifyDataSetChanged()
            }
        })
        // This applies the restored name to the highlight flags before the first draw.
        buildings.forEach { building ->
            building.mSelect = building.buildName == selectedBuildingName
        }
        // Floors are rebuilt whenever a building is preselected, so the floor grid never keeps
        // another building's floors.
        if (selectedBuildingIndex in buildings.indices) {
            showStories(buildings[selectedBuildingIndex])
        }
        buildingAdapter.notifyDataSetChanged()
        // A new layout manager is set on every bind, replacing any previous one.
        buildingRecycler.layoutManager = GridLayoutManager(context, 4)
        // The view tag records that the spacing decoration was added, so repeated binds on the
        // same popup do not stack extra 13dp gaps.
        if (buildingRecycler.getTag(buildingRecycler.id) == null || buildingRecycler.getTag(
                buildingRecycler.id
            ) != "addedDecoration"
        ) {
            val space = DensityUtils.dp2px(context, 13f)
            buildingRecycler.addItemDecoration(GridSpacingItemDecoration(4, space, false))
            buildingRecycler.setTag(buildingRecycler.id, "addedDecoration")
        }
        buildingRecycler.adapter = buildingAdapter
    }

    override fun initView() {
        buildingRecycler = findViewById(R.id.rc_building_select)
        storyRecycler = findViewById(R.id.rc_story_select)
        confirmButton = findViewById(R.id.btn_confirm)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
    }


    override fun initData() {
    }

    /**
     * Nothing happens on confirm when no listener is set. A building named "其他" may be confirmed
     * with no floor, which passes a story index of -1 and an empty name.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                confirmListener?.let {
                    if (StringUtils.isEmpty(selectedBuildingName)) {
                        ToastUtils.show("请选择故障楼宇")
                        return
                    }
                    // 如果用户不是选择"其他"时，而且没有选择楼层，则提示用户选择楼层
                    if ("其他" != selectedBuildingName && StringUtils.isEmpty(selectedStoryName)) {
                        ToastUtils.show("请选择故障楼层")
                        return
                    }
                    it.onConfirm(selectedBuildingIndex, selectedStoryIndex, selectedBuildingName, selectedStoryName)
                    dismiss()
                }
            }

            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    fun setPopOnConfirmListener(listener: OnConfirmListener?) {
        this.confirmListener = listener
    }

    // 显示所选楼宇的楼层列表
    private fun showStories(building: BuildingBean) {
        stories.clear()
        stories.addAll(building.storyList)
        storyAdapter = BuildingAdapter2(stories)
        storyAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only the floor changes here; the building selection is left as it is.
                if (selectedStoryIndex != position) {
                    selectedStoryIndex = position
                    selectedStoryName = stories[position].storyName
                }
                stories.forEach { story ->
                    story.mSelected = story.storyName == selectedStoryName
                }
                storyAdapter.notifyDataSetChanged()
            }
        })
        stories.forEach { story ->
            story.mSelected = story.storyName == selectedStoryName
        }
        storyAdapter.notifyDataSetChanged()
        storyRecycler.layoutManager = GridLayoutManager(context, 4)
        // The same tag guard as the building grid applies, so the floor grid's decoration is added
        // only once.
        if (storyRecycler.getTag(storyRecycler.id) == null || storyRecycler.getTag(
                storyRecycler.id
            ) != "addedDecoration"
        ) {
            val space = DensityUtils.dp2px(context, 13f)
            storyRecycler.addItemDecoration(GridSpacingItemDecoration(4, space, false))
            storyRecycler.setTag(storyRecycler.id, "addedDecoration")
        }
        storyRecycler.adapter = storyAdapter
    }

}
