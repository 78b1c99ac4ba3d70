package com.prinolix.cpucooler.api;

import b.b.f;
import b.b.k;
import b.b.t;

import com.prinolix.cpucooler.model.AppIdsWrapper;
import com.prinolix.cpucooler.model.LinkMoreApps;

/**
 * The parameter named package_name in fetchAppIds arrives here as the app_id value.
 */
public interface AppService {
    @k(a = "Content-Type:application/json")
    @f(a = "linkapp.php")
    b.b_2<AppIdsWrapper> fetchAppIds(@t(a = "app_id") String appId);

    @f(a = "moreapp.php")
    b.b_2<LinkMoreApps> fetchMoreApps(@t(a = "app_id") String appId);
}
