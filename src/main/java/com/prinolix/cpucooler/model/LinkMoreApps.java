package com.prinolix.cpucooler.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads the JSON key "moreapp"; the field stays null if the key is absent.
 */
public class LinkMoreApps {
    @SerializedName("moreapp")
    public String moreapp;
}
