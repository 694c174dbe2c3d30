package com.alverel.wisdomfactory.main.bean

/**
 * One shift of a patrol detail (patrol/patrol-detail). No caller reads a field yet; the server
 * sends id, startTime, endTime, interval, routeName and patrolPointDtailDTOS (PatrolPointDtailDTO).
 */
class WatchingDetailBean
