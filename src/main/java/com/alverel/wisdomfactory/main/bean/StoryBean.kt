package com.alverel.wisdomfactory.main.bean

/** A storey of the repair location picker (client side); "无" means no storey. */
class StoryBean(
    var storyName: String,
    var mSelected: Boolean
)
