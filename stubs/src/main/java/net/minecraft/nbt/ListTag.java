// Stand-in for Minecraft's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public Tag get(int i) {
        return list.get(i);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int i, Tag tag) {
        // Accepts a tag of any type, unlike Minecraft, which throws when the tag's type differs
        // from the list's.
        list.add(i, tag);
    }

    public CompoundTag getCompound(int i) {
        return list.get(i) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public int[] getIntArray(int i) {
        return list.get(i) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0];
    }

    public byte getElementType() {
        return list.isEmpty() ? 0 : list.get(0).getId();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.copy());
        }
        return copy;
    }
}
