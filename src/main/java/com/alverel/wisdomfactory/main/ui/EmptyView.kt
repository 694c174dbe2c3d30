/*
 * Marker interface that adds no members to BaseDataView but gives a distinct view type.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.base.view.BaseDataView

interface EmptyView : BaseDataView
