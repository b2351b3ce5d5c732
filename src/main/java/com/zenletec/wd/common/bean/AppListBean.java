package com.zenletec.wd.common.bean;

import org.json.JSONArray;

/**
 * The installed-app list sent as "applist" in the device payload; it is a JSON array, so it nests
 * as one in the request body.
 */
public class AppListBean extends JSONArray {
}
