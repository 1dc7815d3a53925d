// Stand-in for the Baidu location SDK's request options: mode, coordinate type and GPS switch, kept as given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy, Offline_First
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private boolean openGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public LocationMode getLocationMode() { return locationMode; }

    public void setCoorType(String type) { coorType = type; }

    public String getCoorType() { return coorType; }

    public void setOpenGps(boolean open) { openGps = open; }

    public boolean isOpenGps() { return openGps; }
}
