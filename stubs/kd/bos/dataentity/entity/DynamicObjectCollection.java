package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** Platform stand-in: the entries of an entity. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
