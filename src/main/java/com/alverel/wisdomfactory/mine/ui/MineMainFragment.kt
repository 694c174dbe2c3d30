/*
 * Shows the signed-in user's profile header, a menu list and four fixed shortcut rows, and sends
 * taps on any of them to other screens through ARouter paths. initViews wires the shortcut rows to
 * onClick and attaches MenuAdapter to the RecyclerView. Each onResume asks the presenter to reload
 * user info and menus, and showUserInfo and showMenus are the view callbacks that fill the screen.
 * Menu taps go to MenuItemClickListener, which picks a route from the tapped item's path code.
 * initViews must run before showMenus, since showMenus dereferences menuAdapter with !!.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.bean.MenuBean
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.framework.widget.RoundAngleImageView
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.MenuAdapter

@Route(path = "/module_mine/MineMainFragment")
class MineMainFragment : AbsMvpFragment<MinePagePresenter>(), MineMenuView {
    private var recyclerView: RecyclerView? = null

    private var menuAdapter: MenuAdapter? = null
    /**
     * Backing list for menuAdapter; showMenus refills this same list in place and then notifies
     * the adapter that was built from it.
     */
    private val menuList = ArrayList<MenuBean>()
    /**
     * Registers the fragment itself as click listener for the four shortcut rows, which onClick
     * then handles. It then sets up the menu RecyclerView as a vertical list with 1dp dividers in
     * color cf1f1f1 between items.
     */
    override fun initViews() {
        contentView.findViewById<View>(R.id.ll_feed_back).setOnClickListener(this)
        contentView.findViewById<View>(R.id.ll_setting).setOnClickListener(this)
        contentView.findViewById<View>(R.id.ll_about_us).setOnClickListener(this)
        contentView.findViewById<View>(R.id.ll_change_skin).setOnClickListener(this)

        recyclerView = contentView.findViewById<RecyclerView>(R.id.rc_mine)
        menuAdapter = MenuAdapter(menuList)
        // Navigation fires on clicks of child views inside a menu item, through the shared
        // MenuItemClickListener object.
        menuAdapter!!.setOnItemChildClickListener(MenuItemClickListener)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        }
        recyclerView?.addItemDecoration(
            ColorDividerDecoration(
                activity, DividerItemDecoration.VERTICAL,
                DensityUtils.dp2px(requireActivity(), 1f),
                requireActivity().resources.getColor(R.color.cf1f1f1)
            )
        )
        recyclerView!!.adapter = menuAdapter
        // Fixed size tells RecyclerView that adapter changes do not alter its own size; with
        // nested scrolling off it does not pass scrolls to an enclosing scrolling parent.
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setNestedScrollingEnabled(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_main
    }

    override fun createPresenter(context: Context): MinePagePresenter {
        return MinePagePresenter(context)
    }

    /**
     * Replaces the whole menu with myMenus and redraws every row; an empty list leaves the menu
     * blank.
     */
    override fun showMenus(myMenus: java.util.ArrayList<MenuBean>) {
        menuList.clear()
        menuList.addAll(myMenus)
        menuAdapter!!.notifyDataSetChanged()
    }

    /**
     * Each shortcut row id maps to one module_mine route; a click on any other id does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_feed_back -> {
                ARouter.getInstance().build("/module_mine/feed_back").navigation()
            }
            R.id.ll_setting -> {
                ARouter.getInstance().build("/module_mine/setting").navigation()
            }
            R.id.ll_about_us -> {
                ARouter.getInstance().build("/module_mine/about_us").navigation()
            }
            R.id.ll_change_skin -> {
                ARouter.getInstance().build("/module_mine/change_skin").navigation()
            }
        }
    }

    /**
     * Runs on every return to the fragment, so profile and menus are fetched again after visiting
     * other screens; presenter is dereferenced with !! and must exist by now.
     */
    override fun onResume() {
        super.onResume()
        presenter!!.loadUserInfo()
        presenter!!.loadMineMenus()
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    /**
     * Every header field is filled from UserUtil.getSavedUserInfo(), not from the userInfo
     * argument.
     */
    override fun showUserInfo(userInfo: UserInfo?) {
        val myInfo: UserInfo = UserUtil.getSavedUserInfo()
        Glide.with(requireActivity())
            .load(myInfo.avatar)
            .into(contentView.findViewById<RoundAngleImageView>(R.id.riv_avter))
        contentView.findViewById<TextView>(R.id.tv_username).text = myInfo.name
        // Mask the middle four digits of the phone number
        contentView.findViewById<TextView>(R.id.tv_phone).setText(
            "手机号: " + myInfo.phoneNumber?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        )
        // When the employee number is empty its row is set to GONE, so it takes no space in the
        // layout; otherwise the row is shown with its label.
        if (!StringUtils.isEmpty(myInfo.employeeNumber)) {
            contentView.findViewById<TextView>(R.id.tv_number).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tv_number).text = "工   号：" + myInfo.employeeNumber
        } else {
            contentView.findViewById<TextView>(R.id.tv_number).visibility = View.GONE
        }
        contentView.findViewById<TextView>(R.id.tv_department).text = "部   门：" + myInfo.departmentName
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stateless singleton that casts the tapped item to MenuBean and opens the route matched to
     * its path string; a path not listed leaves the tap with no effect.
     */
    object MenuItemClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            // position indexes the adapter's data, so every item in that adapter must be a
            // MenuBean or the cast throws.
            val menu: MenuBean = adapter.data[position] as MenuBean
            when (menu.path) {
                "4" -> {
                    ARouter.getInstance().build("/module_mine/my_maintain").navigation()
                }
                "16" -> {
                    ARouter.getInstance().build("/module_mine/visit_record").navigation()
                }
                "9" -> {
                    ARouter.getInstance().build("/module_mine/my_repair").navigation()
                }
                "11" -> {
                    ARouter.getInstance().build("/module_mine/my_food_booking").navigation()
                }
                "14" -> {
                    ARouter.getInstance().build("/module_mine/keep_watch_path_manger").navigation()
                }
                "7" -> {
                    ARouter.getInstance().build("/module_mine/booking_data_summary").navigation()
                }
                "12" -> {
                    ARouter.getInstance().build("/module_mine/watch_data").navigation()
                }
                "8" -> {
                    ARouter.getInstance().build("/module_mine/watch_record").navigation()
                }
                "10" -> {
                    ARouter.getInstance().build("/module_mine/my_visit_apply").navigation()
                }
                "22" -> { // 管理住宿
                    ARouter.getInstance().build("/moudle_main/accommodation_manger").navigation()
                }
                "23" -> {
                    ARouter.getInstance().build("/module_mine/my_accommodation_record").navigation()
                }
                "24" -> {
                    ARouter.getInstance().build("/module_mine/accommodation_record_summary").navigation()
                }
            }
        }
    }
}
