package com.prinolix.cpucooler.model;

/**
 * SelectableObject is a object that may be toggled its selection
 */
public class SelectableObject {
    /**
     * New objects start selected; the boost helpers read and overwrite this flag.
     */
    public boolean checked = true;

}
