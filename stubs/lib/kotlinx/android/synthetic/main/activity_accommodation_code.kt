// Stand-in for the views kotlinx.android.synthetic (the Kotlin Android Extensions plugin) generates for
// R.layout.activity_accommodation_code; only the ids the code uses.
package kotlinx.android.synthetic.main.activity_accommodation_code

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.alverel.wisdomfactory.main.R

inline val Activity.ivCode: ImageView get() = findViewById(R.id.ivCode)
inline val Activity.tvDate: TextView get() = findViewById(R.id.tvDate)
