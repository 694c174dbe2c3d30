package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

/**
 *  DietView
 *
 */
interface DietView : BaseDataView
