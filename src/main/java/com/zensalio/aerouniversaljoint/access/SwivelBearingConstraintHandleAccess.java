package com.zensalio.aerouniversaljoint.access;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintHandle;

import org.jetbrains.annotations.Nullable;

// Joined to the swivel bearing block entity by the mod's Mixin.
public interface SwivelBearingConstraintHandleAccess {
	@Nullable
	PhysicsConstraintHandle aeronautics$getConstraintHandle();
}
