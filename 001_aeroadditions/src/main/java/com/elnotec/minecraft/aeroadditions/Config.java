/*
 * Builds the common config spec: one "General" section holding chunkLoadPadding, an integer that
 * defaults to 2 and is limited to 0–16.
 */
package com.elnotec.minecraft.aeroadditions;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{

    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue CHUNK_LOAD_PADDING;

    static {
        BUILDER.push("General");
        CHUNK_LOAD_PADDING = BUILDER
                .comment("The padding for the chunk loading radius.")
                .defineInRange("chunkLoadPadding", 2, 0, 16);
        BUILDER.pop();
    }


    /**
     * Must follow the static block, because static initializers run in source order and the value
     * has to be defined before build.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

}
