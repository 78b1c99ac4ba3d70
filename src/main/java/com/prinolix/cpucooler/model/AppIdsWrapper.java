/*
 * Gson-mapped response holding two package ids that MoreAppHelper turns into store links.
 */
package com.prinolix.cpucooler.model;

import com.google.gson.annotations.SerializedName;

public class AppIdsWrapper {
    @SerializedName("applock")
    public String applock;
    @SerializedName("appmanager")
    public String appmanager;

}
