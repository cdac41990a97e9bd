package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/** Platform stand-in: an in-memory store of entities; loads hand out copies. */
public class BusinessDataServiceHelper {
    private static final Map<String, DynamicObject> STORE = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(entity);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entity) {
        DynamicObject stored = STORE.get(entity + "#" + pk);
        return stored == null ? null : new DynamicObject(stored);
    }

    /**
     * The fields argument is ignored and every stored field is copied; the platform loads only the
     * listed properties.
     */
    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return STORE.values().stream().filter(object -> object.getEntityName().equals(entity)
                && Arrays.stream(filters).allMatch(filter -> filter.match(object))).map(DynamicObject::new).toArray(DynamicObject[]::new);
    }

    public static void store(DynamicObject object) {
        if (object.getPkValue() == null) {
            object.set("id", IDS.incrementAndGet());
        }
        STORE.put(object.getEntityName() + "#" + object.getPkValue(), new DynamicObject(object));
    }
}
