package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** Platform stand-in. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
