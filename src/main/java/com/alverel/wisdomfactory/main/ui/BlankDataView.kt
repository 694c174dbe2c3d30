/*
 * Data view contract that adds no methods to BaseDataView.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface BlankDataView : BaseDataView
