/*
 * Supplies the main screen's tab fragments, one per page. Each fragment is resolved by an ARouter
 * path chosen from its position. The page count follows the tabViews list, but only positions 0 to
 * 2 have a path, and any other position returns null.
 */
package com.alverel.wisdomfactory.main.adapter;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Only the list's size is used, to set the page count.
     */
    List<LinearLayout> tabViews;

    public MainPagerAdapter(FragmentManager fragmentManager, List<LinearLayout> tabViews) {
        super(fragmentManager);
        this.tabViews = tabViews;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so each
        // route is resolved once per fragment instance.
        return createFragment(i);
    }

    private Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = (Fragment) ARouter.getInstance().build("/moudle_main/fragement_home").navigation();
                break;
            case 1:
                fragment = (Fragment) ARouter.getInstance().build("/moudle_main/fragement_data").navigation();
                break;
            case 2:
                fragment = (Fragment) ARouter.getInstance().build("/module_mine/MineMainFragment").navigation();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count comes from the tab list, so a fourth tab view would reach the null branch in
        // createFragment.
        return tabViews.size();
    }
}
