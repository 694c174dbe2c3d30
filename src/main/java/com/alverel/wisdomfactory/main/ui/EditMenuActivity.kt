/*
 * Edits one day's menu: a DaySwitch picks the day, and MenuPresenter loads that day into meals.
 * Tapping a category opens the dish panel, filled from DishNamePresenter with the category's
 * current dishes already ticked; confirm writes the ticked names back. Saving goes through
 * DishPresenter in two rounds: setSwitchState answers commitDish and then uploads the same param,
 * and onSwitchReset reports success. The two extra presenters are attached in initData and
 * detached in onDestroy.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.CollectionUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.widget.DaySwitch
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.DietMenuEditAdapter
import com.alverel.wisdomfactory.main.adapter.DishSelectAdapter
import com.alverel.wisdomfactory.main.adapter.MenuTemplateAdapter
import com.alverel.wisdomfactory.main.bean.DietContentsDTO
import com.alverel.wisdomfactory.main.bean.DietItemParamDTO
import com.alverel.wisdomfactory.main.bean.DishEntity
import com.alverel.wisdomfactory.main.bean.DishNameDTO
import com.alverel.wisdomfactory.main.bean.MenuDishDTO
import com.alverel.wisdomfactory.main.bean.MenuDishParam
import com.alverel.wisdomfactory.main.bean.MenuStatusDTO
import com.alverel.wisdomfactory.main.bean.MenuTempleteBean

/**
 * Edit the menu of a date: per meal, the categories served (DietTypeAdapter) and their dishes
 * (picked from dish/dishes in the dish panel), and the poster template. Saving checks the change
 * (diet/check-change) and then stores it (diet/add).
 */
@Route(path = "/moudle_main/edit_menu")
class EditMenuActivity : AbsMvpActivity<MenuPresenter>(), DailyMenuView, DishNameView, ToggleView {
    private val dishNamePresenter = DishNamePresenter(this)
    private val dishPresenter = DishPresenter(this)
    private val meals: MutableList<DietContentsDTO> = ArrayList()
    private val menuAdapter = DietMenuEditAdapter(meals)
    private val dishes: MutableList<DishEntity> = ArrayList()
    private val dishAdapter = DishSelectAdapter(dishes)
    private val templates: MutableList<MenuTempleteBean> = ArrayList()
    private val templateAdapter = MenuTemplateAdapter(templates)
    /**
     * The category the open dish panel edits. Confirm assigns its dishes directly on this object.
     */
    private var editing: DietItemParamDTO? = null
    /**
     * Kept between commitDish and setSwitchState, which uploads this same object.
     */
    private var param: MenuDishParam? = null
    private lateinit var day: DaySwitch

    override fun createPresenter(context: Context): MenuPresenter = MenuPresenter(context)

