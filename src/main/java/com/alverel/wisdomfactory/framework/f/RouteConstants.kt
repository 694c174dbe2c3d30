/*
 * Names the app's navigation targets as slash-separated path strings, grouped by module, plus a
 * few short string values and two key names. Every path has exactly two segments: a group and a
 * page name. All pages of one section share the first segment, spelled /moudle_main or
 * /moudle_guide in the first two sections and /module_login or /module_mine in the others. Only
 * the value text travels at run time, so changing a value changes where every caller navigates.
 */
package com.alverel.wisdomfactory.framework.f

object RouteConstants {

    /**
     * VALUE_ZERO to VALUE_THREE are Strings, not Ints. VALUE_ONE matches the String "1" but never
     * the Int 1.
     */
    const val VALUE_ONE = "1"

    const val VALUE_TWO = "2"

    const val VALUE_ZERO = "0"

    const val VALUE_THREE = "3"

    /**
     * DATA_KEY and CACHE_DIR_KEY are key names, not routes, which is why they have no leading
     * slash.
     */
    const val DATA_KEY = "data"

    const val CACHE_DIR_KEY = "cache_dir"

    //**********************************     Main Module    ************************************

    const val MAIN_ACT_PATH = "/moudle_main/main_act"

    /**
     * The home, data and environment entries end in fragement_..., and they sit in the same
     * /moudle_main group as the other main-module pages.
     */
    const val HOME_FRAGMENT_PATH = "/moudle_main/fragement_home"

    const val DATA_FRAGMENT_PATH = "/moudle_main/fragement_data"

    const val ENVIRONMENT_FRAGMENT_PATH = "/moudle_main/fragement_environment"

    const val REPAIR_PATH = "/moudle_main/repari"

    const val WATCH_WATCH_PATH = "/moudle_main/watch_watch"

    const val BOOKING_FOOD_PATH = "/moudle_main/booking_food"

    const val COMMIT_SUCCESS_PATH = "/moudle_main/commit_success"

    const val BIG_IMAGE_WATCH_PATH = "/moudle_main/big_image_watch"

    /**
     * KEEP_WATCH_PATH is a route of its own. The KEEP_WATCH_PATH_* constants further down are
     * separate /module_mine pages, not subpaths of it.
     */
    const val KEEP_WATCH_PATH = "/moudle_main/keep_watch"

    const val BOOKING_VISIT_PATH = "/moudle_main/booking_visit"

    const val WATCHING_DETAIL_PATH = "/moudle_main/watching_detail"

    const val EDIT_MENU_PATH = "/moudle_main/edit_menu"

    const val EDIT_DAILY_MENU_PATH = "/moudle_main/edit_daily_menu"

    const val DISH_NAME_PATH = "/moudle_main/dish_name"

    const val DISH_POSTER_PATH = "/moudle_main/dish_poster"

    const val DISH_POSTER_LOOK_PATH = "/moudle_main/dish_poster_look"

    /**
     * Electric and water each have a daily and a monthly route, while gas and the two steam kinds
     * have only monthly ones.
     */
    const val DAILY_ELECTRIC_PATH = "/moudle_main/daily_electric"

    const val MONTH_ELECTRIC_PATH = "/moudle_main/month_electric"

    const val DAILY_WATER_PATH = "/moudle_main/daily_water"

    const val MONTH_WATER_PATH = "/moudle_main/month_water"

    const val MONTH_GAS_PATH = "/moudle_main/month_gas"

    const val MONTH_PROCESS_STEAM_PATH = "/moudle_main/month_process_steam"

    const val MONTH_HEATING_STEAM_PATH = "/moudle_main/month_heating_steam"

    const val ACCOMMODATION_MANAGER_PATH = "/moudle_main/accommodation_manger"

    const val ROOM_DETAIL_PATH = "/moudle_main/room_detail"

    const val SELECT_MENU_TEMPLATE_PATH = "/moudle_main/select_menu_templete"

    const val PERSON_SEARCH_PATH = "/moudle_main/person_search"

    const val ACCOMMODATION_CODE_PATH = "/moudle_main/accommodation_code"

    const val EATING_EVALUATE_PATH = "/moudle_main/eating_evaluate"

    const val ACCOMMODATION_CODE_SUCCESS_PATH = "/moudle_main/accommodation_code_success"

    const val ACCOMMODATION_NO_DORMITORY_PATH = "/moudle_main/accommodation_no_dormitory"

    //**********************************     Guide Module    ************************************

    const val GUIDE_PATH = "/moudle_guide/guide"


