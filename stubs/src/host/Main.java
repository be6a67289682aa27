// Start outside the game: does the game's part alone, through the loader stand-in.
package host;

import com.zensalio.aerouniversaljoint.access.DetachedKineticSafetyGuard;
import com.zensalio.aerouniversaljoint.access.SwivelBearingConstraintHandleAccess;
import com.zensalio.aerouniversaljoint.util.SableConstraintCompat;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintHandle;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;

import java.lang.reflect.Constructor;

import org.joml.Vector3d;

public final class Main {
	public static void main(String[] args) throws ReflectiveOperationException {
		Constructor<?> bearing = LoaderMixinService.start("aerouniversaljoint.mixins.json")
			.loadClass(SwivelBearingBlockEntity.class.getName()).getConstructor(RotaryConstraintHandle.class);
		Vector3d up = new Vector3d(0, 1, 0);
		Object handle = SableConstraintCompat.addRotaryConstraint(new PhysicsPipeline(), null, null, up, up, up, up);
		for (Object entity : new Object[] {bearing.newInstance(handle), bearing.newInstance((Object) null)}) {
			System.out.println("handle: " + ((SwivelBearingConstraintHandleAccess) entity).aeronautics$getConstraintHandle()
				+ ", DetachedKineticSafetyGuard: " + (entity instanceof DetachedKineticSafetyGuard));
		}
	}
}
