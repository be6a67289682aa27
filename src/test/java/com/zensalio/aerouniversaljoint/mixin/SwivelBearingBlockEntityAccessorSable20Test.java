/*
 * Loads the swivel bearing through the class loader that applies the mod's Mixin config, builds
 * bearings by reflection and checks that each one carries both joined interfaces and that the
 * accessor returns the handle given to the constructor.
 */
package com.zensalio.aerouniversaljoint.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.zensalio.aerouniversaljoint.access.DetachedKineticSafetyGuard;
import com.zensalio.aerouniversaljoint.access.SwivelBearingConstraintHandleAccess;

import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintHandle;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;

import host.LoaderMixinService;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

public class SwivelBearingBlockEntityAccessorSable20Test {
	@Test
	void loaderAppliesTheMixinToTheSwivelBearing() throws ReflectiveOperationException {
		// Only the loader returned by start defines the transformed class, so the class is looked
		// up there by name; the test's own SwivelBearingBlockEntity is the untouched class.
		Constructor<?> bearing = LoaderMixinService.start("aerouniversaljoint.mixins.json")
			.loadClass(SwivelBearingBlockEntity.class.getName()).getConstructor(RotaryConstraintHandle.class);
		RotaryConstraintHandle handle = new RotaryConstraintHandle(null, null, null);
		// The result stays an Object because the transformed class comes from another loader, so a
		// cast to the test's SwivelBearingBlockEntity would fail.
		Object entity = bearing.newInstance(handle);
		assertInstanceOf(DetachedKineticSafetyGuard.class, entity);
		assertSame(handle, assertInstanceOf(SwivelBearingConstraintHandleAccess.class, entity).aeronautics$getConstraintHandle());
		// The cast to Object makes newInstance get one null argument, not a null argument array,
		// so this checks that an empty handle field reads back as null.
		assertNull(((SwivelBearingConstraintHandleAccess) bearing.newInstance((Object) null)).aeronautics$getConstraintHandle());
	}
}
