/*
 * Shows a four-column grid of menu buttons passed in through newInstance and opens the screen that
 * matches each button's path code. It is also the view for AccommodationCodePresenter3 and drives
 * dormitory check-in. Path "20" asks the presenter for the stay state, and
 * routeAccommodationResult then opens the no-dormitory page, starts a QR scan or opens the success
 * page. The scan result comes back through onActivityResult, its dormitory text goes to
 * verifyDormitory, and showAccommodationSuccess opens the success page. initViews must run before
 * initData, because rvHome is assigned only in initViews.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.bean.MenuBean
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.HomeMenuAdapter
import com.alverel.wisdomfactory.main.bean.AccommodationCodeSuccessDTO
import com.alverel.wisdomfactory.main.decoration.GridSpacingEdgeDecoration
import java.io.Serializable

class HomeButtonFragment : AbsMvpFragment<AccommodationCodePresenter3>() , AccommodationCodeView3{
    override fun createPresenter(context: Context): AccommodationCodePresenter3 {
        return AccommodationCodePresenter3(context)
    }

    /**
     * Throws if datas is null. A haveDormitory of 0 wins over sign-in state, and a null
     * haveDormitory falls through to the sign-in check. Example: haveDormitory 1 with isSignedIn()
     * 0 starts the scanner, while haveDormitory null with isSignedIn() 1 opens the success page
     * with datas serialized as JSON.
     */
    override fun routeAccommodationResult(datas: AccommodationCodeSuccessDTO?) {
        val haveDormitory = datas!!.haveDormitory;
        if (haveDormitory != null && haveDormitory == 0) {
            //没有宿舍
            ARouter.getInstance().build("/moudle_main/accommodation_no_dormitory")
                .navigation();
        } else if (datas.isSignedIn() == 0) {
            //未签到
            com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this).setCaptureActivity(ZxingActivity::class.java).initiateScan();
        } else {
            //签到成功的展示,点击扫码之后
            ARouter.getInstance().build("/moudle_main/accommodation_code_success")
                .withString(
                    "INTENT_EXTRA_KEY_DORMITORY_SUCCESS_DTO",
                    JsonUtil.toJson(datas)
                )
                .navigation();
        }
    }

    /**
     * Called after verifyDormitory succeeds. The DTO travels as a JSON string under the same extra
     * key the status route uses, so both routes hand the success page the same kind of extra.
     */
    override fun showAccommodationSuccess(datas: AccommodationCodeSuccessDTO?) {
        //签到成功的展示
        ARouter.getInstance().build("/moudle_main/accommodation_code_success")
            .withString(
                "INTENT_EXTRA_KEY_DORMITORY_SUCCESS_DTO",
                JsonUtil.toJson(datas)
            ).navigation()
    }


    /**
     * Created in initData and null until then.
     */
    private var adapter: HomeMenuAdapter? = null
    private lateinit var rvHome: RecyclerView
    /**
     * Holds the menu items taken from the fragment arguments, and the adapter is built on this
     * same list.
     */
    private val menuList: MutableList<MenuBean> = java.util.ArrayList()
    override fun initViews() {
        rvHome = contentView.findViewById<RecyclerView>(R.id.rv_home)
        // Clearing first keeps a second call from doubling the buttons.
        menuList.clear()
        // requireArguments throws if the fragment has no arguments, and the cast fails if the key
        // is missing, so the fragment must be created through newInstance.
        menuList.addAll(requireArguments().getSerializable("INTENT_EXTRA_KEY_HOME_BUTTON_LIST") as MutableList<MenuBean>)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_one
    }

    override fun initData() {
        adapter = HomeMenuAdapter(menuList)
        // The lambda's adapter parameter shadows the field. A path not listed below matches no
        // branch, and the tap then does nothing.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val menuBean = adapter.data[position] as MenuBean
            when (menuBean.path) {
                "1" -> ARouter.getInstance().build("/moudle_main/repari").navigation()
                "2" -> ARouter.getInstance().build("/moudle_main/keep_watch").navigation()
                "3" -> ARouter.getInstance().build("/moudle_main/booking_visit").navigation()
                "4" -> ARouter.getInstance().build("/module_mine/my_maintain").navigation()
                "5" -> ARouter.getInstance().build("/moudle_main/booking_food").navigation()
                "6" -> ARouter.getInstance().build("/moudle_main/watch_watch").navigation()
                "7" -> ARouter.getInstance().build("/module_mine/booking_data_summary")
                    .navigation()
                "8" -> ARouter.getInstance().build("/module_mine/watch_record").navigation()
                "17" -> ARouter.getInstance().build("/moudle_main/dish_poster_look")
                    .navigation()
                "18" -> ARouter.getInstance().build("/moudle_main/edit_menu").navigation()
                "19" -> ARouter.getInstance().build("/moudle_main/eating_evaluate").navigation()
                "20" -> {
                    // This does not navigate directly; the stay state decides the target in
                    // routeAccommodationResult. Path "21" below opens the accommodation code
                    // screen with no check.
                    presenter!!.loadAccommodationStatus()
                }

                "21" -> {
                    ARouter.getInstance().build("/moudle_main/accommodation_code").navigation()

                }

                "25" -> ARouter.getInstance().build("/module_mine/department_food_booking_summary").navigation()

            }
        }
        // Four columns, matching the span count given to the decoration below.
        rvHome.layoutManager = GridLayoutManager(context, 4)
        // The tag, stored under the RecyclerView's own id, marks that the spacing decoration was
        // added. Running initData again on the same view therefore does not stack a second
        // decoration and double the gaps.
        var shouldAdd = true

        //已经添加过的不再添加，避免重复
        if (rvHome.getTag(rvHome.id) != null && rvHome.getTag(rvHome.id) == "addedDecoration") shouldAdd = false
        if (shouldAdd) {
            // The spacing values are 13dp and 40dp, converted to pixels for this device.
            rvHome.addItemDecoration(
                GridSpacingEdgeDecoration(
                    4, DensityUtils.dp2px(
                        requireActivity(),
                        13f
                    ), DensityUtils.dp2px(requireActivity(), 40f), false
                )
            )
            rvHome.setTag(rvHome.id, "addedDecoration")
        }
        rvHome.adapter = adapter

    }

    override fun onViewInflated(savedInstanceState: Bundle?) {
        super.onViewInflated(savedInstanceState)
    }

    /**
     * parseActivityResult returns null for request codes that are not the scanner's, and contents
     * is null when the scan is cancelled, so only a finished scan reaches the dormitory check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.contents != null) {
                val content: String = result.contents;
                // Codes without "dormitory=" are ignored. The offset 10 is the length of
                // "dormitory=", so for "room?dormitory=B2-301" the text sent is "B2-301".
                // Everything after the marker is kept, including any later parameters.
                if (content.indexOf("dormitory=") != -1) {
                    val dormitory: String =
                        content.substring(content.indexOf("dormitory=") + 10);
                    Log.d(TAG, "onActivityResult: ----$dormitory")
                    presenter!!.verifyDormitory(content.substring(content.indexOf("dormitory=") + 10));
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initListeners() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
    }

    companion object {
        /**
         * subList must be a Serializable list implementation, or the cast throws
         * ClassCastException. It is stored under the key that initViews reads back.
         */
        fun newInstance(subList: List<MenuBean>): HomeButtonFragment {
            val fragment = HomeButtonFragment()
            val bundle = Bundle()
            bundle.putSerializable(
                "INTENT_EXTRA_KEY_HOME_BUTTON_LIST",
                subList as Serializable
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
