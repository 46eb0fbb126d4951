// Stand-in for Minecraft's NbtIo: writes and reads a CompoundTag as bytes (type id, name, payload per entry).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo {
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        // Writes only the entries and the closing zero byte, with no leading type id or root name,
        // unlike Minecraft, which first writes the root's type id and an empty name; read expects
        // the same headerless form.
        writePayload(tag, out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        return (CompoundTag) readPayload(Tag.TAG_COMPOUND, in);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof CompoundTag c) {
            for (String key : c.getAllKeys()) {
                Tag child = c.get(key);
                out.writeByte(child.getId());
                out.writeUTF(key);
                writePayload(child, out);
            }
            out.writeByte(0);
        } else if (tag instanceof ListTag l) {
            out.writeByte(l.getElementType());
            out.writeInt(l.size());
            for (Tag child : l) {
                writePayload(child, out);
            }
        } else if (tag instanceof IntArrayTag a) {
            out.writeInt(a.getAsIntArray().length);
            for (int i : a.getAsIntArray()) {
                out.writeInt(i);
            }
        } else {
            Object v = ((ValueTag) tag).value();
            switch (tag.getId()) {
                case Tag.TAG_BYTE -> out.writeByte((Byte) v);
                case Tag.TAG_INT -> out.writeInt((Integer) v);
                case Tag.TAG_FLOAT -> out.writeFloat((Float) v);
                default -> out.writeUTF((String) v);
            }
        }
    }

    private static Tag readPayload(byte id, DataInput in) throws IOException {
        return switch (id) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new CompoundTag();
                for (byte type = in.readByte(); type != 0; type = in.readByte()) {
                    String key = in.readUTF();
                    c.put(key, readPayload(type, in));
                }
                yield c;
            }
            case Tag.TAG_LIST -> {
                ListTag l = new ListTag();
                byte type = in.readByte();
                for (int n = in.readInt(); n > 0; n--) {
                    l.add(readPayload(type, in));
                }
                yield l;
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = in.readInt();
                }
                yield new IntArrayTag(a);
            }
            case Tag.TAG_BYTE -> new ValueTag(id, in.readByte());
            case Tag.TAG_INT -> new ValueTag(id, in.readInt());
            case Tag.TAG_FLOAT -> new ValueTag(id, in.readFloat());
            default -> new ValueTag(id, in.readUTF());
        };
    }
}
