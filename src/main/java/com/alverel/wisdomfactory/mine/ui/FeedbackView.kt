/*
 * FeedbackPresenter calls this with the server's message after a successful submit.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alverel.wisdomfactory.framework.base.view.BaseView

interface FeedbackView : BaseView {
    fun onFeedbackSubmitted(message: String?)
}
