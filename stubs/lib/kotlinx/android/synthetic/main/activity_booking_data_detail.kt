// Stand-in for the views kotlinx.android.synthetic (the Kotlin Android Extensions plugin) generates for
// R.layout.activity_booking_data_detail; only the ids the code uses.
package kotlinx.android.synthetic.main.activity_booking_data_detail

import android.app.Activity
import android.widget.TextView
import com.alverel.wisdomfactory.mine.R

inline val Activity.tvBreakfast: TextView get() = findViewById(R.id.tvBreakfast)
inline val Activity.tvLunching: TextView get() = findViewById(R.id.tvLunching)
inline val Activity.tvDinner: TextView get() = findViewById(R.id.tvDinner)
