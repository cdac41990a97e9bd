package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

/** Platform stand-in: an entity's object. */
public class DynamicObject {
    private final String entityName;
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Built from an entity name and name/value pairs, where the platform class takes a
     * DynamicObjectType.
     */
    public DynamicObject(String entityName, Object... fields) {
        this.entityName = entityName;
        for (int i = 0; i < fields.length; i += 2) {
            set((String) fields[i], fields[i + 1]);
        }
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

    public Object get(String name) {
        String[] path = name.split("\\.", 2);
        Object value = values.get(path[0]);
        return path.length == 1 || value == null ? value : ((DynamicObject) value).get(path[1]);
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
        return (DynamicObjectCollection) values.computeIfAbsent(name, key -> new DynamicObjectCollection());
    }
}
