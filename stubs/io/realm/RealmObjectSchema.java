// Stand-in for Realm's RealmObjectSchema: records which fields of a class may hold null.
package io.realm;

import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {

    final Set<String> nullableFields = new HashSet<>();

    // Sets whether the field may hold null
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        // Any field name is accepted here; Realm throws for a field the class lacks.
        if (nullable) {
            nullableFields.add(fieldName);
        } else {
            nullableFields.remove(fieldName);
        }
        return this;
    }

    public boolean isNullable(String fieldName) {
        return nullableFields.contains(fieldName);
    }
}
