/*
 * Declares the view callback that receives one accommodation record, which may be null.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView
import com.alverel.wisdomfactory.mine.model.AccommodationRecordDTO

interface AccommodationRecordView: BaseDataView {
    fun showAccommodationRecord(record: AccommodationRecordDTO?)
}
