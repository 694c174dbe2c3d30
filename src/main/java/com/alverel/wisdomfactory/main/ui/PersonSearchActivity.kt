/*
 * freeBeds is worked out once from the intent extras and caps how many people can check in. A
 * search sends the keyword to the adapter and the presenter. Results return through showUserList,
 * which rebuilds users and restores each user's mark from selectedIds, so picks survive a new
 * search. Check-in sends roomNum and the selected ids. Success arrives through showEmptyState,
 * which closes the screen.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.SearchPersonAdapter

/**
 * Checks people into a room: search users by name or phone, pick those without a dormitory (up to
 * the room's free beds) and check them in.
 */
@Route(path = "/moudle_main/person_search")
class PersonSearchActivity : AbsMvpActivity<CheckoutPresenter>(), UserListView {
    private var roomNum: String? = null
    /**
     * Capacity minus current count. Example: 4 and 3 give 1. With both extras missing it is 0, and
     * any selection is refused.
     */
    private var freeBeds = 0
    private val users: MutableList<UserInfo> = ArrayList()
    /**
     * Kept across searches. Being a set, a user found by two searches counts once.
     */
    private val selectedIds = HashSet<String>()
    private lateinit var adapter: SearchPersonAdapter
    private lateinit var edtSearch: EditText
    private lateinit var rvPerson: RecyclerView

    override fun createPresenter(context: Context) = CheckoutPresenter(context)

    override fun getLayoutResId() = R.layout.activity_person_search

    override fun findViewById() {
        roomNum = intent.getStringExtra("INTENT_EXTRA_KEY_ROOM_NUM")
        freeBeds = intent.getIntExtra("INTENT_EXTRA_KEY_ROOM_CAPACITY", 0) -
            intent.getIntExtra("INTENT_EXTRA_KEY_ROOM_CURRENT_PERSON_COUNT", 0)
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        title = getString(R.string.str_title_person_search) + " " + roomNum
        edtSearch = findViewById(R.id.edt_person_search)
        adapter = SearchPersonAdapter(users)
        rvPerson = findViewById(R.id.rv_person)
        rvPerson.layoutManager = LinearLayoutManager(this)
        rvPerson.adapter = adapter
    }

    override fun initActions() {
        findViewById<View>(R.id.tv_person_search).setOnClickListener(this)
        findViewById<View>(R.id.tv_check_in).setOnClickListener(this)
        adapter.setOnItemChildClickListener { _, _, position ->
            val user = users[position]
            // The flag on the user drives how the row looks, and the set is what gets sent, so
            // both change together.
            user.selectd = !user.selectd
            if (user.selectd) selectedIds.add(user.id) else selectedIds.remove(user.id)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_person_search -> {
                val content = edtSearch.text.toString().trim()
                // A blank keyword only shows the hint and no search is made.
                if (content.isEmpty()) {
                    ToastUtils.show(getString(R.string.str_search_name_hint))
                    return
                }
                adapter.setKeyword(content)
                presenter!!.searchUsers(content)
            }
            R.id.tv_check_in -> when {
                selectedIds.isEmpty() -> ToastUtils.show("请选择入住人员")
                // Example: 3 people selected with 2 free beds is refused, and the message names 2.
                selectedIds.size > freeBeds -> ToastUtils.show("床位不足，最多可入住${freeBeds}人")
                else -> presenter!!.checkout(roomNum, selectedIds)
            }
        }
    }

    override fun showUserList(userList: ArrayList<UserInfo>?) {
        users.clear()
        userList?.forEach { user ->
            user.selectd = selectedIds.contains(user.id)
            users.add(user)
        }
        adapter.notifyDataSetChanged()
        // The empty layout is set once a result has come back, so it only shows after a search
        // returns nobody.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view_accommodation_no_person, rvPerson, false))
    }

    // The check-in went through.
    override fun showEmptyState() {
        ToastUtils.show("入住成功")
        finish()
    }
}
