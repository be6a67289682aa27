// Stand-in for Simulated's swivel bearing block entity.
package dev.simulated_team.simulated.content.blocks.swivel_bearing;

import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintHandle;

import org.jetbrains.annotations.Nullable;

public class SwivelBearingBlockEntity {
	// Read by the mod's Mixin through @Accessor("handle").
	@Nullable
	private RotaryConstraintHandle handle;

	public SwivelBearingBlockEntity(@Nullable RotaryConstraintHandle handle) {
		this.handle = handle;
	}
}
