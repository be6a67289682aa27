// Stand-in for Sable's PhysicsPipeline, which drives a native physics engine; this one only
// hands out handles.
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.api.physics.constraint.*;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.jetbrains.annotations.Nullable;

public class PhysicsPipeline {
	public GenericConstraintHandle addConstraint(@Nullable ServerSubLevel body1, @Nullable ServerSubLevel body2, GenericConstraintConfiguration configuration) {
		return new GenericConstraintHandle(body1, body2, configuration);
	}

	public RotaryConstraintHandle addConstraint(@Nullable ServerSubLevel body1, @Nullable ServerSubLevel body2, RotaryConstraintConfiguration configuration) {
		return new RotaryConstraintHandle(body1, body2, configuration);
	}
}
