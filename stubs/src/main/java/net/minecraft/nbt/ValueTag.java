// Stand-in for Minecraft's primitive tags (ByteTag, IntTag, LongTag, FloatTag, DoubleTag, StringTag): one immutable value.
package net.minecraft.nbt;

record ValueTag(byte getId, Object value) implements Tag {
    @Override
    public Tag copy() {
        return this;
    }
}
