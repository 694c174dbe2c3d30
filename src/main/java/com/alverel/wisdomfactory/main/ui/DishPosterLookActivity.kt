/*
 * Shows a day's menu laid over a chosen poster background, with a week strip for moving between
 * days. showDay sets selectedDate and asks the presenter for the week's menu states and the day's
 * dishes. Those answers arrive in showMenuStatus and showDailyMenu, which rebuild the strip and
 * the meal list. The poster list and the background view share the selection made in selectPoster.
 * showPoster draws the background view into a PNG in the cache before offering it for sharing.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.CollectionUtils
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.DietMenuAdapter
import com.alverel.wisdomfactory.main.adapter.PosterBannerAdapter
import com.alverel.wisdomfactory.main.bean.DietContentsDTO
import com.alverel.wisdomfactory.main.bean.MenuDishDTO
import com.alverel.wisdomfactory.main.bean.MenuStatusDTO
import com.alverel.wisdomfactory.main.bean.PosterEntity
import com.alverel.wisdomfactory.main.widget.SharePosterPopup
import java.io.File
import java.io.FileOutputStream

/**
 * The daily menu of a date as a poster: a week strip (days of the month, those with a menu in
 * the main colour), the meals of the chosen day on the chosen poster background, and the poster
 * saved or shared through SharePosterPopup.
 */
@Route(path = "/moudle_main/dish_poster_look")
class DishPosterLookActivity : AbsMvpActivity<MenuDishPresenter>(), DailyMenuPreviewView {
    private lateinit var llWeek: LinearLayout
    private lateinit var llPoster: View
    /**
     * meals is handed to the adapter once, so it is refilled in place and never replaced.
     */
    private val meals: MutableList<DietContentsDTO> = ArrayList()
    private val menuAdapter = DietMenuAdapter(meals)
    /**
     * One PosterEntity per template, in POSTERS order, so an index here is also an index into
     * POSTERS.
     */
    private val posters = POSTERS.map { PosterEntity(it.second) }
    private lateinit var posterAdapter: PosterBannerAdapter
    private var selectedDate = DateUtils.getToday()

    override fun createPresenter(context: Context): MenuDishPresenter = MenuDishPresenter(context)

