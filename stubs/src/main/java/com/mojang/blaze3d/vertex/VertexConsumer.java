// Stand-in for Minecraft's VertexConsumer: a vertex sink that receives nothing here.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
