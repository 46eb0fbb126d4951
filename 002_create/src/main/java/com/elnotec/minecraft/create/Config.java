/*
 * Builds an empty common config spec from a builder that defines no entries.
 */
package com.elnotec.minecraft.create;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{

    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();

}
