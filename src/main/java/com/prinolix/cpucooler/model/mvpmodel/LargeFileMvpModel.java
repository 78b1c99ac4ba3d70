/*
 * Empty class with no members, holding no state or behaviour.
 */
package com.prinolix.cpucooler.model.mvpmodel;

public class LargeFileMvpModel {
}
