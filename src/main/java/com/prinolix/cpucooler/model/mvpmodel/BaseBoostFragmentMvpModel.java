/*
 * Static helpers over lists of selectable entries: one drops process entries that match the stored
 * ignore list, the other two set or test every item's checked flag. Each works on the list it is
 * given, in place, and returns that same list or a verdict.
 */
package com.prinolix.cpucooler.model.mvpmodel;

import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.model.SelectableObject;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class BaseBoostFragmentMvpModel {
    public static List<AppProcessInfo> removeIgnoreApps(List<AppProcessInfo> list) {
        // remove apps which are in the ignore list
        List<AppInfo> listIgnore = Paper.book().read("list_ignore");
        List<AppProcessInfo> listCopy = new ArrayList<>(list);
        // Walking backwards means removing index i from list never shifts an index still to be
        // visited, so the copy and the shrinking list stay aligned.
        for (int i = listCopy.size() - 1; i >= 0; i--) {
            for (int j = 0; j < listIgnore.size(); j++) {
                // Substring matches, not equality: an ignored package "com.foo" also removes a
                // process named "com.foo:remote".
                if (listCopy.get(i).processName.contains(listIgnore.get(j).getPackageName())
                        || listCopy.get(i).appName.contains(listIgnore.get(j).getAppName())) {
                    list.remove(i);
                    // Stops at the first matching ignore entry so one index is removed only once.
                    break;
                }
            }
        }

        return list;
    }


    /**
     * Mutates the items themselves and returns the same list object.
     */
    public static <T extends SelectableObject> List<T> setSelectedForAllItems(List<T> list, boolean selected) {
        for (T object : list) {
            object.checked = selected;
        }
        return list;
    }

    /**
     * Yields true for an empty list, since no unchecked item is found.
     */
    public static <T extends SelectableObject> boolean isAllItemSelected(List<T> list) {
        for (T i : list) {
            if (!i.checked) {
                return false;
            }
        }
        return true;
    }

}
