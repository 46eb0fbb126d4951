// Stand-in for Minecraft's BlockBehaviour: the place and remove hooks of a block, and its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }

        /**
         * Colour and occlusion settings are ignored here, unlike Minecraft.
         */
        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }
    }
}
