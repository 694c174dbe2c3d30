/*
 * initData sends four requests to the presenter at once: user, banners, notice and menus. Each
 * answer arrives through its own show callback, in whatever order the presenter replies. The two
 * pagers are looked up once in initViews, and the other views are found again inside each
 * callback. The menu adapter lasts as long as the fragment and is refilled on every showMenus.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.bean.MenuBean
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.widget.BannerIndicator
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.BannerPagerAdapter
import com.alverel.wisdomfactory.main.adapter.ContentPagerAdapter
import com.alverel.wisdomfactory.main.bean.BannerBean
import com.alverel.wisdomfactory.main.bean.NoticeBean

/**
 * The home tab: the user's name, the banners, the latest notice and the menu grid, paged
 * MENUS_PER_PAGE menus to a HomeButtonFragment.
 */
@Route(path = "/moudle_main/fragement_home")
class HomeFragment : AbsMvpFragment<HomePresenter2>(), HomeView {
    private lateinit var bannerPager: ViewPager
    private lateinit var menuPager: ViewPager
    /**
     * Built on the child fragment manager, so the menu pages are child fragments of this fragment.
     */
    private lateinit var menuAdapter: ContentPagerAdapter

    override fun createPresenter(context: Context): HomePresenter2 {
        return HomePresenter2(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initViews() {
        bannerPager = contentView.findViewById(R.id.vp_banner)
        menuPager = contentView.findViewById(R.id.vp_home_menu)
        menuAdapter = ContentPagerAdapter(childFragmentManager)
    }

    override fun initListeners() {
    }

    override fun initData() {
        presenter.loadUserInfo()
        presenter.loadBanners()
        presenter.loadNotice()
        presenter.loadHomeMenu()
    }

    override fun showUserInfo(userInfo: UserInfo?) {
        // A null user sets the name text to null, which clears it.
        contentView.findViewById<TextView>(R.id.tv_home_user).text = userInfo?.name
    }

    override fun showBanners(banners: ArrayList<BannerBean>?) {
        // A null list gives an adapter with no banners. A new adapter is built on each call.
        bannerPager.adapter = BannerPagerAdapter(banners ?: ArrayList())
        contentView.findViewById<BannerIndicator>(R.id.banner_indicator).setUpWidthViewPager(bannerPager)
    }

    override fun showNotice(notice: NoticeBean?) {
        // No notice clears the line. Otherwise the title and the content are joined with a
        // full-width colon.
        contentView.findViewById<TextView>(R.id.tv_notice).text =
            if (notice == null) "" else "${notice.title}：${notice.content}"
    }

    override fun showMenus(menus: ArrayList<MenuBean>) {
        // Example: 19 menus give three pages holding 8, 8 and 3 menus. An empty list gives no
        // pages.
        val pages = menus.chunked(MENUS_PER_PAGE).map { HomeButtonFragment.newInstance(ArrayList(it)) }
        menuAdapter.setData(ArrayList(pages))
        // The adapter is attached only once; later calls only replace its data.
        if (menuPager.adapter == null) {
            menuPager.adapter = menuAdapter
        }
        // The indicator is bound again on each call, so it follows the current page count.
        contentView.findViewById<BannerIndicator>(R.id.menu_indicator).setUpWidthViewPager(menuPager)
    }

    override fun onClick(v: View) {
    }

    companion object {
        const val MENUS_PER_PAGE = 8
    }
}
