package com.alverel.wisdomfactory.mine.model;

import java.util.List;

/**
 * Body of patrol/upsert: type 0 saves the name, 2 the shifts; shifts with status 0 are deleted.
 * A Java bean, because callers both assign the lists as properties and call setPointParams(...) /
 * setScheduleParams(...).
 */
public class WatchBeanParam {
    private Integer id;
    private String routeName;
    private int type;
    private List<RoutePointBean> pointParams;
    private List<ScheduleDTO> scheduleParams;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RoutePointBean> getPointParams() {
        return pointParams;
    }

    public void setPointParams(List<RoutePointBean> pointParams) {
        this.pointParams = pointParams;
    }

    public List<ScheduleDTO> getScheduleParams() {
        return scheduleParams;
    }

    public void setScheduleParams(List<ScheduleDTO> scheduleParams) {
        this.scheduleParams = scheduleParams;
    }
}
