// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> implements Tag {
    public void put(String key, Tag tag) { super.put(key, tag); }
    public void putString(String key, String value) { super.put(key, value); }
    public String getString(String key) { return get(key) instanceof String value ? value : ""; }
    /**
     * Ignores type; Minecraft returns an empty list when the element types differ.
     */
    public ListTag getList(String key, int type) { return get(key) instanceof ListTag list ? list : new ListTag(); }
}
