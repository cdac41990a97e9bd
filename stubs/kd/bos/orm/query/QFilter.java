package kd.bos.orm.query;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/** Platform stand-in: "=" or "in" on a stored value, numbers by value. */
public class QFilter {
    private final String property;
    private final Collection<?> values;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        // Any operator but "in" acts as "=" here; the platform also supports ">", "like" and more.
        this.values = "in".equals(cp) ? (Collection<?>) value : Collections.singleton(value);
    }

    public boolean match(DynamicObject object) {
        Object actual = object.get(property);
        return values.stream().anyMatch(value -> actual instanceof Number && value instanceof Number
                ? ((Number) actual).doubleValue() == ((Number) value).doubleValue()
                : Objects.equals(actual, value));
    }
}
