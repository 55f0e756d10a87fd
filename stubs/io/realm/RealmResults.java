// Stand-in for Realm's RealmResults: a live list of the stored objects of one class, read again
// after every change to the store.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final Realm.Data data;
    private final Class<E> clazz;
    private final String sortField;
    private List<E> rows;
    private long version = -1;

    RealmResults(Realm.Data data, Class<E> clazz, String sortField) {
        this.data = data;
        this.clazz = clazz;
        this.sortField = sortField;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    private List<E> rows() {
        // Any thread may read here, while Realm throws when results are used off the thread that
        // made them.
        synchronized (data) {
            if (version != data.version) {
                List<E> copy = new ArrayList<>();
                for (RealmObject object : data.table(clazz)) {
                    copy.add(clazz.cast(object));
                }
                if (sortField != null) {
                    sort(copy);
                }
                rows = copy;
                version = data.version;
            }
            return rows;
        }
    }

    // Ascending by the sort field's value, nulls first
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void sort(List<E> list) {
        Field field;
        try {
            field = clazz.getDeclaredField(sortField);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + sortField + " in " + clazz.getName(), e);
        }
        field.setAccessible(true);
        Function<E, Comparable> value = object -> {
            try {
                return (Comparable) field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        list.sort(Comparator.comparing(value, Comparator.nullsFirst(Comparator.naturalOrder())));
    }
}
