package com.caldalix.smart.db;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The reflection helper of the SQLite store (DBUtil).
 */
public final class DbFields {

    private DbFields() {
    }

    /**
     * The names of the fields of cf that DBUtil.createTable gives a column (int, String and
     * String[]; CREATOR and $change left out), in declaration order, so that name i is column i + 1.
     */
    public static List<String> columnNames(Class<?> cf) {
        List<String> names = new ArrayList<>();
        for (Field field : cf.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (!field.getName().equals("CREATOR") && !field.getName().equals("$change")
                    && (type == int.class || type == String.class || type == String[].class)) {
                names.add(field.getName());
            }
        }
        return names;
    }
}
