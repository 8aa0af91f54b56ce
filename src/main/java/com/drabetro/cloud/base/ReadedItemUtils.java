/*
 * Keeps one static list of read content ids, which getAllReadStrings loads from ReadedItemDao on
 * its first call and then shares with every caller; the Context is used only for that first load.
 * addItemReadStrs appends only once the list exists and does not skip duplicates.
 * setAllReadStrings replaces the list, and null makes the next get reload from the database.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.database.ReadedItemDao;
import com.drabetro.cloud.entities.NewReadedItem;

import java.util.ArrayList;
import java.util.List;

public class ReadedItemUtils {
    private static List<String> allReadStrings;
    private static ReadedItemUtils instance;

    public static ReadedItemUtils getInstance() {
        if (instance == null) {
            instance = new ReadedItemUtils();
        }
        return instance;
    }

    public List<String> getAllReadStrings(Context mapplication) {
        if (allReadStrings == null) {
            List<NewReadedItem> readeds = ReadedItemDao.getReadedItems(mapplication);
            allReadStrings = new ArrayList<String>();
            if (readeds != null && readeds.size() > 0) {
                int count = readeds.size();
                for (int i = 0; i < count; i++) {
                    allReadStrings.add(readeds.get(i).getContentid());
                }
            }
        }
        return allReadStrings;
    }

    public void setAllReadStrings(List<String> allReadStrings) {
        ReadedItemUtils.allReadStrings = allReadStrings;
    }

    public void addItemReadStrs(String itemstr) {
        if (allReadStrings != null) {
            allReadStrings.add(itemstr);
        }
    }
}
