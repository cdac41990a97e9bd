package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

/** Platform stand-in: an object of a named entity, its fields in a map. */
public class DynamicObject {
    private final String entityName;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject(DynamicObject source) {
        this(source.entityName);
        values.putAll(source.values);
    }

    public String getEntityName() {
        return entityName;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /** A dotted path such as "model.id" goes through nested objects. */
    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        DynamicObject child = (DynamicObject) values.get(name.substring(0, dot));
        return child == null ? null : child.get(name.substring(dot + 1));
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    public Object getPkValue() {
        return get("id");
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) values.computeIfAbsent(name, n -> new DynamicObjectCollection());
    }
}
