package com.alverel.wisdomfactory.main.bean

/** A building of the repair location picker (client side), with its storeys. */
class BuildingBean(
    var buildName: String,
    var mSelect: Boolean,
    var storyList: ArrayList<StoryBean>
)
