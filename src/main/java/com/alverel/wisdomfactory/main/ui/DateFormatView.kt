/*
 * A view contract for DateFormatPresenter that adds no members.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface DateFormatView : BaseDataView

/**
 * 时间format
 */
