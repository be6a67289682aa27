// Stand-in for Sable's RotaryConstraintHandle.
package dev.ryanhcode.sable.api.physics.constraint;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.jetbrains.annotations.Nullable;

public record RotaryConstraintHandle(
	@Nullable ServerSubLevel body1,
	@Nullable ServerSubLevel body2,
	RotaryConstraintConfiguration configuration
) implements PhysicsConstraintHandle {
	// Public because SableConstraintCompat reads it with getField.
	public static final ConstraintJointAxis DEFAULT_AXIS = ConstraintJointAxis.ANGULAR_Y;
}
