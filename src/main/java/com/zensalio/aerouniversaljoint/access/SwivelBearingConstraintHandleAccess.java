package com.zensalio.aerouniversaljoint.access;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintHandle;

import org.jetbrains.annotations.Nullable;

/**
 * Implemented on the swivel bearing block entity by its Mixin, so callers can reach the bearing's
 * constraint handle.
 */
public interface SwivelBearingConstraintHandleAccess {
	@Nullable
	PhysicsConstraintHandle aeronautics$getConstraintHandle();
}