    //**********************************     Login Module    ***********************************

    const val SPLASH_PATH = "/module_login/splash"

    /**
     * LOGIN_PATH shares the /module_login group with SPLASH_PATH above and with the two agreement
     * pages below.
     */
    const val LOGIN_PATH = "/module_login/login"

    const val OPEN_AUTHORITY_PATH = "/module_login/open_authority"

    /**
     * The user agreement and the private agreement are two separate routes.
     * IntentExtraKeys.AGREEMENT_TYPE_KEY is an extra name, not one of these paths.
     */
    const val USER_AGREEMENT_PATH = "/module_login/user_agreement"

    const val USER_PRIVATE_AGREEMENT_PATH = "/module_login/user_private_agreement"

    //**********************************     Mine Module    ***********************************

    const val MINE_MAIN_FRAGMENT_PATH = "/module_mine/MineMainFragment"

    /**
     * Every route from here to the end uses the /module_mine group. MINE_MAIN_FRAGMENT_PATH above
     * is the only route in the file whose page name is not all lower case.
     */
    const val SETTING_PATH = "/module_mine/setting"

    const val FEED_BACK_PATH = "/module_mine/feed_back"

    const val MAINTAIN_COMMIT_SUCCESS_PATH = "/module_mine/maintain_commit_success"

    const val MY_REPAIR_PATH = "/module_mine/my_repair"

    const val MY_MAINTAIN_PATH = "/module_mine/my_maintain"

    const val MY_VISIT_APPLY_PATH = "/module_mine/my_visit_apply"

    const val VISIT_RECORD_PATH = "/module_mine/visit_record"

    const val VISIT_RECORD_ALL_PATH = "/module_mine/visit_record_all"

    const val WATCH_RECORD_PATH = "/module_mine/watch_record"

    const val WATCH_DATA_PATH = "/module_mine/watch_data"

    const val KEEP_WATCH_PATH_MANAGER_PATH = "/module_mine/keep_watch_path_manger"

    /**
     * WATCHING_RECORD_DETAIL_PATH is a separate route from WATCHING_DETAIL_PATH, which lies in the
     * /moudle_main group.
     */
    const val WATCHING_RECORD_DETAIL_PATH = "/module_mine/watching_record_detail"

    /**
     * ROUTE_DETAIL_PATH is a navigation path. ROUTE_ID_KEY and ROUTE_DETAIL_KEY in IntentExtraKeys
     * are extra names, a different kind of string.
     */
    const val ROUTE_DETAIL_PATH = "/module_mine/route_detail"

    const val POINT_DETAIL_PATH = "/module_mine/point_detail"

    const val KEEP_WATCH_PATH_ADD_PATH = "/module_mine/keep_watch_path_add"

    const val KEEP_WATCH_PATH_EDIT_PATH = "/module_mine/keep_watch_path_edit"

    const val COMMON_WAIT_PATH = "/module_mine/common_wait"

    const val REPAIR_DETAIL_PATH = "/module_mine/repair_detail"

    const val MAINTAIN_DETAIL_PATH = "/module_mine/maintain_detail"

    const val VISIT_BOOKING_FROM_ME_DETAIL_PATH = "/module_mine/visit_booking_from_me_detail"

    const val VISIT_BOOKING_TO_ME_DETAIL_PATH = "/module_mine/visit_booking_to_me_detail"

    const val ABOUT_US_PATH = "/module_mine/about_us"

    const val CHANGE_SKIN_PATH = "/module_mine/change_skin"

    const val MY_FOOD_BOOKING_PATH = "/module_mine/my_food_booking"

    const val BOOKING_DATA_SUMMARY_PATH = "/module_mine/booking_data_summary"

    /**
     * Booking data has a summary route and a detail route, like the summary and detail pair for
     * accommodation records below.
     */
    const val BOOKING_DATA_DETAIL_PATH = "/module_mine/booking_data_detail"

    //我的住宿记录列表
    const val MY_ACCOMMODATION_RECORD_PATH = "/module_mine/my_accommodation_record"

    //住宿记录部门汇总
    const val ACCOMMODATION_RECORD_SUMMARY_PATH = "/module_mine/accommodation_record_summary"

    //住宿记录部门人员详细信息
    const val ACCOMMODATION_RECORD_DETAIL_PATH = "/module_mine/accommodation_record_detail"

    //部门订餐汇总
    const val DEPARTMENT_FOOD_BOOKING_SUMMARY_PATH =
        "/module_mine/department_food_booking_summary"
}
