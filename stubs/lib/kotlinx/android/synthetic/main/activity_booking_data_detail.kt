// Stand-in for the kotlinx.android.synthetic views of layout activity_booking_data_detail (as the plugin generates them); not the plugin.
package kotlinx.android.synthetic.main.activity_booking_data_detail

import android.app.Activity
import android.widget.TextView
import com.alverel.wisdomfactory.R

inline val Activity.tvBreakfast: TextView get() = findViewById(R.id.tvBreakfast)
inline val Activity.tvLunching: TextView get() = findViewById(R.id.tvLunching)
inline val Activity.tvDinner: TextView get() = findViewById(R.id.tvDinner)
