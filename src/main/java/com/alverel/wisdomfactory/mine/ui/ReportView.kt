/*
 * View contract for reports that adds no members to BaseDataView.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface ReportView: BaseDataView
