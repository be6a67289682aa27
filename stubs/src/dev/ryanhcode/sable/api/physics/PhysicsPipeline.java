// Stand-in for Sable's PhysicsPipeline: the real one drives a native physics engine; this one
// only hands out handles that hold what they were given.
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.api.physics.constraint.GenericConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.GenericConstraintHandle;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintHandle;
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
