/*
 * Mixin into SwivelBearingBlockEntity that exposes its private rotary constraint handle. It also
 * marks the entity as a DetachedKineticSafetyGuard and serves that handle through the shared
 * access interface as a plain PhysicsConstraintHandle.
 */
package com.zensalio.aerouniversaljoint.mixin;

import com.zensalio.aerouniversaljoint.access.DetachedKineticSafetyGuard;
import com.zensalio.aerouniversaljoint.access.SwivelBearingConstraintHandleAccess;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintHandle;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintHandle;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SwivelBearingBlockEntity.class)
public abstract class SwivelBearingBlockEntityAccessorSable20 implements SwivelBearingConstraintHandleAccess,
		DetachedKineticSafetyGuard {
	/**
	 * Mixin generates this body to return the target's "handle" field as is, so the result is null
	 * whenever the field holds null.
	 */
	@Accessor("handle")
	@Nullable
	public abstract RotaryConstraintHandle aeronautics$getConstraintHandleSable20();

	/**
	 * Widening to the common handle type lets callers read the constraint without depending on the
	 * rotary handle class.
	 */
	@Override
	@Nullable
	public PhysicsConstraintHandle aeronautics$getConstraintHandle() {
		return this.aeronautics$getConstraintHandleSable20();
	}
}