    override fun getLayoutResId(): Int = R.layout.activity_edit_menu

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_edit_menu)
        list(R.id.rv_menu_edit, RecyclerView.VERTICAL).adapter = menuAdapter
        list(R.id.rv_menu_template, RecyclerView.HORIZONTAL).adapter = templateAdapter
        list(R.id.rv_dish_select, RecyclerView.VERTICAL).adapter = dishAdapter
    }

    private fun list(id: Int, orientation: Int): RecyclerView {
        val list = findViewById<RecyclerView>(id)
        list.layoutManager = LinearLayoutManager(this, orientation, false)
        return list
    }

    override fun initActions() {
        day = DaySwitch(this) { loadMenu(it) }
        findViewById<View>(R.id.btn_save_menu).setOnClickListener(this)
        findViewById<View>(R.id.btn_dish_confirm).setOnClickListener(this)
        menuAdapter.listener = object : DietMenuEditAdapter.OnDishClickListener {
            override fun onDishClick(dietItemParams: DietItemParamDTO, mealTime: String, index: Int, helperPosition: Int) {
                editing = dietItemParams
                findViewById<TextView>(R.id.tv_dish_select_title).text = "$mealTime ${dietItemParams.category}"
                dishNamePresenter.loadDishNames(dietItemParams.primaryCategoryDicId)
            }
        }
        // Toggles one dish. A null select counts as unselected, so the first tap selects it.
        dishAdapter.setOnItemChildClickListener { _, _, position ->
            dishes[position].select = dishes[position].select != true
            dishAdapter.notifyItemChanged(position)
        }
        // One template at most: tapping the chosen one again leaves the menu without a poster.
        templateAdapter.setOnItemChildClickListener { _, _, position ->
            templates.forEachIndexed { i, template -> template.selected = if (i == position && template.selected != 1) 1 else 0 }
            templateAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        dishNamePresenter.attachView(this)
        dishPresenter.attachView(this)
        // Templates come from the same POSTERS as the poster screen, so a saved posterName matches
        // a template name there.
        DishPosterLookActivity.POSTERS.mapTo(templates) { MenuTempleteBean(getString(it.first), "android.resource://$packageName/${it.second}") }
        // Reads day, which initActions created, so initData must run after initActions or the
        // lateinit field is unset.
        loadMenu(day.date)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_dish_confirm -> {
                // Replaces the category's dishes with the ticked names, in panel order. Confirming
                // with none ticked leaves an empty list, which save rejects if the category is
                // served.
                editing?.dishes = dishes.filter { it.select == true }.map { it.dishName!! }
                findViewById<View>(R.id.ll_dish_select).visibility = View.GONE
                menuAdapter.notifyDataSetChanged()
            }
            R.id.btn_save_menu -> save()
        }
    }

    private fun loadMenu(date: String) {
        // Closes the dish panel so it cannot write into a category of the previous day.
        findViewById<View>(R.id.ll_dish_select).visibility = View.GONE
        presenter.loadDailyMenu(date)
    }

    /** Every category served needs a dish; at least one must be served. */
    private fun save() {
        // Only items with selected == 1 are checked, across all meals.
        val served = meals.flatMap { it.dietItemParams.orEmpty() }.filter { it.selected == 1 }
        val withoutDish = served.firstOrNull { CollectionUtils.isEmpty(it.dishes) }
        when {
            served.isEmpty() -> ToastUtils.show("请选择菜品")
            // The prompt names the first served category without dishes, in meal order.
            withoutDish != null -> ToastUtils.show("请选择${withoutDish.category}的菜品")
            else -> {
                // The first template with selected == 1 gives the poster name; with none chosen it
                // is null.
                param = MenuDishParam(day.date, meals, templates.firstOrNull { it.selected == 1 }?.posterName)
                dishPresenter.commitDish(param!!)
            }
        }
    }

    override fun showDailyMenu(menuDish: MenuDishDTO?) {
        meals.clear()
        menuDish?.dietContentsDTOs?.let { meals.addAll(it) }
        menuAdapter.notifyDataSetChanged()
        // Selects the template whose name matches the loaded posterName; with no match, all are
        // set to 0.
        templates.forEach { it.selected = if (it.posterName == menuDish?.posterName) 1 else 0 }
        templateAdapter.notifyDataSetChanged()
    }

    /** Not asked for: the day's state comes with its menu. */
    override fun showMenuStatus(statuses: ArrayList<MenuStatusDTO>?) {
    }

    override fun showDishNames(dishNames: ArrayList<DishNameDTO>?) {
        dishes.clear()
        // A dish starts ticked when the edited category already lists its name.
        dishNames?.mapTo(dishes) { DishEntity(it.dishName, editing?.dishes?.contains(it.dishName) == true) }
        dishAdapter.notifyDataSetChanged()
        findViewById<View>(R.id.ll_dish_select).visibility = View.VISIBLE
    }

    /** state: whether the menu differs from the stored one; only a change is stored. */
    override fun setSwitchState(state: Boolean?) {
        // A null state counts as unchanged.
        if (state == true) dishPresenter.uploadDish(param!!) else ToastUtils.show("菜单未修改")
    }

    override fun onSwitchReset() {
        ToastUtils.show("保存成功")
    }

    override fun onDestroy() {
        // Both extra presenters are detached before super.onDestroy, matching their attach in
        // initData.
        dishNamePresenter.detachView()
        dishPresenter.detachView()
        super.onDestroy()
    }
}
