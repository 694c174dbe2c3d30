/*
 * Marks the booking detail screen as a BaseView with no methods of its own.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface BookingDetailView : BaseView {

}