    override fun getLayoutResId(): Int = R.layout.activity_dish_poster_look

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_dish_poster_look)
        llWeek = findViewById(R.id.ll_week)
        llPoster = findViewById(R.id.ll_poster)
        val rvMenu = findViewById<RecyclerView>(R.id.rv_menu)
        rvMenu.layoutManager = LinearLayoutManager(this)
        rvMenu.adapter = menuAdapter
        posterAdapter = PosterBannerAdapter(this, posters)
        posterAdapter.setOnBannerItemClickListener { selectPoster(it) }
        val rvPoster = findViewById<RecyclerView>(R.id.rv_poster)
        rvPoster.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvPoster.adapter = posterAdapter
    }

    override fun initActions() {
        for (id in intArrayOf(R.id.tv_prev_week, R.id.tv_next_week, R.id.btn_make_poster)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun initData() {
        // Template 0 is selected before any menu arrives, so the background is set even when the
        // day has no published poster.
        selectPoster(0)
        showDay(selectedDate)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Moving by a week keeps the weekday, e.g. a Thursday moves to the Thursday before.
            R.id.tv_prev_week -> showDay(DateUtils.getDaysAgo(selectedDate, 7))
            R.id.tv_next_week -> showDay(DateUtils.getDaysAgo(selectedDate, -7))
            R.id.btn_make_poster -> showPoster()
        }
    }

    /** Loads the day's menu and the menu state of its week (Monday to Sunday). */
    private fun showDay(date: String) {
        selectedDate = date
        // With Monday counted as 1, a Wednesday (3) steps back two days to its Monday, and the
        // week ends six days after that.
        val monday = DateUtils.getDaysAgo(date, DateUtils.getWeekdayOfString(date) - 1)
        // Both requests go out together, so the strip and the list may arrive in either order. The
        // strip compares against selectedDate, which is already set above.
        presenter.loadMenuStatus(monday, DateUtils.getDaysAgo(monday, -6))
        presenter.loadMenuDishes(date)
    }

    override fun showMenuStatus(statuses: ArrayList<MenuStatusDTO>?) {
        llWeek.removeAllViews()
        statuses?.forEach { status ->
            val day = TextView(this)
            // Keeps the characters from index 8 on, e.g. "05" from a yyyy-MM-dd date.
            day.text = status.date!!.substring(8)
            day.gravity = Gravity.CENTER
            day.isSelected = status.date == selectedDate
            if (day.isSelected) day.setBackgroundResource(R.drawable.bg_menu_type)
            // The selected day is white on the highlight. Otherwise state 1 gets the main colour
            // and any other state is grey.
            day.setTextColor(getColor(if (day.isSelected) R.color.white else if (status.state == 1) R.color.main_color else R.color.c999999))
            day.setOnClickListener { showDay(status.date!!) }
            // Zero width with weight 1 gives every day an equal share of the strip.
            llWeek.addView(day, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /** Meals without any dish are left out; a day without dishes shows the empty state. */
    override fun showDailyMenu(menuDish: MenuDishDTO?) {
        meals.clear()
        // A meal stays only if at least one of its items has dishes; a meal whose item list is
        // null is dropped.
        menuDish?.dietContentsDTOs?.filterTo(meals) { meal -> meal.dietItemParams?.any { !CollectionUtils.isEmpty(it.dishes) } == true }
        menuAdapter.notifyDataSetChanged()
        val empty = meals.isEmpty()
        findViewById<View>(R.id.tv_empty_menu).visibility = if (empty) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.ll_poster, R.id.rv_poster, R.id.btn_make_poster)) {
            findViewById<View>(id).visibility = if (empty) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_poster_date).text = selectedDate
        // The menu's posterName is matched against the template names. With no match, for example
        // a null name, the current selection is kept.
        val published = POSTERS.indexOfFirst { getString(it.first) == menuDish?.posterName }
        if (published >= 0) selectPoster(published)
    }

    private fun selectPoster(index: Int) {
        // Marks only the entry at index. index must lie within posters, which POSTERS fixes at
        // three.
        posters.forEachIndexed { i, poster -> poster.mSelect = i == index }
        posterAdapter.notifyDataSetChanged()
        llPoster.setBackgroundResource(posters[index].res)
    }

    /** Draws the poster into a file and offers it in SharePosterPopup. */
    private fun showPoster() {
        // At least 1x1 pixels, since createBitmap rejects a zero size when the view has not been
        // laid out.
        val bitmap = Bitmap.createBitmap(llPoster.width.coerceAtLeast(1), llPoster.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        llPoster.draw(Canvas(bitmap))
        // One file per date in the cache directory, overwritten each time that day's poster is
        // made.
        val file = File(cacheDir, "poster_$selectedDate.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val popup = SharePosterPopup(this)
        popup.setShareListener(object : SharePosterPopup.OnShareListener {
            override fun onShareSelected(type: String?) {
                if (type == "save") {
                    // Save copies the PNG into the app's external pictures folder, replacing a
                    // file of the same name. Other share types do nothing here.
                    file.copyTo(File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.name), true)
                    ToastUtils.show("海报已保存")
                }
            }
        })
        popup.showShareBitmap(file.path)
        popup.showPopupWindow()
    }

    companion object {
        /** The poster templates: name (the menu's posterName) and background. */
        val POSTERS = listOf(
            R.string.str_poster_warm to R.drawable.bg_poster_warm,
            R.string.str_poster_fresh to R.drawable.bg_poster_fresh,
            R.string.str_poster_sky to R.drawable.bg_poster_sky
        )
    }
}
