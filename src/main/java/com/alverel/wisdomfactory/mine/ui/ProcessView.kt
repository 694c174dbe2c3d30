package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

/**
 * View of ProcessPresenter; adds nothing to BaseView.
 */
interface ProcessView : BaseView
