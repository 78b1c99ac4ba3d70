/*
 * CpuCoolerActivity variant whose fragment slot shows FragmentBatterySaver instead.
 */
package com.prinolix.cpucooler;

import com.prinolix.cpucooler.fragment.FragmentBatterySaver;

public class BatterySaverActivity extends CpuCoolerActivity {
    @Override
    public void showCpuCoolerFragment() {
        showFragment(new FragmentBatterySaver());
    }
}
