/*
 * A view type that adds nothing to BaseDataView; DateFormatPresenter3 binds to it.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface DishNameView2:BaseDataView{
}
