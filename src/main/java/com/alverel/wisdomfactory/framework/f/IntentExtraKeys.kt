/*
 * Collects the names used to pass values between screens as extras, plus eight integer options.
 * Every constant lives in the companion of an interface, so callers read
 * IntentExtraKeys.SELECT_DATE_KEY directly and nothing has to implement the interface. A receiver
 * finds an extra only by the same constant the sender used. No two value strings here are equal,
 * so two different keys never overwrite each other's extra.
 */
package com.alverel.wisdomfactory.framework.f

interface IntentExtraKeys {
    companion object {
        /**
         * OPTION_1 to OPTION_8 are the Int values 1 through 8, each equal to its suffix. Because
         * they are Ints and not Strings, they are values to pass, not extra names.
         */
        const val OPTION_1 = 1

        const val OPTION_2 = 2

        const val OPTION_3 = 3

        const val OPTION_4 = 4

        const val OPTION_5 = 5

        const val OPTION_6 = 6

        const val OPTION_7 = 7

        /**
         * OPTION_8 is the highest option, so an Int above 8, or 0, matches none of these
         * constants.
         */
        const val OPTION_8 = 8

        //选择时间key
        const val SELECT_DATE_KEY = "INTENT_EXTRA_KEY_SELECT_DATE"

        //选择部门 key
        const val SELECT_DEPARTMENT_KEY = "INTENT_EXTRA_KEY_SELECT_DEPARTMENT"

        //保存月历数据key
        const val MENU_POSTER_KEY = "INTENT_EXTRA_KEY_MENU_POSTER"

        //保存菜品数据key
        const val SELECT_DISH_KEY = "INTENT_EXTRA_KEY_SELECT_DISH"

        //保存菜单模板数据
        const val SELECT_POSTER_KEY = "INTENT_EXTRA_KEY_SELECT_POSTER"

        //保存早中晚单选key
        const val SELECT_DISH_TIME_KEY = "INTENT_EXTRA_KEY_SELECT_DISH_TIME"

        //保存当前选择的菜品
        const val MENU_DISH_DTO_KEY = "INTENT_EXTRA_KEY_MENU_DISH_DTO"

        //保存每日编辑菜单
        const val MENU_POSTER_FROM_KEY = "INTENT_EXTRA_KEY_MENU_POSTER_FROM"

        //每日电表选择时间
        const val ELECTRIC_DAILY_DATE_KEY = "INTENT_EXTRA_KEY_ELECTRIC_DAILY_DATE"

        //每日水表选择时间
        const val WATER_DAILY_DATE_KEY = "INTENT_EXTRA_KEY_WATER_DAILY_DATE"

        //用户协议跳转类型
        const val AGREEMENT_TYPE_KEY = "INTENT_EXTRA_KEY_AGREEMENT_TYPE"

        //选择的宿舍号
        const val DORMITORY_NUM_KEY = "INTENT_EXTRA_KEY_DORMITORY_NUM"

        //选择的宿舍号成功提交时传递的消息
        const val DORMITORY_SUCCESS_DTO_KEY = "INTENT_EXTRA_KEY_DORMITORY_SUCCESS_DTO"

        ///home_button list
        const val HOME_BUTTON_LIST_KEY = "INTENT_EXTRA_KEY_HOME_BUTTON_LIST"

        //日期类型 编辑住宿还是查看
        const val ACCOMMODATION_TYPE_KEY = "INTENT_EXTRA_KEY_ACCOMMODATION_TYPE"

        //日期类型 出入院日期类型key
        const val ACCOMMODATION_DATE_KEY = "INTENT_EXTRA_KEY_ACCOMMODATION_DATE"

        //日期类型 出入院日期类型status
        const val ACCOMMODATION_SIGN_TYPE_KEY = "INTENT_EXTRA_KEY_ACCOMMODATION_SIGN_TYPE"

        //日期类型 出入院日期类型 部门名称
        const val ACCOMMODATION_DEPARTMENT_NAME_KEY =
            "INTENT_EXTRA_KEY_ACCOMMODATION_DEPARTMENTNAME"

        //住宿日期搜索的内容
        const val ACCOMMODATION_SEARCH_CONTENT_KEY = "INTENT_EXTRA_KEY_ACCOMMODATION_SEARCH_CONTENT"

        //标识提交成功页面是哪个界面跳转的
        const val COMMIT_SUCCESS_FROM_KEY = "INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM"

        /**
         * Unlike the other keys here, this value is written in mixed case, Intent_Extra_Key_...,
         * and it has no comment. An extra stored under it is found only with this exact spelling,
         * not with an upper-case INTENT_EXTRA_KEY_ form.
         */
        const val VERSION_RESULT_KEY = "Intent_Extra_Key_Version_Result"

        //路单 ID
        const val ROUTE_ID_KEY = "INTENT_EXTRA_KEY_ROUTE_ID"

        //路单 详情
        const val ROUTE_DETAIL_KEY = "INTENT_EXTRA_KEY_ROUTE_DETAIL"

        //来院预约详情
        const val VISIT_APPLY_BEAN_KEY = "INTENT_EXTRA_KEY_VISIT_APPLY_BEAN"

        //报修详情
        const val REPAIR_BEAN_KEY = "INTENT_EXTRA_KEY_REPAIR_BEAN"

        // 巡视路线详情
        const val ROUTE_BEAN_KEY = "INTENT_EXTRA_KEY_ROUTE_BEAN"

        // 房间编号
        const val ROOM_NUM_KEY = "INTENT_EXTRA_KEY_ROOM_NUM"

        // 房间详情
        const val ROOM_DETAIL_KEY = "INTENT_EXTRA_KEY_ROOM_DETAIL"

        // 房间容纳人数 最大容量
        const val ROOM_CAPACITY_KEY = "INTENT_EXTRA_KEY_ROOM_CAPACITY"

        // 房间当前已住人数
        const val ROOM_CURRENT_PERSON_COUNT_KEY = "INTENT_EXTRA_KEY_ROOM_CURRENT_PERSON_COUNT"

        // 助餐翻页传参判断依据 就餐类型
        const val BOOKING_FOODING_TYPE_KEY = "INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE"

        // 助餐翻页传参判断依据 就餐日期
        const val BOOKING_FOODING_SELECT_DATE_KEY = "INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE"
    }

}
