/*
 * Holds one period's energy totals as private fields, each with a plain getter and setter and no
 * checks or logic. The two strings label the period. The other nine fields are totals: eight are
 * double and one is int.
 */
package com.alverel.wisdomfactory.main.bean;

/**
 * Totals of one period (report/energy-sequential): a week or month, newest first. A Java bean,
 * because callers read it both as properties and through getDate() / getTotalXxxData().
 */
public class CircleWatchDataBean {
    /**
     * These two strings are the only reference-typed fields, so they are the only values that can
     * be null.
     */
    private String date;
    private String weekDescription;
    /**
     * Primitive totals read 0 when they are never set, so an unset total cannot be told apart from
     * a real zero.
     */
    private double totalWorkshopData;
    private double totalRdBuildingData;
    private double totalCentralWarehouseData;
    private double totalPowerHouseData;
    private double totalRawMaterialsHouseData;
    private double totalLogisticsBuildingData;
    private double totalLandscapingData;
    /**
     * This total is a double despite its Count name, like the building totals.
     */
    private double totalGasCount;
    /**
     * This is the only int total, so it holds whole units only.
     */
    private int totalSteamCount;

    /**
     * The date comes back exactly as stored; no format is checked or applied here.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekDescription() {
        return weekDescription;
    }

    public void setWeekDescription(String weekDescription) {
        this.weekDescription = weekDescription;
    }

    public double getTotalWorkshopData() {
        return totalWorkshopData;
    }

    public void setTotalWorkshopData(double totalWorkshopData) {
        this.totalWorkshopData = totalWorkshopData;
    }

    public double getTotalRdBuildingData() {
        return totalRdBuildingData;
    }

    public void setTotalRdBuildingData(double totalRdBuildingData) {
        this.totalRdBuildingData = totalRdBuildingData;
    }

    public double getTotalCentralWarehouseData() {
        return totalCentralWarehouseData;
    }

    public void setTotalCentralWarehouseData(double totalCentralWarehouseData) {
        this.totalCentralWarehouseData = totalCentralWarehouseData;
    }

    public double getTotalPowerHouseData() {
        return totalPowerHouseData;
    }

    public void setTotalPowerHouseData(double totalPowerHouseData) {
        this.totalPowerHouseData = totalPowerHouseData;
    }

    public double getTotalRawMaterialsHouseData() {
        return totalRawMaterialsHouseData;
    }

    public void setTotalRawMaterialsHouseData(double totalRawMaterialsHouseData) {
        this.totalRawMaterialsHouseData = totalRawMaterialsHouseData;
    }

    public double getTotalLogisticsBuildingData() {
        return totalLogisticsBuildingData;
    }

    public void setTotalLogisticsBuildingData(double totalLogisticsBuildingData) {
        this.totalLogisticsBuildingData = totalLogisticsBuildingData;
    }

    public double getTotalLandscapingData() {
        return totalLandscapingData;
    }

    public void setTotalLandscapingData(double totalLandscapingData) {
        this.totalLandscapingData = totalLandscapingData;
    }

    public double getTotalGasCount() {
        return totalGasCount;
    }

    public void setTotalGasCount(double totalGasCount) {
        this.totalGasCount = totalGasCount;
    }

    public int getTotalSteamCount() {
        return totalSteamCount;
    }

    public void setTotalSteamCount(int totalSteamCount) {
        this.totalSteamCount = totalSteamCount;
    }
}
