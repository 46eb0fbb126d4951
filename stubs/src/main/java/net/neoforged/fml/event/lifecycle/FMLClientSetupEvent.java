// Stand-in for FML's FMLClientSetupEvent: posted on each mod bus after common setup.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
