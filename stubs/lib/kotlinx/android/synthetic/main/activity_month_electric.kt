// Stand-in for the views kotlinx.android.synthetic (the Kotlin Android Extensions plugin) generates for
// R.layout.activity_month_electric; only the ids the code uses.
package kotlinx.android.synthetic.main.activity_month_electric

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alverel.wisdomfactory.main.R

inline val Activity.tv_date: TextView get() = findViewById(R.id.tv_date)
inline val Activity.ll_month_eye: View get() = findViewById(R.id.ll_month_eye)
inline val Activity.ll_week_eye: View get() = findViewById(R.id.ll_week_eye)
inline val Activity.tv_month_eye: TextView get() = findViewById(R.id.tv_month_eye)
inline val Activity.tv_week_eye: TextView get() = findViewById(R.id.tv_week_eye)
inline val Activity.view_month_eye: View get() = findViewById(R.id.view_month_eye)
inline val Activity.view_week_eye: View get() = findViewById(R.id.view_week_eye)
